package ads;

/**
 * Shows prompts over the screens (the host activity).
 */
public interface PromptHost {
}

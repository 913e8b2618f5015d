package ads;

/**
 * Owner of the screen navigation (the host activity).
 */
public interface NavigationOwner {
}

package calvenex;

/**
 * Subclasses pair up in reverse(), so reversing twice yields an equal action.
 */
public abstract class Action {
  // Action that undoes this one.
  public abstract Action reverse();

  // Serialized form of this action.
  public abstract String key();
}

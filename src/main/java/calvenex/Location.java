package calvenex;

public abstract class Location {
  // Serialized form of this location.
  public abstract String key();

  /**
   * Redeclared abstract so every concrete location must define its own hash.
   */
  @Override
  public abstract int hashCode();
}

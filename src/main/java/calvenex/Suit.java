package calvenex;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;

/**
 * Lists the four suits, each with a display glyph, a one-letter code and a color number, and maps
 * each letter back to its suit.
 */
public enum Suit {
  SPADES("♠", 'S', 1),
  HEARTS("♥", 'H', 2),
  CLUBS("♣", 'C', 1),
  DIAMONDS("♦", 'D', 2);

  public final String glyph;
  public final char letter;
  /**
   * SPADES and CLUBS share color 1 and HEARTS and DIAMONDS share 2, so comparing this field tells
   * whether two suits match in color.
   */
  public final int color;

  Suit(String glyph, char letter, int color) {
    this.glyph = glyph;
    this.letter = letter;
    this.color = color;
  }

  @Override
  public String toString() {
    return glyph;
  }

  public static final LinkedHashMap byLetter;

  static {
    Suit[] suits = values();
    int capacity = MapsKt.mapCapacity(suits.length);
    LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
    for (Suit suit : suits) {
      map.put(suit.letter, suit);
    }
    byLetter = map;
  }
}

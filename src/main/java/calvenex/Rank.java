/*
 * Lists the thirteen card ranks in ascending order, each with a numeric value and a display
 * symbol. Each rank can give its successor, and a static map turns a symbol back into its rank.
 */
package calvenex;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;

public enum Rank {
  ACE(1, "A"),
  TWO(2),
  THREE(3),
  FOUR(4),
  FIVE(5),
  SIX(6),
  SEVEN(7),
  EIGHT(8),
  NINE(9),
  TEN(10),
  JACK(11, "J"),
  QUEEN(12, "Q"),
  KING(13, "K");

  public final int value;
  public final String symbol;

  Rank(int value) {
    // Number ranks use their value as their symbol, so TEN displays as "10".
    this(value, String.valueOf(value));
  }

  Rank(int value, String symbol) {
    this.value = value;
    this.symbol = symbol;
  }

  @Override
  public String toString() {
    return symbol;
  }

  // Next higher rank, or null after KING.
  public final Rank next() {
    // Every constant has its own case, so the default branch is not reached; KING returns null
    // rather than wrapping round to ACE.
    switch (this) {
      case ACE:
        return TWO;
      case TWO:
        return THREE;
      case THREE:
        return FOUR;
      case FOUR:
        return FIVE;
      case FIVE:
        return SIX;
      case SIX:
        return SEVEN;
      case SEVEN:
        return EIGHT;
      case EIGHT:
        return NINE;
      case NINE:
        return TEN;
      case TEN:
        return JACK;
      case JACK:
        return QUEEN;
      case QUEEN:
        return KING;
      case KING:
        return null;

      default:
        throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Raw map from symbol string to rank, filled in declaration order, so "Q" looks up QUEEN and
   * "10" looks up TEN.
   */
  public static final LinkedHashMap bySymbol;

  static {
    Rank[] ranks = values();
    int capacity = MapsKt.mapCapacity(ranks.length);
    // The capacity comes from the number of ranks but is never below 16.
    LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
    for (Rank rank : ranks) {
      map.put(rank.symbol, rank);
    }
    bySymbol = map;
  }
}

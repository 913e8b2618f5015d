/*
 * Holds one playing card as an id, a rank and a suit.
 */
package ee.britebex.android.solitaire.game

import calvenex.Rank
import calvenex.Suit

data class Card(@JvmField val id: Int, @JvmField val pip: Rank, @JvmField val suit: Suit) {
	val pipSymbol: String get() = pip.symbol
	val suitSymbol: String get() = suit.glyph

	/**
	 * Hashes by id alone, while the generated equals still compares all three fields.
	 */
	override fun hashCode(): Int {
		return id
	}

	override fun toString(): String {
		return "$suitSymbol ${pipSymbol}"
	}
}

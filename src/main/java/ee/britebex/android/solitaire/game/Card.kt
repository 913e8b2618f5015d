package ee.britebex.android.solitaire.game

data class Card(val id: Int, val pip: Pip, val suit: Suit) {
	val pipSymbol: String get() = pip.symbol
	val suitSymbol: String get() = suit.symbol

	/**
	 * Hash uses id alone; data-class equality still compares id, pip and suit.
	 */
	override fun hashCode(): Int {
		return id
	}

	override fun toString(): String {
		return "$suitSymbol ${pipSymbol}"
	}
}

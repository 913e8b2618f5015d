package ee.britebex.android.solitaire.game

/**
 * Moves a number of cards from one pile to another.
 */
data class Move(val from: Area, val to: Area) : Action() {

	/** A place on the table that cards are moved from or to. */
	sealed class Area {
		// Areas without own data are equal when they are of the same kind.
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			return javaClass == other?.javaClass
		}

		override fun hashCode(): Int {
			return javaClass.hashCode()
		}

		class Drawn : Area()
		data class Tableau(
			val tableauIndex: Int,
			val cardIndex: Int
		) : Area() {
			/**
			 * Same pile, card index shifted by offset; for example, cardIndex 3 offset by -1 gives
			 * 2.
			 */
			fun cardOffsetBy(offset: Int) = Tableau(tableauIndex, cardIndex + offset)
			/**
			 * For cardIndex 0 this yields -1.
			 */
			val previous get() = cardOffsetBy(-1)
		}

		data class Foundation(val foundationIndex: Int) : Area()
	}

	override fun getOpposite(): Action = Move(to, from)
	/**
	 * Any two Drawn areas are equal, so Drawn to Drawn counts as same.
	 */
	val isSame: Boolean get() = from == to
	val isNotSame: Boolean get() = !isSame
}

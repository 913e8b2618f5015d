package ee.britebex.android.solitaire.game

data class TableauReveal(val tableauIndex: Int) : Action() {
	/**
	 * Hiding the same tableau index undoes this reveal.
	 */
	override val opposite: Action get() = TableauHide(tableauIndex)
}

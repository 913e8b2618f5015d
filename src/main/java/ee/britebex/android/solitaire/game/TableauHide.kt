package ee.britebex.android.solitaire.game

/**
 * Hides card from player.
 */
data class TableauHide(val tableauIndex: Int) : Action() {
	/**
	 * Reveal on the same tableau index undoes this hide.
	 */
	override fun getOpposite(): Action = TableauReveal(tableauIndex)
}

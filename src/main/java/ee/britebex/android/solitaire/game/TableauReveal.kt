/*
 * Records revealing a card in one tableau pile; its opposite hides it again.
 */
package ee.britebex.android.solitaire.game

data class TableauReveal(val tableauIndex: Int) : Action() {
	override fun getOpposite(): Action = TableauHide(tableauIndex)
}

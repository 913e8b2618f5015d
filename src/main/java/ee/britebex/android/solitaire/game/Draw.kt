/*
 * Records drawing a number of cards; its opposite is an Undraw with the same values.
 */
package ee.britebex.android.solitaire.game

data class Draw(val count: Int, val isExhausted: Boolean) : Action() {
	override fun getOpposite(): Action = Undraw(count, isExhausted)
}

/*
 * Reverses a draw; its opposite rebuilds the Draw with the same count and flag.
 */
package ee.britebex.android.solitaire.game

data class Undraw(val count: Int, val wasExhausted: Boolean) : Action() {
	override fun getOpposite(): Action = Draw(count, wasExhausted)
}

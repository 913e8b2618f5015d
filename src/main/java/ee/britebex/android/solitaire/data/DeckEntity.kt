package ee.britebex.android.solitaire.data

/** A row of calvenex_deck: a deck string (CalvenexDecks' format) that the solver proved winnable for its draw count. */
data class DeckEntity(@JvmField val deck: String?, @JvmField val id: Int, @JvmField val drawCount: Int)

package ee.britebex.android.solitaire.data

/** How many decks calvenex_deck holds for one draw count. */
data class DeckCount(val drawCount: Int, val deckCount: Int)

package t8

/** How many decks calvenex_deck holds for one draw count. */
data class DrawCount(val drawCount: Int, val deckCount: Int)

/*
 * Mutable per-game state that starts with progress true, no warning shown and stock size zero.
 */
package app.tracker

/** What the game screen remembers between moves to tell when the player has run out of moves. */
class OutOfMovesTracker {
    var hasProgress = true
    var warningShown = false
    var lastStockSize = 0
}

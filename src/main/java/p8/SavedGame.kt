package p8

import calvenex.CalvenexPlay

/** The game in play as it is saved between sessions (k71.V loads it, k71.p0 stores or clears it). */
data class SavedGame(val play: CalvenexPlay, val duration: Long, val isFinished: Boolean)

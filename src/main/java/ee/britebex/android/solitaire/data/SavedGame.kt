package ee.britebex.android.solitaire.data

import calvenex.CalvenexPlay

/** The game in play as it is saved between sessions (GameHelpers.loadSavedGame loads it, GameHelpers.saveGame stores or clears it). */
data class SavedGame(
    @JvmField val play: CalvenexPlay,
    @JvmField val duration: Long,
    @JvmField val isFinished: Boolean
)

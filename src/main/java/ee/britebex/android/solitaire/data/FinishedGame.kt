/*
 * A stored game result and the way its score reads for each scoring mode.
 */
package ee.britebex.android.solitaire.data

import app.util.GameOptions
import ee.britebex.android.view.timecounter.TimeCounter
import scoring.ScoringMode

/** A row of calvenex_finished_game: one game played to its end or given up. */
data class FinishedGame(
    val id: Int,
    val dateFinished: Long,
    val duration: Long,
    val standardScore: Int,
    val vegasScore: Int?,
    val isFinished: Boolean,
    val drawCount: Int
) {
    /** The result as a leaderboard of the mode lists it: points, Vegas money or time taken. */
    fun formatScore(scoring: ScoringMode): String = when (scoring) {
        // The when has to cover every ScoringMode, so a new mode fails to compile until it gets a
        // branch.
        ScoringMode.STANDARD -> standardScore.toString()
        // A game without a Vegas score shows as 0.
        ScoringMode.VEGAS, ScoringMode.VEGAS_CUMULATIVE -> GameOptions.formatScore(vegasScore ?: 0)
        // Boards with no scoring or with timing show the duration instead of points.
        ScoringMode.NONE, ScoringMode.TIMING -> TimeCounter.formatDuration(duration)
    }
}

package p8

/** A row of calvenex_finished_game: one game played to its end or given up. */
data class FinishedGame(
    val id: Int,
    val dateFinished: Long,
    val duration: Long,
    val standardScore: Int,
    val vegasScore: Int?,
    val isFinished: Boolean,
    val drawCount: Int
)

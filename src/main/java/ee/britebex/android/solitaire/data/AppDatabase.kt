package ee.britebex.android.solitaire.data

import p8.DeckDao
import p8.FinishedGameDao
import q1.y_2

/**
 * Exposes the two DAOs that the deck generation worker reads and writes.
 */
abstract class AppDatabase : y_2() {
    abstract val deckDao: DeckDao
    abstract val finishedGameStatsDao: FinishedGameDao
}

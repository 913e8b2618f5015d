/*
 * Room database that exposes the deck DAO and the finished-game statistics DAO as abstract
 * properties.
 */
package ee.britebex.android.solitaire.data

import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract val deckDao: DeckDao
    abstract val finishedGameStatsDao: FinishedGameDao
}

/*
 * Room-style access to the finished-game table: an insertion adapter and a private deletion
 * adapter each bind a FinishedGame to a prepared statement, and insert and delete run them on db
 * inside a transaction.
 */
package ee.britebex.android.solitaire.data

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * The calvenex_finished_game table in the form Room generates for a DAO: callers query db
 * themselves and store a game with insert.
 */
class FinishedGameDao(@JvmField val db: RoomDatabase) {
    @JvmField
    val insertAdapter = object : EntityInsertionAdapter<FinishedGame>(db) {
        // An id of 0 becomes NULL, so SQLite assigns the next id.
        override fun createQuery() =
            "INSERT OR ABORT INTO `calvenex_finished_game` (`id`,`date_finished`,`duration`,`standard_score`," +
                "`vegas_score`,`is_finished`,`draw_count`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: FinishedGame) {
            // Any id other than 0 is kept as given, and an id that is already taken makes INSERT
            // OR ABORT throw.
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.dateFinished)
            statement.bindLong(3, entity.duration)
            statement.bindLong(4, entity.standardScore.toLong())
            val vegasScore = entity.vegasScore
            // vegas_score is the one nullable column, so a game without a Vegas score stores NULL.
            if (vegasScore == null) statement.bindNull(5) else statement.bindLong(5, vegasScore.toLong())
            // SQLite has no boolean type, so isFinished goes in as 1 or 0.
            statement.bindLong(6, if (entity.isFinished) 1L else 0L)
            statement.bindLong(7, entity.drawCount.toLong())
        }
    }

    /** Returns the id the new row got. */
    fun insert(game: FinishedGame): Long {
        // Throws when called inside a suspending Room transaction on this thread.
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            // For an INTEGER PRIMARY KEY the rowid returned is the id itself.
            val id = insertAdapter.insertAndReturnId(game)
            db.setTransactionSuccessful()
            return id
        } finally {
            // When the insert throws, success was never marked, so ending the transaction rolls it
            // back and the exception passes on.
            db.endTransaction()
        }
    }

    private val deletionAdapter = object : EntityDeletionOrUpdateAdapter<FinishedGame>(db) {
        // Matches on id only; the other fields of the game passed in play no part.
        override fun createQuery() = "DELETE FROM `calvenex_finished_game` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: FinishedGame) =
            statement.bindLong(1, entity.id.toLong())
    }

    /** Removes the game's row (a result deleted from the leaderboard). */
    fun delete(game: FinishedGame) {
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            // A game whose id is not in the table deletes nothing and raises no error.
            deletionAdapter.handle(game)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}

/*
 * Room-style access to the deck table: a public insertion adapter binds a DeckEntity to a prepared
 * INSERT, and delete runs a private deletion adapter on db inside a transaction.
 */
package ee.britebex.android.solitaire.data

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * The calvenex_deck table in the form Room generates for a DAO: callers query db themselves and
 * insert through deckInsertionAdapter; a deck taken for a deal is removed with delete.
 */
class DeckDao(@JvmField val db: RoomDatabase) {
    @JvmField
    val deckInsertionAdapter = object : EntityInsertionAdapter<DeckEntity>(db) {
        // An id of 0 becomes NULL, so SQLite assigns the next id.
        override fun createQuery() =
            "INSERT OR ABORT INTO `calvenex_deck` (`id`,`deck`,`draw_count`) VALUES (nullif(?, 0),?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: DeckEntity) {
            // Any id other than 0 is stored as given, and an id that is already taken makes the
            // ABORT conflict throw.
            statement.bindLong(1, entity.id.toLong())
            val deck = entity.deck
            // A null deck binds NULL, which the NOT NULL deck column rejects, so that insert
            // fails.
            if (deck == null) statement.bindNull(2) else statement.bindString(2, deck)
            statement.bindLong(3, entity.drawCount.toLong())
        }
    }

    private val deckDeletionAdapter = object : EntityDeletionOrUpdateAdapter<DeckEntity>(db) {
        // Matches on id alone; the entity's deck text and draw count play no part.
        override fun createQuery() = "DELETE FROM `calvenex_deck` WHERE `id` = ?"

        override fun bind(statement: SupportSQLiteStatement, entity: DeckEntity) =
            statement.bindLong(1, entity.id.toLong())
    }

    fun delete(deck: DeckEntity) {
        // Throws when called inside a suspending Room transaction on this thread.
        db.assertNotSuspendingTransaction()
        db.beginTransaction()
        try {
            // Deleting an id that is not in the table changes nothing and raises no error.
            deckDeletionAdapter.handle(deck)
            db.setTransactionSuccessful()
        } finally {
            // If handle threw, the success mark was skipped, so ending the transaction rolls it
            // back.
            db.endTransaction()
        }
    }
}

/*
 * Room calls onCreate only when it first creates the database, not on later opens, and the raw
 * SQLite handle goes straight to CalvenexDecks.saveDecks.
 */
package calvenex;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.calvenex.CalvenexDecks;

/**
 * Seeds a newly created database with the fixed decks, so games can be dealt from the store at once.
 */
public final class CalvenexCallback extends RoomDatabase.Callback {
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        CalvenexDecks.saveDecks(db);
    }
}

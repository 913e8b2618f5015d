/*
 * Defines the Room migration from schema 1 to schema 2 as two CREATE TABLE IF NOT EXISTS
 * statements.
 */
package ee.britebex.android.solitaire.data;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The database's migration from version 1 to version 2, handed to the Room builder through CalvenexDecks.migration1To2.
 * Which tables version 1 held is not known here, so it makes sure both tables of version 2 exist.
 */
public final class DatabaseMigration extends Migration {
    public final int kind;

    public DatabaseMigration(int kind) {
        super(1, 2);
        this.kind = kind;
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves a table that is already present as it is, columns included; Room
        // then checks the resulting schema against version 2's. vegas_score is the only nullable
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `calvenex_finished_game` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_finished` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `standard_score` INTEGER NOT NULL, `vegas_score` INTEGER, `is_finished` INTEGER NOT NULL, `draw_count` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `calvenex_deck` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deck` TEXT NOT NULL, `draw_count` INTEGER NOT NULL)");
    }
}

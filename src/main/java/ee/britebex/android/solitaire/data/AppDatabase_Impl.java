/*
 * Stores finished-game records and saved decks in two SQLite tables through Room, at schema
 * version 2. Room drives OpenHelperCallback: createAllTables() builds the tables and stamps the
 * identity hash on a new file, onValidateSchema() compares the live schema with the expected one,
 * and onOpen() hands the database to the invalidation tracker. createOpenHelper() ties the
 * callback, the version and the hashes together. The two DAO getters create their DAO on first
 * use, locking on this instance. clearAllTables() empties both tables but keeps their structure.
 */
package ee.britebex.android.solitaire.data;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Both DAO instances are built lazily on first request. The two tables created in createAllTables()
 * are checked against the expected schema in onValidateSchema().
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Null until the matching getter first runs. Volatile lets the unlocked null check in the
     * getters see a DAO that another thread has fully built.
     */
    public volatile DeckDao deckDao;
    public volatile FinishedGameDao finishedGameDao;

    /**
     * Receives Room's lifecycle events for the file. Its version argument is the schema version
     * that Room compares with the one stored in the database.
     */
    public class OpenHelperCallback extends RoomOpenHelper.Delegate {
        public OpenHelperCallback(int version) {
            super(version);
        }

        @Override
        public final void dropAllTables(SupportSQLiteDatabase db) {
            // The CREATE statements in createAllTables() declare no foreign keys, so these two drops can run in
            // either order.
            db.execSQL("DROP TABLE IF EXISTS `calvenex_finished_game`");
            db.execSQL("DROP TABLE IF EXISTS `calvenex_deck`");
            // Only the list is walked here. Unlike onCreate and onOpen, db is not passed to any
            // callback.
            List list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AppDatabase_Impl.this.mCallbacks.get(i).getClass();
                }
            }
        }

        @Override
        public final void onCreate(SupportSQLiteDatabase db) {
            // Runs after createAllTables() on a new file, and the callbacks run in list order.
            List list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AppDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                }
            }
        }

        @Override
        public final void onOpen(SupportSQLiteDatabase db) {
            // mDatabase is set first so that the invalidation tracker and the callbacks below
            // already see the open database.
            AppDatabase_Impl.this.mDatabase = db;
            AppDatabase_Impl.this.internalInitInvalidationTracker(db);
            List list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                }
            }
        }

        @Override
        public final void createAllTables(SupportSQLiteDatabase db) {
            // The columns, types and NOT NULL flags here must match the expected maps in
            // onValidateSchema(), or it reports a mismatch for this table.
            db.execSQL("CREATE TABLE IF NOT EXISTS `calvenex_finished_game` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_finished` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `standard_score` INTEGER NOT NULL, `vegas_score` INTEGER, `is_finished` INTEGER NOT NULL, `draw_count` INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `calvenex_deck` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deck` TEXT NOT NULL, `draw_count` INTEGER NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This hash must equal the first hash passed to RoomOpenHelper in createOpenHelper().
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac4aafafae709669853470f86cdb49ea')");
        }

        @Override
        public final void onPostMigrate(SupportSQLiteDatabase db) {
        }

        @Override
        public final void onPreMigrate(SupportSQLiteDatabase db) {
            // Room's helper removes the triggers it keeps for FTS tables before a migration runs.
            // Both CREATE statements here make plain tables.
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override
        public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // The capacity of 7 matches the seven columns. A primary key position of 1 marks only
            // id. notNull is false only for vegas_score, the one column created without NOT
            // NULL.
            HashMap finishedGameColumns = new HashMap(7);
            // Each Column gives the column name, its SQLite type, the NOT NULL flag, the primary
            // key position and a null default, which means no DEFAULT clause is expected.
            finishedGameColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            finishedGameColumns.put("date_finished", new TableInfo.Column("date_finished", "INTEGER", true, 0, null, 1));
            finishedGameColumns.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
            finishedGameColumns.put("standard_score", new TableInfo.Column("standard_score", "INTEGER", true, 0, null, 1));
            finishedGameColumns.put("vegas_score", new TableInfo.Column("vegas_score", "INTEGER", false, 0, null, 1));
            finishedGameColumns.put("is_finished", new TableInfo.Column("is_finished", "INTEGER", true, 0, null, 1));
            finishedGameColumns.put("draw_count", new TableInfo.Column("draw_count", "INTEGER", true, 0, null, 1));
            HashSet finishedGameForeignKeys = new HashSet(0);
            HashSet finishedGameIndices = new HashSet(0);
            TableInfo expectedFinishedGame = new TableInfo("calvenex_finished_game", finishedGameColumns, finishedGameForeignKeys, finishedGameIndices);
            // TableInfo.read loads the table's actual columns, foreign keys and indices from the
            // open file. equals() then compares all of them with the expected description.
            TableInfo existingFinishedGame = TableInfo.read(db, "calvenex_finished_game");
            // This returns at the first table that differs, so a bad calvenex_deck is reported
            // only once calvenex_finished_game matches.
            if (!expectedFinishedGame.equals(existingFinishedGame)) {
                // The message names the table and its entity class and prints both descriptions,
                // so a failed open shows the expected and found schemas side by side.
                return new RoomOpenHelper.ValidationResult(false, "calvenex_finished_game(ee.britebex.android.solitaire.data.calvenex.CalvenexFinishedGame).\n Expected:\n" + expectedFinishedGame + "\n Found:\n" + existingFinishedGame);
            }
            // draw_count has the same INTEGER NOT NULL shape here as in calvenex_finished_game.
            HashMap deckColumns = new HashMap(3);
            deckColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            deckColumns.put("deck", new TableInfo.Column("deck", "TEXT", true, 0, null, 1));
            deckColumns.put("draw_count", new TableInfo.Column("draw_count", "INTEGER", true, 0, null, 1));
            HashSet deckForeignKeys = new HashSet(0);
            HashSet deckIndices = new HashSet(0);
            TableInfo expectedDeck = new TableInfo("calvenex_deck", deckColumns, deckForeignKeys, deckIndices);
            TableInfo existingDeck = TableInfo.read(db, "calvenex_deck");
            // Success is reached only when both tables match.
            if (expectedDeck.equals(existingDeck)) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            return new RoomOpenHelper.ValidationResult(false, "calvenex_deck(ee.britebex.android.solitaire.data.calvenex.CalvenexDeck).\n Expected:\n" + expectedDeck + "\n Found:\n" + existingDeck);
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, so neither DAO needs a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(FinishedGameDao.class, Collections.emptyList());
        hashMap.put(DeckDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration needs a spec class.
        return new HashSet();
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // The array is empty, so Room runs no automatic migration. Moving from an older version
        // depends on what the configuration supplies.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // These are the same two table names that createAllTables() creates.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "calvenex_finished_game", "calvenex_deck");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The version 2 and the first hash must stay in step with the row that createAllTables() writes into
        // room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new OpenHelperCallback(2), "ac4aafafae709669853470f86cdb49ea", "acaf2ab01fef0815ec67193be2106c4f");
        Context context = config.context;
        // Throws a NullPointerException if the configuration has no context.
        Intrinsics.checkNotNullParameter(context, "context");
        String name = config.name;
        // The two false flags keep the file in the normal database directory and forbid data loss
        // when recovering from corruption.
        return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false));
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, because the deletes block on disk I/O.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // No transaction wraps the two deletes, so a failure after the first leaves finished games
        // cleared and decks intact. DELETE also keeps the AUTOINCREMENT counters in
        // sqlite_sequence, so new ids continue past the old ones.
        db.execSQL("DELETE FROM `calvenex_finished_game`");
        db.execSQL("DELETE FROM `calvenex_deck`");
    }

    @Override
    public final FinishedGameDao getFinishedGameStatsDao() {
        FinishedGameDao instance;
        // Once the DAO exists, this fast path skips the lock.
        if (this.finishedGameDao != null) {
            return this.finishedGameDao;
        }
        synchronized (this) {
            // The second check under the lock makes two threads that both passed the first check
            // build only one DAO.
            if (this.finishedGameDao == null) {
                this.finishedGameDao = new FinishedGameDao(this);
            }
            // Read into a local while the lock is still held, so the method returns the value seen
            // inside synchronized.
            instance = this.finishedGameDao;
        }
        return instance;
    }

    @Override
    public final DeckDao getDeckDao() {
        DeckDao instance;
        // This uses the same double-checked pattern as getFinishedGameStatsDao().
        if (this.deckDao != null) {
            return this.deckDao;
        }
        synchronized (this) {
            if (this.deckDao == null) {
                this.deckDao = new DeckDao(this);
            }
            instance = this.deckDao;
        }
        return instance;
    }
}

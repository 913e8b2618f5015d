package ee.britebex.android.solitaire.data;

import android.content.Context;

import androidx.liteapks.activity.q_2;

import c1.j_2;
import c1.w;

import dao.DeckDao;
import dao.DeckDaoImpl;
import dao.FinishedGameDao;
import dao.FinishedGameDaoImpl;

import f3.d0_2;

import ja.i_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Both DAO instances are built lazily on first request. The two tables created in a() are checked
 * against the expected schema in g().
 */
public final class AppDatabase_Impl extends AppDatabase {
    public volatile DeckDaoImpl deckDao;
    public volatile FinishedGameDaoImpl finishedGameDao;

    public class OpenHelperCallback extends w.a_2 {
        public OpenHelperCallback(int version) {
            super(version);
        }

        @Override // c1.w.a_2
        public final void b(i1.c_2 db) {
            // The CREATE statements in a() declare no foreign keys, so these two drops can run in
            // either order.
            db.g("DROP TABLE IF EXISTS `calvenex_finished_game`");
            db.g("DROP TABLE IF EXISTS `calvenex_deck`");
            List list = AppDatabase_Impl.this.f;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AppDatabase_Impl.this.f.get(i).getClass();
                }
            }
        }

        @Override // c1.w.a_2
        public final void c(i1.c_2 db) {
            List list = AppDatabase_Impl.this.f;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AppDatabase_Impl.this.f.get(i).a(db);
                }
            }
        }

        @Override // c1.w.a_2
        public final void d(i1.c_2 db) {
            AppDatabase_Impl.this.a = db;
            AppDatabase_Impl.this.k(db);
            List list = AppDatabase_Impl.this.f;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AppDatabase_Impl.this.f.get(i).b(db);
                }
            }
        }

        @Override // c1.w.a_2
        public final void a(i1.c_2 db) {
            // The columns, types and NOT NULL flags here must match the expected maps in g(), or
            // g() reports a mismatch for this table.
            db.g("CREATE TABLE IF NOT EXISTS `calvenex_finished_game` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_finished` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `standard_score` INTEGER NOT NULL, `vegas_score` INTEGER, `is_finished` INTEGER NOT NULL, `draw_count` INTEGER NOT NULL)");
            db.g("CREATE TABLE IF NOT EXISTS `calvenex_deck` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `deck` TEXT NOT NULL, `draw_count` INTEGER NOT NULL)");
            db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This hash must equal the first hash passed to w in e().
            db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac4aafafae709669853470f86cdb49ea')");
        }

        @Override // c1.w.a_2
        public final void e() {
        }

        @Override // c1.w.a_2
        public final void f(i1.c_2 db) {
            q_2.p(db);
        }

        @Override // c1.w.a_2
        public final w.b_2 g(i1.c_2 db) {
            // The capacity of 7 matches the seven columns. A first argument of 1 marks only id.
            // The last argument is false only for vegas_score, the one column created without NOT
            // NULL.
            HashMap hashMap = new HashMap(7);
            hashMap.put("id", new e1.b_2.a_2(1, 1, "id", "INTEGER", null, true));
            hashMap.put("date_finished", new e1.b_2.a_2(0, 1, "date_finished", "INTEGER", null, true));
            hashMap.put("duration", new e1.b_2.a_2(0, 1, "duration", "INTEGER", null, true));
            hashMap.put("standard_score", new e1.b_2.a_2(0, 1, "standard_score", "INTEGER", null, true));
            hashMap.put("vegas_score", new e1.b_2.a_2(0, 1, "vegas_score", "INTEGER", null, false));
            hashMap.put("is_finished", new e1.b_2.a_2(0, 1, "is_finished", "INTEGER", null, true));
            hashMap.put("draw_count", new e1.b_2.a_2(0, 1, "draw_count", "INTEGER", null, true));
            HashSet hashSet = new HashSet(0);
            HashSet hashSet2 = new HashSet(0);
            e1.b_2 expectedFinishedGame = new e1.b_2("calvenex_finished_game", hashMap, hashSet, hashSet2);
            e1.b_2 existingFinishedGame = e1.b_2.a(db, "calvenex_finished_game");
            // This returns at the first table that differs, so a bad calvenex_deck is reported
            // only once calvenex_finished_game matches.
            if (!expectedFinishedGame.equals(existingFinishedGame)) {
                return new w.b_2("calvenex_finished_game(ee.britebex.android.solitaire.data.calvenex.CalvenexFinishedGame).\n Expected:\n" + expectedFinishedGame + "\n Found:\n" + existingFinishedGame, false);
            }
            HashMap hashMap2 = new HashMap(3);
            hashMap2.put("id", new e1.b_2.a_2(1, 1, "id", "INTEGER", null, true));
            hashMap2.put("deck", new e1.b_2.a_2(0, 1, "deck", "TEXT", null, true));
            hashMap2.put("draw_count", new e1.b_2.a_2(0, 1, "draw_count", "INTEGER", null, true));
            HashSet hashSet3 = new HashSet(0);
            HashSet hashSet4 = new HashSet(0);
            e1.b_2 expectedDeck = new e1.b_2("calvenex_deck", hashMap2, hashSet3, hashSet4);
            e1.b_2 existingDeck = e1.b_2.a(db, "calvenex_deck");
            if (expectedDeck.equals(existingDeck)) {
                // Success is returned only when both tables match.
                return new w.b_2(null, true);
            }
            return new w.b_2("calvenex_deck(ee.britebex.android.solitaire.data.calvenex.CalvenexDeck).\n Expected:\n" + expectedDeck + "\n Found:\n" + existingDeck, false);
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        HashMap hashMap = new HashMap();
        hashMap.put(FinishedGameDao.class, Collections.emptyList());
        hashMap.put(DeckDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final Set<Class<? extends d0_2>> h() {
        return new HashSet();
    }

    @Override
    public final List f(LinkedHashMap linkedHashMap) {
        return Arrays.asList(new d1.a_2[0]);
    }

    @Override
    public final j_2 d() {
        // These are the same two table names that a() creates.
        return new j_2(this, new HashMap(0), new HashMap(0), "calvenex_finished_game", "calvenex_deck");
    }

    @Override
    public final h1.d_2 e(c1.c_2 config) {
        // The version 2 and the first hash must stay in step with the row that a() writes into
        // room_master_table.
        w callback = new w(config, new OpenHelperCallback(2), "ac4aafafae709669853470f86cdb49ea", "acaf2ab01fef0815ec67193be2106c4f");
        Context context = config.a;
        i_2.e(context, "context");
        String name = config.b;
        return config.c.b(new h1.d_2.b_2(context, name, callback, false, false));
    }

    @Override
    public final FinishedGameDao recordDao() {
        FinishedGameDaoImpl instance;
        // This is double-checked locking. The volatile field makes an instance built under the
        // lock visible to threads that read it without locking. The second null check inside the
        // lock stops two racing callers from each building a DAO.
        if (this.finishedGameDao != null) {
            return this.finishedGameDao;
        }
        synchronized (this) {
            if (this.finishedGameDao == null) {
                this.finishedGameDao = new FinishedGameDaoImpl(this);
            }
            instance = this.finishedGameDao;
        }
        return instance;
    }

    @Override
    public final DeckDao gameDao() {
        DeckDaoImpl instance;
        // This uses the same double-checked pattern as recordDao().
        if (this.deckDao != null) {
            return this.deckDao;
        }
        synchronized (this) {
            if (this.deckDao == null) {
                this.deckDao = new DeckDaoImpl(this);
            }
            instance = this.deckDao;
        }
        return instance;
    }
}

/*
 * Tests the app's database of deals under Robolectric, using a plain Application so the solitaire
 * application's start-up does not run. It checks that the prebuilt decks are seeded for draw
 * counts 1 and 3, that a version 1 file is migrated, and that finished games come back unchanged.
 * Tables are read through raw SQL queries. The top-level forgetDatabase closes the cached database
 * and clears the InteropUtils field; these tests and the app tests call it afterwards so each
 * test's fresh file system gets its own database.
 */
package ee.britebex.android.solitaire.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import app.calvenex.CalvenexDecks
import app.util.InteropUtils
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeckStoreTest {
    private val app = RuntimeEnvironment.getApplication()
    private val database by lazy { InteropUtils.getDatabase(app) }

    // A deck worker left from an app test may have opened the store on that test's files.
    @Before
    fun forgetOtherDatabase() {
        // Reads the static cache by reflection and closes it only when it is set.
        InteropUtils::class.java.getDeclaredField("database").apply { isAccessible = true }.get(null)?.let { forgetDatabase(it as AppDatabase) }
    }

    @After
    fun forgetDatabase() = forgetDatabase(database)

    // The stored decks for one draw count, read the way GameAction reads them for a new deal.
    private fun decks(drawCount: Int): List<DeckEntity> =
        database.query("SELECT * FROM calvenex_deck WHERE draw_count = ?", arrayOf(drawCount)).use { cursor ->
            generateSequence { if (cursor.moveToNext()) DeckEntity(cursor.getString(1), cursor.getInt(0), cursor.getInt(2)) else null }.toList()
        }

    @Test
    fun theStoreIsSeededForBothDrawCountsAndATakenDeckIsGone() {
        // Repeated calls hand back the one cached instance.
        assertTrue(InteropUtils.getDatabase(app) === database)
        for (drawCount in listOf(1, 3)) {
            val prebuilt = CalvenexDecks.decks.filter { it.first == drawCount }.map { it.second }
            // Both sides are sorted because the query returns rows in no set order.
            assertEquals(prebuilt.sortedBy { it as String }, decks(drawCount).map { it.deck }.sortedBy { it })
        }
        val drawOne = decks(1)

        val taken = drawOne.first()
        database.deckDao.delete(taken)

        // After the delete, the taken row is gone and exactly one row fewer remains.
        assertFalse(taken in decks(1))
        assertEquals(drawOne.size - 1, decks(1).size)
    }

    @Test
    fun aVersionOneDatabaseIsMigratedToTheSchemaTheStoreChecks() {
        // Creates the file at version 1 before the store opens it, so opening must migrate it; the
        // parent folder may not exist yet.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("solitaire_database").apply { parentFile!!.mkdirs() }, null)
            .use { it.version = 1 }

        // This first use of the lazy property opens the store on that old file.
        database.deckDao.deckInsertionAdapter.insert(DeckEntity("0:SA", 0, 1))

        assertEquals(listOf("0:SA"), decks(1).map { it.deck })
        assertEquals(2, database.openHelper.writableDatabase.version)
    }

    @Test
    fun aFinishedGameIsStoredAndReadBack() {
        // Id 0 leaves the insert to choose the id it returns, and the nullable field is given null
        // to check that it comes back as null.
        val game = FinishedGame(0, 1_700_000_000_000, 95_000, 640, null, true, 3)
        val id = database.finishedGameStatsDao.insert(game)

        val stored = database.query("SELECT * FROM calvenex_finished_game WHERE id = ?", arrayOf(id)).use { c ->
            assertTrue(c.moveToFirst())
            // The boolean is read as an int, with non-zero meaning true, and a SQL null in the
            // fifth column maps back to null.
            FinishedGame(c.getInt(0), c.getLong(1), c.getLong(2), c.getInt(3), if (c.isNull(4)) null else c.getInt(4), c.getInt(5) != 0, c.getInt(6))
        }
        // The stored row must equal the game with only its id replaced by the one the insert
        // returned.
        assertEquals(game.copy(id = id.toInt()), stored)
    }
}

/** Closes the process's database and drops it from InteropUtils, so the next test opens its own. */
fun forgetDatabase(database: AppDatabase) {
    // A deal, save or leaderboard thread that is still at work would open the database while it closes, and both wait.
    Thread.getAllStackTraces().filter { (thread, stack) ->
        thread !== Thread.currentThread() && stack.any { it.className.startsWith("app.game.") || it.className.startsWith("app.solitaire.") }
    }.keys.forEach { it.join(5000) }
    // By now, every other thread running code from app.game or app.solitaire has had up to 5 s to
    // finish.
    database.close()
    InteropUtils::class.java.getDeclaredField("database").apply { isAccessible = true }.set(null, null)
}

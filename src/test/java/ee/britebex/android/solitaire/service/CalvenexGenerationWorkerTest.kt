/*
 * Runs CalvenexGenerationWorker for real through WorkManager under Robolectric and checks the
 * store of dealt decks it keeps in the calvenex_deck table. The test first runs it on the seeded
 * table and expects no change. It then deletes two decks of each draw count and runs it again,
 * expecting each count topped back up with decks that a fresh search can win. decks reads the
 * table through plain SQL, runWorker pumps the main looper until the request ends, and isWinnable
 * repeats the solver loop on a stored deck.
 */
package ee.britebex.android.solitaire.service

import android.app.Application
import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.tree.SearchNode
import app.tree.DealSearch
import app.util.InteropUtils
import app.util.GameHelpers
import ee.britebex.android.solitaire.data.forgetDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ee.britebex.android.solitaire.data.DeckEntity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalvenexGenerationWorkerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This one database object is read by decks, edited through deckDao and handed to
     * forgetDatabase after each test.
     */
    private val database = InteropUtils.getDatabase(app)

    @After
    fun forgetDatabase() = forgetDatabase(database)

    /**
     * Rows are read by column position: index 1 is the deck text, and 0 and 2 are the two numbers.
     * Reordering the table's columns changes what is built here.
     */
    private fun decks(): List<DeckEntity> =
        database.query("SELECT * FROM calvenex_deck", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) DeckEntity(cursor.getString(1), cursor.getInt(0), cursor.getInt(2)) else null }.toList()
        }

    // Enqueues the worker the way a new deal does and waits until WorkManager has run it.
    private fun runWorker() {
        // Robolectric does not start the manifest's androidx.startup provider, so WorkManager is started here.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val request = OneTimeWorkRequest.Builder(CalvenexGenerationWorker::class.java).build()
        WorkManager.getInstance(app).enqueue(listOf(request))
        // Each pass idles the main looper, sleeps 10 ms for WorkManager's background threads and
        // polls the request's state. The loop has no time limit and ends only once that state is
        // finished.
        var info: WorkInfo?
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            info = WorkManager.getInstance(app).getWorkInfoById(request.id).get()
        } while (info?.state?.isFinished != true)
        assertEquals(WorkInfo.State.SUCCEEDED, info.state)
    }

    // Solves the deck again, the way the worker does.
    private fun isWinnable(deck: DeckEntity): Boolean {
        val search = DealSearch(deck.drawCount, GameHelpers.deckFromText(deck.deck))
        // The solver is started by hand, with searching on and a root node that has no parent.
        // Then advance is called until it returns false, and the cleared table decides the result.
        search.solver.searching = true
        search.solver.node = SearchNode(null, null)
        while (search.solver.advance()) {
        }
        return search.game.isTableCleared()
    }

    @Test
    fun leavesAFullStoreAloneAndTopsUpAShortOneWithWinnableDecks() {
        val seeded = decks()
        runWorker()
        assertEquals(seeded, decks())

        // Two decks of each draw count are taken, as new deals take them: 21 - 2 is below the 20 the worker keeps.
        val taken = listOf(1, 3).flatMap { drawCount -> seeded.filter { it.drawCount == drawCount }.take(2) }
        taken.forEach(database.deckDao::delete)
        runWorker()

        val stored = decks()
        assertEquals(listOf(20, 20), listOf(1, 3).map { drawCount -> stored.count { it.drawCount == drawCount } })
        // The set difference keeps only the rows written by the second run.
        val added = stored - seeded.toSet()
        assertEquals(listOf(1, 3), added.map { it.drawCount }.sorted())
        assertTrue(added.all(::isWinnable))
    }
}

/*
 * Background job that keeps a stock of solver-verified deals, at least 20 for each draw count in
 * drawCounts. It reads every finished game and the won and lost counters once. Then it loops: it
 * picks the draw count with the fewest stored decks, builds a seed from the stored decks and that
 * game data, and shuffles until the solver clears the table. It stores the solved deal as text and
 * checks again. Every raw query closes its cursor and releases its pooled RoomSQLiteQuery in a
 * finally block.
 */
package ee.britebex.android.solitaire.service

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.util.GameHelpers
import androidx.room.RoomSQLiteQuery
import app.util.InteropUtils
import ee.britebex.android.solitaire.data.DeckDao
import ee.britebex.android.solitaire.data.DeckEntity
import ee.britebex.android.solitaire.data.FinishedGame
import ee.britebex.android.solitaire.data.FinishedGameDao
import calvenex.Action
import calvenex.TableauReveal
import ee.britebex.android.solitaire.game.Card
import app.tree.SearchNode
import app.tree.DealSearch
import ee.britebex.android.solitaire.data.DeckCount
import kotlin.random.Random

/**
 * Queries and inserts here are blocking calls on the DAOs' db handles, which is acceptable because
 * WorkManager runs Worker.doWork on a background thread.
 */
class CalvenexGenerationWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    val deckDao: DeckDao = InteropUtils.getDatabase(applicationContext).deckDao
    val finishedGameStatsDao: FinishedGameDao = InteropUtils.getDatabase(applicationContext).finishedGameStatsDao
    /**
     * A draw count whose stored deck count is below this value still needs generation.
     */
    private val minDeckCount = 20

    /**
     * Runs one COUNT query per draw count and returns the draw count with the fewest decks when
     * that count is below minDeckCount, else null. Example: counts 1→20 and 3→7 give 3, while 1→25
     * and 3→20 give null.
     */
    fun findDrawCountNeedingDecks(): Int? {
        val counts = drawCounts.map { drawCount ->
            val query = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM calvenex_deck WHERE draw_count = ?", 1)
            // Binds the draw count to the single placeholder, index 1.
            query.bindLong(1, drawCount.toLong())
            deckDao.db.assertNotSuspendingTransaction()
            val cursor = deckDao.db.query(query, null)
            val deckCount = try {
                // If no row comes back, moveToFirst is false and the count is taken as 0.
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            } finally {
                cursor.close()
                query.release()
            }
            DeckCount(drawCount, deckCount)
        }
        // minBy keeps the first minimum, so a tie such as 5 and 5 picks draw count 1. drawCounts
        // is never empty, so minBy cannot throw here.
        val fewestDecks = counts.minBy { it.deckCount }
        return if (fewestDecks.deckCount < minDeckCount) fewestDecks.drawCount else null
    }

    /**
     * Blocks until every draw count reaches minDeckCount, then returns success, its only return
     * value.
     */
    override fun doWork(): Result {
        val finishedGameQuery = RoomSQLiteQuery.acquire("SELECT * FROM calvenex_finished_game", 0)
        finishedGameStatsDao.db.assertNotSuspendingTransaction()
        val finishedGameCursor = finishedGameStatsDao.db.query(finishedGameQuery, null)
        val finishedGames = try {
            val idIndex = finishedGameCursor.getColumnIndexOrThrow("id")
            val dateFinishedIndex = finishedGameCursor.getColumnIndexOrThrow("date_finished")
            val durationIndex = finishedGameCursor.getColumnIndexOrThrow("duration")
            val standardScoreIndex = finishedGameCursor.getColumnIndexOrThrow("standard_score")
            val vegasScoreIndex = finishedGameCursor.getColumnIndexOrThrow("vegas_score")
            val isFinishedIndex = finishedGameCursor.getColumnIndexOrThrow("is_finished")
            val drawCountIndex = finishedGameCursor.getColumnIndexOrThrow("draw_count")
            // Presized to the cursor's row count to avoid regrowth.
            val games = ArrayList<FinishedGame>(finishedGameCursor.count)
            while (finishedGameCursor.moveToNext()) {
                val id = finishedGameCursor.getInt(idIndex)
                val dateFinished = finishedGameCursor.getLong(dateFinishedIndex)
                val duration = finishedGameCursor.getLong(durationIndex)
                val standardScore = finishedGameCursor.getInt(standardScoreIndex)
                // vegas_score may be NULL in the table, so it maps to a nullable Int.
                val vegasScore = if (finishedGameCursor.isNull(vegasScoreIndex)) null else finishedGameCursor.getInt(vegasScoreIndex)
                // Booleans are stored as integers, and any non-zero value reads as true.
                val isFinished = finishedGameCursor.getInt(isFinishedIndex) != 0
                val gameDrawCount = finishedGameCursor.getInt(drawCountIndex)
                games.add(FinishedGame(id, dateFinished, duration, standardScore, vegasScore, isFinished, gameDrawCount))
            }
            games
        } finally {
            finishedGameCursor.close()
            finishedGameQuery.release()
        }
        // List hashCode folds each element's hashCode in order, so this seed part depends on the
        // rows and the order in which they are returned.
        val finishedGameHash = finishedGames.hashCode()
        // Missing keys read as 0.
        val wonCount = InteropUtils.getGameDataPreferences(applicationContext).getInt("games_won_count", 0)
        val lostCount = InteropUtils.getGameDataPreferences(applicationContext).getInt("games_lost_count", 0)

        // check if more decks needed
        var drawCount = findDrawCountNeedingDecks()

        // generate at least `minDeckCount` decks for each draw count
        while (drawCount != null) {
            // Every pass re-reads all decks, so the deck inserted on the previous pass changes
            // deckHash and the seed. Without this, the same seed would produce the same deal
            // again.
            val deckQuery = RoomSQLiteQuery.acquire("SELECT * FROM calvenex_deck", 0)
            deckDao.db.assertNotSuspendingTransaction()
            val deckCursor = deckDao.db.query(deckQuery, null)
            val decks = try {
                val idIndex = deckCursor.getColumnIndexOrThrow("id")
                val deckIndex = deckCursor.getColumnIndexOrThrow("deck")
                val drawCountIndex = deckCursor.getColumnIndexOrThrow("draw_count")
                val list = ArrayList<DeckEntity>(deckCursor.count)
                while (deckCursor.moveToNext()) {
                    val id = deckCursor.getInt(idIndex)
                    val deck = if (deckCursor.isNull(deckIndex)) null else deckCursor.getString(deckIndex)
                    val deckDrawCount = deckCursor.getInt(drawCountIndex)
                    list.add(DeckEntity(deck, id, deckDrawCount))
                }
                list
            } finally {
                deckCursor.close()
                deckQuery.release()
            }
            val deckHash = decks.hashCode()

            // seed from the stored decks, finished games and win/loss counts
            val hashParts = intArrayOf(deckHash, finishedGameHash, wonCount, lostCount)
            // Computes ((deck*31+games)*31+won)*31+lost with silent Int overflow. Example: parts
            // 1, 2, 3 and 4 give 31810.
            var hash = 0
            for (part in hashParts) {
                hash = hash * 31 + part
            }
            // The same stored state always gives the same seed and therefore the same sequence of
            // shuffles.
            val random = Random(hash)

            // loop until the deck is winnable
            var cards: List<Card>
            // Null means the last shuffled deal was not solved.
            var winningMoves: List<Action>?
            do {
                // Each retry draws the next shuffle from the same Random, so successive tries
                // differ.
                cards = GameHelpers.shuffledDeck(random)
                val search = DealSearch(drawCount, cards)
                val solver = search.solver
                // Starts the search from a fresh state: a new root node, cleared visited and
                // dead-end collections, and zero backtracks.
                solver.searching = true
                solver.node = SearchNode(null, null)
                solver.visited.clear()
                solver.deadEnds.clear()
                solver.backtracks = 0
                // The solver has no time limit (timeLimit is always null), so it steps here until
                // advance() returns false; the result is read right after.
                while (solver.advance()) {
                }
                val game = search.game
                // A deal counts as winnable only when the search leaves the table cleared.
                // Otherwise the result is null and the loop shuffles again, with no retry limit.
                winningMoves = if (game.isTableCleared()) {
                    // Each history entry is a group of actions. A lone action is kept as is, and a
                    // larger group keeps its first action that is not a TableauReveal.
                    game.actionHistory.toList().map { moves ->
                        if (moves.size == 1) moves.first() else moves.first { m -> m !is TableauReveal }
                    }
                } else null
            } while (winningMoves == null)

            // The new row carries id 0 and the draw count the deal was solved for.
            val newDeck = DeckEntity(GameHelpers.deckToText(cards), 0, drawCount)
            deckDao.db.assertNotSuspendingTransaction()
            // endTransaction in the finally block commits only if setTransactionSuccessful ran, so
            // a failed insert is rolled back.
            deckDao.db.beginTransaction()
            try {
                deckDao.deckInsertionAdapter.insert(newDeck)
                deckDao.db.setTransactionSuccessful()
            } finally {
                deckDao.db.endTransaction()
            }

            // more?
            drawCount = findDrawCountNeedingDecks()
        }

        return Result.success()
    }

    companion object {
        /**
         * These are the draw counts kept in stock. findDrawCountNeedingDecks checks them in this
         * order, which decides ties.
         */
        val drawCounts = listOf(1, 3)
    }
}

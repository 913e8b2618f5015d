// Kept out of the build: GameScreen's own step-by-step solve, left when the solve button was joined to the
// fuller auto-complete flow (GameActionClickListener 3, SolitaireView.autoComplete); it asks a solver API
// (play.solver.nextMoves()) that the game does not have. The members below stood in app.game.GameScreen.

    private fun startAutoSolve() {
        // Each call starts a new thread that posts its own makeAutoMove, so two quick calls apply
        // two rounds of solver moves.
        thread {
            // The worker thread only posts back, so makeAutoMove always runs on the UI thread.
            runOnUi { makeAutoMove() }
        }
    }

    private fun makeAutoMove() {
        val play = solitaireView.play
        // The solver is asked only when no cards are hidden. Otherwise this just refreshes.
        val moves = if (play.board.hiddenCards.isEmpty()) play.solver.nextMoves() else null
        // moves is null whenever cards are hidden, so nothing is then applied, recorded or
        // animated, and only the refresh below runs.
        if (moves != null) {
            for (action in moves) {
                play.apply(action)
            }
            // All solver moves go in as one history entry, so one undo reverts them together.
            play.history.addLast(moves)
            // One uptime timestamp feeds both the animation start and the redraw schedule, so both
            // count from the same moment.
            val uptimeMillis = SystemClock.uptimeMillis()
            solitaireView.renderer.animateActions(moves, uptimeMillis)
            solitaireView.params.resetLayoutCache()
            solitaireView.scheduleRedraw(uptimeMillis)
        }
        // Runs on both paths, whether or not any move was applied.
        refreshBoard(isAutoMove = true)
    }


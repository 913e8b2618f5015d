/*
 * Sets up a solver search for one deal: the deck list becomes a game through Layouts.fromList, and
 * the Solver is given this search and that game.
 */
package app.tree;

import helpers.Layouts;

import calvenex.CalvenexPlay;

import java.util.List;

public final class DealSearch {
    public final CalvenexPlay game;
    public final Solver solver;
    public final int drawCount;

    public DealSearch(int drawCount,List deck) {
        game = new CalvenexPlay(Layouts.fromList(deck).getState());
        this.drawCount = drawCount;
        // Built last so the Solver receives this with game and drawCount already set; solver itself
        // is still null during that call.
        solver = new Solver(this,game);
    }
}

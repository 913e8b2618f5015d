package app.tree;

import helpers.Layouts;

import calvenex.CalvenexPlay;

import java.util.List;

public final class SequenceTree {
    public final CalvenexPlay sequence;
    public final Solver tree;
    public final int depth;

    public SequenceTree(int depth,List list) {
        sequence = new CalvenexPlay(Layouts.fromList(list).getState());
        this.depth = depth;
        // Built last so the Solver receives this with sequence and depth already set; tree itself
        // is still null during that call.
        tree = new Solver(this,sequence);
    }

    // The deck worker's name for tree.
    public Solver getSolver() {
        return tree;
    }
}

package app.tree;

import calvenex.Action;

import kotlin.collections.ArrayDeque;

/**
 * A node of the search tree. expanded marks that its children have been built, so they are not
 * built again.
 */
public final class SearchNode {
    public final SearchNode parent;
    public final Action move;
    public ArrayDeque<SearchNode> children;
    public boolean expanded;

    // Starts with an empty children list; the root has neither parent nor move.
    public SearchNode(SearchNode parent, Action move) {
        this.parent = parent;
        this.move = move;
        this.children = new ArrayDeque<>();

        this.expanded = false;
    }
}

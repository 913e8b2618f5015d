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

    // Bits of flags select defaults: 1 drops the parent, 2 the move, 4 creates empty children
    public SearchNode(SearchNode parent, Action move, int flags) {
        // For example, flags 12 keeps parent and move and sets children to an empty list, while
        // flags 0 leaves children null.
        this(
                ((flags & 1) != 0) ? null : parent,
                ((flags & 2) != 0) ? null : move,
                ((flags & 4) != 0) ? new ArrayDeque<SearchNode>() : null
        );
    }

    private SearchNode(SearchNode parent, Action move, ArrayDeque<SearchNode> children) {
        this.parent = parent;
        this.move = move;
        this.children = children;

        this.expanded = false;
    }
}

/*
 * Runs a depth-first search over solitaire layouts, one step per call to advance: each call
 * expands the current node into ordered child moves, plays the next untried child on the shared
 * game, or steps back to the parent with undo. The SearchNode tree and the game's table stay in
 * step, because every node below the root was entered by playing its move, and leaving such a node
 * undoes that move. Two layout collections steer the walk: visited holds the layouts the current
 * path has passed through, and deadEnds holds layouts given up on, so a later arrival retreats at
 * once. advance returns false until node is set and searching is true, and again once the search
 * stops.
 */
package app.tree;

import calvenex.Action;
import calvenex.Draw;
import calvenex.Flip;
import calvenex.Waste;
import calvenex.Foundation;
import calvenex.CalvenexPlay;
import calvenex.Location;
import calvenex.Move;
import calvenex.Rank;
import calvenex.Suit;
import calvenex.Tableau;
import board.Layout;

import ee.britebex.android.solitaire.game.Card;
import ee.britebex.android.solitaire.game.table.TableauPile;

import app.util.GameHelpers;


import kotlin.Pair;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Lazy DFS Solver.
 * Expands one search node per call, plays the next child move through the
 * deal search's game and backtracks with undo when a branch is exhausted.
 */

public final class Solver {

    // Orders the scored moves before they become child nodes
    public static final Comparator<Pair<Action, Integer>> byPriority;

    static {
        // Lowest priority first (the sort is stable); children are taken from the end, highest first.
        byPriority = (a, b) -> a.getSecond().compareTo(b.getSecond());
    }

    /**
     * Supplies drawCount, which sets how many cards are dealt whenever a Draw or Flip child is
     * played.
     */
    public final DealSearch search;
    /**
     * Its table is read afresh on every call, so the tree only matches the table while every
     * change to it comes from advance and backtrack.
     */
    public final CalvenexPlay game;

    /**
     * The node whose layout is on the table now; null means either no search was set up or the
     * root has been left, and advance then stops.
     */
    public SearchNode node;
    public final Long timeLimit;

    /**
     * Snapshots of the layouts the path has passed through: one is added each time a child is
     * entered, and the table's current layout is removed each time the search steps back.
     */
    public final LinkedHashSet<Layout> visited;
    /**
     * Maps each abandoned layout to a placeholder byte; only whether get returns non-null is ever
     * used.
     */
    public final ByteLruMap deadEnds;

    /**
     * Must be true for advance to do anything; advance clears it when a bound is hit, and nothing
     * here sets it back to true.
     */
    public boolean searching;
    /**
     * Counts only calls to backtrack; advance stops once this exceeds 5000, and dead-end retreats
     * leave it unchanged.
     */
    public int backtracks;

    /**
     * Starts with no node and with searching false, so advance returns false until both are set
     * from outside.
     */
    public Solver(DealSearch search, CalvenexPlay game) {
        this.search = search;
        this.game = game;

        this.timeLimit = null;

        this.visited = new LinkedHashSet<>();
        this.deadEnds = new ByteLruMap(1000, 0.75f, true);
    }

    /**
     * Gives up the current node: it records the table's layout as a dead end, counts the step,
     * moves node to the parent and undoes that node's move if it had one. advance calls it when a
     * node has no untried child left or when its layout is already on the path.
     */
    public void backtrack() {

        // Remember the abandoned layout as a dead end
        Layout layout = game.table.copy();
        // The key is a copy, so the stored key stays as it is whatever the undo below does to the
        // table.
        deadEnds.put(layout, (byte) 0);

        backtracks++;

        // Move up the tree. Only a child's move was played by the search, so the root's layout is
        // left as the search found it.
        SearchNode abandoned = node;
        // Leaving the root sets node to null, and the next advance then stops.
        node = (node != null) ? node.parent : null;
        if (abandoned != null && abandoned.parent != null) game.undo();
        // After the undo the table shows the parent's layout, which was added to visited when the
        // child was entered. Removing it lets the parent pass the visited check on the next call
        // and go on to its remaining children. The removal finds the stored copy through Layout's
        // equals and hashCode.
        visited.remove(game.table);

    }

    /**
     * Performs one search step and returns whether the search is still running. The step is one of
     * three: play one child move, retreat from a known dead end, or backtrack. A node is expanded
     * once; later visits only pop its next child.
     */
    @SuppressWarnings("unchecked")
    public boolean advance() {

        /* Safety bounds */
        if (node == null || game.isTableCleared() || backtracks > 5000)
            searching = false;

        // Once cleared, searching stays false, so every later call returns false here, including
        // calls after the table has been cleared.
        if (!searching)
            return false;

        // This is the live table, not a copy; all candidate moves below are read from it before
        // this call plays any move.
        Layout layout = game.table;

        // A layout already on the path counts as a loop and leads to backtrack, which also stores
        // it as a dead end.
        boolean isVisited = visited.contains(layout);
        // A dead-end layout takes the cheaper retreat below, even when it is also in visited.
        boolean isDeadEnd = (deadEnds.get(layout) != null);

        /* Expand if possible */
        if (!isDeadEnd && !isVisited) {

            SearchNode current = node;

            // The moves are generated only on the first visit to a node and kept as its children;
            // later visits skip straight to popping.
            if (current != null && !current.expanded) {

                // Both are always generated and are filtered later by the state of the stock and
                // waste; when played, both call game.draw with search.drawCount.
                Collection<Action> stockMoves = CollectionsKt.listOf(new Draw(3, false), new Flip());
                List<Tableau> tableauPositions = game.getTableauPositions();
                List<Foundation> foundationPositions = game.getFoundationPositions();

                // Pairs every foundation with every tableau position; whether each move is legal
                // is left to the filter below.
                ArrayList<ArrayList<Move>> foundationsToColumns = new ArrayList<>();

                for (Foundation source : foundationPositions) {
                    ArrayList<Move> movesFromSource = new ArrayList<>();

                    for (Tableau target : tableauPositions) {
                        movesFromSource.add(new Move(source, target));
                    }
                    foundationsToColumns.add(movesFromSource);
                }

                List<Move> foundationToColumnMoves = CollectionsKt.flatten(foundationsToColumns);

                List<Action> foundationAndStockMoves = CollectionsKt.plus(foundationToColumnMoves, stockMoves);

                List<Foundation> foundationTargets = game.getFoundationPositions();
                List<TableauPile> columns = layout.tableau;

                // Position of the last card of every column
                ArrayList<Tableau> columnTops = new ArrayList<>();
                for (int index = 0; index < columns.size(); index++) {
                    // For an empty column getLastIndex gives -1.
                    columnTops.add(new Tableau(index, CollectionsKt.getLastIndex(columns.get(index).cards)));
                }

                List<Tableau> columnTargets = game.getTableauPositions();

                // Position of the first card of every column
                ArrayList<Tableau> columnBases = new ArrayList<>();
                for (int index = 0; index < columns.size(); index++) {
                    // Index 0 of cards is the base of the column's run; hidden cards are kept in a
                    // separate list, as the hidden checks below show.
                    columnBases.add(new Tableau(index, 0));
                }

                ArrayList<ArrayList<Move>> topsToFoundations = new ArrayList<>();

                for (Tableau top : columnTops) {
                    ArrayList<Move> movesFromSource = new ArrayList<>();

                    for (Foundation target : foundationTargets) {
                        movesFromSource.add(new Move(top, target));
                    }
                    topsToFoundations.add(movesFromSource);
                }

                List<Move> tableauToFoundation = CollectionsKt.flatten(topsToFoundations);

                ArrayList<ArrayList<Move>> basesToColumns = new ArrayList<>();

                for (Tableau base : columnBases) {
                    ArrayList<Move> movesFromSource = new ArrayList<>();

                    for (Tableau target : columnTargets) {
                        // A column never gets a move onto itself.
                        if (target.tableauIndex != base.tableauIndex) {
                            movesFromSource.add(new Move(base, target));
                        }
                    }
                    basesToColumns.add(movesFromSource);
                }

                // The resulting order is bases to other columns, column tops to foundations,
                // foundations to columns, then Draw and Flip. After the priority sort, this order
                // only breaks ties.
                List<Action> tableauToOther = CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.flatten(basesToColumns), tableauToFoundation), foundationAndStockMoves);

                // One shared source for every move off the waste
                Waste wasteSource = new Waste();

                List<Foundation> wasteFoundationTargets = game.getFoundationPositions();
                List<Tableau> wasteColumnTargets = game.getTableauPositions();

                ArrayList<Move> toFoundations = new ArrayList<>();
                for (Foundation foundation : wasteFoundationTargets) {
                    toFoundations.add(new Move(wasteSource, foundation));
                }

                ArrayList<Move> toColumns = new ArrayList<>();
                for (Tableau destination : wasteColumnTargets) {
                    toColumns.add(new Move(wasteSource, destination));
                }

                List<Action> wasteMoves = CollectionsKt.plus(toColumns, toFoundations);

                // Waste moves are placed ahead of all tableau and stock moves in the candidate
                // list.
                List<Action> baseMoves = CollectionsKt.plus(wasteMoves, tableauToOther);

                List<ArrayDeque<Card>> foundationPiles = layout.foundations;

                // Cards that could go next onto a foundation but lie in more than one column
                ArrayList<Tableau> liveCards = new ArrayList<>();

                // Each foundation pile yields at most one wanted position.
                for (ArrayDeque<Card> pile : foundationPiles) {

                    Card topmostCard = pile.lastOrNull();
                    Tableau selected = null;

                    Rank next;
                    // A pile that is empty, or whose top card has no next rank, contributes
                    // nothing.
                    if (topmostCard != null && (next = topmostCard.pip.next()) != null) {

                        Suit suit = topmostCard.suit;
                        int targetColor = suit.color;

                        ArrayList<Tableau> matches = new ArrayList<>();

                        for (int index = 0; index < columns.size(); index++) {
                            int cardIndex = -1;
                            int i = 0;
                            for (Card c : columns.get(index).cards) {
                                // The match is on colour, not suit, and takes the first such card
                                // from the start of each column, so the same-colour twin of the
                                // wanted card matches too.
                                if (c.pip == next && c.suit.color == targetColor) {
                                    cardIndex = i;
                                    break;
                                }
                                i++;
                            }
                            if (cardIndex >= 0) {
                                matches.add(new Tableau(index, cardIndex));
                            }
                        }

                        // The wanted rank must turn up in that colour in at least two columns.
                        if (matches.size() >= 2 && !matches.isEmpty()) {

                            boolean anyLast = false;

                            for (Tableau t : matches) {
                                if (game.isLastInColumn(t)) {
                                    anyLast = true;
                                    break;
                                }
                            }

                            // A buried match of the exact suit is sought only when one match is
                            // the exposed last card. For example, with the hearts pile topped by a
                            // five, a six of diamonds ending one column and the six of hearts
                            // under other cards in another column, the buried six of hearts is
                            // selected.
                            if (anyLast) {

                                for (Tableau m : matches) {

                                    Card c = layout.get(m);
                                    if (c != null
                                            && !game.isLastInColumn(m)
                                            && c.suit == suit) {

                                        selected = m;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (selected != null) liveCards.add(selected);
                }

                ArrayList<Move> uncoveringMoves = new ArrayList<>();

                // Each selected card gets at most one move, which shifts whatever lies on it.
                for (Tableau position : liveCards) {

                    // The card lying on top of the wanted one
                    Tableau startPosition = position.advance(1);

                    List<Card> cardsToMove = CollectionsKt.emptyList();

                    if ((Object) startPosition instanceof Foundation) {
                        int index = ((Foundation) (Object) startPosition).foundationIndex;

                        ArrayDeque<Card> pile = CollectionsKt.getOrNull(foundationPiles, index);

                        Card topCard = (pile == null) ? null : pile.lastOrNull();
                        if (topCard != null) cardsToMove = CollectionsKt.listOf(topCard);

                    } else {

                        int index = startPosition.tableauIndex;
                        TableauPile column = CollectionsKt.getOrNull(columns, index);

                        if (column != null) {

                            List<Card> columnCards = column.cards;
                            if (columnCards != null) {

                                int cardIndex = startPosition.cardIndex;

                                // Everything from the covering card to the end of the column
                                // counts as the moving run; subList is a view of the column's own
                                // list.
                                List<Card> movedCards = columnCards.subList(cardIndex, columnCards.size());

                                if (movedCards != null) cardsToMove = movedCards;
                            }
                        }

                    }

                    // A foundation target is tried first and a tableau target only when none is
                    // found; with neither, no uncovering move is added for this card.
                    Location finalDestination = game.findFoundationTarget(cardsToMove, position);
                    finalDestination = finalDestination != null ? finalDestination : game.findTableauTarget(cardsToMove, position);

                    Move finalMove = (finalDestination != null) ? new Move(startPosition, finalDestination) : null;

                    if (finalMove != null) uncoveringMoves.add(finalMove);
                }

                // Uncovering moves lead the candidate list.
                List<Action> allMoves = CollectionsKt.plus(uncoveringMoves, baseMoves);

                ArrayList<Action> validActions = new ArrayList<>();

                Iterator<Action> actionIterator = allMoves.iterator();
                while (actionIterator.hasNext()) {

                    Action item = actionIterator.next();

                    boolean shouldKeep = false;

                    // Draw is kept while the stock has cards, and Flip only once the stock is
                    // empty and the waste is not, so at most one of the two survives.
                    if (item instanceof Draw) {
                        shouldKeep = !layout.stock.isEmpty();
                    } else if (item instanceof Flip) {
                        shouldKeep = layout.stock.isEmpty() && !layout.waste.isEmpty();
                    } else if (item instanceof Move) {

                        Location sourcePosition = ((Move) item).from;
                        // A move is kept only when layout.get finds a card at its source.
                        Card card = layout.get(sourcePosition);

                        if (card != null) {

                            Location destinationPosition = ((Move) item).to;

                            if (destinationPosition instanceof Foundation) {

                                Card destinationCard = layout.get(destinationPosition);

                                // destinationCard is whatever layout.get returns for the
                                // foundation position, possibly null, and the helper decides from
                                // that.
                                shouldKeep = GameHelpers.canPlaceOnFoundation(card, destinationCard);

                            } else if (destinationPosition instanceof Tableau) {

                                Tableau destination = (Tableau) destinationPosition;
                                TableauPile columnForMove = columns.get(destination.tableauIndex);

                                Tableau parentPosition = destination.advance(-1);
                                Card parentCard = layout.get(parentPosition);

                                // A move with no card to land on is accepted only when the target
                                // column also has no hidden cards, and even then the helper still
                                // judges the card against null.
                                if (parentCard == null) {
                                    shouldKeep = columnForMove.hidden.isEmpty() && GameHelpers.canPlaceOnTableau(card, parentCard);
                                } else
                                    shouldKeep = GameHelpers.canPlaceOnTableau(card, parentCard);

                            }
                        }
                    }

                    // Add to valid moves
                    if (shouldKeep) validActions.add(item);
                }

                ArrayList<Move> validMoves = new ArrayList<>();

                for (Action move : validActions) {
                    if (Move.class.isInstance(move)) {
                        validMoves.add((Move) move);
                    }
                }

                ArrayList<Move> columnToColumn = new ArrayList<>();

                for (Move move : validMoves) {

                    if (move.from instanceof Tableau && move.to instanceof Tableau) {
                        columnToColumn.add(move);
                    }
                }

                // Group tableau-to-tableau moves by the card being moved
                LinkedHashMap<Card, List<Move>> movesByCard = new LinkedHashMap<>();

                // Cards are the map keys, so the moves of one card to several columns share a
                // group, and groups keep first-seen order.
                for (Move m : columnToColumn) {
                    Card key = layout.get(m.from);
                    List<Move> group = movesByCard.get(key);
                    if (group == null) {
                        group = new ArrayList<>();
                        movesByCard.put(key, group);
                    }
                    group.add(m);
                }

                // A forced move, when one is found, becomes the node's only child, so no
                // alternative is explored from this layout.
                Action forcedMove = null;

                for (Map.Entry<Card, List<Move>> entry : movesByCard.entrySet()) {

                    Card anchor = entry.getKey();
                    List<Move> grouped = entry.getValue();

                    // The first non-king card that can go to two or more columns forces its first
                    // listed destination.
                    if (anchor != null && anchor.pip != Rank.KING && grouped.size() >= 2) {
                        forcedMove = CollectionsKt.first(grouped);
                        break;
                    }
                }

                if (forcedMove == null) {
                    // Lowest rank on the foundations, empty piles counting as 0
                    int lowestFoundationValue = Integer.MAX_VALUE;
                    // For example, tops with values 5, 3 and 7 plus one empty pile give 0, since
                    // each pile not above the current lowest replaces it.
                    for (ArrayDeque<Card> pile : foundationPiles) {
                        Card card = pile.lastOrNull();
                        int value = (card != null && card.pip != null) ? card.pip.value : 0;

                        if (lowestFoundationValue < value) {
                            continue;
                        }
                        lowestFoundationValue = value;
                    }

                    int lowestAllowed = Rank.TWO.value;
                    // The bound is raised to at least the value of a two. With tops of values 4,
                    // 5, 4 and 6 it stays 4, so any column card of value 4 or less going to a
                    // foundation is forced.
                    if (lowestFoundationValue <= lowestAllowed) {
                        lowestFoundationValue = lowestAllowed;
                    }

                    // Check foundation moves
                    actionIterator = validActions.iterator();
                    while (actionIterator.hasNext()) {
                        Action action = actionIterator.next();

                        if (action instanceof Move) {
                            Move legal = (Move) action;
                            Card card = layout.get(legal.from);
                            // Only column cards count here; a waste card of a low rank is not
                            // forced. The first qualifying move in validActions order wins.
                            if (card != null && legal.from instanceof Tableau && legal.to instanceof Foundation && card.pip.value <= lowestFoundationValue) {
                                forcedMove = action;
                                break;
                            }
                        }
                    }
                }

                List<Action> sortedValidMoves;

                if (forcedMove != null) {
                    sortedValidMoves = CollectionsKt.listOf(forcedMove);
                } else {

                    // Sorts the valid moves into kinds, each keyed by the moved card, so one card
                    // with several destinations forms one group.
                    LinkedHashMap<Card, List<Move>> kingMoves = new LinkedHashMap<>();
                    LinkedHashMap<Card, List<Move>> aceMoves = new LinkedHashMap<>();
                    LinkedHashMap<Card, List<Move>> wasteToColumnMoves = new LinkedHashMap<>();
                    LinkedHashMap<Card, List<Move>> offFoundationMoves = new LinkedHashMap<>();
                    LinkedHashMap<Card, List<Move>> columnToColumnMoves = new LinkedHashMap<>();
                    List<Action> otherMoves = new ArrayList<>();

                    for (Action move : validActions) {

                        // Draw and Flip go straight to otherMoves.
                        if (!(move instanceof Move)) {
                            otherMoves.add(move);
                            continue;
                        }

                        Move moveAction = (Move) move;
                        Card card = layout.get(moveAction.from);

                        if (card == null) {
                            otherMoves.add(move);
                            continue;
                        }

                        Location sourcePosition = moveAction.from;

                        // Any card coming off a foundation lands here, whatever its rank, before
                        // the king and ace checks.
                        if (sourcePosition instanceof Foundation) {
                            offFoundationMoves.computeIfAbsent(card, key -> new ArrayList<>()).add(moveAction);
                        } else {
                            Rank pip = card.pip;

                            if (pip == Rank.KING) {
                                kingMoves.computeIfAbsent(card, key -> new ArrayList<>()).add(moveAction);
                            } else if (pip == Rank.ACE) {
                                aceMoves.computeIfAbsent(card, key -> new ArrayList<>()).add(moveAction);
                            } else {
                                boolean isTableauMove = sourcePosition instanceof Tableau;
                                Location destinationPosition = moveAction.to;

                                if (isTableauMove && destinationPosition instanceof Tableau) {
                                    columnToColumnMoves.computeIfAbsent(card, key -> new ArrayList<>()).add(moveAction);
                                } else {
                                    boolean isWasteMove = sourcePosition instanceof Waste;

                                    if (isWasteMove && destinationPosition instanceof Tableau) {
                                        wasteToColumnMoves.computeIfAbsent(card, key -> new ArrayList<>()).add(moveAction);
                                    } else {
                                        // What is left: waste-to-foundation moves, and
                                        // column-to-foundation moves for ranks other than ace and
                                        // king.
                                        otherMoves.add(move);
                                    }
                                }
                            }
                        }
                    }

                    ArrayList<Action> selectedKingMoves = new ArrayList<>();

                    for (List<Move> moves : kingMoves.values()) {

                        // Every move in a group moves the same card, so the first move's source
                        // stands for the whole group.
                        Location source = CollectionsKt.first(moves).from;

                        // A king already at the bottom of its column only goes off the tableau
                        if (source instanceof Tableau && columns.get(((Tableau) source).tableauIndex).hidden.isEmpty()) {
                            Iterator<Move> iterator = moves.iterator();

                            while (iterator.hasNext()) {
                                Move move = iterator.next();

                                if (!(move.to instanceof Tableau)) {
                                    selectedKingMoves.add(move);
                                }
                            }
                        } else {
                            // A king with hidden cards under it, or one taken from the waste,
                            // keeps one column destination, the first listed, plus every
                            // non-column destination.
                            boolean tableauMoveKept = false;
                            Iterator<Move> iterator = moves.iterator();
                            while (iterator.hasNext()) {
                                Move move = iterator.next();

                                if (!tableauMoveKept && move.to instanceof Tableau) {
                                    selectedKingMoves.add(move);
                                    tableauMoveKept = true;
                                } else if (!(move.to instanceof Tableau)) {
                                    selectedKingMoves.add(move);
                                }
                            }
                        }
                    }

                    List<Action> kingAndOtherMoves = CollectionsKt.plus(
                            selectedKingMoves,
                            otherMoves
                    );

                    ArrayList<Action> selectedAceMoves = new ArrayList<>();

                    Collection<List<Move>> aceMoveGroups = aceMoves.values();

                    // Each ace keeps only its first foundation move; its column moves are dropped.
                    for (List<Move> list : aceMoveGroups) {
                        boolean foundationMoveKept = false;

                        for (Move move : list) {
                            if (!foundationMoveKept && move.to instanceof Foundation) {
                                selectedAceMoves.add(move);
                                foundationMoveKept = true;
                            }
                        }
                    }

                    // Each plus puts the new group in front. The final order is waste to column,
                    // column to column, off-foundation, aces, kings, then the rest, and the stable
                    // priority sort keeps this order among equal scores.
                    List<Action> withAceMoves = CollectionsKt.plus(selectedAceMoves, kingAndOtherMoves);

                    // Moves off a foundation are kept only above the lowest visible rank
                    ArrayList<Action> selectedOffFoundationMoves = new ArrayList<>();

                    ArrayList<Card> columnFirstCards = new ArrayList<>();

                    Iterator<TableauPile> columnIterator = columns.iterator();
                    while (columnIterator.hasNext()) {
                        TableauPile column = columnIterator.next();
                        // firstOrNull gives null for a column with no cards; filterNotNull then
                        // drops it, along with the top of an empty waste.
                        columnFirstCards.add(CollectionsKt.firstOrNull(column.cards));
                    }

                    List<Card> visibleCards = CollectionsKt.filterNotNull(CollectionsKt.plus(
                            columnFirstCards,
                            layout.waste.lastOrNull()
                    ));

                    Iterator<Card> visibleCardIterator = visibleCards.iterator();

                    // With no visible card the bound stays at Integer.MAX_VALUE, and no
                    // off-foundation move is kept.
                    int lowestVisibleValue = Integer.MAX_VALUE;

                    while (visibleCardIterator.hasNext()) {
                        Card c = visibleCardIterator.next();
                        int cardValue = c.pip.value;
                        if (cardValue < lowestVisibleValue) {
                            lowestVisibleValue = cardValue;
                        }
                    }

                    int lowestAllowed = Rank.TWO.value;
                    // The bound is raised to a two's value, so no card of that value or less comes
                    // off a foundation. Visible values 7, 9 and 4 give a bound of 4, so only
                    // foundation cards above 4 may come down.
                    if (lowestVisibleValue < lowestAllowed) {
                        lowestVisibleValue = lowestAllowed;
                    }

                    Iterator<Map.Entry<Card, List<Move>>> offFoundationIterator = offFoundationMoves.entrySet().iterator();
                    while (offFoundationIterator.hasNext()) {
                        Map.Entry<Card, List<Move>> entry = offFoundationIterator.next();

                        Card card = entry.getKey();
                        List<Move> grouped = entry.getValue();

                        if (card.pip.value > lowestVisibleValue) {
                            selectedOffFoundationMoves.addAll(grouped);
                        }
                    }

                    List<Action> withOffFoundationMoves = CollectionsKt.plus(selectedOffFoundationMoves, withAceMoves);

                    ArrayList<Action> selectedColumnToColumnMoves = new ArrayList<>();

                    Iterator<Map.Entry<Card, List<Move>>> columnToColumnIterator = columnToColumnMoves.entrySet().iterator();
                    while (columnToColumnIterator.hasNext()) {
                        Map.Entry<Card, List<Move>> entry = columnToColumnIterator.next();
                        List<Move> cardMoves = entry.getValue();

                        // Only the first destination recorded for each card is kept.
                        Move firstMove = CollectionsKt.first(cardMoves);

                        selectedColumnToColumnMoves.add(firstMove);
                    }

                    List<Action> withColumnToColumnMoves = CollectionsKt.plus(selectedColumnToColumnMoves, withOffFoundationMoves);

                    ArrayList<Action> selectedWasteToColumnMoves = new ArrayList<>();

                    Iterator<Map.Entry<Card, List<Move>>> wasteToColumnIterator = wasteToColumnMoves.entrySet().iterator();
                    while (wasteToColumnIterator.hasNext()) {
                        Map.Entry<Card, List<Move>> entry = wasteToColumnIterator.next();
                        List<Move> cardMoves = entry.getValue();

                        // A waste card that fits several columns keeps only its first listed
                        // column.
                        Move firstMove = CollectionsKt.first(cardMoves);

                        selectedWasteToColumnMoves.add(firstMove);
                    }

                    List<Action> orderedMoves = CollectionsKt.plus(selectedWasteToColumnMoves, withColumnToColumnMoves);

                    sortedValidMoves = orderedMoves;
                }

                // The scores set the order in which children are tried; a higher score is tried
                // sooner.
                ArrayList<Pair<Action, Integer>> scoredMoves = new ArrayList<>();

                for (Action action : sortedValidMoves) {

                    int priority = 0;

                    if (action instanceof Draw) {
                        priority = -2;
                    } else if (action instanceof Flip) {
                        priority = -10;
                    } else if (action instanceof Move) {

                        Location from = ((Move) action).from;

                        if (from instanceof Foundation) {
                            priority = -15;
                        } else {
                            Location target = ((Move) action).to;

                            if (target instanceof Foundation) {
                                priority = 10;
                            } else if (from instanceof Waste && target instanceof Tableau) {
                                priority = 5;
                            } else if (from instanceof Tableau && target instanceof Tableau) {

                                Tableau sourceTableau = (Tableau) from;

                                // Moving the run from cardIndex 0 of a column that still has
                                // hidden cards leaves a hidden card bare, which earns the top
                                // score.
                                boolean fromHiddenHead = !columns.get(sourceTableau.tableauIndex)
                                        .hidden
                                        .isEmpty() && sourceTableau.cardIndex == 0;

                                priority = fromHiddenHead ? 15 : 2;
                            } else {
                                priority = 0;
                            }
                        }
                    } else {
                        priority = 0;
                    }

                    scoredMoves.add(new Pair<>(action, priority));
                }

                ArrayList<Action> prioritizedMoves = new ArrayList<>();

                // For example, scores -15, -2, 5 and 15 sort into that order, so the move scored
                // 15 is popped first and the one scored -15 last.
                List<Pair<Action, Integer>> sortedScoredMoves = CollectionsKt.sortedWith(scoredMoves, byPriority);

                for (Pair<Action, Integer> item : sortedScoredMoves) {

                    prioritizedMoves.add(item.getFirst());
                }

                ArrayList<SearchNode> childNodes = new ArrayList<>();

                Iterator<Action> moveIterator = prioritizedMoves.iterator();
                while (moveIterator.hasNext()) {
                    Action item = moveIterator.next();

                    // A child holds only its move; its layout is produced later, when the move is
                    // played.
                    childNodes.add(new SearchNode(current, item));
                }

                // A node with no valid moves gets an empty deque and is given up by backtrack
                // later in this same call.
                current.children = new ArrayDeque<>(childNodes);
                current.expanded = true;
            }

            SearchNode parentNode = node;
            ArrayDeque<SearchNode> children;
            // removeLastOrNull takes the child off the end of the deque, so no child is tried
            // twice from this node.
            SearchNode head = (parentNode != null && (children = parentNode.children) != null)
                    ? children.removeLastOrNull()
                    : null;
            Action activeAction = (head != null) ? head.move : null;

            // Step into the next untried child
            if (activeAction != null) {

                // node changes before the move is played; backtrack relies on this child's parent
                // link to step back with one undo.
                node = head;

                // Mark state as visited
                visited.add(layout.copy());

                // Play the move on the game
                // A Move returns right after the drop and never reaches the stock tap.
                if (activeAction instanceof Move) {
                    Move move = (Move) activeAction;
                    // moveCards receives the last index of game.table.pickedUp, read after pickUp,
                    // together with the destination.
                    game.pickUp(move.from);
                    game.moveCards(CollectionsKt.getLastIndex(game.table.pickedUp), move.to, false);
                    return true;
                }
                if (activeAction instanceof Draw || activeAction instanceof Flip) {
                    // Draw and Flip play the same way; which of them is present was already
                    // settled by the stock check during filtering.
                    game.draw(search.drawCount);
                }
                return true;
            }

            // No children left: fall through to backtrack
        } else if (isDeadEnd) {

            // Known dead end: step back without recording it again
            SearchNode deadEnd = node;
            // Leaving the root here also sets node to null, and the search ends on the next call.
            node = (node != null) ? node.parent : null;

            // This path neither counts toward backtracks nor caches the layout again.
            if (deadEnd != null && deadEnd.parent != null) game.undo();

            // As in backtrack, the parent's layout is taken off visited so its remaining children
            // can be tried.
            visited.remove(game.table);
            return true;
        }

        // Trigger backtrack
        backtrack();
        // Reached for a layout that is already visited, or for a node whose children are all used
        // up, including a node that had no valid moves.
        return true;
    }
}

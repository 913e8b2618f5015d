/*
 * Paints one frame of the solitaire board from the table model in host.settings, the layout in
 * host.layout and the animations held by a BoardAnimator. draw first prunes finished card, column,
 * effect and drop animations from the animator. It then builds Shape objects for effect bars, the
 * footer overlay, foundation tops, the top pile, tableau columns, dragged groups, moving cards,
 * drop outlines, column counts and the stock count. The shapes are sorted with
 * ShapeTypeComparator(5) and each is drawn through host. Pruning happens inside draw, so the
 * animator's maps and lists shrink only as frames are drawn.
 */
package app.board;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.SizeF;

import app.animation.FloatAnimation;
import app.animation.RectAnimation;
import app.animation.TimedInterpolator;
import app.animation.VariantInterpolator;

import app.cardlayout.CardLayout;
import app.cardlayout.TableParams;

import kotlin.ranges.IntProgression;
import kotlin.collections.IntIterator;

import app.shape.BarShape;
import app.shape.CardShape;
import app.shape.NumberShape;
import app.shape.OutlineShape;
import app.shape.RectShape;
import app.shape.Shape;

import app.util.InteropUtils;

import card.animation.CardAnimator;
import card.animation.CardTransition;
import card.animation.BoardAnimator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import touch.Drag;

import kotlin.jvm.functions.Function0;

import geometry.Points;

import render.RenderResources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ee.britebex.android.solitaire.game.Card;
import calvenex.Waste;
import calvenex.Tableau;

import ee.britebex.android.solitaire.game.table.TableauPile;

import app.view.ElementRenderer;

import sorting.ShapeTypeComparator;

/**
 * Draws the whole board each frame. It drops finished animations, builds a shape for every visible
 * element, sorts the shapes and paints them in that order. It then either sets phase 2 or
 * invalidates to request another frame.
 */
public final class BoardDrawer extends ElementRenderer
{
    /**
     * Source of the table model, the layout and the paints. getParams and getLayout cast its
     * fields on every call instead of caching them, so a model or layout swapped on host is used
     * by the rest of the same frame.
     */
    public final RenderResources host;
    /**
     * Holds every running animation. draw is also what removes finished ones, so its maps and
     * lists shrink only while frames are drawn.
     */
    public final BoardAnimator animator;
    /**
     * Called at most once per draw, at the end, and only when something still runs; this is how
     * the next frame gets requested.
     */
    public final Function0 onInvalidate;

    public BoardDrawer(RenderResources host, BoardAnimator animator, Function0 onInvalidate)
    {
        super(null);
        this.host = host;
        this.animator = animator;
        this.onInvalidate = onInvalidate;
    }

    public final TableParams getParams()
    {
        // A settings object of another type makes this cast throw ClassCastException, so both
        // getters assume host is set up for the board.
        return (TableParams) host.settings;
    }

    public final CardLayout getLayout()
    {
        return (CardLayout) host.layout;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The null check throws before any animator state is touched, so a failed call leaves the
        // animations as they were.
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // One timestamp for the whole frame, so pruning, sampling and the final running checks all
        // agree on which animations are running.
        long uptimeMillis = SystemClock.uptimeMillis();
        BoardAnimator boardAnimator = animator;

        // Drop card animators whose animations have all finished
        LinkedHashMap itemAnimators = boardAnimator.itemAnimators;
        // Finished entries are collected first and removed afterwards; removing while iterating
        // entrySet would throw ConcurrentModificationException.
        LinkedHashMap completedItems = new LinkedHashMap();
        for (Object entryObj : itemAnimators.entrySet())
        {
            Map.Entry entry = (Map.Entry) entryObj;
            CardAnimator animator = (CardAnimator) entry.getValue();
            // A card animator is kept only while at least one of its four interpolators is still
            // running at this instant.
            ArrayList active = (ArrayList) CollectionsKt.filterNotNullTo(
                    InteropUtils.listOf(new TimedInterpolator[]{
                            animator.positionAnimator,
                            animator.pipAnimator,
                            animator.suitAnimator,
                            animator.fade}), new ArrayList());
            // running becomes true at the first interpolator that reports running at uptimeMillis.
            // An animator whose four interpolators are all null has an empty list, counts as
            // finished and is dropped.
            boolean running;
            if (active.isEmpty())
            {
                running = false;
            }
            else
            {
                running = false;
                Iterator iterator = active.iterator();
                while (iterator.hasNext())
                {
                    if (((TimedInterpolator) iterator.next()).isRunning(uptimeMillis))
                    {
                        running = true;
                        break;
                    }
                }
            }
            if (!running)
            {
                completedItems.put(entry.getKey(), entry.getValue());
            }
        }

        ArrayList keys = new ArrayList(completedItems.size());
        for (Object entryObj : completedItems.entrySet())
        {
            Map.Entry entry = (Map.Entry) entryObj;
            keys.add(((Number) entry.getKey()).intValue());
        }
        for (Object keyObj : keys)
        {
            // remove boxes the int to Integer, so this matches only while the map keys are
            // Integer.
            itemAnimators.remove(((Number) keyObj).intValue());
        }

        // Column animators are pruned the same way, except that each entry is one RectAnimation
        // tested directly instead of a group of interpolators.
        LinkedHashMap columnAnimators = boardAnimator.columnAnimators;
        LinkedHashMap completedPages = new LinkedHashMap();
        for (Object entryObj : columnAnimators.entrySet())
        {
            Map.Entry entry = (Map.Entry) entryObj;
            if (!((RectAnimation) entry.getValue()).isRunning(uptimeMillis))
            {
                completedPages.put(entry.getKey(), entry.getValue());
            }
        }

        ArrayList pageKeys = new ArrayList(completedPages.size());
        for (Object entryObj : completedPages.entrySet())
        {
            Map.Entry entry = (Map.Entry) entryObj;
            pageKeys.add(((Number) entry.getKey()).intValue());
        }
        for (Object keyObj : pageKeys)
        {
            columnAnimators.remove(((Number) keyObj).intValue());
        }

        ArrayList incompletePages = new ArrayList();
        // The page list is replaced with a new list holding only the running animations.
        for (Object element : (Iterable) boardAnimator.effectAnimations)
        {
            if (((RectAnimation) element).isRunning(uptimeMillis))
            {
                incompletePages.add(element);
            }
        }
        boardAnimator.effectAnimations = incompletePages;

        // After pruning, every remaining card animator gives one moving CardShape. A card whose
        // last animation ended this frame is not in movingIds, so it is drawn in its pile instead
        // and appears in exactly one place.
        LinkedHashMap itemAnimators2 = boardAnimator.itemAnimators;
        ArrayList cardShapes = new ArrayList(itemAnimators2.size());
        for (Object entryObj : itemAnimators2.entrySet())
        {
            Map.Entry entry = (Map.Entry) entryObj;
            CardAnimator animator = (CardAnimator) entry.getValue();
            CardShape baseShape = animator.cardRenderer;
            Card card = baseShape.card;

            RectF cardRect = CardAnimator.currentRect(animator.positionAnimator, uptimeMillis, baseShape.targetRect);
            // With no fade interpolator, the moving card is fully opaque.
            float alpha = 1.0f;
            VariantInterpolator alphaAnimator = animator.fade;
            if (alphaAnimator != null)
            {
                // Variant 0 fades in and every other variant fades out: progress 0.25 gives alpha
                // 0.25 or 0.75.
                switch (alphaAnimator.variant)
                {
                    case 0:
                        alpha = alphaAnimator.progressAt(uptimeMillis);
                        break;
                    default:
                        alpha = 1.0f - alphaAnimator.progressAt(uptimeMillis);
                        break;
                }
            }
            RectF pipRect = CardAnimator.currentRect(animator.pipAnimator, uptimeMillis, baseShape.pipRect);
            RectF suitRect = CardAnimator.currentRect(animator.suitAnimator, uptimeMillis, baseShape.suitRect);
            // The moving shape keeps the base shape's card and depth; only its three rects and its
            // alpha follow the animations.
            CardShape shape = new CardShape(
                    card, cardRect, alpha, pipRect, suitRect, baseShape.depth);
            cardShapes.add(shape);
        }

        // Ids of cards in flight. The static piles, stacks and columns below skip any card whose
        // id is in this set, so a moving card is not also drawn in place. Matching is by the card's
        // id, which no other card shares.
        ArrayList movingIdList = new ArrayList(CollectionsKt.collectionSizeOrDefault(cardShapes, 10));
        for (Object element : cardShapes)
        {
            movingIdList.add(((CardShape) element).card.id);
        }
        // Kotlin's toSet gives a hash-based set, so the many contains checks below stay cheap.
        Set movingIds = CollectionsKt.toSet(movingIdList);

        ArrayList newItems = new ArrayList();
        // Transitions are kept only while their position animation runs.
        for (Object element : (Iterable) boardAnimator.dropTransitions)
        {
            if (((CardTransition) element).positionAnimator.isRunning(uptimeMillis))
            {
                newItems.add(element);
            }
        }
        boardAnimator.dropTransitions = newItems;

        // Each surviving drop transition gives one OutlineShape, with its alpha and rect sampled
        // at the frame time and its index passed as the middle argument.
        ArrayList outlineShapes = new ArrayList(CollectionsKt.collectionSizeOrDefault(newItems, 10));
        for (Object element : newItems)
        {
            CardTransition transition = (CardTransition) element;
            float value = transition.alphaAnimator.valueAt(uptimeMillis);
            RectF rect = transition.positionAnimator.rectAt(uptimeMillis);
            OutlineShape shape = new OutlineShape(
                    value, transition.index, rect);
            outlineShapes.add(shape);
        }

        ArrayList results = new ArrayList();
        // Every effect bar gets the card paint's color and the single effectFade alpha, so all
        // bars fade together whatever their own rect animations do.
        int effectColor = host.paints.cardPaint.getColor();
        float effectAlpha = boardAnimator.effectFade.valueAt(uptimeMillis);
        List effectAnimations = boardAnimator.effectAnimations;
        ArrayList barShapes = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) effectAnimations, 10));
        for (Object element : (Iterable) effectAnimations)
        {
            RectAnimation rectAnimation = (RectAnimation) element;
            List rank = getParams().game.table.foundations;
            RectF effectRect = rectAnimation.rectAt(uptimeMillis);
            BarShape barShape = new BarShape(effectAlpha, effectColor, effectRect);
            barShapes.add(barShape);
        }
        results.addAll(barShapes);

        boolean stockEmpty = getParams().game.table.stock.isEmpty();
        boolean slideActive = boardAnimator.slide.isRunning(uptimeMillis);
        boolean overlayVisible;
        boolean overlayFramed = getParams().framed;
        boolean shouldShowOverlay;
        // overlayVisible is true while the overlayFade animation runs or the model is framed.
        if (!boardAnimator.overlayFade.isRunning(uptimeMillis) && !overlayFramed)
        {
            overlayVisible = false;
        }
        else
        {
            overlayVisible = true;
        }

        // The footer overlay appears only when overlayVisible holds and the stock is empty or still
        // sliding.
        boolean stockGoneOrSliding = true;
        // Example: a stock of 3 cards with no slide running gives stockGoneOrSliding false, so
        // there is no overlay even while framed. An empty stock with framed true shows it.
        if (!stockEmpty)
        {
            stockGoneOrSliding = slideActive;
        }
        if (stockGoneOrSliding && overlayVisible)
        {
            shouldShowOverlay = true;
        }
        else
        {
            shouldShowOverlay = false;
        }

        OutlineShape overlayShape = null;
        if (shouldShowOverlay)
        {
            float overlayAlpha = boardAnimator.animatedValue(1.0f, uptimeMillis);
            RectF footerRect = getLayout().footerRect;
            // The overlay always covers footerRect; only its alpha comes from animatedValue.
            overlayShape = new OutlineShape(overlayAlpha, footerRect);
        }
        if (overlayShape != null)
        {
            results.add(overlayShape);
        }

        // One shape per pile: its first card not in flight, or an empty slot shape when the pile
        // is empty or every card is moving.
        IntProgression foundationIndices = InteropUtils.indicesOf((Collection) getParams().game.table.foundations);

        ArrayList foundationTops = new ArrayList(CollectionsKt.collectionSizeOrDefault(foundationIndices, 10));
        IntIterator iterator = foundationIndices.iterator();
        while (iterator.hasNext())
        {
            int place = iterator.nextInt();
            // Top card first.
            List pile = CollectionsKt.reversed(getParams().game.table.foundations.get(place));
            // slotRects is read by foundation index, so it needs at least as many rects as there
            // are foundations, or get throws.
            RectF slotRect = (RectF) getLayout().slotRects.get(place);
            int pileSize = pile.size();
            Card topCard = (Card) CollectionsKt.getOrNull(pile, 0);
            // Example: a pile reading top to bottom A, B, C with A and B in flight. A is skipped
            // (skipCount 1), B is skipped (skipCount 2), and C is drawn with depth 3 - 2 = 1. If C
            // were moving too, getOrNull would return null and the empty slot would be drawn.
            int skipCount = 0;
            // Skip cards that are currently being animated
            while (true)
            {
                if (topCard == null || !movingIds.contains(topCard.id))
                {
                    break;
                }
                topCard = (Card) CollectionsKt.getOrNull(pile, skipCount + 1);
                skipCount++;
            }

            Shape pileShape;
            if (topCard == null)
            {
                Intrinsics.checkNotNullParameter(slotRect, "rectF");
                // A pile with nothing to draw still gets a slot shape, so its place is never left
                // blank.
                RectShape rectShape = new RectShape(0, slotRect);
                pileShape = rectShape;
            }
            else
            {
                // Foundation cards always use corner type 1 for both small rects, whatever the
                // pile holds.
                RectF pipRect = getLayout().cardRect(1);
                RectF suitRect = getLayout().bottomCardRect(1);
                CardShape cardShape = new CardShape(
                        topCard, slotRect, 1.0f, pipRect, suitRect, pileSize - skipCount);
                pileShape = cardShape;
            }
            foundationTops.add(pileShape);
        }
        results.addAll(foundationTops);

        ArrayList foundationShapes = new ArrayList();
        // cardY is the whole top pile's size, not the number of cards drawn, so depths count down
        // from the pile size.
        int cardY = getParams().topPile().size();
        // topCards is asked for 6 cards, and only what it returns is drawn from this pile.
        List drawn = getParams().topCards(6);
        int swapCount;
        // When the game matches Waste, positions shift by one, so the first card uses
        // stackRect(1) and corner type 3 instead of 0 and 1.
        if (getParams().game.isPickedUp(new Waste()))
        {
            swapCount = 1;
        }
        else
        {
            swapCount = 0;
        }

        ArrayList templateShapes = new ArrayList();
        // offset is the card's index in the drawn list; slot is offset + 1 and becomes the next
        // offset.
        int offset = 0;
        for (Object element : (Iterable) drawn)
        {
            int slot = offset + 1;
            // offset turns negative only after int overflow, which stops iteration.
            if (offset < 0)
            {
                InteropUtils.throwIndexOverflow();
                throw null;
            }
            Card card = (Card) element;
            CardShape badgeShape;
            // A card in flight is left out, but offset still advances, so the cards after it keep
            // their own stack rects and depths. Tableau columns below close the gap instead.
            if (movingIds.contains(card.id))
            {
                badgeShape = null;
            }
            else
            {
                int casePos = offset + swapCount;
                RectF rectF5 = getLayout().stackRect(casePos);
                int cornerType;
                RectF rectF6;
                RectF rectF7;
                if (casePos == 0)
                {
                    cornerType = 1;
                }
                else
                {
                    cornerType = 3;
                }
                rectF6 = getLayout().cardRect(cornerType);
                rectF7 = getLayout().bottomCardRect(cornerType);
                // The last argument falls by one per position: a top pile of 10 gives 10, 9, 8 and
                // so on.
                badgeShape = new CardShape(
                        card, rectF5, 1.0f, rectF6, rectF7, cardY - offset);
            }
            if (badgeShape != null)
            {
                templateShapes.add(badgeShape);
            }
            offset = slot;
        }
        foundationShapes.addAll(templateShapes);

        ArrayList tableauShapes = new ArrayList();
        IntProgression actions = InteropUtils.indicesOf((Collection) getParams().columns());
        ArrayList columnShapes = new ArrayList(CollectionsKt.collectionSizeOrDefault(actions, 10));
        IntIterator tab = actions.iterator();
        while (tab.hasNext())
        {
            int arg = tab.nextInt();
            // Columns are visited by index from columns(), and column(arg) fetches each one; the
            // layout is asked for the same index.
            TableauPile column = getParams().column(arg);
            CardLayout layout = getLayout();
            // The column starts at pointAt for its size class, and each drawn card sits step below
            // the one before. Example: start y 100 and step 20 put three drawn cards at 100, 120
            // and 140.
            int columnCount = layout.params.sizeClass(arg);
            PointF point = layout.pointAt(arg, columnCount);
            float step = getLayout().cardStepFor(arg);
            float y2 = point.y;
            SizeF size = getLayout().cardSize();
            ArrayList rows = new ArrayList();
            int depth = 0;
            for (Object element : column.cards)
            {
                int next = depth + 1;
                if (depth < 0)
                {
                    InteropUtils.throwIndexOverflow();
                    throw null;
                }
                Card card = (Card) element;
                CardShape badge;
                if (movingIds.contains(card.id))
                {
                    badge = null;
                }
                else
                {
                    // y advances only for cards that are drawn, so cards in flight leave no gap
                    // and the rest of the column closes up.
                    float dragY = point.x;
                    // dragY holds point.x. Every card of a column shares that x; only y moves.
                    PointF dragPoint = new PointF(dragY, y2);
                    y2 += step;
                    RectF rectF8 = InteropUtils.rectFromPointAndSize(dragPoint, size);
                    int typeValue;
                    // Only the last card in a column uses type 1, and only while its Tableau
                    // position is not marked; all others use type 2.
                    if (depth == column.cards.size() - 1)
                    {
                        // Example: in a column of 4 cards, depth 3 is last. If Tableau(arg, 3) is
                        // in pendingTableaus it uses type 2 like the cards above it; otherwise it
                        // uses type 1.
                        Tableau tableau = new Tableau(arg, depth);
                        boolean contains = getParams().pendingTableaus.contains(tableau);
                        if (!contains)
                        {
                            typeValue = 1;
                        }
                        else
                        {
                            typeValue = 2;
                        }
                    }
                    else
                    {
                        typeValue = 2;
                    }
                    // Unlike foundation and dragged cards, tableau pip and suit rects also take
                    // the column's step.
                    RectF rectF9 = getLayout().cardRectAt(typeValue, step);
                    RectF rectF10 = getLayout().bottomCardRectAt(typeValue, step);
                    // depth is the card's index in the column, counting skipped cards too, so
                    // layering follows the column order.
                    CardShape result2 = new CardShape(
                            card, rectF8, 1.0f, rectF9, rectF10, depth);
                    badge = result2;
                }
                if (badge != null)
                {
                    rows.add(badge);
                }
                depth = next;
            }
            columnShapes.add(rows);
        }
        List tableauShapes2 = CollectionsKt.flatten(columnShapes);
        tableauShapes.addAll(tableauShapes2);

        IntProgression squareActions = InteropUtils.indicesOf(
                (Collection) getParams().game.table.pickedUp);
        ArrayList squareShapes = new ArrayList(CollectionsKt.collectionSizeOrDefault(squareActions, 10));
        IntIterator sq = squareActions.iterator();
        while (sq.hasNext())
        {
            int arg = sq.nextInt();
            // Groups come from pickedUp and drag states from the layout's pendingCards, matched by
            // the same index. getOrNull keeps a shorter pendingCards list from throwing.
            List group = (List) CollectionsKt.getOrNull(getParams().game.table.pickedUp, arg);
            // Groups without a group list or drag state add no shapes.
            Object groupShapes = EmptyList.INSTANCE;
            if (group != null)
            {
                Drag dragState = (Drag) CollectionsKt.getOrNull(getLayout().pendingCards, arg);
                if (dragState != null)
                {
                    // The first card of the group is drawn at the drag point and each next card
                    // one overlap lower; only the last card uses type 1.
                    PointF base = Points.pointOf(dragState.x, dragState.y);
                    FloatAnimation slotAnimator = boardAnimator.dragOverlap;
                    float y3;
                    // The overlap between stacked cards follows dragOverlap while it runs, otherwise
                    // the layout's fixed overlapStep.
                    if (slotAnimator.isRunning(uptimeMillis))
                    {
                        y3 = slotAnimator.valueAt(uptimeMillis);
                    }
                    else
                    {
                        y3 = boardAnimator.bounds.overlapStep;
                    }
                    float y4 = base.y;
                    SizeF cardSize = getLayout().cardSize();
                    ArrayList stackCards = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) group, 10));
                    int k = 0;
                    for (Object element : (Iterable) group)
                    {
                        int nextD = k + 1;
                        if (k < 0)
                        {
                            InteropUtils.throwIndexOverflow();
                            throw null;
                        }
                        Card card = (Card) element;
                        float x2 = base.x;
                        PointF point = new PointF(x2, y4);
                        y4 += y3;
                        RectF rectF11 = InteropUtils.rectFromPointAndSize(point, cardSize);
                        int typeValue;
                        if (k == group.size() - 1)
                        {
                            typeValue = 1;
                        }
                        else
                        {
                            typeValue = 2;
                        }
                        RectF rectF12 = getLayout().cardRect(typeValue);
                        RectF rectF13 = getLayout().bottomCardRect(typeValue);
                        int d = getParams().layerOffset;
                        // Places dragged cards near the top of the order. With layerOffset 5,
                        // three cards get Integer.MAX_VALUE minus 6, 5 and 4.
                        int zPosition = Integer.MAX_VALUE - d + k - 1;
                        CardShape stackCard = new CardShape(
                                card, rectF11, 1.0f, rectF12, rectF13, zPosition);
                        stackCards.add(stackCard);
                        k = nextD;
                    }

                    // With spreadCards set, the group is only its cards. Otherwise, a background
                    // outline covering the whole stack goes in front of them in the list.
                    boolean spreadCards = getParams().spreadCards;
                    if (spreadCards)
                    {
                        groupShapes = stackCards;
                    }
                    else
                    {
                        float height = cardSize.getHeight();
                        // The background spans the fanned stack: card height 100 with overlap 30
                        // and 4 cards gives 190.
                        float adjustedHeight = height + y3 * (group.size() - 1);
                        float width = cardSize.getWidth();
                        SizeF adjustedSize = new SizeF(width, adjustedHeight);
                        LinkedHashMap fadeAnims = boardAnimator.dragFades;
                        // dragFades is keyed by the group's index, and a group with no fade entry
                        // draws its background at full alpha.
                        FloatAnimation anim = (FloatAnimation) fadeAnims.get(arg);
                        float alpha;
                        if (anim != null)
                        {
                            if (anim.isRunning(uptimeMillis))
                            {
                                alpha = anim.valueAt(uptimeMillis);
                            }
                            else
                            {
                                // A finished fade is removed here during drawing, so later frames
                                // draw the background at full alpha.
                                fadeAnims.remove(arg);
                                alpha = 1.0f;
                            }
                        }
                        else
                        {
                            alpha = 1.0f;
                        }
                        // The background starts at the drag point and spans the fanned stack's
                        // full height.
                        RectF rectF14 = InteropUtils.rectFromPointAndSize(base, adjustedSize);
                        int d2 = getParams().layerOffset;
                        // This equals the first dragged card's value, Integer.MAX_VALUE - 1 -
                        // layerOffset; the background is placed first in the list.
                        int bgZPosition = 2147483646 - d2;
                        OutlineShape bgShape = new OutlineShape(alpha, bgZPosition, rectF14);
                        // Kotlin's sortedWith is stable, so if the comparator ranks the background
                        // equal to the first card, its earlier place in the list keeps it painted
                        // beneath the cards.
                        groupShapes = CollectionsKt.plus(CollectionsKt.listOf(bgShape), (Iterable) stackCards);
                    }
                }
            }
            squareShapes.add(groupShapes);
        }
        List squareShapes2 = CollectionsKt.flatten(squareShapes);
        tableauShapes.addAll(squareShapes2);

        // Shapes are added in this order: effect bars, overlay, foundation tops, top pile, tableau
        // with dragged groups, moving cards, drop outlines, then counts. The sort below decides
        // the painting order, and because the sort is stable, this order settles only the shapes
        // it ranks equal.
        foundationShapes.addAll(tableauShapes);
        results.addAll(foundationShapes);
        results.addAll(cardShapes);
        results.addAll(outlineShapes);

        ArrayList backdropShapes = new ArrayList();

        IntProgression matchActions = InteropUtils.indicesOf((Collection) getParams().columns());
        ArrayList matchShapes = new ArrayList();
        IntIterator dropIter = matchActions.iterator();
        while (dropIter.hasNext())
        {
            int dropPos = dropIter.nextInt();
            CardLayout boundsForItem = getLayout();
            // Each column's count frame starts at pointList's point for that column and takes the
            // size for its size class. A running column animation replaces that rect with its
            // current one.
            int itemCase = boundsForItem.params.sizeClass(dropPos);
            PointF basePt = (PointF) boundsForItem.pointList.get(dropPos);
            SizeF frameSize = boundsForItem.sizeFor(itemCase);
            RectF frameRect = InteropUtils.rectFromPointAndSize(basePt, frameSize);
            RectAnimation pageAnimator = (RectAnimation) boardAnimator.columnAnimators.get(dropPos);
            if (pageAnimator != null)
            {
                if (pageAnimator.isRunning(uptimeMillis))
                {
                    RectF animatedRect = pageAnimator.rectAt(uptimeMillis);
                    frameRect = animatedRect;
                }
            }
            // Example: a column animation that has squeezed the frame to height 0 hides that
            // column's count for this frame.
            NumberShape backdropShape;
            // Frames collapsed to zero or negative height show no count.
            if (frameRect.height() <= 0.0f)
            {
                backdropShape = null;
            }
            else
            {
                // The count shown is countAt for the column, set on the shape after it is
                // constructed.
                int foundValue = getParams().countAt(dropPos);
                NumberShape shape3 = new NumberShape(0, frameRect);
                shape3.count = foundValue;
                backdropShape = shape3;
            }
            if (backdropShape != null)
            {
                matchShapes.add(backdropShape);
            }
        }
        backdropShapes.addAll(matchShapes);

        int limitValue = getParams().game.table.stock.size();
        int leftValue;
        // The stock count stays visible while the stock has cards, and while the slide runs after
        // it empties, so the count moves out with it.
        if (limitValue == 0)
        {
            if (boardAnimator.slide.isRunning(uptimeMillis) == false)
            {
                leftValue = 0;
            }
            else
            {
                leftValue = 1;
            }
        }
        else
        {
            leftValue = 1;
        }

        NumberShape limitShape = null;
        if (leftValue != 0)
        {
            // The stock count sits at lastRect unless the slide runs; in that case it follows the
            // slide's rect.
            RectF lastRect = getLayout().lastRect;
            Intrinsics.checkNotNullParameter(lastRect, "default");
            RectF rectF15 = lastRect;
            RectAnimation limitAnimator = boardAnimator.slide;
            if (limitAnimator.isRunning(uptimeMillis))
            {
                RectF animatedRect2 = limitAnimator.rectAt(uptimeMillis);
                rectF15 = animatedRect2;
            }
            // The stock count's layer value is layerOffset itself.
            int limitZPosition = getParams().layerOffset;
            NumberShape limitShapeLocal = new NumberShape(limitZPosition, rectF15);
            // limitValue can be 0 here when the stock has emptied but the slide still runs, so the
            // sliding count shows 0.
            limitShapeLocal.count = limitValue;
            limitShape = limitShapeLocal;
        }
        if (limitShape != null)
        {
            backdropShapes.add(limitShape);
        }
        results.addAll(backdropShapes);

        // Shapes are painted in sorted order; later shapes cover earlier ones.
        Object obj = CollectionsKt.sortedWith(results, new ShapeTypeComparator(5));
        // Each shape is given host, and the object draw(host) returns is what paints on the
        // canvas.
        for (Object element : (List) obj)
        {
            ((Shape) element).draw(host).draw(canvas);
        }

        // Keep redrawing while any animation is still running
        boolean cardsSettled = boardAnimator.itemAnimators.isEmpty();
        boolean slotsSettled = boardAnimator.dragFades.isEmpty();
        boolean transitionsDone = boardAnimator.dropTransitions.isEmpty();
        boolean columnsSettled = boardAnimator.columnAnimators.isEmpty();
        boolean effectsDone = boardAnimator.effectAnimations.isEmpty();
        boolean slideDone = !boardAnimator.slide.isRunning(uptimeMillis);
        boolean allSettled = !boardAnimator.dragOverlap.isRunning(uptimeMillis);
        boolean effectFadeDone = !boardAnimator.effectFade.isRunning(uptimeMillis);
        boolean overlayDone = !boardAnimator.overlayFade.isRunning(uptimeMillis);
        // allSettled starts as "dragOverlap not running" and is and-ed with each check in turn, so
        // any single false leaves it false. Example: if only overlayFade still runs, every step
        // keeps true until the last one, which sets false, so onInvalidate is called.
        if (allSettled)
        {
            allSettled = columnsSettled;
        }
        else
        {
            allSettled = false;
        }
        if (allSettled)
        {
            allSettled = cardsSettled;
        }
        else
        {
            allSettled = false;
        }
        if (allSettled)
        {
            allSettled = slotsSettled;
        }
        else
        {
            allSettled = false;
        }
        if (allSettled)
        {
            allSettled = transitionsDone;
        }
        else
        {
            allSettled = false;
        }
        if (allSettled)
        {
            allSettled = effectsDone;
        }
        else
        {
            allSettled = false;
        }
        if (allSettled)
        {
            allSettled = slideDone;
        }
        else
        {
            allSettled = false;
        }
        if (allSettled)
        {
            allSettled = effectFadeDone;
        }
        else
        {
            allSettled = false;
        }
        if (allSettled)
        {
            allSettled = overlayDone;
        }
        else
        {
            allSettled = false;
        }
        if (allSettled)
        {
            // Everything has settled: phase becomes 2 and no further frame is requested from here.
            getParams().phase = 2;
        }
        else
        {
            // A frame with work left requests exactly one more, so drawing goes on frame by frame
            // until the last animation ends and phase is set to 2.
            onInvalidate.invoke();
        }
    }
}

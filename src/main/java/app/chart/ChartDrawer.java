package app.chart;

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
import app.cardlayout.CarouselState;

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
import card.animation.CarouselAnimator;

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
public final class ChartDrawer extends ElementRenderer
{
    public final RenderResources host;
    public final CarouselAnimator state;
    public final Function0 renderer;

    public ChartDrawer(RenderResources host, CarouselAnimator state, Function0 renderer)
    {
        super(null);
        this.host = host;
        this.state = state;
        this.renderer = renderer;
    }

    public final CarouselState getChartModel()
    {
        return (CarouselState) host.settings;
    }

    public final CardLayout getChartBounds()
    {
        return (CardLayout) host.layout;
    }

    @Override
    public void draw(Canvas canvas)
    {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // One timestamp for the whole frame, so pruning, sampling and the final running checks all
        // agree on which animations are running.
        long uptimeMillis = SystemClock.uptimeMillis();
        CarouselAnimator carousel = state;

        // Drop card animators whose animations have all finished
        LinkedHashMap itemAnimators = carousel.itemAnimators;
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
                            animator.fromAnimator,
                            animator.toAnimator,
                            animator.fade}), new ArrayList());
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

        LinkedHashMap pageAnimators = carousel.pageAnimators;
        LinkedHashMap completedPages = new LinkedHashMap();
        for (Object entryObj : pageAnimators.entrySet())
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
            pageAnimators.remove(((Number) keyObj).intValue());
        }

        ArrayList incompletePages = new ArrayList();
        // The page list is replaced with a new list holding only the running animations.
        for (Object element : (Iterable) carousel.pages)
        {
            if (((RectAnimation) element).isRunning(uptimeMillis))
            {
                incompletePages.add(element);
            }
        }
        carousel.pages = incompletePages;

        LinkedHashMap itemAnimators2 = carousel.itemAnimators;
        ArrayList cardShapes = new ArrayList(itemAnimators2.size());
        for (Object entryObj : itemAnimators2.entrySet())
        {
            Map.Entry entry = (Map.Entry) entryObj;
            CardAnimator animator = (CardAnimator) entry.getValue();
            CardShape renderer = animator.cardRenderer;
            Card card = renderer.card;

            RectF rectF = CardAnimator.currentRect(animator.positionAnimator, uptimeMillis, renderer.targetRect);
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
            RectF rectF2 = CardAnimator.currentRect(animator.fromAnimator, uptimeMillis, renderer.pipRect);
            RectF rectF3 = CardAnimator.currentRect(animator.toAnimator, uptimeMillis, renderer.suitRect);
            CardShape shape = new CardShape(
                    card, rectF, alpha, rectF2, rectF3, renderer.depth);
            cardShapes.add(shape);
        }

        // Ids of cards in flight. The static piles, stacks and columns below skip any card whose
        // id is in this set, so a moving card is not also drawn in place. Matching is by the card's
        // id, which no other card shares.
        ArrayList rankList = new ArrayList(CollectionsKt.collectionSizeOrDefault(cardShapes, 10));
        for (Object element : cardShapes)
        {
            rankList.add(((CardShape) element).card.id);
        }
        Set rankSet = CollectionsKt.toSet(rankList);

        ArrayList newItems = new ArrayList();
        // Transitions are kept only while their position animation runs.
        for (Object element : (Iterable) carousel.items)
        {
            if (((CardTransition) element).positionAnimator.isRunning(uptimeMillis))
            {
                newItems.add(element);
            }
        }
        carousel.items = newItems;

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
        int theme = host.paints.barPaint.getColor();
        float alpha2 = carousel.fadeIn.valueAt(uptimeMillis);
        List pages = carousel.pages;
        ArrayList barShapes = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) pages, 10));
        for (Object element : (Iterable) pages)
        {
            RectAnimation rectAnimation = (RectAnimation) element;
            List rank = getChartModel().game.table.foundations;
            RectF rectF = rectAnimation.rectAt(uptimeMillis);
            BarShape barShape = new BarShape(alpha2, theme, rectF);
            barShapes.add(barShape);
        }
        results.addAll(barShapes);

        boolean pastBounds = getChartModel().game.table.stock.isEmpty();
        boolean slideActive = carousel.slide.isRunning(uptimeMillis);
        boolean result;
        boolean boundsFramed = getChartModel().framed;
        boolean shouldShowOverlay;
        // result is true while the idle animation runs or the model is framed.
        if (!carousel.idle.isRunning(uptimeMillis) && !boundsFramed)
        {
            result = false;
        }
        else
        {
            result = true;
        }

        // The footer overlay appears only when result holds and the stock is empty or still
        // sliding.
        boolean hasPages = true;
        if (!pastBounds)
        {
            hasPages = slideActive;
        }
        if (hasPages && result)
        {
            shouldShowOverlay = true;
        }
        else
        {
            shouldShowOverlay = false;
        }

        OutlineShape grayOutline = null;
        if (shouldShowOverlay)
        {
            float alpha3 = carousel.animatedValue(1.0f, uptimeMillis);
            RectF rectF2 = getChartBounds().footerRect;
            grayOutline = new OutlineShape(alpha3, rectF2);
        }
        if (grayOutline != null)
        {
            results.add(grayOutline);
        }

        // One shape per pile: its first card not in flight, or an empty slot shape when the pile
        // is empty or every card is moving.
        IntProgression places = InteropUtils.indicesOf((Collection) getChartModel().game.table.foundations);

        ArrayList outlineShapes2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(places, 10));
        IntIterator iterator = places.iterator();
        while (iterator.hasNext())
        {
            int place = iterator.nextInt();
            // Top card first.
            List pile = CollectionsKt.reversed(getChartModel().game.table.foundations.get(place));
            RectF rectF3 = (RectF) getChartBounds().slotRects.get(place);
            int stepCount = pile.size();
            Card topCard = (Card) CollectionsKt.getOrNull(pile, 0);
            int skipCount = 0;
            // Skip cards that are currently being animated
            while (true)
            {
                if (topCard == null || !rankSet.contains(topCard.id))
                {
                    break;
                }
                topCard = (Card) CollectionsKt.getOrNull(pile, skipCount + 1);
                skipCount++;
            }

            Shape shape2;
            if (topCard == null)
            {
                Intrinsics.checkNotNullParameter(rectF3, "rectF");
                RectShape rectShape = new RectShape(0, rectF3);
                shape2 = rectShape;
            }
            else
            {
                RectF rectF4 = getChartBounds().cardRect(1);
                RectF rectF5 = getChartBounds().bottomCardRect(1);
                CardShape cardShape = new CardShape(
                        topCard, rectF3, 1.0f, rectF4, rectF5, stepCount - skipCount);
                shape2 = cardShape;
            }
            outlineShapes2.add(shape2);
        }
        results.addAll(outlineShapes2);

        ArrayList foundationShapes = new ArrayList();
        int cardY = getChartModel().topPile().size();
        List drawn = getChartModel().topCards(6);
        int swapCount;
        // When the game matches Waste, positions shift by one, so the first card uses
        // stackRect(1) and corner type 3 instead of 0 and 1.
        if (getChartModel().game.isPickedUp(new Waste()))
        {
            swapCount = 1;
        }
        else
        {
            swapCount = 0;
        }

        ArrayList templateShapes = new ArrayList();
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
            if (rankSet.contains(card.id))
            {
                badgeShape = null;
            }
            else
            {
                int casePos = offset + swapCount;
                RectF rectF5 = getChartBounds().stackRect(casePos);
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
                rectF6 = getChartBounds().cardRect(cornerType);
                rectF7 = getChartBounds().bottomCardRect(cornerType);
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
        IntProgression actions = InteropUtils.indicesOf((Collection) getChartModel().columns());
        ArrayList columnShapes = new ArrayList(CollectionsKt.collectionSizeOrDefault(actions, 10));
        IntIterator tab = actions.iterator();
        while (tab.hasNext())
        {
            int arg = tab.nextInt();
            TableauPile column = getChartModel().column(arg);
            CardLayout layout = getChartBounds();
            int columnCount = layout.params.sizeClass(arg);
            PointF point = layout.pointAt(arg, columnCount);
            float step = getChartBounds().cardStepFor(arg);
            float y2 = point.y;
            SizeF size = getChartBounds().cardSize();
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
                if (rankSet.contains(card.id))
                {
                    badge = null;
                }
                else
                {
                    // y advances only for cards that are drawn, so cards in flight leave no gap
                    // and the rest of the column closes up.
                    float dragY = point.x;
                    PointF dragPoint = new PointF(dragY, y2);
                    y2 += step;
                    RectF rectF8 = InteropUtils.rectFromPointAndSize(dragPoint, size);
                    int typeValue;
                    // Only the last card in a column uses type 1, and only while its Tableau
                    // position is not marked; all others use type 2.
                    if (depth == column.cards.size() - 1)
                    {
                        Tableau tableau = new Tableau(arg, depth);
                        boolean contains = getChartModel().pendingTableaus.contains(tableau);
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
                    RectF rectF9 = getChartBounds().cardRectAt(typeValue, step);
                    RectF rectF10 = getChartBounds().bottomCardRectAt(typeValue, step);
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
                (Collection) getChartModel().game.table.pickedUp);
        ArrayList squareShapes = new ArrayList(CollectionsKt.collectionSizeOrDefault(squareActions, 10));
        IntIterator sq = squareActions.iterator();
        while (sq.hasNext())
        {
            int arg = sq.nextInt();
            List group = (List) CollectionsKt.getOrNull(getChartModel().game.table.pickedUp, arg);
            // Groups without a group list or drag state add no shapes.
            Object groupShapes = EmptyList.INSTANCE;
            if (group != null)
            {
                Drag dragState = (Drag) CollectionsKt.getOrNull(getChartBounds().pendingCards, arg);
                if (dragState != null)
                {
                    PointF base = Points.pointOf(dragState.x, dragState.y);
                    FloatAnimation slotAnimator = carousel.fadeOut;
                    float y3;
                    // The overlap between stacked cards follows fadeOut while it runs, otherwise
                    // the layout's fixed overlapStep.
                    if (slotAnimator.isRunning(uptimeMillis))
                    {
                        y3 = slotAnimator.valueAt(uptimeMillis);
                    }
                    else
                    {
                        y3 = carousel.bounds.overlapStep;
                    }
                    float y4 = base.y;
                    SizeF cardSize = getChartBounds().cardSize();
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
                        RectF rectF12 = getChartBounds().cardRect(typeValue);
                        RectF rectF13 = getChartBounds().bottomCardRect(typeValue);
                        int d = getChartModel().layerOffset;
                        // Places dragged cards near the top of the order. With layerOffset 5,
                        // three cards get Integer.MAX_VALUE minus 6, 5 and 4.
                        int zPosition = Integer.MAX_VALUE - d + k - 1;
                        CardShape stackCard = new CardShape(
                                card, rectF11, 1.0f, rectF12, rectF13, zPosition);
                        stackCards.add(stackCard);
                        k = nextD;
                    }

                    boolean spreadCards = getChartModel().spreadCards;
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
                        LinkedHashMap fadeAnims = carousel.slots;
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
                        RectF rectF14 = InteropUtils.rectFromPointAndSize(base, adjustedSize);
                        int d2 = getChartModel().layerOffset;
                        // This equals the first dragged card's value, Integer.MAX_VALUE - 1 -
                        // layerOffset; the background is placed first in the list.
                        int bgZPosition = 2147483646 - d2;
                        OutlineShape bgShape = new OutlineShape(alpha, bgZPosition, rectF14);
                        groupShapes = CollectionsKt.plus(CollectionsKt.listOf(bgShape), (Iterable) stackCards);
                    }
                }
            }
            squareShapes.add(groupShapes);
        }
        List squareShapes2 = CollectionsKt.flatten(squareShapes);
        tableauShapes.addAll(squareShapes2);

        foundationShapes.addAll(tableauShapes);
        results.addAll(foundationShapes);
        results.addAll(cardShapes);
        results.addAll(outlineShapes);

        ArrayList backdropShapes = new ArrayList();

        IntProgression matchActions = InteropUtils.indicesOf((Collection) getChartModel().columns());
        ArrayList matchShapes = new ArrayList();
        IntIterator dropIter = matchActions.iterator();
        while (dropIter.hasNext())
        {
            int dropPos = dropIter.nextInt();
            CardLayout boundsForItem = getChartBounds();
            int itemCase = boundsForItem.params.sizeClass(dropPos);
            PointF basePt = (PointF) boundsForItem.pointList.get(dropPos);
            SizeF frameSize = boundsForItem.sizeFor(itemCase);
            RectF frameRect = InteropUtils.rectFromPointAndSize(basePt, frameSize);
            RectAnimation pageAnimator = (RectAnimation) carousel.pageAnimators.get(dropPos);
            if (pageAnimator != null)
            {
                if (pageAnimator.isRunning(uptimeMillis))
                {
                    RectF animatedRect = pageAnimator.rectAt(uptimeMillis);
                    frameRect = animatedRect;
                }
            }
            NumberShape backdropShape;
            // Frames collapsed to zero or negative height show no count.
            if (frameRect.height() <= 0.0f)
            {
                backdropShape = null;
            }
            else
            {
                int foundValue = getChartModel().countAt(dropPos);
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

        int limitValue = getChartModel().game.table.stock.size();
        int leftValue;
        // The stock count stays visible while the stock has cards, and while the slide runs after
        // it empties, so the count moves out with it.
        if (limitValue == 0)
        {
            if (carousel.slide.isRunning(uptimeMillis) == false)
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
            RectF lastRect = getChartBounds().lastRect;
            Intrinsics.checkNotNullParameter(lastRect, "default");
            RectF rectF15 = lastRect;
            RectAnimation limitAnimator = carousel.slide;
            if (limitAnimator.isRunning(uptimeMillis))
            {
                RectF animatedRect2 = limitAnimator.rectAt(uptimeMillis);
                rectF15 = animatedRect2;
            }
            int limitZPosition = getChartModel().layerOffset;
            NumberShape limitShapeLocal = new NumberShape(limitZPosition, rectF15);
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
        for (Object element : (List) obj)
        {
            ((Shape) element).draw(host).draw(canvas);
        }

        // Keep redrawing while any animation is still running
        boolean movementsDone = !!carousel.itemAnimators.isEmpty();
        boolean selectionsDone = !!carousel.slots.isEmpty();
        boolean pagesDone = !!((Collection) carousel.items).isEmpty();
        boolean compositesDone = carousel.pageAnimators.isEmpty();
        boolean activitiesDone = !!carousel.pages.isEmpty();
        boolean dialogsDone = !carousel.slide.isRunning(uptimeMillis);
        boolean didShift = !carousel.fadeOut.isRunning(uptimeMillis);
        boolean menusDone = !carousel.fadeIn.isRunning(uptimeMillis);
        boolean partialsDone = !carousel.idle.isRunning(uptimeMillis);
        if (didShift)
        {
            didShift = compositesDone;
        }
        else
        {
            didShift = false;
        }
        if (didShift)
        {
            didShift = movementsDone;
        }
        else
        {
            didShift = false;
        }
        if (didShift)
        {
            didShift = selectionsDone;
        }
        else
        {
            didShift = false;
        }
        if (didShift)
        {
            didShift = pagesDone;
        }
        else
        {
            didShift = false;
        }
        if (didShift)
        {
            didShift = activitiesDone;
        }
        else
        {
            didShift = false;
        }
        if (didShift)
        {
            didShift = dialogsDone;
        }
        else
        {
            didShift = false;
        }
        if (didShift)
        {
            didShift = menusDone;
        }
        else
        {
            didShift = false;
        }
        if (didShift)
        {
            didShift = partialsDone;
        }
        else
        {
            didShift = false;
        }
        if (didShift)
        {
            // Everything has settled: phase becomes 2 and no further frame is requested from here.
            getChartModel().phase = 2;
        }
        else
        {
            renderer.invoke();
        }
    }
}

/*
 * Turns game actions into timed card animations for the board view. applyAction and animateLayout
 * read the game through TableParams and take start and end rects from CardLayout's slots, columns
 * and areas. Each affected card's CardAnimator is kept in itemAnimators by card id, column rect
 * animations in columnAnimators by tableau index, and the stock strip animation in slide. Most
 * durations are multiplied by params.scale. animatorFor reuses a stored animator but never stores
 * a new one, so every path puts the animator back after changing it.
 */
package card.animation;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SizeF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.cardlayout.CardLayout;
import app.cardlayout.TableParams;

import app.util.InteropUtils;

import app.shape.Shape;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.view.AnimatorBase;

import calvenex.Action;
import ee.britebex.android.solitaire.game.Card;
import calvenex.Deal;
import calvenex.Draw;
import calvenex.Flip;
import calvenex.Foundation;
import calvenex.Waste;
import calvenex.Location;
import calvenex.Move;
import calvenex.Tableau;
import calvenex.TableauHide;
import calvenex.TableauReveal;
import calvenex.Undraw;

import app.animation.FloatAnimation;
import app.animation.LongAnimation;
import app.animation.RectAnimation;
import app.animation.VariantInterpolator;

import kotlin.jvm.internal.Intrinsics;

public final class BoardAnimator extends AnimatorBase {
    public final LinkedHashMap dragFades;
    /**
     * One CardTransition per drop is appended by animateLayout. The list starts as Kotlin's shared
     * EmptyList and is replaced by a new list each time rather than changed in place.
     */
    public List dropTransitions;
    /**
     * itemAnimators is keyed by card.id, so each card has its own. columnAnimators is keyed by tableau index.
     */
    public final LinkedHashMap itemAnimators;
    /**
     * Written by animateItemTo; a later call for the same column replaces the entry.
     */
    public final LinkedHashMap columnAnimators;
    public List effectAnimations;
    public final TableParams params;
    public final CardLayout bounds;
    /**
     * Replaced as a whole by animateSlide. A Draw may instead restart the current one at time 0.
     */
    public RectAnimation slide;
    public FloatAnimation effectFade;
    /**
     * animateColumnRemoval replaces this with a run from the column's old spacing down to
     * overlapStep.
     */
    public FloatAnimation dragOverlap;
    public LongAnimation pulse;
    /**
     * animatedValue reads this, and the view can swap it through setOverlayAnimation.
     */
    public FloatAnimation overlayFade;

    public BoardAnimator(TableParams params, CardLayout cardLayout) {
        // Kotlin null checks that throw before any field is assigned, so both collaborators are
        // always non-null afterwards.
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(cardLayout, "bounds");
        this.params = params;
        this.bounds = cardLayout;
        this.dragFades = new LinkedHashMap();
        this.dropTransitions = EmptyList.INSTANCE;
        this.itemAnimators = new LinkedHashMap();
        this.columnAnimators = new LinkedHashMap();
        // dragFades, itemAnimators and columnAnimators are LinkedHashMaps, so iterating them
        // follows insertion order.
        this.effectAnimations = EmptyList.INSTANCE;
        // These durations are not multiplied by params.scale, unlike those built by animateSlide
        // and animateItemTo.
        this.effectFade = new FloatAnimation(1.0f, 0.0f, 500L, new LinearInterpolator());
        // The animations start with empty rects or equal start and end values and are not started,
        // so the fields are non-null before the first action runs.
        this.slide = new RectAnimation(new RectF(), new RectF(), 500L, new DecelerateInterpolator(3.0f));
        this.dragOverlap = new FloatAnimation(0.0f, 0.0f, 500L, new DecelerateInterpolator(3.0f));
        this.pulse = new LongAnimation(0L, 0L, 2000L, new DecelerateInterpolator());
        this.overlayFade = new FloatAnimation(0.0f, 0.0f, 500L, new LinearInterpolator());
    }

    // Bits 8 and 16 of the mask select the default duration and interpolator.
    public static void animateSlide(BoardAnimator animator, RectF from, RectF to, long time, long duration, int flags) {
        long baseDuration;
        DecelerateInterpolator interpolator;
        if ((flags & 8) != 0) {
            baseDuration = 500;
        } else {
            baseDuration = duration;
        }
        if ((flags & 16) != 0) {
            interpolator = new DecelerateInterpolator(3.0f);
        } else {
            // Without bit 16 the RectAnimation is built with a null interpolator.
            interpolator = null;
        }
        // The duration is scaled by params.scale and truncated: 500 ms at scale 0.75 becomes 375
        // ms. The mask 24 used by callers sets both bits, so the passed duration is ignored.
        RectAnimation rectAnimation = new RectAnimation(from, to, (long) (baseDuration * animator.params.scale), interpolator);
        rectAnimation.start(time);
        // The new slide replaces the old one outright, so an unfinished slide is dropped from that
        // moment.
        animator.slide = rectAnimation;
    }

    // Bits 16 and 32 of the mask select the default duration and interpolator.
    public static void animateItemTo(BoardAnimator animator, int column, RectF from, RectF to, long time, long duration, int flags) {
        long baseDuration;
        DecelerateInterpolator interpolator;
        if ((flags & 16) != 0) {
            baseDuration = 500;
        } else {
            baseDuration = duration;
        }
        // Without bit 32 the RectAnimation is built with a null interpolator.
        if ((flags & 32) != 0) {
            interpolator = new DecelerateInterpolator(3.0f);
        } else {
            interpolator = null;
        }
        // Callers pass mask 48, which sets both bits: the duration is 500 ms × scale with a
        // decelerating interpolator, and the 0 they pass is ignored.
        RectAnimation rectAnimation = new RectAnimation(from, to, (long) (baseDuration * animator.params.scale), interpolator);
        rectAnimation.start(time);
        // Stored per tableau index, replacing any earlier animation for that column.
        animator.columnAnimators.put(Integer.valueOf(column), rectAnimation);
    }

    // The view reads the fade of the symbol over the empty stock as its overlay animation.
    public final FloatAnimation getOverlayAnimation() {
        return this.overlayFade;
    }

    public final void setOverlayAnimation(FloatAnimation animation) {
        this.overlayFade = animation;
    }

    /**
     * Returns overlayFade's current value while it runs, and otherwise passes value through.
     */
    public final float animatedValue(float value, long time) {
        // The fade's value wins over the caller's only while isRunning holds at this time. Before
        // it starts and after it ends, the caller's value is returned unchanged.
        if (this.overlayFade.isRunning(time)) {
            return ((Number) this.overlayFade.valueAt(time)).floatValue();
        }
        return value;
    }

    /**
     * Starts the animations for one game action. withReveal is true when a TableauReveal is in the same
     * batch.
     */
    public final void applyAction(Action action, boolean withReveal, long time) {
        Intrinsics.checkNotNullParameter(action, "action");
        TableParams tableParams = this.params;
        CardLayout cardLayout = this.bounds;
        LinkedHashMap animators = this.itemAnimators;
        if (action instanceof Draw) {
            // A count below 1 skips the whole Draw branch and reaches the return with no animation
            // started.
            int drawCount = ((Draw) action).count;
            if (drawCount >= 1) {
                List pile = tableParams.stockCards();
                int stockSize = pile.size();
                List drawn;
                List window;
                // Any subList bound out of range in this block abandons the Draw animation
                // silently. For example, a count of 3 with 2 cards gives an empty window, and then
                // subList(0, 3) throws.
                try {
                    // Worked: drawing 1 from a 10-card stock gives the drawn card at index 0 and a
                    // window of indices 1..3. With 3 cards left and count 1 the window is 1..2.
                    // With count at or above the stock size the window is empty.
                    int windowEnd = drawCount + 3;
                    if (stockSize > windowEnd) {
                        // Each card is paired with its index in stockCards(). Later depths are
                        // computed from that index, not from the card's place in the window.
                        ArrayList indexed = new ArrayList(CollectionsKt.collectionSizeOrDefault(pile, 10));
                        Iterator iterator = pile.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Object element = iterator.next();
                            int nextIndex = index + 1;
                            // This trips only if the counter has wrapped past Integer.MAX_VALUE;
                            // throwIndexOverflow throws, so the throw null after it is never
                            // reached.
                            if (index < 0) {
                                InteropUtils.throwIndexOverflow();
                                throw null;
                            }
                            indexed.add(new IndexedCard((Card) element, index));
                            index = nextIndex;
                        }
                        // The window is the three cards right after the drawn ones.
                        window = indexed.subList(drawCount, windowEnd);
                    } else if (stockSize > drawCount) {
                        ArrayList indexed = new ArrayList(CollectionsKt.collectionSizeOrDefault(pile, 10));
                        Iterator iterator = pile.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Object element = iterator.next();
                            int nextIndex = index + 1;
                            if (index < 0) {
                                InteropUtils.throwIndexOverflow();
                                throw null;
                            }
                            indexed.add(new IndexedCard((Card) element, index));
                            index = nextIndex;
                        }
                        // With fewer than three cards behind the drawn ones, the window takes all
                        // of them.
                        window = indexed.subList(drawCount, stockSize);
                    } else {
                        window = EmptyList.INSTANCE;
                    }
                    ArrayList indexed = new ArrayList(CollectionsKt.collectionSizeOrDefault(pile, 10));
                    Iterator iterator = pile.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        int nextIndex = index + 1;
                        if (index < 0) {
                            InteropUtils.throwIndexOverflow();
                            throw null;
                        }
                        indexed.add(new IndexedCard((Card) element, index));
                        index = nextIndex;
                    }
                    // The drawn cards are the first count entries of the pile, with indices 0 to
                    // count − 1.
                    drawn = indexed.subList(0, drawCount);
                } catch (IndexOutOfBoundsException e) {
                    return;
                }
                // Drawn cards are placed after the window, so their end slots follow it: with a
                // window of 3, drawn cards end in slot 3 onward.
                List allCards = CollectionsKt.plus((Iterable) window, (Iterable) drawn);
                RectF stockRect = cardLayout.lastRect;
                // The strip is the right-hand 2 × cardStep of lastRect at full height. With
                // lastRect spanning x 100 to 180 and cardStep 10, it spans x 160 to 180.
                float stockWidth = cardLayout.cardStep * 2.0f;
                RectF stripRect = new RectF(stockRect.right - stockWidth, stockRect.top, stockRect.right, stockRect.bottom);
                ArrayList windowStarts = new ArrayList(CollectionsKt.collectionSizeOrDefault(window, 10));
                int index = 0;
                for (Object element : window) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        InteropUtils.throwIndexOverflow();
                        throw null;
                    }
                    Card card = ((IndexedCard) element).card;
                    // Window cards start at their position within the window (0, 1 or 2), not at
                    // their index in the pile.
                    RectF slotRect = cardLayout.slotRect(index);
                    windowStarts.add(new Pair(card, slotRect));
                    index = nextIndex;
                }
                ArrayList drawnStarts = new ArrayList(CollectionsKt.collectionSizeOrDefault(drawn, 10));
                for (IndexedCard drawnCard : (Iterable<IndexedCard>) drawn) {
                    drawnStarts.add(new Pair(drawnCard.card, stripRect));
                }
                // Window cards start in the same slot index they end in. Only the drawn cards
                // start from the strip, 2 × cardStep wide, at the right edge of the stock rect.
                Map startRects = MapsKt.toMap(CollectionsKt.plus(drawnStarts, windowStarts));
                ArrayList endPairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(allCards, 10));
                int slot = 0;
                for (Object element : allCards) {
                    int nextSlot = slot + 1;
                    if (slot < 0) {
                        InteropUtils.throwIndexOverflow();
                        throw null;
                    }
                    IndexedCard indexedCard = (IndexedCard) element;
                    // End slots follow allCards order. With a window of 3 and 2 drawn cards, the
                    // window ends in slots 0 to 2 and the drawn cards in 3 and 4.
                    RectF endRect = cardLayout.slotRect(slot);
                    Card card = indexedCard.card;
                    endPairs.add(new Pair(card, endRect));
                    slot = nextSlot;
                }
                Map endRects = MapsKt.toMap(endPairs);
                for (IndexedCard indexedCard : (Iterable<IndexedCard>) window) {
                    Card card = indexedCard.card;
                    RectF startRect = (RectF) startRects.get(card);
                    // A card missing from either map is skipped without an animator being stored.
                    if (startRect != null) {
                        RectF endRect = (RectF) endRects.get(card);
                        if (endRect != null) {
                            CardAnimator cardAnimator = animatorFor(card);
                            // Depth counts down from the stock size taken before the loops, so
                            // stock index 0 gets the largest depth.
                            int depth = stockSize - indexedCard.index;
                            Shape shape = cardAnimator.cardRenderer;
                            shape.depth = depth;
                            shape.targetRect = endRect;
                            // Any fade from an earlier action is cleared, so window cards only
                            // move.
                            cardAnimator.fade = null;
                            cardAnimator.setState(3);
                            CardAnimator.animateBounds$default(cardAnimator, startRect, endRect, time, 0L, 24);
                            // Put back because animatorFor does not store a newly built animator.
                            animators.put(Integer.valueOf(card.id), cardAnimator);
                        }
                    }
                }
                int position = 0;
                for (Object element : drawn) {
                    int nextPosition = position + 1;
                    if (position < 0) {
                        InteropUtils.throwIndexOverflow();
                        throw null;
                    }
                    IndexedCard indexedCard = (IndexedCard) element;
                    Card card = indexedCard.card;
                    RectF startRect = (RectF) startRects.get(card);
                    if (startRect != null) {
                        RectF endRect = (RectF) endRects.get(card);
                        if (endRect != null) {
                            // The stagger runs backwards, so the last drawn card leaves first:
                            // three drawn cards at scale 1 wait 50, 25 and 0 ms.
                            long stagger = (long) ((drawn.size() - position - 1) * 25L * tableParams.scale);
                            CardAnimator cardAnimator = animatorFor(card);
                            // The drawn cards take the highest depths. With 10 cards and count 1,
                            // the drawn card at index 0 gets depth 10, above the window's 9, 8 and
                            // 7.
                            int depth = stockSize - indexedCard.index;
                            Shape shape2 = cardAnimator.cardRenderer;
                            shape2.depth = depth;
                            shape2.targetRect = endRect;
                            cardAnimator.fade = null;
                            cardAnimator.setState(1);
                            long startTime = time + stagger;
                            // Drawn cards start from the strip at their staggered time and run to
                            // their end slot after the window.
                            CardAnimator.animateBounds$default(cardAnimator, startRect, endRect, startTime, 500L, 16);
                            // Only the first drawn card (position == 0) waits 50 ms × scale before its
                            // fade. The others are set to state 3, animated from state 1 to 3 at
                            // launch, and fade with no extra wait.
                            int fadeDelay = (int) (50 * tableParams.scale);
                            if (position > 0) {
                                cardAnimator.setState(3);
                                cardAnimator.animateState(1, 3, startTime, 500L);
                                fadeDelay = 0;
                            }
                            long fadeStart = startTime + fadeDelay;
                            // The fade begins at this card's start time plus fadeDelay and runs
                            // for 300 ms × scale.
                            VariantInterpolator fade = new VariantInterpolator(0, (long) (300L * cardAnimator.params.scale), new DecelerateInterpolator());
                            fade.start(fadeStart);
                            cardAnimator.fade = fade;
                            // Stored by card id, this replaces any animator the card had before
                            // the draw.
                            animators.put(Integer.valueOf(card.id), cardAnimator);
                        }
                    }
                    position = nextPosition;
                }
                // The front window card is also animated from state 1 to 3 from the call time,
                // after the loop set it to state 3.
                IndexedCard front = (IndexedCard) CollectionsKt.firstOrNull(window);
                if (front != null) {
                    Card card = front.card;
                    CardAnimator cardAnimator = animatorFor(card);
                    // Same depth the window loop gave this card, set again on the animator fetched
                    // here.
                    cardAnimator.cardRenderer.depth = stockSize - front.index;
                    // This state animation starts at the call time, not at any staggered time.
                    cardAnimator.animateState(1, 3, time, 500L);
                    animators.put(Integer.valueOf(card.id), cardAnimator);
                }
                // With an empty waste, the existing slide is restarted at time 0 instead of being
                // rebuilt.
                if (tableParams.game.table.stock.isEmpty()) {
                    this.slide.start(0L);
                }
            }
            return;
        }
        if (action instanceof Undraw) {
            Undraw undraw = (Undraw) action;
            // A count below 1 skips the whole Undraw branch.
            int i18 = undraw.count;
            if (i18 >= 1) {
                List stockCards = tableParams.stockCards();
                // Stock cards are indexed in stockCards() order; the index drives their depth and
                // decides which card changes state.
                ArrayList arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(stockCards, 10));
                int i19 = 0;
                for (Object obj3 : stockCards) {
                    int i20 = i19 + 1;
                    if (i19 < 0) {
                        InteropUtils.throwIndexOverflow();
                        throw null;
                    }
                    arrayList6.add(new IndexedCard((Card) obj3, i19));
                    i19 = i20;
                }
                // Reversed, so index 0 is the last element of game.table.stock, and the undrawn
                // cards are taken from that end.
                List abstractList = CollectionsKt.reversed(tableParams.game.table.stock);
                ArrayList arrayList7 = new ArrayList(CollectionsKt.collectionSizeOrDefault(abstractList, 10));
                int i21 = 0;
                for (Object obj4 : abstractList) {
                    int i22 = i21 + 1;
                    if (i21 < 0) {
                        InteropUtils.throwIndexOverflow();
                        throw null;
                    }
                    arrayList7.add(new IndexedCard((Card) obj4, i21));
                    i21 = i22;
                }
                List list3;
                // At most the first three stock cards take part. The undrawn cards are the first
                // count waste cards, or the whole waste when it holds no more than count.
                if (3 >= arrayList6.size()) {
                    list3 = arrayList6;
                } else {
                    list3 = arrayList6.subList(0, 3);
                }
                List list4;
                if (i18 < arrayList7.size()) {
                    list4 = arrayList7.subList(0, i18);
                } else {
                    list4 = arrayList7;
                }
                // toList copies the sublist into its own list, so it no longer depends on
                // arrayList7.
                List undrawn = CollectionsKt.toList((Iterable) list4);
                List allCards = CollectionsKt.plus((Iterable) list3, (Iterable) undrawn);
                RectF stockRect = cardLayout.lastRect;
                float stockWidth = cardLayout.cardStep * 2.0f;
                RectF rectF7 = new RectF(stockRect.right - stockWidth, stockRect.top, stockRect.right, stockRect.bottom);
                ArrayList arrayList8 = new ArrayList(CollectionsKt.collectionSizeOrDefault(allCards, 10));
                int i23 = 0;
                for (Object obj5 : allCards) {
                    int i24 = i23 + 1;
                    if (i23 < 0) {
                        InteropUtils.throwIndexOverflow();
                        throw null;
                    }
                    IndexedCard cardState5 = (IndexedCard) obj5;
                    // Start slots follow allCards order: with 3 stock cards and 2 undrawn, the
                    // undrawn cards start at slots 3 and 4.
                    RectF rectF8 = cardLayout.slotRect(i23);
                    Card card6 = cardState5.card;
                    arrayList8.add(new Pair(card6, rectF8));
                    i23 = i24;
                }
                Map startRects = MapsKt.toMap(arrayList8);
                ArrayList arrayList9 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list3, 10));
                int i25 = 0;
                for (Object obj6 : list3) {
                    int i26 = i25 + 1;
                    if (i25 < 0) {
                        InteropUtils.throwIndexOverflow();
                        throw null;
                    }
                    IndexedCard cardState6 = (IndexedCard) obj6;
                    // Each stock card's end slot is its position in list3. Since list3 leads
                    // allCards, this is the same slot it starts from.
                    arrayList9.add(new Pair(cardState6.card, cardLayout.slotRect(i25)));
                    i25 = i26;
                }
                ArrayList arrayList10 = new ArrayList(CollectionsKt.collectionSizeOrDefault(undrawn, 10));
                Iterator it5 = undrawn.iterator();
                while (it5.hasNext()) {
                    IndexedCard cardState7 = (IndexedCard) it5.next();
                    arrayList10.add(new Pair(cardState7.card, rectF7));
                }
                // Every undrawn card ends on the same strip at the right edge of lastRect.
                Map endRects = MapsKt.toMap(CollectionsKt.plus(arrayList10, arrayList9));
                int i27 = 0;
                for (Object obj7 : list3) {
                    int i28 = i27 + 1;
                    if (i27 < 0) {
                        InteropUtils.throwIndexOverflow();
                        throw null;
                    }
                    IndexedCard cardState8 = (IndexedCard) obj7;
                    Card card7 = cardState8.card;
                    RectF rectF9 = (RectF) startRects.get(card7);
                    if (rectF9 != null) {
                        RectF rectF10 = (RectF) endRects.get(card7);
                        if (rectF10 != null) {
                            CardAnimator cardAnimator4 = animatorFor(card7);
                            // The delay grows with position: at scale 1 the three stock cards wait
                            // 50, 100 and 150 ms.
                            long delay = (long) (i28 * 50L * tableParams.scale);
                            int size3 = arrayList6.size();
                            int index = cardState8.index;
                            Shape shape3 = cardAnimator4.cardRenderer;
                            // Stock index 0 gets the greatest depth, equal to the stock size: 5
                            // cards give depths 5, 4 and 3 for indices 0, 1 and 2.
                            shape3.depth = size3 - index;
                            shape3.targetRect = rectF10;
                            cardAnimator4.fade = null;
                            cardAnimator4.reset();
                            cardAnimator4.setState(3);
                            long j5 = delay + time;
                            // The fixed 600 ms is not multiplied by scale, unlike the delay before
                            // it.
                            cardAnimator4.animateBounds(rectF9, rectF10, j5, 600L, new DecelerateInterpolator(3.0f));
                            // Only the card at stock index 0 animates from state 3 to 1.
                            if (index <= 0) {
                                cardAnimator4.animateState(3, 1, j5, 600L);
                            }
                            animators.put(Integer.valueOf(card7.id), cardAnimator4);
                        }
                    }
                    i27 = i28;
                }
                int i29 = 0;
                for (Object obj8 : undrawn) {
                    int i30 = i29 + 1;
                    if (i29 < 0) {
                        InteropUtils.throwIndexOverflow();
                        throw null;
                    }
                    Card card8 = ((IndexedCard) obj8).card;
                    RectF rectF11 = (RectF) startRects.get(card8);
                    if (rectF11 != null) {
                        RectF rectF12 = (RectF) endRects.get(card8);
                        if (rectF12 != null) {
                            CardAnimator cardAnimator5 = animatorFor(card8);
                            // Only the first undrawn card is set to state 1; the rest get state 3.
                            int i31 = i29 > 0 ? 3 : 1;
                            // Worked: 2 undrawn cards over 5 stock cards give depths 6 and 5,
                            // while the stock cards take 5, 4 and 3.
                            int size4 = undrawn.size() + arrayList6.size() - i29;
                            Shape shape4 = cardAnimator5.cardRenderer;
                            shape4.depth = size4 - 1;
                            shape4.targetRect = rectF12;
                            cardAnimator5.fade = null;
                            cardAnimator5.reset();
                            cardAnimator5.setState(i31);
                            // Undrawn cards all start at the call time, with no stagger, and run a
                            // fixed 700 ms toward the strip.
                            CardAnimator.animateBounds$default(cardAnimator5, rectF11, rectF12, time, 700L, 16);
                            // Undrawn cards start their fade at the call time, over 200 ms ×
                            // scale.
                            VariantInterpolator variantInterpolator2 = new VariantInterpolator(1, (long) (200L * cardAnimator5.params.scale), new DecelerateInterpolator());
                            variantInterpolator2.start(time);
                            cardAnimator5.fade = variantInterpolator2;
                            animators.put(Integer.valueOf(card8.id), cardAnimator5);
                        }
                    }
                    i29 = i30;
                }
                if (undraw.wasExhausted) {
                    // The slide grows from a zero-width edge at slot 0 when reversed, otherwise at
                    // slot count − 1, out to the stock rect.
                    RectF slotRect = cardLayout.slotRect(tableParams.reversed ? 0 : i18 - 1);
                    // Mask 24 sets both animateSlide bits, so this runs 500 ms × scale with the
                    // decelerating interpolator, and the 0 passed is ignored.
                    animateSlide(this, new RectF(slotRect.left, slotRect.top, slotRect.left, slotRect.bottom), cardLayout.lastRect, time, 0L, 24);
                }
            }
            return;
        }
        if (action instanceof Flip) {
            // Reversed, so index 0 is the last element of game.table.stock, and the top waste card
            // has the highest index.
            List pile2 = CollectionsKt.reversed(tableParams.game.table.stock);
            int i32 = pile2.size();
            RectF fromRect;
            // The slide starts as a zero-width rect on the right edge of slot 0 when reversed,
            // otherwise on the left edge of the last waste slot.
            if (tableParams.reversed) {
                RectF slotRect2 = cardLayout.slotRect(0);
                fromRect = new RectF(slotRect2.right, slotRect2.top, slotRect2.right, slotRect2.bottom);
            } else {
                RectF slotRect3 = cardLayout.slotRect(i32 - 1);
                fromRect = new RectF(slotRect3.left, slotRect3.top, slotRect3.left, slotRect3.bottom);
            }
            RectF stockRect = cardLayout.lastRect;
            // Mask 24 gives the slide 500 ms × scale with the decelerating interpolator. It ends
            // on lastRect, the same rect the cards fly into.
            animateSlide(this, fromRect, stockRect, time, 0L, 24);
            int i33 = 0;
            for (Object obj9 : pile2) {
                int i34 = i33 + 1;
                if (i33 < 0) {
                    InteropUtils.throwIndexOverflow();
                    throw null;
                }
                Card card9 = (Card) obj9;
                // Position counted from the top of the waste. With 5 cards, indices 0 and 1 map to
                // 4 and 3 and lose their animators, while indices 2, 3 and 4 animate from slots 2,
                // 1 and 0 into the stock rect.
                int i35 = (i32 - i33) - 1;
                if (i35 >= 3) {
                    // Cards three or more from the top lose any animator they held instead of
                    // getting a new one.
                    animators.remove(Integer.valueOf(card9.id));
                } else {
                    RectF slotRect4 = cardLayout.slotRect(i35);
                    RectF rectF13 = cardLayout.lastRect;
                    CardAnimator cardAnimator6 = animatorFor(card9);
                    Shape shape5 = cardAnimator6.cardRenderer;
                    // Depth is the reversed index, so the top card, coming from slot 0, is
                    // deepest. With 5 cards, slots 2, 1 and 0 get depths 2, 3 and 4.
                    shape5.depth = i33;
                    // Kotlin's null check on the rect assigned as the target; it throws if
                    // lastRect is null.
                    Intrinsics.checkNotNullParameter(stockRect, "<set-?>");
                    shape5.targetRect = stockRect;
                    cardAnimator6.fade = null;
                    cardAnimator6.reset();
                    // Only the top waste card, coming from slot 0, gets state 1. The rest get
                    // state 3.
                    cardAnimator6.setState(i35 > 0 ? 3 : 1);
                    CardAnimator.animateBounds$default(cardAnimator6, slotRect4, rectF13, time, 0L, 24);
                    animators.put(Integer.valueOf(card9.id), cardAnimator6);
                }
                i33 = i34;
            }
            return;
        }
        if (action instanceof Deal) {
            // The count is taken once and used for the slide's target slot and for each flying
            // card's depth.
            int i36 = tableParams.stockCards().size();
            RectF stockRect2 = cardLayout.lastRect;
            RectF toRect;
            if (tableParams.reversed) {
                RectF slotRect5 = cardLayout.slotRect(0);
                toRect = new RectF(slotRect5.right, slotRect5.top, slotRect5.right, slotRect5.bottom);
            } else {
                RectF slotRect6 = cardLayout.slotRect(i36 - 1);
                toRect = new RectF(slotRect6.left, slotRect6.top, slotRect6.left, slotRect6.bottom);
            }
            // The reverse of the Flip slide: from lastRect to a zero-width edge, again 500 ms ×
            // scale through mask 24.
            animateSlide(this, stockRect2, toRect, time, 0L, 24);
            // Only animators already held for stock cards are cleared. get does not create one, so
            // cards without an animator are skipped.
            Iterator it6 = tableParams.stockCards().iterator();
            while (it6.hasNext()) {
                CardAnimator cardAnimator7 = (CardAnimator) animators.get(Integer.valueOf(((Card) it6.next()).id));
                if (cardAnimator7 != null) {
                    // The position animator is dropped before reset and fade are cleared, so no
                    // earlier movement carries into the deal.
                    cardAnimator7.positionAnimator = null;
                    cardAnimator7.reset();
                    cardAnimator7.fade = null;
                }
            }
            int i37 = 0;
            // Only the top six stock cards fly out, from the stock rect to slots 0..5. Depth
            // counts down from the stock size − 1, and only slot 0 gets state 1.
            for (Object obj10 : tableParams.topCards(6)) {
                int i38 = i37 + 1;
                if (i37 < 0) {
                    InteropUtils.throwIndexOverflow();
                    throw null;
                }
                Card card10 = (Card) obj10;
                RectF rectF14 = cardLayout.lastRect;
                RectF rectF15 = cardLayout.slotRect(i37);
                CardAnimator cardAnimator8 = animatorFor(card10);
                Shape shape6 = cardAnimator8.cardRenderer;
                // With 8 stock cards, slots 0 to 5 get depths 7, 6, 5, 4, 3 and 2.
                shape6.depth = i36 - i37 - 1;
                shape6.targetRect = rectF15;
                cardAnimator8.fade = null;
                cardAnimator8.reset();
                cardAnimator8.setState(i37 > 0 ? 3 : 1);
                // All cards leave lastRect at the same time, with no stagger.
                CardAnimator.animateBounds$default(cardAnimator8, rectF14, rectF15, time, 0L, 24);
                animators.put(Integer.valueOf(card10.id), cardAnimator8);
                i37 = i38;
            }
            return;
        }
        if (action instanceof TableauReveal) {
            int i39 = ((TableauReveal) action).tableauIndex;
            // The column's current slot sets both sizes of its rect animation and the collapse
            // case below.
            int slotOf2 = tableParams.slotOf(i39);
            // The column rect shrinks from the size for slot + 1 to the size for its current slot.
            PointF pointF8 = (PointF) cardLayout.pointList.get(i39);
            RectF rectFromPointAndSize = InteropUtils.rectFromPointAndSize(pointF8, cardLayout.sizeFor(slotOf2 + 1));
            RectF rectF;
            // At slot 0 the column collapses to a zero-size point at the column's horizontal
            // center, cardGap above middleY.
            if (slotOf2 > 0) {
                rectF = InteropUtils.rectFromPointAndSize(pointF8, cardLayout.sizeFor(slotOf2));
            } else {
                float f = pointF8.x;
                float centerX = cardLayout.cardWidth / 2.0f + f;
                float top = cardLayout.middleY - cardLayout.cardGap;
                rectF = new RectF(centerX, top, centerX, top);
            }
            animateItemTo(this, i39, rectFromPointAndSize, rectF, time, 0L, 48);
            animateItemTo(this, i39, rectFromPointAndSize, rectF, time, 0L, 48);
            // The strip height is twice the card step, the same height a hide shrinks the
            // face-down card into.
            float f3 = cardLayout.cardStep * 2.0f;
            // The first face-up card of the column is the one animated. A column with no face-up
            // cards gets only the column rect animation.
            Card card11 = (Card) CollectionsKt.firstOrNull(tableParams.column(i39).cards);
            if (card11 != null) {
                // The exposed card starts as a strip 2 × cardStep tall at the column point and
                // grows to a full card rect. Its fade start is delayed by a fixed 50 ms that is
                // not scaled.
                RectF rectFromPointAndSize2 = InteropUtils.rectFromPointAndSize(pointF8, new SizeF(cardLayout.cardWidth, f3));
                RectF rectFromPointAndSize3 = InteropUtils.rectFromPointAndSize(CardLayout.offsetPoint(cardLayout.pointAt(i39, cardLayout.params.slotOf(i39)), 0, cardLayout.cardStepFor(i39)), cardLayout.cardSize());
                CardAnimator cardAnimator9 = animatorFor(card11);
                Shape shape7 = cardAnimator9.cardRenderer;
                // The depth is a fixed −1 instead of one derived from a position, as for hidden
                // cards.
                shape7.depth = -1;
                shape7.targetRect = rectFromPointAndSize3;
                // The position animator is cleared and the state reset before the new bounds run,
                // so earlier movement on this card does not carry over.
                cardAnimator9.positionAnimator = null;
                cardAnimator9.reset();
                cardAnimator9.setState(1);
                CardAnimator.animateBounds$default(cardAnimator9, rectFromPointAndSize2, rectFromPointAndSize3, time, 0L, 24);
                // Built with first argument 0, as for drawn cards; hides and undraws pass 1.
                VariantInterpolator variantInterpolator3 = new VariantInterpolator(0, (long) (300L * cardAnimator9.params.scale), new DecelerateInterpolator());
                variantInterpolator3.start(50 + time);
                cardAnimator9.fade = variantInterpolator3;
                animators.put(Integer.valueOf(card11.id), cardAnimator9);
            }
            return;
        }
        if (action instanceof TableauHide) {
            int i40 = ((TableauHide) action).tableauIndex;
            int slotOf3 = tableParams.slotOf(i40);
            // The slot one before the column's current one, used as the layout the column grows
            // from.
            int previousSlot = slotOf3 - 1;
            PointF pointF10 = (PointF) cardLayout.pointList.get(i40);
            // This mirrors a reveal: the column rect grows from the size for slot − 1 to the size
            // for its slot.
            SizeF fromSize = cardLayout.sizeFor(previousSlot);
            SizeF toSize = cardLayout.sizeFor(slotOf3);
            // Mask 48 gives this column animation 500 ms × scale with the decelerating
            // interpolator.
            animateItemTo(this, i40, InteropUtils.rectFromPointAndSize(pointF10, fromSize), InteropUtils.rectFromPointAndSize(pointF10, toSize), time, 0L, 48);
            // The last hidden card is the one animated. With none hidden, only the column rect
            // animates.
            Card card12 = (Card) tableParams.column(i40).hidden.lastOrNull();
            if (card12 != null) {
                TableParams layoutState = cardLayout.params;
                // The face-up count used to pick the spacing is read from the layout's own params.
                int size5 = layoutState.column(i40).cards.size();
                // The top face-down card starts at its place under the face-up run in the
                // previous-slot layout. It shrinks into a strip 2 × cardStep tall while fading
                // over 200 ms × scale.
                RectF rectFromPointAndSize6 = InteropUtils.rectFromPointAndSize(CardLayout.offsetPoint(cardLayout.pointAt(i40, previousSlot), 0, cardLayout.spacingFor(size5, cardLayout.slotSpacing(layoutState.slotOf(i40)))), cardLayout.cardSize());
                float f4 = cardLayout.cardStep * 2.0f;
                RectF rectFromPointAndSize7 = InteropUtils.rectFromPointAndSize(pointF10, new SizeF(cardLayout.cardWidth, f4));
                CardAnimator cardAnimator10 = animatorFor(card12);
                Shape shape8 = cardAnimator10.cardRenderer;
                // The depth is a fixed −1, matching the reveal.
                shape8.depth = -1;
                shape8.targetRect = rectFromPointAndSize7;
                CardAnimator.animateBounds$default(cardAnimator10, rectFromPointAndSize6, rectFromPointAndSize7, time, 0L, 24);
                // This fade starts at the call time with no extra wait, unlike the reveal's 50 ms.
                VariantInterpolator variantInterpolator4 = new VariantInterpolator(1, (long) (200L * cardAnimator10.params.scale), new DecelerateInterpolator());
                variantInterpolator4.start(time);
                cardAnimator10.fade = variantInterpolator4;
                animators.put(Integer.valueOf(card12.id), cardAnimator10);
            }
            return;
        }
        if (action instanceof Move) {
            Move move = (Move) action;
            Location to = move.to;
            boolean toWaste = to instanceof Waste;
            List listOf;
            // These are the cards now at the destination: the top card for a foundation or waste
            // target, or the face-up run from cardIndex for a tableau. When there are none,
            // nothing in the move is animated.
            if (toWaste || to instanceof Foundation) {
                // For waste and foundation targets only the card now on top is animated, even if
                // the move carried more.
                Card topCard = tableParams.cardAt(to);
                if (topCard != null) {
                    listOf = InteropUtils.listOf(topCard);
                } else {
                    listOf = null;
                }
            } else if (to instanceof Tableau) {
                Tableau toTableau = (Tableau) to;
                List faceUp = tableParams.column(toTableau.tableauIndex).cards;
                int faceUpSize = faceUp.size();
                int cardIndex = toTableau.cardIndex;
                if (cardIndex < faceUpSize) {
                    // A view of the face-up cards from cardIndex to the end of the column.
                    listOf = faceUp.subList(cardIndex, faceUp.size());
                } else {
                    listOf = null;
                }
            } else {
                listOf = null;
            }
            if (listOf != null) {
                boolean z2 = to instanceof Tableau;
                // Base index for depth: the tableau cardIndex, the top index of the target
                // foundation pile, or 0.
                int i41;
                if (z2) {
                    i41 = ((Tableau) to).cardIndex;
                } else if (to instanceof Foundation) {
                    // Worked: a foundation holding 4 cards after the move gives base 3.
                    i41 = tableParams.game.table.foundations.get(((Foundation) to).foundationIndex).size() - 1;
                } else {
                    i41 = 0;
                }
                int i42 = 0;
                for (Object obj11 : listOf) {
                    int i43 = i42 + 1;
                    if (i42 < 0) {
                        InteropUtils.throwIndexOverflow();
                        throw null;
                    }
                    Card card13 = (Card) obj11;
                    Location location = move.from;
                    if (location instanceof Tableau) {
                        // Each card of the run is paired with the tableau position i42 steps on
                        // from the move's source; other sources are used as they are.
                        location = ((Tableau) location).advance(i42);
                    }
                    // Tableau targets advance the same way per card. Every card bound for a waste
                    // or foundation shares the one target.
                    Location location3 = z2 ? ((Tableau) to).advance(i42) : to;
                    RectF rectF3;
                    // When the same batch reveals a card, the source rect uses the column laid out
                    // one slot further on. That is the layout the reveal's column animation starts
                    // from.
                    if (location instanceof Tableau && withReveal) {
                        Tableau tableau = (Tableau) location;
                        int slotOf4 = tableParams.slotOf(tableau.tableauIndex) + 1;
                        int size6 = listOf.size();
                        int i44 = tableau.cardIndex;
                        int tableauIndex = tableau.tableauIndex;
                        // The offset uses this card's source index, and the spacing is computed
                        // for listOf.size() plus that index, with the slot spacing of the column's
                        // current slot.
                        rectF3 = InteropUtils.rectFromPointAndSize(CardLayout.offsetPoint(cardLayout.pointAt(tableauIndex, slotOf4), i44, cardLayout.spacingFor(size6 + i44, cardLayout.slotSpacing(cardLayout.params.slotOf(tableauIndex)))), cardLayout.cardSize());
                    } else {
                        // areaRect can return null, and then the card is skipped.
                        rectF3 = cardLayout.areaRect(location);
                    }
                    if (rectF3 != null) {
                        RectF areaRect = cardLayout.areaRect(location3);
                        if (areaRect != null) {
                            // The same lookup as animatorFor, written out here.
                            CardAnimator cardAnimator11 = (CardAnimator) animators.get(Integer.valueOf(card13.id));
                            if (cardAnimator11 == null) {
                                cardAnimator11 = new CardAnimator(card13, tableParams, cardLayout);
                            }
                            // Worked: a tableau target at cardIndex 4 with a run of 3 gives
                            // depthOf(4), depthOf(5) and depthOf(6).
                            cardAnimator11.cardRenderer.depth = tableParams.depthOf(i42 + i41);
                            // In a tableau target, every card but the last stays in state 2 while
                            // its spacing widens from overlapStep to the column's card step.
                            if (z2 && i42 < listOf.size() - 1) {
                                cardAnimator11.setState(2);
                                CardAnimator.animateSpacing(cardAnimator11, 2, cardLayout.overlapStep, cardLayout.cardStepFor(((Tableau) to).tableauIndex), time);
                            } else {
                                cardAnimator11.setState(1);
                            }
                            // Mask 24 is passed for the bounds, as for the other moves in this
                            // class.
                            CardAnimator.animateBounds$default(cardAnimator11, rectF3, areaRect, time, 0L, 24);
                            // The run's animators are stored before the source and target columns
                            // are handled below, so those steps find and change them.
                            animators.put(Integer.valueOf(card13.id), cardAnimator11);
                        }
                    }
                    i42 = i43;
                }
                Location location4 = move.from;
                if (location4 instanceof Tableau) {
                    Tableau tableau2 = (Tableau) location4;
                    // The source column respaces as if the run's size had just been removed from
                    // it.
                    animateColumnRemoval(tableau2.tableauIndex, listOf.size(), time);
                    // The position one before the source index: the card the run was lifted from.
                    Tableau advance = tableau2.advance(-1);
                    Card card14 = tableParams.cardAt(advance);
                    RectF areaRect2 = cardLayout.areaRect(advance);
                    if (card14 != null && areaRect2 != null) {
                        tableParams.pendingMoves -= 2;
                        CardAnimator cardAnimator12 = animatorFor(card14);
                        Shape shape9 = cardAnimator12.cardRenderer;
                        int i45 = shape9.depth;
                        int i46 = advance.cardIndex;
                        // Depth is only ever raised here, never lowered.
                        if (i46 > i45) {
                            shape9.depth = i46;
                        }
                        shape9.targetRect = areaRect2;
                        // That card eases from state 2 to 1 at its current area rect.
                        cardAnimator12.animateState(2, 1, time, 500L);
                        animators.put(Integer.valueOf(card14.id), cardAnimator12);
                        tableParams.pendingMoves += 2;
                    }
                } else if (location4 instanceof Waste) {
                    // The count is taken once and sets the depth of the shifted cards.
                    int i47 = tableParams.stockCards().size();
                    int i48 = 0;
                    // For a card taken from the waste, the two top cards shift one slot toward
                    // slot 0, and the new front card animates from state 3 to 1.
                    for (Object obj12 : tableParams.topCards(2)) {
                        int i49 = i48 + 1;
                        if (i48 < 0) {
                            InteropUtils.throwIndexOverflow();
                            throw null;
                        }
                        Card card15 = (Card) obj12;
                        // Each card moves from slot i + 1 back to slot i.
                        RectF slotRect7 = cardLayout.slotRect(i49);
                        RectF slotRect8 = cardLayout.slotRect(i48);
                        CardAnimator cardAnimator13 = animatorFor(card15);
                        // Worked: with 6 cards, the two shifted cards get depthOf(6) and
                        // depthOf(5).
                        cardAnimator13.cardRenderer.depth = tableParams.depthOf(i47 - i48);
                        cardAnimator13.setState(3);
                        CardAnimator.animateBounds$default(cardAnimator13, slotRect7, slotRect8, time, 0L, 24);
                        if (i48 == 0) {
                            cardAnimator13.animateState(3, 1, time, 500L);
                        }
                        animators.put(Integer.valueOf(card15.id), cardAnimator13);
                        i48 = i49;
                    }
                }
                if (z2) {
                    Tableau tableau3 = (Tableau) to;
                    int tableauIndex3 = tableau3.tableauIndex;
                    // Cards below the insert point respace from the layout for cardIndex cards to
                    // the layout for the whole column.
                    animateColumnAddition(tableauIndex3, tableau3.cardIndex, time);
                    // The position just before the insert point: the card the run now rests on.
                    Tableau advance2 = tableau3.advance(-1);
                    Card card16 = tableParams.cardAt(advance2);
                    RectF areaRect3 = cardLayout.areaRect(advance2);
                    if (card16 != null && areaRect3 != null) {
                        CardAnimator cardAnimator14 = animatorFor(card16);
                        int depth = tableParams.depthOf(advance2.cardIndex);
                        Shape shape10 = cardAnimator14.cardRenderer;
                        // Depth comes from that card's own column index, so it sits under the
                        // run's first card.
                        shape10.depth = depth;
                        shape10.targetRect = areaRect3;
                        // Only its spacing animates, from overlapStep to the column step, in state
                        // 1; its bounds are not re-animated here.
                        CardAnimator.animateSpacing(cardAnimator14, 1, cardLayout.overlapStep, cardLayout.cardStepFor(tableauIndex3), time);
                        animators.put(Integer.valueOf(card16.id), cardAnimator14);
                    }
                    // A tableau target returns here, so the waste shift below runs only for other
                    // targets.
                    return;
                }
                if (toWaste) {
                    int i50 = tableParams.stockCards().size();
                    int i51 = 0;
                    // For a card moved onto the waste, cards 1..3 shift one slot away from slot 0,
                    // and the card leaving slot 0 animates from state 1 to 3. Card 0 is left to
                    // the move loop above.
                    for (Object obj13 : tableParams.topCards(4)) {
                        int i52 = i51 + 1;
                        if (i51 < 0) {
                            InteropUtils.throwIndexOverflow();
                            throw null;
                        }
                        Card card17 = (Card) obj13;
                        if (i51 > 0) {
                            int previous = i51 - 1;
                            RectF slotRect9 = cardLayout.slotRect(previous);
                            RectF slotRect10 = cardLayout.slotRect(i51);
                            CardAnimator cardAnimator15 = animatorFor(card17);
                            Shape shape11 = cardAnimator15.cardRenderer;
                            // Worked: with 6 cards, cards 1, 2 and 3 get depths 5, 4 and 3.
                            shape11.depth = i50 - i51;
                            Intrinsics.checkNotNullParameter(slotRect10, "<set-?>");
                            // Kotlin's null check on the slot rect before it becomes the target.
                            shape11.targetRect = slotRect10;
                            cardAnimator15.setState(3);
                            CardAnimator.animateBounds$default(cardAnimator15, slotRect9, slotRect10, time, 0L, 24);
                            if (previous == 0) {
                                cardAnimator15.animateState(1, 3, time, 500L);
                            }
                            animators.put(Integer.valueOf(card17.id), cardAnimator15);
                        }
                        i51 = i52;
                    }
                }
            }
        }
    }

    public final void applyActions(List actions, long time) {
        // The reveal flag is computed over the whole list before any action runs, so actions
        // listed ahead of the reveal see it too.
        boolean withReveal;
        // An empty list gives false and applies nothing.
        if ((actions instanceof Collection) && actions.isEmpty()) {
            withReveal = false;
        } else {
            Iterator it = actions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    withReveal = false;
                    break;
                } else if (((Action) it.next()) instanceof TableauReveal) {
                    withReveal = true;
                    break;
                }
            }
        }
        Iterator it2 = actions.iterator();
        while (it2.hasNext()) {
            // Every action gets the same time, so all of a batch's animations start together.
            applyAction((Action) it2.next(), withReveal, time);
        }
    }

    /**
     * Animates a drop. actions holds the actions, dragged the dragged cards, and dropPoint the point where
     * the stack was released. Moves are handled here, and every other action goes to applyAction
     * with the reveal flag off.
     */
    public final void animateLayout(List actions, List dragged, PointF dropPoint, long time) {
        TableParams tableParams = this.params;
        CardLayout cardLayout = this.bounds;
        Iterator it = actions.iterator();
        while (it.hasNext()) {
            Action action = (Action) it.next();
            if (action instanceof Move) {
                Move move = (Move) action;
                Location location = move.from;
                Location location2 = move.to;
                if (location instanceof Tableau) {
                    // The position one before the source index: the card the dragged run sat on.
                    Tableau advance = ((Tableau) location).advance(-1);
                    // The card uncovered at the source is reset only when its position is still
                    // pending and the move changed location. Each reset raises pendingMoves.
                    boolean contains = tableParams.pendingTableaus.contains(advance);
                    // A drop back onto its own source location does not reset the uncovered card.
                    boolean z2 = !Intrinsics.areEqual(location, location2);
                    if (contains && z2) {
                        resetCardState(advance, time);
                        // Each reset here adds one to pendingMoves, which feeds the transition
                        // delay computed below.
                        tableParams.pendingMoves++;
                    }
                }
                // This works with a new Waste instance because all Wastes are equal.
                boolean hasSource = tableParams.game.isPickedUp(new Waste());
                // When a card leaves the waste and the game reports no waste source, up to four
                // stock cards shift one slot toward slot 0. The front one animates from state 3 to
                // 1.
                if ((location instanceof Waste) && !(location2 instanceof Waste) && !hasSource) {
                    List pile = tableParams.stockCards();
                    int i = pile.size();
                    // At most four cards shift, even when the pile holds more.
                    if (i > 4) {
                        i = 4;
                    }
                    int i2 = 0;
                    for (Object obj : pile.subList(0, i)) {
                        int i3 = i2 + 1;
                        if (i2 < 0) {
                            InteropUtils.throwIndexOverflow();
                            throw null;
                        }
                        Card card = (Card) obj;
                        // Each card moves from slot i + 1 to slot i, as when a Move takes a card
                        // from the waste.
                        RectF slotRect = cardLayout.slotRect(i3);
                        RectF slotRect2 = cardLayout.slotRect(i2);
                        CardAnimator cardAnimator = animatorFor(card);
                        Shape shape = cardAnimator.cardRenderer;
                        // Worked: with 6 cards, the four shifted cards get depths 6, 5, 4 and 3.
                        shape.depth = pile.size() - i2;
                        Intrinsics.checkNotNullParameter(slotRect2, "<set-?>");
                        shape.targetRect = slotRect2;
                        cardAnimator.setState(3);
                        CardAnimator.animateBounds$default(cardAnimator, slotRect, slotRect2, time, 0L, 24);
                        if (i2 == 0) {
                            // The front card's state is set to 1 before the 3 to 1 animation, so
                            // the other three stay in state 3.
                            cardAnimator.setState(1);
                            cardAnimator.animateState(3, 1, time, 500L);
                        }
                        this.itemAnimators.put(Integer.valueOf(card.id), cardAnimator);
                        i2 = i3;
                    }
                }
                SizeF cardSize = cardLayout.cardSize();
                // With no anchor for the target, the dragged cards get no drop animation for this
                // move.
                PointF areaAnchor = cardLayout.areaAnchor(location2);
                if (areaAnchor != null) {
                    boolean toTableau = location2 instanceof Tableau;
                    float spacing;
                    if (toTableau) {
                        int i4 = ((Tableau) location2).tableauIndex;
                        // The count of cards before the drop is the column size minus the dragged
                        // count: 7 face-up cards with 3 dragged keep 4.
                        animateColumnAddition(i4, tableParams.column(i4).cards.size() - dragged.size(), time);
                        spacing = cardLayout.cardStepFor(i4);
                    } else {
                        spacing = 0.0f;
                    }
                    // Column index of the first dropped card, used for depth. It is 0 for targets
                    // outside a tableau.
                    int size2 = toTableau ? tableParams.column(((Tableau) location2).tableauIndex).cards.size() - dragged.size() : 0;
                    int i5 = 0;
                    for (Object obj2 : dragged) {
                        int i6 = i5 + 1;
                        if (i5 < 0) {
                            InteropUtils.throwIndexOverflow();
                            throw null;
                        }
                        Card card2 = (Card) obj2;
                        // Dragged cards start at the drop point stacked by overlapStep. They land
                        // stacked by the target spacing, which is 0 outside a tableau, so there
                        // they land on one spot.
                        RectF rectFromPointAndSize2 = InteropUtils.rectFromPointAndSize(CardLayout.offsetPoint(dropPoint, i5, cardLayout.overlapStep), cardSize);
                        RectF rectFromPointAndSize3 = InteropUtils.rectFromPointAndSize(CardLayout.offsetPoint(areaAnchor, i5, spacing), cardSize);
                        CardAnimator cardAnimator2 = animatorFor(card2);
                        // Worked: dropping 3 cards onto a column that held 4 gives depthOf(4),
                        // depthOf(5) and depthOf(6).
                        int depth = tableParams.depthOf(size2 + i5);
                        Shape shape2 = cardAnimator2.cardRenderer;
                        shape2.depth = depth;
                        shape2.targetRect = rectFromPointAndSize3;
                        CardAnimator.animateBounds$default(cardAnimator2, rectFromPointAndSize2, rectFromPointAndSize3, time, 0L, 24);
                        // Every dragged card but the last stays in state 2 while its spacing
                        // widens from overlapStep to the target spacing. The last one settles in
                        // state 1.
                        if (i5 < dragged.size() - 1) {
                            cardAnimator2.setState(2);
                            CardAnimator.animateSpacing(cardAnimator2, 2, cardLayout.overlapStep, spacing, time);
                        } else {
                            cardAnimator2.setState(1);
                        }
                        // Stored by card id, replacing any animator the card held during the drag.
                        this.itemAnimators.put(Integer.valueOf(card2.id), cardAnimator2);
                        i5 = i6;
                    }
                    Tableau tableau = null;
                    if (toTableau) {
                        tableau = (Tableau) location2;
                    }
                    Tableau advance2 = tableau != null ? tableau.advance(-1) : null;
                    ArrayList arrayList = tableParams.pendingTableaus;
                    // The card under the drop is respaced only when its position is not pending.
                    if (advance2 != null && !arrayList.contains(advance2)) {
                        // The same position as advance2, computed again from the target.
                        refreshCardSpacing(((Tableau) location2).advance(-1), time);
                    }
                }
            } else {
                // Every other action goes to applyAction with the reveal flag off, even when the
                // batch holds a TableauReveal.
                applyAction(action, false, time);
            }
        }
        // Only the first Move in the actions gets a transition. Without a Move, or without a target
        // anchor, nothing is added.
        if (!tableParams.skipLayout) {
            Iterator it2 = actions.iterator();
            Object obj3;
            while (true) {
                if (!it2.hasNext()) {
                    obj3 = null;
                    break;
                }
                obj3 = it2.next();
                if (((Action) obj3) instanceof Move) {
                    break;
                }
            }
            Move move2;
            if (obj3 instanceof Move) {
                move2 = (Move) obj3;
            } else {
                move2 = null;
            }
            if (move2 == null) {
                return;
            }
            SizeF cardSize2 = cardLayout.cardSize();
            float height = cardSize2.getHeight();
            // Worked: 3 dragged cards with card height 100 and overlapStep 20 give a source rect
            // 140 tall. The target height uses the column step instead, or a single card height
            // outside a tableau.
            float fromHeight = (dragged.size() - 1) * cardLayout.overlapStep + height;
            Location location3 = move2.to;
            float toHeight;
            if (location3 instanceof Tableau) {
                float cardStepFor = cardLayout.cardStepFor(((Tableau) location3).tableauIndex);
                // Worked: with a column step of 30, 3 cards of height 100 give a target height of
                // 160.
                float height2 = cardSize2.getHeight();
                toHeight = (dragged.size() - 1) * cardStepFor + height2;
            } else {
                toHeight = cardSize2.getHeight();
            }
            PointF areaAnchor2 = cardLayout.areaAnchor(location3);
            if (areaAnchor2 == null) {
                // Without an anchor for the target, no transition is added, though the per-card
                // animations above have already started.
                return;
            }
            // The source rect is anchored at the drop point and the target rect at the area
            // anchor, both a card wide.
            RectF rectFromPointAndSize4 = InteropUtils.rectFromPointAndSize(dropPoint, new SizeF(cardSize2.getWidth(), fromHeight));
            RectF rectFromPointAndSize5 = InteropUtils.rectFromPointAndSize(areaAnchor2, new SizeF(cardSize2.getWidth(), toHeight));
            // pendingMoves plus one, so with no pending moves the delay is one stepDelay.
            int i7 = tableParams.pendingMoves + 1;
            int delay;
            // Every branch equals i7 × stepDelay: an i7 of 0, 1 and 3 gives 0, stepDelay and 3 ×
            // stepDelay. Each reset in the loop above raised pendingMoves and so lengthens this
            // delay.
            if (i7 == 0) {
                delay = 0;
            } else if (i7 == 1) {
                delay = tableParams.stepDelay;
            } else {
                delay = i7 * tableParams.stepDelay;
            }
            // The duration is 500 ms × scale in float, truncated to a long: scale 0.75 gives 375
            // ms.
            CardTransition cardTransition = new CardTransition(delay, rectFromPointAndSize4, rectFromPointAndSize5, (long) (tableParams.scale * 500.0f), new DecelerateInterpolator(3.0f));
            // plus returns a new list holding the earlier transitions and this one.
            this.dropTransitions = CollectionsKt.plus((Collection) this.dropTransitions, cardTransition);
            // Both animators start at the call time; the delay is handed to the transition's
            // constructor.
            cardTransition.positionAnimator.start(time);
            cardTransition.alphaAnimator.start(time);
        }
    }

    /**
     * Widens the spacing of the card at this tableau position from overlapStep to the column step.
     * It does nothing when that position holds no card.
     */
    public final void refreshCardSpacing(Tableau tableau, long time) {
        TableParams tableParams = this.params;
        // The position is looked up in this.params; the layout point below comes from
        // cardLayout.params.
        Card card = tableParams.cardAt(tableau);
        if (card == null) {
            return;
        }
        CardLayout cardLayout = this.bounds;
        int tableauIndex = tableau.tableauIndex;
        // The column's point at its current slot; the card's rect is offset from it by its index
        // using the column step.
        PointF pointAt = cardLayout.pointAt(tableauIndex, cardLayout.params.slotOf(tableauIndex));
        float spacing = cardLayout.cardStepFor(tableauIndex);
        int cardIndex = tableau.cardIndex;
        RectF rectFromPointAndSize = InteropUtils.rectFromPointAndSize(CardLayout.offsetPoint(pointAt, cardIndex, spacing), cardLayout.cardSize());
        CardAnimator cardAnimator = animatorFor(card);
        float cardStepFor = cardLayout.cardStepFor(tableauIndex);
        // Depth comes from the card's index in the column.
        int depthOf = tableParams.depthOf(cardIndex);
        Shape shape = cardAnimator.cardRenderer;
        shape.depth = depthOf;
        shape.targetRect = rectFromPointAndSize;
        // Only the spacing animates, in state 1; the target rect is set but no bounds animation
        // starts.
        CardAnimator.animateSpacing(cardAnimator, 1, cardLayout.overlapStep, cardStepFor, time);
        this.itemAnimators.put(Integer.valueOf(card.id), cardAnimator);
    }

    /**
     * Moves the card at this tableau position from state 2 to 1, targeting its rect in the current
     * column layout. It does nothing when the position holds no card.
     */
    public final void resetCardState(Tableau tableau, long time) {
        TableParams tableParams = this.params;
        Card card = tableParams.cardAt(tableau);
        if (card == null) {
            return;
        }
        CardLayout cardLayout = this.bounds;
        int tableauIndex = tableau.tableauIndex;
        PointF pointAt = cardLayout.pointAt(tableauIndex, cardLayout.params.slotOf(tableauIndex));
        float spacing = cardLayout.cardStepFor(tableauIndex);
        int cardIndex = tableau.cardIndex;
        // Built the same way as in refreshCardSpacing: the column's current slot point, offset by
        // the card's index with the column step.
        RectF rectFromPointAndSize = InteropUtils.rectFromPointAndSize(CardLayout.offsetPoint(pointAt, cardIndex, spacing), cardLayout.cardSize());
        CardAnimator cardAnimator = animatorFor(card);
        int depthOf = tableParams.depthOf(cardIndex);
        Shape shape = cardAnimator.cardRenderer;
        shape.depth = depthOf;
        shape.targetRect = rectFromPointAndSize;
        // Only the state animates here; neither spacing nor bounds is started.
        cardAnimator.animateState(2, 1, time, 500L);
        this.itemAnimators.put(Integer.valueOf(card.id), cardAnimator);
    }

    /**
     * keptCount is the number of cards in the column before the added ones. Their spacing animates from
     * the layout for keptCount cards to the layout for the whole column. Nothing happens when keptCount is below
     * 1.
     */
    public final void animateColumnAddition(int column, int keptCount, long time) {
        if (keptCount < 1) {
            return;
        }
        TableParams tableParams = this.params;
        List faceUp = tableParams.column(column).cards;
        int i3 = 0;
        // keptCount must not exceed the column's face-up count, or subList throws.
        List subList = faceUp.subList(0, keptCount);
        CardLayout cardLayout = this.bounds;
        PointF pointAt = cardLayout.pointAt(column, cardLayout.params.slotOf(column));
        float slotSpacing = cardLayout.slotSpacing(tableParams.slotOf(column));
        // Spacing for keptCount cards, the layout the kept cards start from.
        float spacingFor = cardLayout.spacingFor(keptCount, slotSpacing);
        // Spacing for the whole column, the layout they end in. Both use the slot spacing of the
        // column's current slot.
        float spacingFor2 = cardLayout.spacingFor(faceUp.size(), slotSpacing);
        SizeF cardSize = cardLayout.cardSize();
        for (Object obj : subList) {
            int i4 = i3 + 1;
            if (i3 < 0) {
                InteropUtils.throwIndexOverflow();
                throw null;
            }
            Card card = (Card) obj;
            RectF rectFromPointAndSize = InteropUtils.rectFromPointAndSize(CardLayout.offsetPoint(pointAt, i3, spacingFor), cardSize);
            RectF rectFromPointAndSize2 = InteropUtils.rectFromPointAndSize(CardLayout.offsetPoint(pointAt, i3, spacingFor2), cardSize);
            CardAnimator cardAnimator = animatorFor(card);
            Tableau tableau = new Tableau(column, i3);
            // The last card of the earlier run settles in state 1 unless its position is pending.
            // All others stay in state 2.
            int i5 = (i3 < InteropUtils.lastIndex(subList) || tableParams.pendingTableaus.contains(tableau)) ? 2 : 1;
            // Depth comes from the card's index, so the kept run stays ordered under the added
            // cards.
            int depthOf = tableParams.depthOf(i3);
            Shape shape = cardAnimator.cardRenderer;
            shape.depth = depthOf;
            shape.targetRect = rectFromPointAndSize2;
            cardAnimator.setState(i5);
            // Bounds and spacing both animate from the keptCount layout to the full one, starting
            // at the same time.
            CardAnimator.animateBounds$default(cardAnimator, rectFromPointAndSize, rectFromPointAndSize2, time, 0L, 24);
            CardAnimator.animateSpacing(cardAnimator, i5, spacingFor, spacingFor2, time);
            this.itemAnimators.put(Integer.valueOf(card.id), cardAnimator);
            i3 = i4;
        }
    }

    /**
     * removedCount cards were removed. The remaining cards respace from the layout for size + removedCount cards to
     * the layout for size: removing 2 of 5 goes from spacingFor(5) to spacingFor(3).
     */
    public final void animateColumnRemoval(int column, int removedCount, long time) {
        TableParams tableParams = this.params;
        // The column size is read after the removal, so previousSize restores the count before it.
        int size = tableParams.column(column).cards.size();
        int previousSize = size + removedCount;
        List faceUp = tableParams.column(column).cards;
        CardLayout cardLayout = this.bounds;
        PointF pointAt = cardLayout.pointAt(column, cardLayout.params.slotOf(column));
        float slotSpacing = cardLayout.slotSpacing(tableParams.slotOf(column));
        float spacingFor = cardLayout.spacingFor(previousSize, slotSpacing);
        float spacingFor2 = cardLayout.spacingFor(size, slotSpacing);
        SizeF cardSize = cardLayout.cardSize();
        int i3 = 0;
        // Only the cards still in the column animate; the removed ones are handled by their own
        // animators.
        for (Object obj : faceUp) {
            int i4 = i3 + 1;
            if (i3 < 0) {
                InteropUtils.throwIndexOverflow();
                throw null;
            }
            Card card = (Card) obj;
            RectF rectFromPointAndSize = InteropUtils.rectFromPointAndSize(CardLayout.offsetPoint(pointAt, i3, spacingFor), cardSize);
            RectF rectFromPointAndSize2 = InteropUtils.rectFromPointAndSize(CardLayout.offsetPoint(pointAt, i3, spacingFor2), cardSize);
            CardAnimator cardAnimator = animatorFor(card);
            Shape shape = cardAnimator.cardRenderer;
            // Depth is only raised, never lowered.
            if (i3 > shape.depth) {
                shape.depth = i3;
            }
            shape.targetRect = rectFromPointAndSize2;
            // Every remaining card is set to state 2, including the last.
            cardAnimator.setState(2);
            // Bounds move from the previousSize layout to the size layout, and spacing follows the
            // same two values.
            CardAnimator.animateBounds$default(cardAnimator, rectFromPointAndSize, rectFromPointAndSize2, time, 0L, 24);
            CardAnimator.animateSpacing(cardAnimator, 2, spacingFor, spacingFor2, time);
            this.itemAnimators.put(Integer.valueOf(card.id), cardAnimator);
            i3 = i4;
        }
        // The same value as the starting spacing above, computed again.
        float spacingFor3 = cardLayout.spacingFor(previousSize, cardLayout.slotSpacing(tableParams.slotOf(column)));
        // dragOverlap is replaced by an animation from the old spacing to overlapStep, running an
        // unscaled 500 ms.
        float f = cardLayout.overlapStep;
        (this.dragOverlap = new FloatAnimation(spacingFor3, f, 500L, new DecelerateInterpolator(3.0f))).start(time);
    }

    /**
     * Animators are looked up by card.id. A newly built one is not stored here, so callers must
     * put it into itemAnimators to keep it.
     */
    public final CardAnimator animatorFor(Card card) {
        CardAnimator cardAnimator = (CardAnimator) this.itemAnimators.get(Integer.valueOf(card.id));
        // A missing animator is built from the card with this animator's params and layout.
        if (cardAnimator == null) {
            cardAnimator = new CardAnimator(card, this.params, this.bounds);
        }
        return cardAnimator;
    }
}

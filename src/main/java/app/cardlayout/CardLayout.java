/*
 * Computes the pixel geometry of a card table with tableau columns, foundations, a three-slot
 * waste and a stock, and answers hit tests against it. layout() derives the card size from the
 * view's width and height and the options in params. It then fills the column points, the tableau
 * and foundation hit rects, the waste and stock rects and the cached icon rects, and copies
 * several of them into alias fields. Every other query reads those stored values, so layout() must
 * have run first. Queries such as pointAt, cardStepFor and areaRect also combine those values with
 * live column contents read through params, so their answers follow card moves without a new
 * layout. Drop handling goes through resolveArea, which probes the drag rect's corners with
 * areaAt, topAreaAt and bottomIndexAt and then applies the game's placement rules.
 */
package app.cardlayout;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SizeF;

import kotlin.NoWhenBranchMatchedException;

import app.util.GameHelpers;

import app.util.InteropUtils;

import display.DensityUtil;

import kotlin.ranges.IntRange;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ee.britebex.android.solitaire.game.Card;
import calvenex.Foundation;
import calvenex.Waste;
import calvenex.Location;
import calvenex.Rank;
import calvenex.Tableau;

import ee.britebex.android.solitaire.game.table.TableauPile;

import app.view.BoundsBase;

import kotlin.ranges.IntProgression;
import kotlin.collections.IntIterator;

import graphics.Rects;

import kotlin.jvm.internal.Intrinsics;

/**
 * All sizes are public mutable fields in the same units as width() and height(), and they stay
 * zero or empty until layout() runs.
 */
public final class CardLayout extends BoundsBase {
    /**
     * Supplies the context, the game's table, the live column contents and the option flags read
     * by layout() and by every position query.
     */
    public final TableParams params;

    /**
     * getDrags returns this same list, and pendingCards points at it too, so all three names share
     * one list.
     */
    public final ArrayList entries = new ArrayList<>();

    /**
     * Initial capacity matches the number of Rank constants; typeCache refers to this same map.
     */
    public final HashMap rankCache = new HashMap<>(Rank.values().length);
    /**
     * positionCache refers to this same map.
     */
    public final HashMap cache = new HashMap<>(24);

    /**
     * Set by layout() to the width fitted to the view, before any preferred width clamps it.
     */
    public float baseHeight;

    public float cardWidth;
    public float cardHeight;
    public float gap;
    /**
     * One eighth of the card width; offsetFor multiplies it by the collapsed count plus one.
     */
    public float stackOffset;
    /**
     * Card width over 12 when tightSpacing is set, otherwise card width over 4.
     */
    public float spacing;
    public float contentWidth;
    public float contentLeft;
    public float contentRight;
    /**
     * Lowest tableau top that still leaves room for a column of six collapsed and six face-up
     * cards above the bottom edge.
     */
    public float maxTableauTop;
    /**
     * Highest allowed tableau top: one card height plus two gaps, which leaves room for the row
     * above the tableau.
     */
    public float minTableauTop;
    public float tableauTop;
    public float tableauHeight;
    /**
     * Top of the row holding the stock, waste and foundations, one card and two gaps above
     * tableauTop.
     */
    public float footerTop;
    public float largeIconSize;
    public float smallIconSize;
    public float largeIconOffset;
    public float smallIconOffset;
    /**
     * A third of the card height; it is the full face-up step before spacingFor shrinks it for
     * long columns.
     */
    public float faceUpStep;
    /**
     * Card width over 2.5; it is the spacing between the three fanned waste slots.
     */
    public float wasteStep;

    /**
     * Cached by layout() from iconRectAbove(1), measured against a card whose top-left is at the
     * origin, so callers must offset it by the card's position.
     */
    public RectF iconAbove1 = new RectF();

    public RectF iconBelow1 = new RectF();

    public RectF iconAbove2 = new RectF();

    public RectF iconBelow2 = new RectF();

    public RectF iconAbove3 = new RectF();

    public RectF iconBelow3 = new RectF();

    /**
     * One point per tableau column, at columnX of that column and at tableauTop.
     */
    public List tableauPoints = EmptyList.INSTANCE;

    /**
     * One rect per column, a card width plus a gap wide, running from one gap above tableauTop
     * down to the bottom.
     */
    public List tableauHitRects = EmptyList.INSTANCE;

    public List foundationRects = EmptyList.INSTANCE;

    public List foundationHitRects = EmptyList.INSTANCE;

    /**
     * Three waste slots; slot 0 is the rightmost and each later slot sits one wasteStep further
     * left.
     */
    public List wasteRects = EmptyList.INSTANCE;

    public RectF stockRect = new RectF();

    /**
     * A square 0.8 card widths across, centred on stockRect.
     */
    public RectF stockTouchRect = new RectF();

    // The names the drawer, the animator, the shapes and the view read these values by, set with
    // them in layout().
    public RectF lastRect = new RectF();
    public RectF footerRect = new RectF();
    public List pointList = EmptyList.INSTANCE;
    public List slotRects = EmptyList.INSTANCE;
    public float cardStep;
    public float overlapStep;
    public float middleY;
    public float cardGap;
    public float cardOffset;
    public final HashMap typeCache = rankCache;
    public final HashMap positionCache = cache;
    public final ArrayList pendingCards = entries;

    /**
     * Returns entries under the drag element type; all three list names share that object.
     */
    public final List<touch.Drag> getDrags() {
        return entries;
    }

    public final void recalculate() {
        layout();
    }

    /**
     * Same as stackRect, so slots past the end clamp to the last waste rect and negative slots
     * clamp to the first.
     */
    public final RectF slotRect(int slot) {
        return stackRect(slot);
    }

    /**
     * Same as offsetFor, so a count of 0 gives 0 and any other count gives count + 1 stack
     * offsets.
     */
    public final float slotSpacing(int collapsedCount) {
        return offsetFor(collapsedCount);
    }

    /**
     * Intrinsics rejects a null params at once, so the layout always has its parameters.
     */
    public CardLayout(TableParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
    }

    /**
     * Moves the point down by count steps of size step and keeps x; with a step of 40, index 3 adds 120
     * to y.
     */
    public static PointF offsetPoint(PointF point, int count, float step) {
        return new PointF(point.x, count * step + point.y);
    }

    /**
     * Top-left of the first face-up card in column tableauIndex. With no collapsed cards it sits at
     * tableauTop; otherwise it sits below the collapsed stack plus one gap. For example, with
     * stackOffset 12.5, gap 15 and 3 collapsed cards, it is tableauTop + 50 + 15.
     */
    public final PointF pointAt(int tableauIndex, int collapsedCount) {
        // tableauPoints is only filled by layout(), so this needs a prior layout and an index
        // below the column count.
        float x = ((PointF) this.tableauPoints.get(tableauIndex)).x;
        return new PointF(x, collapsedCount == 0 ? this.tableauTop : offsetFor(collapsedCount) + this.tableauTop + this.gap);
    }

    /**
     * Card-sized rect for a drop location. Waste maps to waste slot 0, and any other
     * location type gives null.
     */
    public final RectF areaRect(Location location) {
        Intrinsics.checkNotNullParameter(location, "area");
        RectF rect;
        if (location instanceof Waste) {
            rect = stackRect(0);
        } else if (location instanceof Foundation) {
            // Hands back the rect stored by layout() for that foundation index.
            rect = (RectF) this.foundationRects.get(((Foundation) location).foundationIndex);
        } else if (location instanceof Tableau) {
            Tableau tableau = (Tableau) location;
            TableParams tableParams = this.params;
            int column = tableau.tableauIndex;
            // The card's top is found from the column's current collapsed count and step, so it
            // follows later card moves.
            PointF pointF = pointAt(column, tableParams.collapsedCount(column));
            float step = cardStepFor(column);
            // For example, with tableauTop 768, no collapsed cards, step 46.67 and card index 2,
            // the rect's top is 768 + 93.33 and it is one card in size.
            rect = InteropUtils.rectFromPointAndSize(offsetPoint(pointF, tableau.cardIndex, step), cardSize());
        } else {
            rect = null;
        }
        return rect;
    }

    public final PointF areaAnchor(Location location) {
        Intrinsics.checkNotNullParameter(location, "moveArea");
        RectF rect;
        if (location instanceof Waste) {
            // The waste anchor is the top-left of slot 0, the rightmost waste rect.
            rect = stackRect(0);
        } else {
            if (!(location instanceof Foundation)) {
                if (location instanceof Tableau) {
                    Tableau tableau = (Tableau) location;
                    TableParams tableParams = this.params;
                    int column = tableau.tableauIndex;
                    PointF pointF = pointAt(column, tableParams.collapsedCount(column));
                    float step = cardStepFor(column);
                    return offsetPoint(pointF, tableau.cardIndex, step);
                }
                // Location types other than waste, foundation and tableau have no anchor.
                return null;
            }
            rect = (RectF) this.foundationRects.get(((Foundation) location).foundationIndex);
        }
        return InteropUtils.topLeft(rect);
    }

    public final float cardStepFor(int tableauIndex) {
        TableParams tableParams = this.params;
        // The collapsed stack's height feeds spacingFor, so a column with more hidden cards gets
        // less room for its face-up cards.
        float offset = offsetFor(tableParams.collapsedCount(tableauIndex));
        // The count passed includes every card in the column, so gaps below counts the spaces
        // between all of them.
        return spacingFor(tableParams.column(tableauIndex).cards.size(), offset);
    }

    // Shrinks the face-up step when the column would not fit in the tableau area.
    public final float spacingFor(int cardCount, float collapsedHeight) {
        // Spaces between cards.
        float gaps = cardCount - 1;
        float step = this.faceUpStep;
        float height = this.cardHeight;
        float space = this.gap;
        float available = this.tableauHeight;
        // Worked case: available 500, gap 15, height 140, step 46.67, 10 cards, collapsedHeight 0. The column
        // needs 575, so the step becomes (500 - 15 - 140) / 9 = 38.33, which makes the last card
        // end exactly at 500.
        return !(available > collapsedHeight + space + (gaps * step + height)) ? (available - collapsedHeight - space - height) / gaps : step;
    }

    /**
     * Icon rect above the centre line of a card placed at the origin. slot must be 1 to 3; 0 throws
     * and anything above 3 raises NoWhenBranchMatchedException.
     */
    public final RectF iconRectAbove(int slot) {
        // Sizes are measured against a card at the origin, so the result is relative to a card's
        // top-left corner.
        RectF cardBounds = InteropUtils.rectFromPointAndSize(new PointF(0.0f, 0.0f), cardSize());
        // A mapping value of 1 picks the large icon size and offset; any other value picks the
        // small ones.
        int[] mapping = IconSlotSizes.bySlot;
        if (slot == 0) {
            throw null;
        }
        // Slots are 1-based; ordinal indexes both the mapping and the position choice below.
        int ordinal = slot - 1;
        float iconSize;
        switch (mapping[ordinal]) {
            case 1:
                iconSize = this.largeIconSize;
                break;
            default:
                iconSize = this.smallIconSize;
                break;
        }
        SizeF sizeF = new SizeF(iconSize, iconSize);
        if (slot == 0) {
            throw null;
        }
        float iconOffset;
        switch (mapping[ordinal]) {
            case 1:
                iconOffset = this.largeIconOffset;
                break;
            default:
                iconOffset = this.smallIconOffset;
                break;
        }
        if (slot == 0) {
            throw null;
        }
        PointF center;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                // Slot 3 is centred horizontally in the wasteStep-wide strip that a fanned waste
                // card leaves visible, and it sits above the centre line.
                center = new PointF(cardBounds.left + (this.wasteStep / 2.0f), (cardBounds.centerY() - iconOffset) - (iconSize / 2.0f));
            } else {
                // Slot 2 sits left of centre by the offset plus half the icon, and halfway down
                // the face-up step, the strip that stays visible on an overlapped column card.
                center = new PointF((cardBounds.centerX() - iconOffset) - (iconSize / 2.0f), cardBounds.top + (this.faceUpStep / 2.0f));
            }
        } else {
            // Slot 1 is horizontally centred, and its point sits the offset plus half the icon
            // size above the card's vertical centre.
            center = new PointF(cardBounds.centerX(), (cardBounds.centerY() - iconOffset) - (iconSize / 2.0f));
        }
        // Builds the icon rect from that point and the square size with Rects.rectAround.
        return Rects.rectAround(center, sizeF);
    }

    /**
     * Mirrors iconRectAbove across the card's centre lines: slot 1 and slot 3 move below the
     * centre line and slot 2 moves right of centre, with the same sizes and offsets.
     */
    public final RectF iconRectBelow(int slot) {
        RectF cardBounds = InteropUtils.rectFromPointAndSize(new PointF(0.0f, 0.0f), cardSize());
        int[] mapping = IconSlotSizes.bySlot;
        if (slot == 0) {
            throw null;
        }
        int ordinal = slot - 1;
        float iconSize;
        switch (mapping[ordinal]) {
            case 1:
                iconSize = this.largeIconSize;
                break;
            default:
                iconSize = this.smallIconSize;
                break;
        }
        SizeF sizeF = new SizeF(iconSize, iconSize);
        if (slot == 0) {
            throw null;
        }
        float iconOffset;
        switch (mapping[ordinal]) {
            case 1:
                iconOffset = this.largeIconOffset;
                break;
            default:
                iconOffset = this.smallIconOffset;
                break;
        }
        if (slot == 0) {
            throw null;
        }
        PointF center;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                // Slot 3 keeps the waste strip x but moves below the centre line.
                center = new PointF(cardBounds.left + (this.wasteStep / 2.0f), cardBounds.centerY() + iconOffset + (iconSize / 2.0f));
            } else {
                // Slot 2 moves right of centre and stays halfway down the face-up step.
                center = new PointF((cardBounds.centerX() + iconOffset) + (iconSize / 2.0f), cardBounds.top + (this.faceUpStep / 2.0f));
            }
        } else {
            // Slot 1 stays centred horizontally and moves below the centre line.
            center = new PointF(cardBounds.centerX(), cardBounds.centerY() + iconOffset + (iconSize / 2.0f));
        }
        return Rects.rectAround(center, sizeF);
    }

    /**
     * Height taken by count collapsed cards. Zero stays zero, but any other count adds one extra
     * step; with stackOffset 12.5, 1 gives 25 and 6 gives 87.5.
     */
    public final float offsetFor(int count) {
        return count == 0 ? 0.0f : (count + 1) * this.stackOffset;
    }

    /**
     * Width of a card, height of a collapsed stack of count cards.
     */
    public final SizeF sizeFor(int count) {
        return new SizeF(this.cardWidth, offsetFor(count));
    }

    /**
     * Left edge of column index, with one gap before every column; for example, column 2 is
     * contentLeft + 3 gaps + 2 card widths.
     */
    public final float columnX(int index) {
        float startX = this.contentLeft;
        return this.cardWidth * index + ((this.gap * (index + 1)) + startX);
    }

    /**
     * Order matters: the card size comes first, then every value derived from it, then the icon
     * rects, which read those values, then the vertical bands and finally the per-column and row
     * rects. Call again whenever the view size or the options in params change.
     */
    public final void layout() {
        TableParams tableParams = this.params;
        float columnCount = tableParams.game.table.tableau.size();
        // Fits the columns plus a 0.15-width gap on each side of each column; with 7 columns the
        // divisor is 8 × 0.15 + 7 = 8.2, so a 1080 wide view gives about 131.7.
        float fittedWidth = width() / ((columnCount + 1.0f) * 0.15f + columnCount);
        // Keeps the smaller of the width fit and the height fit; a 1920 tall view allows about
        // 265.7, so the width fit of 131.7 wins.
        float heightLimit = height() / 7.225f;
        if (!(fittedWidth < heightLimit)) {
            fittedWidth = heightLimit;
        }
        Float preferredWidth = tableParams.preferredCardWidth;
        float width;
        // A preferred width in dp is converted to pixels and clamped to at least 30 dp and at most
        // the fitted width; the 30 dp floor is checked first, so it wins when the fitted width is
        // smaller.
        if (preferredWidth != null) {
            float preferredWidthDp = preferredWidth;
            Context context = tableParams.context;
            width = DensityUtil.dpToPx(preferredWidthDp, context);
            float minimumWidth = DensityUtil.dpToPx(30.0f, context);
            if (width < minimumWidth) {
                width = minimumWidth;
            } else if (!(width < fittedWidth)) {
                width = fittedWidth;
            }
        } else {
            width = fittedWidth;
        }
        // Everything else scales from the width; with width 100 the card is 140 high, the gap 15,
        // the stack offset 12.5, the face-up step 46.67 and the waste step 40.
        float height = 1.4f * width;
        float largeIcon = height / 3.9f;
        float smallIcon = height / 6.4f;
        float gapWidth = 0.15f * width;
        this.baseHeight = fittedWidth;
        this.cardWidth = width;
        this.cardHeight = height;
        this.gap = gapWidth;
        this.stackOffset = width / 8.0f;
        this.spacing = width / (tableParams.tightSpacing ? 12.0f : 4.0f);
        this.faceUpStep = height / 3.0f;
        this.wasteStep = width / 2.5f;
        this.largeIconSize = largeIcon;
        this.smallIconSize = smallIcon;
        this.largeIconOffset = largeIcon / 8.0f;
        this.smallIconOffset = smallIcon / 8.0f;
        // These must follow the size assignments above, because iconRectAbove and iconRectBelow
        // read the card size, icon sizes, offsets, faceUpStep and wasteStep.
        this.iconAbove1 = iconRectAbove(1);
        this.iconBelow1 = iconRectBelow(1);
        this.iconAbove2 = iconRectAbove(2);
        this.iconBelow2 = iconRectBelow(2);
        this.iconAbove3 = iconRectAbove(3);
        this.iconBelow3 = iconRectBelow(3);
        // Six collapsed cards take 7 stack offsets, 87.5 at width 100, so fullColumn is 280 + 140
        // + 15 + 87.5 = 522.5.
        float collapsedHeight = offsetFor(6);
        // Height needed by a column with six collapsed and six face-up cards.
        float fullColumn = this.faceUpStep * 6.0f + this.cardHeight + this.gap + collapsedHeight;
        // With 7 columns at width 100 the content is 8 × 15 + 700 = 820 wide and is centred in the
        // view.
        float columns = tableParams.columns().size();
        this.contentWidth = (columns + 1.0f) * this.gap + this.cardWidth * columns;
        float viewWidth = width();
        this.contentLeft = (viewWidth - this.contentWidth) / 2.0f;
        this.contentRight = this.contentLeft + this.contentWidth;
        float maxTop = bottom - fullColumn;
        this.maxTableauTop = maxTop;
        float tableauY = this.gap * 2.0f + this.cardHeight;
        this.minTableauTop = tableauY;
        // Unless the top is compact, the tableau top is the ratio-based position clamped between
        // the two limits; when the limits conflict, minTableauTop wins. With a 1920 high view, the
        // default ratio 0.4 gives 768.
        if (!tableParams.compactTop) {
            Float topRatio = tableParams.topAreaRatio;
            float ratio = topRatio != null ? topRatio.floatValue() : 0.4f;
            // The product is truncated to a whole number before the comparison.
            float ratioTop = (int) (height() * ratio);
            if (ratioTop < tableauY || maxTop < tableauY) {
                maxTop = tableauY;
            } else if (ratioTop < maxTop) {
                maxTop = ratioTop;
            }
            tableauY = maxTop;
        }
        this.tableauTop = tableauY;
        this.tableauHeight = bottom - tableauY;
        // With a compact top this is exactly zero, since tableauY is then two gaps plus one card
        // height.
        this.footerTop = tableauY - gapWidth * 2.0f - height;
        IntProgression columnIndices = InteropUtils.indicesOf((Collection) tableParams.game.table.tableau);
        ArrayList points = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(columnIndices, 10));
        IntIterator it = columnIndices.iterator();
        while (it.hasNext()) {
            points.add(new PointF(columnX(it.nextInt()), tableauY));
        }
        this.tableauPoints = points;
        float columnGap = this.gap;
        float halfColumnGap = columnGap / 2.0f;
        // Each column's hit rect spans half a gap on each side of the card, so neighbouring rects
        // meet and leave no dead strip between columns.
        SizeF hitSize = new SizeF(this.cardWidth + this.gap, this.tableauHeight + columnGap);
        float hitTop = this.tableauTop - columnGap;
        IntProgression hitIndices = InteropUtils.indicesOf((Collection) tableParams.game.table.tableau);
        ArrayList hitRects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hitIndices, 10));
        IntIterator hitIndexIterator = hitIndices.iterator();
        while (hitIndexIterator.hasNext()) {
            int index = hitIndexIterator.nextInt();
            // Column i starts at contentLeft + gap/2 + i × (card width + gap), half a gap left of
            // columnX(i).
            float left = this.contentLeft + halfColumnGap;
            hitRects.add(InteropUtils.rectFromPointAndSize(new PointF(hitSize.getWidth() * index + left, hitTop), hitSize));
        }
        this.tableauHitRects = hitRects;
        RectF stock;
        if (tableParams.leftHanded) {
            // Foundations shift right by three columns to leave room for the stock on the left.
            SizeF foundationCardSize = cardSize();
            float foundationTop = this.footerTop;
            IntProgression foundationIndices = InteropUtils.indicesOf((Collection) tableParams.game.table.foundations);
            ArrayList foundationCardRects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(foundationIndices, 10));
            IntIterator foundationIterator = foundationIndices.iterator();
            while (foundationIterator.hasNext()) {
                // Foundation i sits over column i + 3, with its top at footerTop.
                float x = columnX(foundationIterator.nextInt() + 3);
                foundationCardRects.add(InteropUtils.rectFromPointAndSize(new PointF(x, foundationTop), foundationCardSize));
            }
            this.foundationRects = foundationCardRects;
            SizeF hitCardSize = cardSize();
            float hitGap = this.gap;
            float halfGap = hitGap / 2.0f;
            // Foundation hit rects reach half a gap beyond the card on each side and one gap above
            // and below it.
            SizeF foundationHitSize = new SizeF(hitCardSize.getWidth() + this.gap, hitGap * 2.0f + hitCardSize.getHeight());
            float foundationHitTop = this.footerTop - hitGap;
            IntProgression foundationHitIndices = InteropUtils.indicesOf((Collection) tableParams.game.table.foundations);
            ArrayList foundationHits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(foundationHitIndices, 10));
            IntIterator foundationHitIterator = foundationHitIndices.iterator();
            while (foundationHitIterator.hasNext()) {
                int index = foundationHitIterator.nextInt() + 3;
                float left = this.contentLeft + halfGap;
                foundationHits.add(InteropUtils.rectFromPointAndSize(new PointF(foundationHitSize.getWidth() * index + left, foundationHitTop), foundationHitSize));
            }
            this.foundationHitRects = foundationHits;
            float wasteGap = this.gap;
            SizeF wasteCardSize = cardSize();
            float wasteStepWidth = this.wasteStep;
            // Slot 2 lands on columnX(1); with width 100 that is contentLeft + 130, and slot 0 is
            // two waste steps further right at contentLeft + 210.
            float firstWasteX = 2.0f * wasteStepWidth + (wasteGap * 2.0f + (wasteCardSize.getWidth() + this.contentLeft));
            IntProgression wasteSlots = new IntRange(0, 2);
            ArrayList wasteSlotRects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(wasteSlots, 10));
            IntIterator wasteSlotIterator = wasteSlots.iterator();
            while (wasteSlotIterator.hasNext()) {
                int slot = wasteSlotIterator.nextInt();
                wasteSlotRects.add(InteropUtils.rectFromPointAndSize(new PointF(firstWasteX - slot * wasteStepWidth, this.footerTop), wasteCardSize));
            }
            this.wasteRects = wasteSlotRects;
            SizeF stockCardSize = cardSize();
            // The stock takes the first column's position, columnX(0).
            stock = InteropUtils.rectFromPointAndSize(new PointF(this.contentLeft + this.gap, this.footerTop), stockCardSize);
        } else {
            SizeF foundationCardSize = cardSize();
            float foundationTop = this.footerTop;
            IntProgression foundationIndices = InteropUtils.indicesOf((Collection) tableParams.game.table.foundations);
            ArrayList foundationCardRects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(foundationIndices, 10));
            IntIterator foundationIterator = foundationIndices.iterator();
            while (foundationIterator.hasNext()) {
                // Right-handed, foundation i sits directly over column i.
                float x = columnX(foundationIterator.nextInt());
                foundationCardRects.add(InteropUtils.rectFromPointAndSize(new PointF(x, foundationTop), foundationCardSize));
            }
            this.foundationRects = foundationCardRects;
            SizeF hitCardSize = cardSize();
            float hitGap = this.gap;
            float halfGap = hitGap / 2.0f;
            SizeF foundationHitSize = new SizeF(hitCardSize.getWidth() + this.gap, hitGap * 2.0f + hitCardSize.getHeight());
            float foundationHitTop = this.footerTop - hitGap;
            IntProgression foundationHitIndices = InteropUtils.indicesOf((Collection) tableParams.game.table.foundations);
            ArrayList foundationHits = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(foundationHitIndices, 10));
            IntIterator foundationHitIterator = foundationHitIndices.iterator();
            while (foundationHitIterator.hasNext()) {
                int index = foundationHitIterator.nextInt();
                float left = this.contentLeft + halfGap;
                foundationHits.add(InteropUtils.rectFromPointAndSize(new PointF(foundationHitSize.getWidth() * index + left, foundationHitTop), foundationHitSize));
            }
            this.foundationHitRects = foundationHits;
            float wasteGap = this.gap;
            SizeF wasteCardSize = cardSize();
            // This equals columnX of the second-to-last column, so slot 0 starts there and slots 1
            // and 2 fan leftwards.
            float firstWasteX = this.contentRight - wasteGap * 2.0f - this.cardWidth * 2.0f;
            IntProgression wasteSlots = new IntRange(0, 2);
            ArrayList wasteSlotRects = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(wasteSlots, 10));
            IntIterator wasteSlotIterator = wasteSlots.iterator();
            while (wasteSlotIterator.hasNext()) {
                int slot = wasteSlotIterator.nextInt();
                wasteSlotRects.add(InteropUtils.rectFromPointAndSize(new PointF(firstWasteX - slot * this.wasteStep, this.footerTop), wasteCardSize));
            }
            this.wasteRects = wasteSlotRects;
            SizeF stockCardSize = cardSize();
            // The stock takes the last column's position.
            stock = InteropUtils.rectFromPointAndSize(new PointF(this.contentRight - this.gap - stockCardSize.getWidth(), this.footerTop), stockCardSize);
        }
        this.stockRect = stock;
        // Sized from the card width, not from the stock rect, so it is 80 at width 100.
        float touchSize = width * 0.8f;
        this.stockTouchRect = InteropUtils.centerSizeInRect(stock, new SizeF(touchSize, touchSize));
        this.lastRect = stock;
        this.pointList = this.tableauPoints;
        this.slotRects = this.foundationRects;
        this.cardStep = this.stackOffset;
        this.overlapStep = this.faceUpStep;
        this.middleY = this.tableauTop;
        this.cardGap = this.gap;
        // Half a stack offset, 6.25 at width 100.
        this.cardOffset = this.stackOffset / 2.0f;
        // The symbol over an empty stock: a square of 0.4 card widths at its centre.
        float symbolSize = width * 0.4f;
        this.footerRect = InteropUtils.centerSizeInRect(stock, new SizeF(symbolSize, symbolSize));
    }

    /**
     * Out-of-range slots clamp rather than throw: 3 or more gives the last waste rect and
     * negatives give the first; only slots 0 to 2 read by index.
     */
    public final RectF stackRect(int slot) {
        List rects = this.wasteRects;
        return (RectF) (slot >= 3 ? CollectionsKt.last(rects) : slot < 0 ? CollectionsKt.first(rects) : rects.get(slot));
    }

    public final Location areaAt(PointF point) {
        Location location;
        // Points exactly on tableauTop or above it are tested against the foundations, and points
        // below it against the columns.
        if (point.y > this.tableauTop) {
            Integer column = bottomIndexAt(point);
            if (column != null) {
                int columnIndex = column.intValue();
                // The card index equals the column's current size, the position a dropped card
                // would take.
                location = new Tableau(columnIndex, this.params.column(columnIndex).cards.size());
            } else {
                location = null;
            }
        } else {
            // Points that miss every foundation hit rect give null.
            location = topAreaAt(point);
        }
        return location;
    }

    // Picks the single area the dragged rect can drop on; falls back to its centre when several qualify.
    public final Location resolveArea(List cards, RectF dragRect) {
        // Tests the drag rect's four corners, so a drop needs at least one corner over an area.
        Iterable corners = (Iterable) InteropUtils.listOf(new PointF[]{InteropUtils.topLeft(dragRect), new PointF(dragRect.right, dragRect.top), new PointF(dragRect.right, dragRect.bottom), new PointF(dragRect.left, dragRect.bottom)});
        ArrayList hitAreas = new ArrayList();
        for (PointF corner : (Iterable<PointF>) corners) {
            Location locationAreaAt = areaAt(corner);
            if (locationAreaAt != null) {
                hitAreas.add(locationAreaAt);
            }
        }
        // Two corners over the same area count once, since distinct compares locations with
        // equals.
        Iterable distinctAreas = (Iterable) CollectionsKt.distinct(hitAreas);
        ArrayList droppable = new ArrayList();
        for (Object next : distinctAreas) {
            Location location = (Location) next;
            TableParams tableParams = this.params;
            boolean accepted;
            if (location instanceof Tableau) {
                // The rules are checked against the tableau location stepped back by one card
                // index.
                accepted = tableParams.canDropOn(cards, ((Tableau) location).advance(-1));
            } else if (location instanceof Foundation) {
                // Only a single card can drop on a foundation; the relaxed rule skips the GameHelpers.canPlaceOnFoundation
                // check.
                if (cards.size() != 1) {
                    continue;
                }
                // A single card passes either when the relaxed rule is on or when
                // GameHelpers.canPlaceOnFoundation accepts it onto that foundation's top card.
                accepted = tableParams.relaxedFoundationRule || GameHelpers.canPlaceOnFoundation((Card) CollectionsKt.first(cards), tableParams.topCardOf((Foundation) location));
            } else {
                continue;
            }
            if (accepted) {
                droppable.add(next);
            }
        }
        int size = droppable.size();
        // When several areas accept the cards, the answer is whatever area lies under the rect's
        // centre, taken without the rule checks and possibly null.
        if (size > 1) {
            return areaAt(InteropUtils.getCenterPoint(dragRect));
        }
        if (size == 1) {
            return (Location) CollectionsKt.first(droppable);
        }
        return null;
    }

    public final Foundation topAreaAt(PointF point) {
        // Scans the foundation hit rects in order and returns the first one that contains the
        // point.
        Iterator iterator = this.foundationHitRects.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (InteropUtils.rectContainsPoint(point, (RectF) iterator.next())) {
                break;
            }
            index++;
        }
        Integer foundationIndex = index < 0 ? null : Integer.valueOf(index);
        if (foundationIndex != null) {
            return new Foundation(foundationIndex.intValue());
        }
        return null;
    }

    /**
     * Up to three card-high bands for column index: the top card row, the first face-up card, and the
     * last card. An empty column gives only the row band, and one card gives two bands.
     */
    public final List dividerRects(int index) {
        // Every band is one card height high, truncated to whole pixels.
        int rowHeight = (int) this.cardHeight;
        TableParams tableParams = this.params;
        // A column index with no pile, or no hit rect, gives an empty list.
        TableauPile pile = (TableauPile) CollectionsKt.getOrNull(tableParams.columns(), index);
        EmptyList emptyList = EmptyList.INSTANCE;
        if (pile == null) {
            return emptyList;
        }
        List list = pile.cards;
        int lastIndex = list.size() - 1;
        RectF hitRect = (RectF) CollectionsKt.getOrNull(this.tableauHitRects, index);
        if (hitRect == null) {
            return emptyList;
        }
        int bandLeft = (int) hitRect.left;
        int bandRight = (int) hitRect.right;
        // Top of the first face-up card, at offset 0 from the column's start point.
        int firstCardTop = (int) offsetPoint(pointAt(index, tableParams.collapsedCount(index)), 0, cardStepFor(index)).y;
        // Top of the last card, lastIndex face-up steps down; with one card this is the same as
        // the first.
        int lastCardTop = (int) offsetPoint(pointAt(index, tableParams.collapsedCount(index)), lastIndex, cardStepFor(index)).y;
        int rowTop = (int) this.footerTop;
        // The row band spans the column's hit-rect width at footerTop.
        Rect rowBand = new Rect(bandLeft, rowTop, bandRight, rowTop + rowHeight);
        if (list.isEmpty()) {
            return InteropUtils.singletonList(rowBand);
        }
        Rect firstCardBand = new Rect(bandLeft, firstCardTop, bandRight, firstCardTop + rowHeight);
        if (list.size() == 1) {
            return InteropUtils.listOf(new Rect[]{rowBand, firstCardBand});
        }
        return InteropUtils.listOf(new Rect[]{rowBand, firstCardBand, new Rect(bandLeft, lastCardTop, bandRight, rowHeight + lastCardTop)});
    }

    /**
     * Builds a new SizeF on each call from the current width and height.
     */
    public final SizeF cardSize() {
        return new SizeF(this.cardWidth, this.cardHeight);
    }

    /**
     * Returns the cached rect built by layout(); slot must be 1 to 3.
     */
    public final RectF cardRect(int slot) {
        if (slot == 0) {
            throw null;
        }
        int slotIndex = slot - 1;
        RectF rect;
        // Slot 1 maps to iconAbove1, slot 2 to iconAbove2 and slot 3 to iconAbove3.
        if (slotIndex != 0) {
            if (slotIndex != 1) {
                if (slotIndex != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                rect = this.iconAbove3;
            } else {
                rect = this.iconAbove2;
            }
        } else {
            rect = this.iconAbove1;
        }
        return rect;
    }

    /**
     * Slot 2 moves by half of how far step falls short of faceUpStep, but never by more than the
     * floor. For example, faceUpStep 46.67 and step 38.33 give a shift of -4.17, while step 10 is limited to
     * the floor of -8.26.
     */
    public final RectF cardRectAt(int slot, float step) {
        if (slot == 0) {
            throw null;
        }
        int slotIndex = slot - 1;
        if (slotIndex != 0) {
            if (slotIndex == 1) {
                float fullStep = this.faceUpStep;
                // The slot 2 icon's y sits at half the face-up step, so moving it by half the
                // shortfall centres it in a squeezed step; a step above faceUpStep moves it down
                // instead.
                float shift = (step - fullStep) / 2.0f;
                // The floor is a third of the small icon size minus faceUpStep, which limits how
                // far up a very small step can push the icon.
                float minShift = (this.smallIconSize - fullStep) / 3.0f;
                if (shift < minShift) {
                    shift = minShift;
                }
                RectF rect = this.iconAbove2;
                // Returns a shifted copy and leaves the cached iconAbove2 unchanged.
                return new RectF(rect.left, rect.top + shift, rect.right, rect.bottom + shift);
            }
            if (slotIndex != 2) {
                throw new NoWhenBranchMatchedException();
            }
        }
        // Slots 1 and 3 are not shifted and come straight from the cache.
        return cardRect(slot);
    }

    /**
     * Slot 1 maps to iconBelow1, slot 2 to iconBelow2 and slot 3 to iconBelow3.
     */
    public final RectF bottomCardRect(int slot) {
        if (slot == 0) {
            throw null;
        }
        int slotIndex = slot - 1;
        RectF rect;
        if (slotIndex != 0) {
            if (slotIndex != 1) {
                if (slotIndex != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                rect = this.iconBelow3;
            } else {
                rect = this.iconBelow2;
            }
        } else {
            rect = this.iconBelow1;
        }
        return rect;
    }

    /**
     * Applies the same slot 2 shift and floor as cardRectAt, to the cached rect below the centre
     * line.
     */
    public final RectF bottomCardRectAt(int slot, float step) {
        if (slot == 0) {
            throw null;
        }
        int slotIndex = slot - 1;
        if (slotIndex != 0) {
            if (slotIndex == 1) {
                float fullStep = this.faceUpStep;
                float shift = (step - fullStep) / 2.0f;
                float minShift = (this.smallIconSize - fullStep) / 3.0f;
                if (shift < minShift) {
                    shift = minShift;
                }
                RectF rect = this.iconBelow2;
                return new RectF(rect.left, rect.top + shift, rect.right, rect.bottom + shift);
            }
            if (slotIndex != 2) {
                throw new NoWhenBranchMatchedException();
            }
        }
        return bottomCardRect(slot);
    }

    /**
     * Returns the index of the first column hit rect, in column order, that contains the point, or
     * null when none does.
     */
    public final Integer bottomIndexAt(PointF point) {
        Iterator iterator = this.tableauHitRects.iterator();
        int index = 0;
        while (true) {
            if (iterator.hasNext()) {
                if (!InteropUtils.rectContainsPoint(point, (RectF) iterator.next())) {
                    index++;
                    continue;
                }
            } else {
                index = -1;
            }
            return index < 0 ? null : Integer.valueOf(index);
        }
    }
}

package app.cardlayout;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SizeF;

import kotlin.NoWhenBranchMatchedException;

import com.google.android.gms.internal.ads.k71;

import app.util.InteropUtils;

import display.DensityUtil;

import app.range.IntRange;

import lists.AdLoadListener;
import kotlin.collections.EmptyList;
import lists.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ee.britebex.android.solitaire.game.Card;
import calvenex.Foundation;
import calvenex.FoundationSource;
import calvenex.Location;
import calvenex.Rank;
import calvenex.Tableau;

import ee.britebex.android.solitaire.game.table.TableauPile;

import app.view.BoundsBase;

import app.range.IntProgression;
import app.range.IntRangeIterator;

import graphics.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Computes card geometry and hit areas for the board from the view bounds and the params state;
 * every field below is only meaningful after layout() has run.
 */
public final class CardLayout extends BoundsBase {
    public final TableParams params;

    public final ArrayList entries = new ArrayList<>();

    public final HashMap rankCache = new HashMap<>(Rank.values().length);
    public final HashMap cache = new HashMap<>(24);

    public float baseHeight;

    public float cardWidth;
    public float cardHeight;
    public float gap;
    public float stackOffset;
    public float spacing;
    public float contentWidth;
    public float contentLeft;
    public float contentRight;
    public float maxTableauTop;
    public float minTableauTop;
    public float tableauTop;
    public float tableauHeight;
    public float footerTop;
    public float largeIconSize;
    public float smallIconSize;
    public float largeIconOffset;
    public float smallIconOffset;
    public float faceUpStep;
    public float wasteStep;

    public RectF iconAbove1 = new RectF();

    public RectF iconBelow1 = new RectF();

    public RectF iconAbove2 = new RectF();

    public RectF iconBelow2 = new RectF();

    public RectF iconAbove3 = new RectF();

    public RectF iconBelow3 = new RectF();

    /**
     * These position and hit-rect lists hold no entries until layout() replaces them, so index
     * lookups must wait for layout().
     */
    public List tableauPoints = EmptyList.INSTANCE;

    public List tableauHitRects = EmptyList.INSTANCE;

    public List foundationRects = EmptyList.INSTANCE;

    public List foundationHitRects = EmptyList.INSTANCE;

    public List wasteRects = EmptyList.INSTANCE;

    public RectF stockRect = new RectF();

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

    public final List<touch.Drag> getDrags() {
        return entries;
    }

    public final void recalculate() {
        layout();
    }

    public final RectF slotRect(int i2) {
        return stackRect(i2);
    }

    public final float slotSpacing(int i2) {
        return offsetFor(i2);
    }

    public CardLayout(TableParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
    }

    /**
     * Moves the point down by i2 steps of size f and keeps x; with a step of 40, index 3 adds 120
     * to y.
     */
    public static PointF offsetPoint(PointF pointF, int i2, float f) {
        return new PointF(pointF.x, i2 * f + pointF.y);
    }

    /**
     * Top-left of the first face-up card in column i2. With no collapsed cards it sits at
     * tableauTop; otherwise it sits below the collapsed stack plus one gap. For example, with
     * stackOffset 12.5, gap 15 and 3 collapsed cards, it is tableauTop + 50 + 15.
     */
    public final PointF pointAt(int i2, int i4) {
        float f = ((PointF) this.tableauPoints.get(i2)).x;
        return new PointF(f, i4 == 0 ? this.tableauTop : offsetFor(i4) + this.tableauTop + this.gap);
    }

    /**
     * Card-sized rect for a drop location. FoundationSource maps to waste slot 0, and any other
     * location type gives null.
     */
    public final RectF areaRect(Location location) {
        Intrinsics.checkNotNullParameter(location, "area");
        RectF rect;
        if (location instanceof FoundationSource) {
            rect = stackRect(0);
        } else if (location instanceof Foundation) {
            rect = (RectF) this.foundationRects.get(((Foundation) location).foundationIndex);
        } else if (location instanceof Tableau) {
            Tableau tableau = (Tableau) location;
            TableParams tableParams = this.params;
            int column = tableau.tableauIndex;
            PointF pointF = pointAt(column, tableParams.collapsedCount(column));
            float step = cardStepFor(column);
            rect = InteropUtils.rectFromPointAndSize(offsetPoint(pointF, tableau.cardIndex, step), cardSize());
        } else {
            rect = null;
        }
        return rect;
    }

    /**
     * Same placement as areaRect but returns only the top-left point; unknown location types give
     * null.
     */
    public final PointF areaAnchor(Location location) {
        Intrinsics.checkNotNullParameter(location, "moveArea");
        RectF rect;
        if (location instanceof FoundationSource) {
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
                return null;
            }
            rect = (RectF) this.foundationRects.get(((Foundation) location).foundationIndex);
        }
        return InteropUtils.topLeft(rect);
    }

    /**
     * Face-up step for a column, given its card count and the height taken by its collapsed cards.
     */
    public final float cardStepFor(int i2) {
        TableParams tableParams = this.params;
        float offset = offsetFor(tableParams.collapsedCount(i2));
        return spacingFor(tableParams.column(i2).cards.size(), offset);
    }

    // Shrinks the face-up step when the column would not fit in the tableau area.
    public final float spacingFor(int i2, float f) {
        float gaps = i2 - 1;
        float step = this.faceUpStep;
        float height = this.cardHeight;
        float space = this.gap;
        float available = this.tableauHeight;
        // Worked case: available 500, gap 15, height 140, step 46.67, 10 cards, f 0. The column
        // needs 575, so the step becomes (500 - 15 - 140) / 9 = 38.33, which makes the last card
        // end exactly at 500.
        return !(available > f + space + (gaps * step + height)) ? (available - f - space - height) / gaps : step;
    }

    /**
     * Icon rect above the centre line of a card placed at the origin. i2 must be 1 to 3; 0 throws
     * and anything above 3 raises NoWhenBranchMatchedException.
     */
    public final RectF iconRectAbove(int i2) {
        RectF rectFromPointAndSize = InteropUtils.rectFromPointAndSize(new PointF(0.0f, 0.0f), cardSize());
        int[] mapping = CardItemPositionMappings.ordinals;
        if (i2 == 0) {
            throw null;
        }
        int ordinal = i2 - 1;
        float f;
        // A mapping value of 1 selects the large icon size and its offset; every other value
        // selects the small ones.
        switch (mapping[ordinal]) {
            case 1:
                f = this.largeIconSize;
                break;
            default:
                f = this.smallIconSize;
                break;
        }
        SizeF sizeF = new SizeF(f, f);
        if (i2 == 0) {
            throw null;
        }
        float f2;
        switch (mapping[ordinal]) {
            case 1:
                f2 = this.largeIconOffset;
                break;
            default:
                f2 = this.smallIconOffset;
                break;
        }
        if (i2 == 0) {
            throw null;
        }
        PointF pointF;
        // Slot 1 is horizontally centred, slot 2 sits left of centre at half a face-up step down,
        // and slot 3 sits half a waste step in from the left edge.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                pointF = new PointF(rectFromPointAndSize.left + (this.wasteStep / 2.0f), (rectFromPointAndSize.centerY() - f2) - (f / 2.0f));
            } else {
                pointF = new PointF((rectFromPointAndSize.centerX() - f2) - (f / 2.0f), rectFromPointAndSize.top + (this.faceUpStep / 2.0f));
            }
        } else {
            pointF = new PointF(rectFromPointAndSize.centerX(), (rectFromPointAndSize.centerY() - f2) - (f / 2.0f));
        }
        return ViewUtils.rectAround(pointF, sizeF);
    }

    /**
     * Mirror of iconRectAbove: the same size and slot rules, with the offsets added instead of
     * subtracted.
     */
    public final RectF iconRectBelow(int i2) {
        RectF rectFromPointAndSize = InteropUtils.rectFromPointAndSize(new PointF(0.0f, 0.0f), cardSize());
        int[] mapping = CardItemPositionMappings.ordinals;
        if (i2 == 0) {
            throw null;
        }
        int ordinal = i2 - 1;
        float f;
        switch (mapping[ordinal]) {
            case 1:
                f = this.largeIconSize;
                break;
            default:
                f = this.smallIconSize;
                break;
        }
        SizeF sizeF = new SizeF(f, f);
        if (i2 == 0) {
            throw null;
        }
        float f2;
        switch (mapping[ordinal]) {
            case 1:
                f2 = this.largeIconOffset;
                break;
            default:
                f2 = this.smallIconOffset;
                break;
        }
        if (i2 == 0) {
            throw null;
        }
        PointF pointF;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                pointF = new PointF(rectFromPointAndSize.left + (this.wasteStep / 2.0f), rectFromPointAndSize.centerY() + f2 + (f / 2.0f));
            } else {
                pointF = new PointF((rectFromPointAndSize.centerX() + f2) + (f / 2.0f), rectFromPointAndSize.top + (this.faceUpStep / 2.0f));
            }
        } else {
            pointF = new PointF(rectFromPointAndSize.centerX(), rectFromPointAndSize.centerY() + f2 + (f / 2.0f));
        }
        return ViewUtils.rectAround(pointF, sizeF);
    }

    /**
     * Height taken by i2 collapsed cards. Zero stays zero, but any other count adds one extra
     * step; with stackOffset 12.5, 1 gives 25 and 6 gives 87.5.
     */
    public final float offsetFor(int i2) {
        return i2 == 0 ? 0.0f : (i2 + 1) * this.stackOffset;
    }

    /**
     * Width of a card, height of a collapsed stack of i2 cards.
     */
    public final SizeF sizeFor(int i2) {
        return new SizeF(this.cardWidth, offsetFor(i2));
    }

    /**
     * Left edge of column i2, with one gap before every column; for example, column 2 is
     * contentLeft + 3 gaps + 2 card widths.
     */
    public final float columnX(int i2) {
        float f = this.contentLeft;
        return this.cardWidth * i2 + ((this.gap * (i2 + 1)) + f);
    }

    /**
     * Recomputes all geometry. The order matters, because the icon rects read the sizes set above
     * them and the hit rects read tableauTop and footerTop.
     */
    public final void layout() {
        TableParams tableParams = this.params;
        float columnCount = tableParams.game.table.tableau.size();
        // Card width at which n cards plus n + 1 gaps of 0.15 width fill the view; 7 columns in
        // 820 px give 820 / 8.2 = 100.
        float fWidth = width() / ((columnCount + 1.0f) * 0.15f + columnCount);
        // Height limit: a view 1400 px tall caps the width at about 193.8, and the smaller of the
        // two limits wins.
        float f2 = height() / 7.225f;
        if (!(fWidth < f2)) {
            fWidth = f2;
        }
        Float fX = tableParams.preferredCardWidth;
        float fViewLength;
        if (fX != null) {
            float fF = fX;
            Context context = tableParams.context;
            fViewLength = DensityUtil.dpToPx(fF, context);
            float fA2 = DensityUtil.dpToPx(30.0f, context);
            // The 30 dp floor is checked first, so it wins even when the fitted width is smaller
            // than 30 dp.
            if (fViewLength < fA2) {
                fViewLength = fA2;
            } else if (!(fViewLength < fWidth)) {
                fViewLength = fWidth;
            }
        } else {
            fViewLength = fWidth;
        }
        // For width 100: height 140, gap 15, stackOffset 12.5, faceUpStep 46.67, wasteStep 40,
        // icons about 35.9 and 21.9.
        float f3 = 1.4f * fViewLength;
        float f4 = f3 / 3.9f;
        float f9 = f3 / 6.4f;
        float f10 = 0.15f * fViewLength;
        // Holds the fitted width before the preferred width is applied.
        this.baseHeight = fWidth;
        this.cardWidth = fViewLength;
        this.cardHeight = f3;
        this.gap = f10;
        this.stackOffset = fViewLength / 8.0f;
        this.spacing = fViewLength / (tableParams.tightSpacing ? 12.0f : 4.0f);
        this.faceUpStep = f3 / 3.0f;
        this.wasteStep = fViewLength / 2.5f;
        this.largeIconSize = f4;
        this.smallIconSize = f9;
        this.largeIconOffset = f4 / 8.0f;
        this.smallIconOffset = f9 / 8.0f;
        // Must run after the sizes and steps above are set, since the icon rects are built from
        // them.
        this.iconAbove1 = iconRectAbove(1);
        this.iconBelow1 = iconRectBelow(1);
        this.iconAbove2 = iconRectAbove(2);
        this.iconBelow2 = iconRectBelow(2);
        this.iconAbove3 = iconRectAbove(3);
        this.iconBelow3 = iconRectBelow(3);
        float fOffsetFor = offsetFor(6);
        // Height needed by a column with six collapsed and six face-up cards.
        float fullColumn = this.faceUpStep * 6.0f + this.cardHeight + this.gap + fOffsetFor;
        float fSize = tableParams.columns().size();
        // For 7 columns of width 100 and gap 15: 8 * 15 + 700 = 820, centred by contentLeft.
        this.contentWidth = (fSize + 1.0f) * this.gap + this.cardWidth * fSize;
        float viewWidth = width();
        this.contentLeft = (viewWidth - this.contentWidth) / 2.0f;
        this.contentRight = this.contentLeft + this.contentWidth;
        // Lowest tableau top that still fits a full column above the bottom.
        float maxTop = bottom - fullColumn;
        this.maxTableauTop = maxTop;
        // Highest tableau top that leaves room for one card row and two gaps above it.
        float f18 = this.gap * 2.0f + this.cardHeight;
        this.minTableauTop = f18;
        if (!tableParams.compactTop) {
            Float fX2 = tableParams.topAreaRatio;
            float ratio = fX2 != null ? fX2.floatValue() : 0.4f;
            // The ratio-based top is truncated to whole pixels, then clamped to the range between
            // the two limits; if the minimum exceeds the maximum, the minimum wins. In compact
            // mode the minimum is used directly.
            float iHeight = (int) (height() * ratio);
            if (iHeight < f18 || maxTop < f18) {
                maxTop = f18;
            } else if (iHeight < maxTop) {
                maxTop = iHeight;
            }
            f18 = maxTop;
        }
        this.tableauTop = f18;
        this.tableauHeight = bottom - f18;
        // The top card row ends two gaps above the tableau, so in compact mode footerTop is 0.
        this.footerTop = f18 - f10 * 2.0f - f3;
        IntProgression listO0 = InteropUtils.indices((Collection) tableParams.game.table.tableau);
        ArrayList arrayList = new ArrayList<>(MainActivity.sizeOrDefault(listO0));
        IntRangeIterator it = listO0.iterator();
        while (it.hasNext) {
            arrayList.add(new PointF(columnX(it.nextInt()), f18));
        }
        this.tableauPoints = arrayList;
        float f13 = this.gap;
        float f26 = f13 / 2.0f;
        // Each column hit rect spans one card plus one gap and starts half a gap left of the card,
        // so neighbouring rects touch with no space between them.
        SizeF sizeF = new SizeF(this.cardWidth + this.gap, this.tableauHeight + f13);
        float f27 = this.tableauTop - f13;
        IntProgression listO02 = InteropUtils.indices((Collection) tableParams.game.table.tableau);
        ArrayList arrayList2 = new ArrayList<>(MainActivity.sizeOrDefault(listO02));
        IntRangeIterator it2 = listO02.iterator();
        while (it2.hasNext) {
            int index = it2.nextInt();
            float left = this.contentLeft + f26;
            arrayList2.add(InteropUtils.rectFromPointAndSize(new PointF(sizeF.getWidth() * index + left, f27), sizeF));
        }
        this.tableauHitRects = arrayList2;
        RectF stock;
        if (tableParams.leftHanded) {
            // Foundations shift right by three columns to leave room for the stock on the left.
            SizeF sizeFCardSize = cardSize();
            float f28 = this.footerTop;
            IntProgression listO03 = InteropUtils.indices((Collection) tableParams.game.table.foundations);
            ArrayList arrayList3 = new ArrayList<>(MainActivity.sizeOrDefault(listO03));
            IntRangeIterator it3 = listO03.iterator();
            while (it3.hasNext) {
                float x = columnX(it3.nextInt() + 3);
                arrayList3.add(InteropUtils.rectFromPointAndSize(new PointF(x, f28), sizeFCardSize));
            }
            this.foundationRects = arrayList3;
            SizeF sizeFCardSize2 = cardSize();
            float f29 = this.gap;
            float halfGap = f29 / 2.0f;
            // Foundation hit rects extend one gap above and below the cards; their bottom edge
            // lands one gap above tableauTop.
            SizeF sizeF2 = new SizeF(sizeFCardSize2.getWidth() + this.gap, f29 * 2.0f + sizeFCardSize2.getHeight());
            float f30 = this.footerTop - f29;
            IntProgression listO04 = InteropUtils.indices((Collection) tableParams.game.table.foundations);
            ArrayList arrayList4 = new ArrayList<>(MainActivity.sizeOrDefault(listO04));
            IntRangeIterator it4 = listO04.iterator();
            while (it4.hasNext) {
                int index = it4.nextInt() + 3;
                float left = this.contentLeft + halfGap;
                arrayList4.add(InteropUtils.rectFromPointAndSize(new PointF(sizeF2.getWidth() * index + left, f30), sizeF2));
            }
            this.foundationHitRects = arrayList4;
            float f31 = this.gap;
            SizeF sizeFCardSize3 = cardSize();
            float f32 = this.wasteStep;
            // Waste slot 0 is the rightmost. With contentLeft 0, width 100, gap 15 and step 40,
            // the slots start at 210, 170 and 130, leaving one gap to the stock at 15.
            float f33 = 2.0f * f32 + (f31 * 2.0f + (sizeFCardSize3.getWidth() + this.contentLeft));
            IntProgression listO05 = new IntRange(0, 2, 1);
            ArrayList arrayList5 = new ArrayList<>(MainActivity.sizeOrDefault(listO05));
            IntRangeIterator it6 = listO05.iterator();
            while (it6.hasNext) {
                int iNextInt = it6.nextInt();
                arrayList5.add(InteropUtils.rectFromPointAndSize(new PointF(f33 - iNextInt * f32, this.footerTop), sizeFCardSize3));
            }
            this.wasteRects = arrayList5;
            SizeF sizeFCardSize4 = cardSize();
            stock = InteropUtils.rectFromPointAndSize(new PointF(this.contentLeft + this.gap, this.footerTop), sizeFCardSize4);
        } else {
            SizeF sizeFCardSize4 = cardSize();
            float f34 = this.footerTop;
            IntProgression listO06 = InteropUtils.indices((Collection) tableParams.game.table.foundations);
            ArrayList arrayList6 = new ArrayList<>(MainActivity.sizeOrDefault(listO06));
            IntRangeIterator it7 = listO06.iterator();
            while (it7.hasNext) {
                float x = columnX(it7.nextInt());
                arrayList6.add(InteropUtils.rectFromPointAndSize(new PointF(x, f34), sizeFCardSize4));
            }
            this.foundationRects = arrayList6;
            SizeF sizeFCardSize5 = cardSize();
            float f35 = this.gap;
            float halfGap = f35 / 2.0f;
            SizeF sizeF3 = new SizeF(sizeFCardSize5.getWidth() + this.gap, f35 * 2.0f + sizeFCardSize5.getHeight());
            float f36 = this.footerTop - f35;
            IntProgression listO07 = InteropUtils.indices((Collection) tableParams.game.table.foundations);
            ArrayList arrayList7 = new ArrayList<>(MainActivity.sizeOrDefault(listO07));
            IntRangeIterator it8 = listO07.iterator();
            while (it8.hasNext) {
                int index = it8.nextInt();
                float left = this.contentLeft + halfGap;
                arrayList7.add(InteropUtils.rectFromPointAndSize(new PointF(sizeF3.getWidth() * index + left, f36), sizeF3));
            }
            this.foundationHitRects = arrayList7;
            float f37 = this.gap;
            SizeF sizeFCardSize6 = cardSize();
            // Waste slot 0 is again the rightmost and nearest the stock. With contentRight 820,
            // the slots start at 590, 550 and 510, and the stock starts at 705.
            float fF2 = this.contentRight - f37 * 2.0f - this.cardWidth * 2.0f;
            IntProgression listO08 = new IntRange(0, 2, 1);
            ArrayList arrayList8 = new ArrayList<>(MainActivity.sizeOrDefault(listO08));
            IntRangeIterator it10 = listO08.iterator();
            while (it10.hasNext) {
                int iNextInt = it10.nextInt();
                arrayList8.add(InteropUtils.rectFromPointAndSize(new PointF(fF2 - iNextInt * this.wasteStep, this.footerTop), sizeFCardSize6));
            }
            this.wasteRects = arrayList8;
            SizeF sizeFCardSize7 = cardSize();
            stock = InteropUtils.rectFromPointAndSize(new PointF(this.contentRight - this.gap - sizeFCardSize7.getWidth(), this.footerTop), sizeFCardSize7);
        }
        this.stockRect = stock;
        // The stock touch area is a square of 0.8 card widths centred on the stock; width 100
        // gives 80 by 80.
        float touchSize = fViewLength * 0.8f;
        this.stockTouchRect = InteropUtils.centeredRect(stock, new SizeF(touchSize, touchSize));
        this.lastRect = stock;
        this.pointList = this.tableauPoints;
        this.slotRects = this.foundationRects;
        this.cardStep = this.stackOffset;
        this.overlapStep = this.faceUpStep;
        this.middleY = this.tableauTop;
        this.cardGap = this.gap;
        this.cardOffset = this.stackOffset / 2.0f;
        // The symbol over an empty stock: a square of 0.4 card widths at its centre.
        float symbolSize = fViewLength * 0.4f;
        this.footerRect = InteropUtils.centeredRect(stock, new SizeF(symbolSize, symbolSize));
    }

    /**
     * Clamps the index: negative values give the first waste rect and 3 or more give the last.
     */
    public final RectF stackRect(int i2) {
        List list = this.wasteRects;
        return (RectF) (i2 >= 3 ? AdLoadListener.last(list) : i2 < 0 ? AdLoadListener.first(list) : list.get(i2));
    }

    /**
     * Maps a point to a tableau slot one past the column's last card, or to a foundation above the
     * tableau. Any other point gives null.
     */
    public final Location areaAt(PointF pointF) {
        Location location;
        // A point exactly on tableauTop goes to the top-area lookup; points in the gap just above
        // tableauTop match no foundation hit rect.
        if (pointF.y > this.tableauTop) {
            Integer numBottomIndexAt = bottomIndexAt(pointF);
            if (numBottomIndexAt != null) {
                int iIntValue = numBottomIndexAt.intValue();
                location = new Tableau(iIntValue, this.params.column(iIntValue).cards.size());
            } else {
                location = null;
            }
        } else {
            location = topAreaAt(pointF);
        }
        return location;
    }

    // Picks the single area the dragged rect can drop on; falls back to its centre when several qualify.
    public final Location resolveArea(List list, RectF rectF) {
        Iterable corners = (Iterable) InteropUtils.listOfElements(new PointF[]{InteropUtils.topLeft(rectF), new PointF(rectF.right, rectF.top), new PointF(rectF.right, rectF.bottom), new PointF(rectF.left, rectF.bottom)});
        ArrayList arrayList = new ArrayList();
        for (PointF corner : (Iterable<PointF>) corners) {
            Location locationAreaAt = areaAt(corner);
            if (locationAreaAt != null) {
                arrayList.add(locationAreaAt);
            }
        }
        Iterable iterableU0 = (Iterable) AdLoadListener.distinct(arrayList);
        ArrayList arrayList2 = new ArrayList();
        for (Object next : iterableU0) {
            Location location = (Location) next;
            TableParams tableParams = this.params;
            boolean accepted;
            if (location instanceof Tableau) {
                // The checked location is moved back by one, because areaAt reports the index one
                // past the last card.
                accepted = tableParams.canDropOn(list, ((Tableau) location).advance(-1));
            } else if (location instanceof Foundation) {
                // Only a single card can drop on a foundation; the relaxed rule skips the k71.G
                // check.
                if (list.size() != 1) {
                    continue;
                }
                accepted = tableParams.relaxedFoundationRule || k71.G((Card) AdLoadListener.first(list), tableParams.topCardOf((Foundation) location));
            } else {
                continue;
            }
            if (accepted) {
                arrayList2.add(next);
            }
        }
        int size = arrayList2.size();
        // The centre lookup is not checked against the drop rules again.
        if (size > 1) {
            return areaAt(InteropUtils.getCenterPoint(rectF));
        }
        if (size == 1) {
            return (Location) AdLoadListener.first(arrayList2);
        }
        return null;
    }

    /**
     * Returns the first foundation whose hit rect contains the point, so on a shared edge the
     * lower index wins.
     */
    public final Foundation topAreaAt(PointF pointF) {
        Iterator iterator = this.foundationHitRects.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (InteropUtils.contains(pointF, (RectF) iterator.next())) {
                break;
            }
            index++;
        }
        Integer numFirstIndexIn = index < 0 ? null : Integer.valueOf(index);
        if (numFirstIndexIn != null) {
            return new Foundation(numFirstIndexIn.intValue());
        }
        return null;
    }

    /**
     * Up to three card-high bands for column i2: the top card row, the first face-up card, and the
     * last card. An empty column gives only the row band, and one card gives two bands.
     */
    public final List dividerRects(int i2) {
        int fHeight = (int) this.cardHeight;
        TableParams tableParams = this.params;
        TableauPile columnW0 = (TableauPile) AdLoadListener.getOrNull(i2, tableParams.columns());
        EmptyList emptyList = EmptyList.INSTANCE;
        if (columnW0 == null) {
            return emptyList;
        }
        List list = columnW0.cards;
        int size = list.size() - 1;
        RectF rectF = (RectF) AdLoadListener.getOrNull(i2, this.tableauHitRects);
        if (rectF == null) {
            return emptyList;
        }
        int i9 = (int) rectF.left;
        int i10 = (int) rectF.right;
        // Coordinates are truncated to whole pixels for the integer Rect.
        int i11 = (int) offsetPoint(pointAt(i2, tableParams.collapsedCount(i2)), 0, cardStepFor(i2)).y;
        int i12 = (int) offsetPoint(pointAt(i2, tableParams.collapsedCount(i2)), size, cardStepFor(i2)).y;
        int i13 = (int) this.footerTop;
        Rect rect = new Rect(i9, i13, i10, i13 + fHeight);
        if (list.isEmpty()) {
            return InteropUtils.singletonListOf(rect);
        }
        Rect rect2 = new Rect(i9, i11, i10, i11 + fHeight);
        if (list.size() == 1) {
            return InteropUtils.listOfElements(new Rect[]{rect, rect2});
        }
        return InteropUtils.listOfElements(new Rect[]{rect, rect2, new Rect(i9, i12, i10, fHeight + i12)});
    }

    public final SizeF cardSize() {
        return new SizeF(this.cardWidth, this.cardHeight);
    }

    /**
     * Returns the cached rect built by layout(); i2 must be 1 to 3.
     */
    public final RectF cardRect(int i2) {
        if (i2 == 0) {
            throw null;
        }
        int iC = i2 - 1;
        RectF rect;
        if (iC != 0) {
            if (iC != 1) {
                if (iC != 2) {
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
     * Slot 2 moves by half of how far f falls short of faceUpStep, but never by more than the
     * floor. For example, step 46.67 and f 38.33 give a shift of -4.17, while f 10 is limited to
     * the floor of -8.26.
     */
    public final RectF cardRectAt(int i2, float f) {
        if (i2 == 0) {
            throw null;
        }
        int iC = i2 - 1;
        if (iC != 0) {
            if (iC == 1) {
                float f2 = this.faceUpStep;
                float f9 = (f - f2) / 2.0f;
                float f11 = (this.smallIconSize - f2) / 3.0f;
                if (f9 < f11) {
                    f9 = f11;
                }
                RectF rect = this.iconAbove2;
                return new RectF(rect.left, rect.top + f9, rect.right, rect.bottom + f9);
            }
            if (iC != 2) {
                throw new NoWhenBranchMatchedException();
            }
        }
        return cardRect(i2);
    }

    public final RectF bottomCardRect(int i2) {
        if (i2 == 0) {
            throw null;
        }
        int iC = i2 - 1;
        RectF rect;
        if (iC != 0) {
            if (iC != 1) {
                if (iC != 2) {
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
     * Mirror of cardRectAt using the below-centre rects.
     */
    public final RectF bottomCardRectAt(int i2, float f) {
        if (i2 == 0) {
            throw null;
        }
        int iC = i2 - 1;
        if (iC != 0) {
            if (iC == 1) {
                float f2 = this.faceUpStep;
                float f9 = (f - f2) / 2.0f;
                float f11 = (this.smallIconSize - f2) / 3.0f;
                if (f9 < f11) {
                    f9 = f11;
                }
                RectF rect = this.iconBelow2;
                return new RectF(rect.left, rect.top + f9, rect.right, rect.bottom + f9);
            }
            if (iC != 2) {
                throw new NoWhenBranchMatchedException();
            }
        }
        return bottomCardRect(i2);
    }

    /**
     * Index of the first column hit rect containing the point, or null when none does.
     */
    public final Integer bottomIndexAt(PointF pointF) {
        Iterator iterator = this.tableauHitRects.iterator();
        int index = 0;
        while (true) {
            if (iterator.hasNext()) {
                if (!InteropUtils.contains(pointF, (RectF) iterator.next())) {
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

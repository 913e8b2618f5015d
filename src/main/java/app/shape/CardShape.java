/*
 * Turns a Card into a SuitPip drawable for one frame. It picks the suit colour from the palette,
 * sizes and tints the shared pip text paint, and prepares the optional shadow paint. It then
 * chooses the card's drawable and places the rank symbol. The symbol's position relative to the
 * pip box centre is measured once per rank value, stored on the CardLayout in text-size units, and
 * rescaled on later draws.
 */
package app.shape;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.cardlayout.CardLayout;
import app.cardlayout.TableParams;
import app.board.BoardPaints;
import app.util.InteropUtils;

import app.util.GameHelpers;

import drawables.CardDrawables;

import drawing.SuitPip;

import kotlin.NoWhenBranchMatchedException;

import ee.britebex.android.solitaire.game.Card;
import calvenex.Rank;
import calvenex.Suit;

import java.util.HashMap;
import java.util.Map;

import pointmath.PointMath;


import render.RenderResources;

import kotlin.jvm.internal.Intrinsics;
import app.util.TextBounds;

public final class CardShape extends Shape {
    /**
     * Passed to withAlpha as the alpha of the rank text colour.
     */
    public final float scale;

    public RectF pipRect;
    public RectF suitRect;
    public final Card card;

    /**
     * pipRect is relative to the card's top-left corner; draw moves it into the same coordinates
     * as rect.
     */
    public CardShape(final Card card, final RectF rect, final float scale, final RectF pipRect, final RectF suitRect, final int type) {
        super(type, rect);
        Intrinsics.checkNotNullParameter(card, "card");
        Intrinsics.checkNotNullParameter(rect, "rect");
        Intrinsics.checkNotNullParameter(pipRect, "pipRectF");
        Intrinsics.checkNotNullParameter(suitRect, "suitRectF");
        this.card = card;
        this.scale = scale;
        this.pipRect = pipRect;
        this.suitRect = suitRect;
    }

    @Override
    public final InteropUtils draw(final RenderResources res) {
        Intrinsics.checkNotNullParameter(res, "res");
        final TableParams state = (TableParams) res.settings;
        final Card card = this.card;
        Intrinsics.checkNotNullParameter(card, "card");
        final Suit suit = card.suit;
        // A suit color of 1 gives ordinal 0 and the primary suit colour, and 2 gives ordinal 1 and
        // the secondary one.
        final int colorOrdinal = suit.color - 1;
        int suitColor;
        // Only colour ordinals 0 and 1 are handled; any other value throws
        // NoWhenBranchMatchedException.
        if (colorOrdinal != 0) {
            if (colorOrdinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            suitColor = state.palette.secondarySuitColor;
        } else {
            suitColor = state.palette.primarySuitColor;
        }
        final int textColor = GameHelpers.withAlpha(suitColor, this.scale);
        final BoardPaints paints = (BoardPaints) res.paints;
        final float height = this.pipRect.height();
        final Paint pipTextPaint = paints.pipTextPaint;
        // The text size follows the pip box height, for example a 20 px box gives a text size of
        // 22.
        pipTextPaint.setTextSize(height * 1.1f);
        pipTextPaint.setColor(textColor);
        final RectF pipRect = this.pipRect;
        final PointF topLeft = InteropUtils.topLeft(this.rect);
        // Working on a copy keeps this.pipRect in card-relative form, so repeated draws do not
        // shift it again.
        final RectF pipBounds = new RectF(pipRect);
        pipBounds.offset(topLeft.x, topLeft.y);
        Paint shadowPaint;
        // shadowPaint comes from the shared res.paints, so the blur and colour set here stay on it
        // for later users; with shadows off SuitPip receives null.
        if (((TableParams) res.settings).shadowEnabled) {
            final BoardPaints paints2 = (BoardPaints) res.paints;
            shadowPaint = paints2.shadowPaint;
            final float shadowBlur = paints2.shadowBlur;
            // BlurMaskFilter rejects a radius of zero or less, so a non-positive shadowBlur is
            // clamped to 0.001.
            final float blurRadius = (shadowBlur <= 0.0f) ? 0.001f : shadowBlur;
            final BlurMaskFilter.Blur outer = BlurMaskFilter.Blur.OUTER;
            shadowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, outer));
            shadowPaint.setColor(paints2.shadowColor);
        }
        else {
            shadowPaint = null;
        }
        final RectF rect = this.rect;
        final float cardStep = ((CardLayout) res.layout).cardStep;
        final Rank pip = card.pip;
        final String symbol = pip.symbol;
        final CardDrawables cardDrawables = (CardDrawables) res.drawables;
        // A drawable registered for this card's id in overrides wins, and the suit drawable is
        // used only when there is none.
        final Drawable customDrawable = (Drawable) ((Map) cardDrawables.overrides).get(card.id);
        Drawable drawable;
        if ((drawable = customDrawable) == null) {
            drawable = cardDrawables.suitDrawable(suit);
        }
        final CardLayout cardLayout = (CardLayout) res.layout;
        Intrinsics.checkNotNullParameter(pip, "pip");
        // typeCache lives on the shared CardLayout and is keyed by rank value alone, so all cards
        // of the same rank reuse one measurement.
        final HashMap<Integer, PointF> typeCache = cardLayout.typeCache;
        final int value = pip.value;
        final PointF cachedOffset = typeCache.get(value);
        PointF pipPosition;
        if (cachedOffset == null) {
            // measure once and cache the offset from the centre in text-size units
            final RectF bounds = TextBounds.centredIn(pipBounds, pip.symbol, pipTextPaint);
            // The symbol is placed at the measured text's horizontal centre and bottom edge, the
            // baseline point used for drawing text.
            pipPosition = new PointF(bounds.centerX(), bounds.bottom);
            final PointF offset = PointMath.subtract(InteropUtils.getCenterPoint(pipBounds), pipPosition);
            final float textSize = pipTextPaint.getTextSize();
            // Dividing by text size makes the entry independent of size: a centre of (50,50), a
            // point of (48,58) and a text size of 20 store (0.1,-0.4).
            typeCache.put(value, new PointF(offset.x / textSize, offset.y / textSize));
        }
        else {
            final PointF centerPoint = InteropUtils.getCenterPoint(pipBounds);
            final float textSize2 = pipTextPaint.getTextSize();
            // The cached offset is scaled back by the current text size. With (0.1,-0.4) and size
            // 40, a centre of (50,50) gives (46,66), with no new measurement.
            pipPosition = PointMath.subtract(centerPoint, new PointF(cachedOffset.x * textSize2, cachedOffset.y * textSize2));
        }
        // shadowPaint is null here when shadows are disabled.
        return new SuitPip(rect, cardStep, symbol, drawable, pipPosition, this.suitRect, paints.cardPaint, pipTextPaint, shadowPaint);
    }
}

/*
 * Builds the shared set of Android paints for drawing the board and keeps two layout-dependent
 * values in step with the current card layout. The constructor loads two font assets through the
 * application context and fixes each paint's typeface, alignment and stroke style once.
 * updateBounds must then be called with each new CardLayout to set the badge label size and the
 * shadow blur, since neither is set before that call.
 */
package app.board;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.cardlayout.CardLayout;

import kotlin.jvm.internal.Intrinsics;

import display.DensityUtil;

/**
 * Paints shared by board shapes, plus label size and offset taken from the current layout.
 */
public final class BoardPaints
{
    public Paint pipTextPaint;
    public Paint cardPaint;
    public Paint shadowPaint;
    public Paint badgePaint;
    public Paint badgeTextPaint;
    public Paint strokePaint;
    public Paint outlinePaint;
    public Paint dotPaint;
    public Paint highlightPaint;
    public int foregroundColor;
    public int backgroundColor;
    public int shadowColor;
    public float shadowBlur;

    public BoardPaints(Context context)
    {
        // A null context fails here with an exception, before any font is loaded.
        Intrinsics.checkNotNullParameter(context, "context");
        Typeface mediumTypeface = Typeface.createFromAsset(
                context.getApplicationContext().getAssets(),
                "fonts/Rubik/Rubik-Medium.ttf");
        // A null typeface stops construction here with an exception, so no paint below is ever
        // built with a missing font.
        Intrinsics.checkNotNull(mediumTypeface);
        Typeface regularTypeface = Typeface.createFromAsset(
                context.getApplicationContext().getAssets(),
                "fonts/Rubik/Rubik-Regular.ttf");
        Intrinsics.checkNotNull(regularTypeface);

        pipTextPaint = new Paint();
        cardPaint = new Paint();
        shadowPaint = new Paint();
        badgePaint = new Paint();
        badgeTextPaint = new Paint();

        strokePaint = new Paint();

        outlinePaint = new Paint();
        dotPaint = new Paint();
        highlightPaint = new Paint();

        // Title and label text are centered on their x coordinate, so draw calls pass the text's
        // midpoint, not its left edge.
        Paint title = new Paint(Paint.ANTI_ALIAS_FLAG);
        title.setTypeface(mediumTypeface);
        title.setTextAlign(Paint.Align.CENTER);
        pipTextPaint = title;
        // The card, shadow, badge, dot and highlight paints only get anti-aliasing; this class
        // sets no colour on them.
        cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setTypeface(regularTypeface);
        label.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint = label;

        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        // One density-independent pixel, so the stroke keeps the same visual thickness on every
        // screen density.
        stroke.setStrokeWidth(DensityUtil.dpToPx(1.0f, context));
        strokePaint = stroke;

        // No width is set, so this stroke keeps Paint's default width of 0, which Android draws as
        // a one-pixel hairline at any scale.
        Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
        outline.setStyle(Paint.Style.STROKE);
        outlinePaint = outline;

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Call again whenever the layout changes. Label text is 1.7 card steps high: a step of 20px
     * gives 34px text.
     */
    public final void updateBounds(CardLayout bounds)
    {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        // Size scales linearly with cardStep, so a smaller layout shrinks the badge labels in the
        // same ratio; the title paint's size is not touched here.
        badgeTextPaint.setTextSize(bounds.cardStep * 1.7f);
        // The blur follows the card offset one to one, e.g. an offset of 6px gives a 6px blur.
        shadowBlur = bounds.cardOffset;
    }
}

package app.board;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import app.cardlayout.CardLayout;

import checks.Preconditions;

import display.DensityUtil;

/**
 * Paints shared by board shapes, plus label size and offset taken from the current layout.
 */
public final class BoardPaints
{
    public Paint titlePaint;
    public Paint barPaint;
    public Paint gridPaint;
    public Paint axisPaint;
    public Paint labelPaint;
    public Paint strokePaint;
    public Paint outlinePaint;
    public Paint dotPaint;
    public Paint highlightPaint;
    public int columnCount;
    public int rowCount;
    public int cellPadding;
    public float labelOffset;

    public BoardPaints(Context context)
    {
        Preconditions.checkNotNullParameter(context, "context");
        Typeface mediumTypeface = Typeface.createFromAsset(
                context.getApplicationContext().getAssets(),
                "fonts/Rubik/Rubik-Medium.ttf");
        Preconditions.checkNotNull(mediumTypeface);
        Typeface regularTypeface = Typeface.createFromAsset(
                context.getApplicationContext().getAssets(),
                "fonts/Rubik/Rubik-Regular.ttf");
        Preconditions.checkNotNull(regularTypeface);

        titlePaint = new Paint();
        barPaint = new Paint();
        gridPaint = new Paint();
        axisPaint = new Paint();
        labelPaint = new Paint();

        strokePaint = new Paint();

        outlinePaint = new Paint();
        dotPaint = new Paint();
        highlightPaint = new Paint();

        // Title and label text are centered on their x coordinate, so draw calls pass the text's
        // midpoint, not its left edge.
        Paint title = new Paint(Paint.ANTI_ALIAS_FLAG);
        title.setTypeface(mediumTypeface);
        title.setTextAlign(Paint.Align.CENTER);
        titlePaint = title;
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setTypeface(regularTypeface);
        label.setTextAlign(Paint.Align.CENTER);
        labelPaint = label;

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
        Preconditions.checkNotNullParameter(bounds, "bounds");
        labelPaint.setTextSize(bounds.cardStep * 1.7f);
        labelOffset = bounds.cardOffset;
    }
}

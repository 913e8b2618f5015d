/*
 * Builds and keeps the paints the selector drawer uses, together with the labels, the selected
 * index, which sides are enabled and the callbacks the view wires in. Label text is 15 sp,
 * centred, in the font from AppTypefaces, and its colour follows the theme.
 */
package misatro;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

import app.theme.Theme;
import app.view.ViewParams;

import kotlin.jvm.functions.Function1;

import typeface.AppTypefaces;

import java.util.Collections;
import java.util.List;

/**
 * # SelectorStyle
 *
 * Paints, labels and selection state of a swipe selector.
 */
public final class SelectorStyle extends ViewParams {
    public final Paint labelPaint;
    public Function1<Integer, kotlin.Unit> onSelectionChanged;
    public final Paint highlightPaint;
    public final Paint strokePaint;
    public List<String> labels;
    public int selectedIndex;
    public boolean leftEnabled;
    public boolean rightEnabled;
    public SwipeHandler swipeHandler;

    public SelectorStyle(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.labels = Collections.emptyList();

        Context viewContext = this.context;
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the 15 is scaled by the display density and the
        // user's font scale.
        float textSize = TypedValue.applyDimension(2, 15.0F, viewContext.getResources().getDisplayMetrics());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(AppTypefaces.getTypeface(viewContext));
        paint.setTextSize(textSize);
        // CENTER alignment makes the x passed to drawText the middle of the label, which matches
        // the drawer passing the text rect's centre.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(theme.textColor);
        this.labelPaint = paint;
        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        this.strokePaint = stroke;
    }

    @Override
    public final void setTheme(Theme value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Only the label paint is recoloured here; the drawer sets the highlight and stroke
        // colours from the theme on each draw.
        theme = value;
        labelPaint.setColor(value.textColor);
    }

    @Override
    public final Theme getTheme() {
        return theme;
    }
}

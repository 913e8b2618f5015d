/*
 * Draws a rounded, pill-shaped button that holds text, an icon or both, coloured from a Theme and
 * with a fading press effect. Paints exist only after an onMeasure() run while a theme is set.
 * Until then onDraw() draws nothing and applyTheme() does nothing, so a theme must be in place at
 * some measure pass for the button to appear. While the button is pressed or active, the pressed
 * background fills it and the text takes the pressed colour. For 200 ms after a release the fill
 * fades out and the text colour blends back to normal. Touches go first to a GestureDetector, and
 * releases it does not consume restart the fade.
 */
package ee.britebex.android.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import app.theme.Themeable;

import app.theme.Theme;

import typeface.AppTypefaces;

import ads.ThemeAttrs;
import app.button.ButtonGestureListener;
import app.task.ViewRefreshTask;
import display.DensityUtil;

public class ButtonView extends View implements Themeable {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * External selected state, set through setActive(). onDraw treats it like a press that never
     * fades.
     */
    public boolean active = false;
    public boolean enabledState = true;
    public Drawable icon;
    public boolean iconAfterText;
    public Paint borderPaint;
    public Paint shadowPaint;
    public Paint disabledPaint;
    public View.OnClickListener clickListener;
    /**
     * Size inside the padding. It is recomputed on every onMeasure() and used by all the drawing
     * methods.
     */
    public float contentHeight;
    public float contentWidth;
    public GestureDetector gestureDetector;
    public boolean hasBorder;
    /**
     * Time of the latest release, in epoch milliseconds. Starting at 0 keeps isPressAnimating()
     * false until the first release.
     */
    public long lastPressTime = 0;
    public Paint normalPaint;

    /**
     * This class only clears it, on up or cancel. onDraw combines it with active.
     */
    public boolean pressed;
    public Paint pressedPaint;
    public Paint disabledTextPaint;
    public Paint textPaint;
    public int textSize;
    public String text;
    public Theme theme;

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                ThemeAttrs.themeableButtonAttrs, 0, 0);

        // indices into the button's styleable attribute array
        try {
            text = a.getString(1);
            icon = a.getDrawable(0);
            // Without the attribute the button gets a border.
            hasBorder = a.getBoolean(3, true);
            iconAfterText = a.getBoolean(5, false);
            // The fallback is 15sp converted to pixels for this display, for example 30 px at a
            // scaled density of 2.
            textSize = a.getDimensionPixelSize(6,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                            context.getResources().getDisplayMetrics()));
        } finally {
            // Recycled in finally, so the TypedArray is released even if a read throws.
            a.recycle();
        }

        // onTouchEvent() feeds every event to this detector first, and its listener is given this
        // view.
        gestureDetector = new GestureDetector(getContext(), new ButtonGestureListener(this));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(AppTypefaces.getTypeface(getContext()));
        textPaint.setTextSize(textSize);
        // setOnClickListener() stores into this field instead of View's, so View's own click
        // dispatch never sees the listener.
        clickListener = null;
        active = false;
    }

    /**
     * Returns the x offset of the text start and the y baseline that centre the text in a maxWidth
     * by maxHeight box, both measured from the box's top-left corner.
     */
    public static TextOffset centerText(String text, int maxWidth, int maxHeight, Paint paint) {

        TextOffset offset = new TextOffset();
        Rect boundsRect = new Rect();
        boundsRect.set(0, 0, 0 + maxWidth, 0 + maxHeight);

        // The box size is saved before getTextBounds overwrites boundsRect with the text's own
        // bounds, whose top is negative above the baseline.
        int maxTextHeight = boundsRect.height();
        int maxTextWidth = boundsRect.width();
        paint.getTextBounds(text, 0, text.length(), boundsRect);
        // Example: a box 100 wide with text bounds left 2 and width 40 gives 50 - 20 - 2 = 28.
        offset.offsetX = maxTextWidth / 2.0f - boundsRect.width() / 2.0f - boundsRect.left;
        // Example: a box 40 high with bounds top -20 and bottom 4 (height 24) gives 12 + 20 - 4 =
        // 28, so the glyphs span 8 to 32 and sit centred.
        offset.offsetY = boundsRect.height() / 2.0f + maxTextHeight / 2.0f - boundsRect.bottom;

        return offset;
    }

    /**
     * Half the shorter padded side, which makes the ends semicircles. A 200 by 60 button gets a
     * radius of 30.
     */
    private float getEdgeRadius() {
        float contentWidthPadded = getPaddingLeft() + contentWidth + getPaddingRight();
        float contentHeightPadded = getPaddingTop() + contentHeight + getPaddingBottom();

        if (contentWidthPadded < contentHeightPadded) {
            return contentWidthPadded / 2;
        } else {
            return contentHeightPadded / 2;
        }
    }

    private float getFadeProgress() {
        // Gives 0 at release, 0.5 after 100 ms and 1 at 200 ms, the same window as
        // isPressAnimating().
        return (float) ((System.currentTimeMillis() - lastPressTime) / 200.0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Paints are built in onMeasure() only when a theme is set. Without them nothing is drawn.
        if (null == normalPaint) {
            return;
        }
        if (enabledState) {
            // check state
            boolean active = this.pressed || this.active;
            // get dimensions
            float contentWidthPadded = getPaddingLeft() + contentWidth + getPaddingRight();
            float contentHeightPadded = getPaddingTop() + contentHeight + getPaddingBottom();
            // get content size
            RectF rect = new RectF(0, 0, contentWidthPadded, contentHeightPadded);
            // get edge radius
            float edgeRadius = getEdgeRadius();


            float shadowOpacity;
            boolean drawShadow = true;
            // Resting state: only the border is drawn.
            if (!active && !this.isPressAnimating()) {
                drawBorder(canvas, rect, edgeRadius);
                shadowOpacity = 0.0f;
                // the shadow is only drawn while active or fading out
                drawShadow = false;
            } else if (active) {
                shadowOpacity = 1.0f;
            } else {
                // fade out after release
                DecelerateInterpolator interpolator = new DecelerateInterpolator();
                float interpolation = interpolator.getInterpolation(this.getFadeProgress());

                // drawBorder() insets rect in place by half the stroke width, so during the fade
                // the shadow below is drawn on that smaller rectangle.
                drawBorder(canvas, rect, edgeRadius);
                shadowOpacity = 1.0f - interpolation;
            }

            if (drawShadow) {
                Paint bm = new Paint(shadowPaint);
                // Alpha comes from the opacity, so 0.5 gives 127. It replaces the theme colour's
                // own alpha, and drawing on a copy leaves shadowPaint unchanged.
                bm.setAlpha((int) (shadowOpacity * 255.0f));
                canvas.drawRoundRect(rect, edgeRadius, edgeRadius, bm);
            }

            Paint tm;
            if (active) {
                tm = pressedPaint;
            } else {

                if (isPressAnimating()) {

                    DecelerateInterpolator interpolator = new DecelerateInterpolator();
                    float ip = interpolator.getInterpolation(this.getFadeProgress());

                    // A copy, so the blended colour does not leak into the shared normalPaint.
                    tm = new Paint(normalPaint);

                    int pk = pressedPaint.getColor();
                    int nk = normalPaint.getColor();

                    // Each channel moves from the pressed value to the normal value as ip rises.
                    // With pressed red 200, normal red 100 and ip 0.25, r is 175. Color.rgb makes
                    // the result fully opaque.
                    int r = (int) (Color.red(pk) * (1 - ip) + Color.red(nk) * ip);
                    int g = (int) (Color.green(pk) * (1 - ip) + Color.green(nk) * ip);
                    int b = (int) (Color.blue(pk) * (1 - ip) + Color.blue(nk) * ip);

                    tm.setColor(Color.rgb(r, g, b));

                } else {
                    tm = normalPaint;
                }
            }
            // With neither text nor icon, only the background or border shows.
            if (text != null && icon != null) {
                drawIconAndText(canvas, tm);
            } else if (text != null) {
                drawText(canvas, tm);
            } else if (icon != null) {
                drawIcon(canvas, tm);
            }

        } else {
            // Disabled state: a flat disabledPaint fill with no border and no shadow.
            float contentWidthPadded = getPaddingLeft() + contentWidth + getPaddingRight();
            float contentHeightPadded = getPaddingTop() + contentHeight + getPaddingBottom();
            // get content size
            RectF rect = new RectF(0, 0, contentWidthPadded, contentHeightPadded);
            // get edge radius
            float edgeRadius = getEdgeRadius();

            // draw button
            canvas.drawRoundRect(rect, edgeRadius, edgeRadius, new Paint(disabledPaint));

            Paint tm;
            tm = disabledTextPaint;

            if (text != null && icon != null) {
                drawIconAndText(canvas, tm);
            } else if (text != null) {
                drawText(canvas, tm);
            } else if (icon != null) {
                drawIcon(canvas, tm);
            }
        }

    }

    public final void drawIcon(Canvas canvas, Paint paint) {
        // The icon is a square 0.75 times the content height, centred in the content box. Content
        // of 100 by 40 gives a 30 px icon placed 35 px in from the left padding.
        float iconSize = contentHeight / 1.3333334f;
        int left = getPaddingLeft() + (int) ((contentWidth - iconSize) / 2.0f);
        int top = getPaddingTop() + (int) ((contentHeight - iconSize) / 2.0f);
        int right = left + (int) iconSize;
        int bottom = top + (int) iconSize;
        icon.setBounds(left, top, right, bottom);
        // MULTIPLY tints the drawable with the paint colour, so the icon follows the pressed,
        // fading and disabled colours.
        icon.setColorFilter(paint.getColor(), PorterDuff.Mode.MULTIPLY);
        icon.draw(canvas);
    }

    public final void drawText(Canvas canvas, Paint paint) {
        TextOffset offset = centerText(text, (int) contentWidth, (int) contentHeight, paint);
        float x = getPaddingLeft() + offset.offsetX;
        float y = getPaddingTop() + offset.offsetY;
        canvas.drawText(text, x, y, paint);
    }

    public final void drawIconAndText(Canvas canvas, Paint paint) {
        float iconSize = contentHeight / 1.3333334f;
        float space = 5;

        TextOffset offset = centerText(text, (int) contentWidth, (int) contentHeight, paint);
        // Shifts the text right by half of the icon plus the 5 px gap, so the pair stays centred.
        // A content height of 40 gives a 30 px icon and a 17.5 px shift.
        offset.offsetX += (iconSize + space) / 2;
        float tx = getPaddingLeft() + offset.offsetX;
        float ty = getPaddingTop() + offset.offsetY;
        canvas.drawText(text, tx, ty, paint);

        // The icon's right edge sits a third of its size left of the text start (10 px in the
        // example), and the icon extends a full icon width further left.
        int ix = (int) tx - (int) (iconSize / 3f);

        int left = ix - (int) iconSize;
        int top = getPaddingTop() + (int) ((contentHeight - iconSize) / 2.0);
        int right = ix;
        int bottom = top + (int) iconSize;
        icon.setBounds(left, top, right, bottom);
        icon.setColorFilter(paint.getColor(), PorterDuff.Mode.MULTIPLY);
        icon.draw(canvas);
    }

    public final void drawBorder(Canvas canvas, RectF rect, float edgeRadius) {
        if (!this.hasBorder) {
            return;
        }

        Paint bm = borderPaint;

        // Insetting by half the stroke keeps the whole stroke inside the view. The radius shrinks
        // by the same amount so the curve stays concentric. The caller's rect is changed too.
        float sw = bm.getStrokeWidth() / 2;
        rect.left += sw;
        rect.top += sw;
        rect.right -= sw;
        rect.bottom -= sw;

        canvas.drawRoundRect(rect, edgeRadius - sw, edgeRadius - sw, bm);
    }

    public final boolean isPressAnimating() {
        // True for 200 ms after the last release.
        return System.currentTimeMillis() - lastPressTime < 200;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The wrap-content checks need getLayoutParams() to be non-null, which holds once a parent
        // has set them.
        int w;
        // check if we are using wrap content
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (text != null) {
                Rect bounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                // A wrap-content width is the text width plus 3 dp, or 20 dp without text. At
                // density 2 with 80 px of text that is 86 px before padding.
                w = (int) (3.0f * DensityUtil.getDensity(getContext()) + bounds.width());
            } else {
                w = (int) (20 * DensityUtil.getDensity(getContext()));
            }
            // use padding
            w = getPaddingLeft() + w + getPaddingRight();
        } else {
            // Otherwise the spec's size is used, whatever its mode.
            w = MeasureSpec.getSize(widthMeasureSpec);
        }

        int h;
        // check if we are using wrap content
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (text != null) {
                Rect bounds = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), bounds);
                h = (int) (3.0f * DensityUtil.getDensity(getContext()) + bounds.height());
            } else {
                h = (int) (20 * DensityUtil.getDensity(getContext()));
            }
            h = getPaddingTop() + h + getPaddingBottom();
        } else {
            h = MeasureSpec.getSize(heightMeasureSpec);
        }

        // set content dimensions
        contentWidth = w - getPaddingLeft() - getPaddingRight();
        contentHeight = h - getPaddingTop() - getPaddingBottom();

        if (this.theme != null) {
            // Paints are rebuilt on each measure as copies of textPaint, so the text paints keep
            // its typeface and size. applyTheme() then colours them.
            pressedPaint = new Paint(textPaint);
            this.normalPaint = new Paint(textPaint);
            disabledTextPaint = new Paint(textPaint);

            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            disabledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            borderPaint = new Paint((Paint.ANTI_ALIAS_FLAG));
            borderPaint.setStyle(Paint.Style.STROKE);

            float sw = 1.0f * DensityUtil.getDensity(getContext());
            // A 1 dp stroke cut down to whole pixels, so density 1.5 gives 1 px.
            borderPaint.setStrokeWidth((int) sw);

            applyTheme();
        }

        setMeasuredDimension(w, h);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Events the detector consumes skip the switch below, so such a release updates neither
        // lastPressTime nor pressed.
        if (gestureDetector.onTouchEvent(e)) {
            return true;
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onDraw schedules no further frames, so the 200 ms fade advances only while
                // something keeps invalidating the view. Each release starts a new thread running
                // ViewRefreshTask on this view.
                lastPressTime = System.currentTimeMillis();
                pressed = false;
                new Thread(new ViewRefreshTask(1, this)).start();
                return true;
        }

        return false;
    }

    public void setActive(boolean active) {
        this.active = active;

        // Starts the same refresh thread as a release, plus an immediate redraw request.
        new Thread(new ViewRefreshTask(1, this)).start();
        postInvalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the local flag changes. View's own enabled state stays as it was, and the
        // isEnabled() override reports this flag instead.
        this.enabledState = enabled;
        postInvalidate();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    public void setText(String text) {
        this.text = text;
        // A new layout is requested because the wrap-content size depends on the text.
        requestLayout();
        postInvalidate();
    }

    @Override
    public void setTheme(Theme theme) {
        this.theme = theme;

        // A null theme is stored, but the paints keep their last colours.
        if (theme == null) {
            return;
        }

        // invalidate() is used rather than postInvalidate(), so this must run on the UI thread.
        applyTheme();
        invalidate();
    }

    public Theme getTheme() {
        return theme;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabledState;
    }

    public final void applyTheme() {
        // Before the first themed measure there are no paints to colour. The callers shown here
        // reach the lines below only with a non-null theme.
        if (null == normalPaint) {
            return;
        }
        normalPaint.setColor(theme.textColor);
        pressedPaint.setColor(theme.pressedTextColor);
        disabledTextPaint.setColor(theme.disabledTextColor);
        borderPaint.setColor(theme.borderColor);
        shadowPaint.setColor(theme.pressedBackgroundColor);
        disabledPaint.setColor(theme.disabledBackgroundColor);
    }

    /**
     * Offsets from the content box's top-left corner: x to the text start and y to the baseline.
     */
    public static final class TextOffset {
        public float offsetX;
        public float offsetY;
    }
}

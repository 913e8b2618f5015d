package app.ui.adclose;

import android.content.Context;
import android.graphics.Paint;

import app.ui.element.ViewParams;

public final class AdParams extends ViewParams {
    /**
     * text and textPaint start null and must be set before bounds or rendering use them.
     */
    public boolean roundBackground;
    public String text;
    public Paint textPaint;

    public AdParams(Context context) {
        super(context);
    }
}

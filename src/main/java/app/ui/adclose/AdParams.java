package app.ui.adclose;

import android.content.Context;
import android.graphics.Paint;

import app.view.ViewParams;

public final class AdParams extends ViewParams {
    /**
     * text starts null and must be set before bounds or rendering use it.
     */
    public boolean roundBackground;
    public String text;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AdParams(Context context) {
        super(context);
    }
}

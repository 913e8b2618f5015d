package app.shop;

import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class FadeRunnable implements Runnable {
    public final int mode;
    public final Function0 callback;
    public final View view;

    public FadeRunnable(View view, Function0 callback, int mode) {
        this.mode = mode;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Function0 callback = this.callback;
        View view = this.view;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "$this_fadeIn");
                view.setAlpha(1.0f);
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "$this_fadeOut");
                view.setAlpha(0.0f);
                view.setVisibility(View.INVISIBLE);
                if (callback != null) {
                    callback.invoke();
                    return;
                }
                return;
        }
    }
}

package app.shop;

import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class FadeRunnable implements Runnable {
    public final int mode;
    public final Function0 callback;
    public final View view;

    public FadeRunnable(View view2, Function0 clickHandler, int i) {
        this.mode = i;
        this.view = view2;
        this.callback = clickHandler;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Function0 clickHandler = this.callback;
        View view2 = this.view;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(view2, "$this_fadeIn");
                view2.setAlpha(1.0f);
                if (clickHandler != null) {
                    clickHandler.invoke();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(view2, "$this_fadeOut");
                view2.setAlpha(0.0f);
                view2.setVisibility(4);
                if (clickHandler != null) {
                    clickHandler.invoke();
                    return;
                }
                return;
        }
    }
}

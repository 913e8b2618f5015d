package app.shop;

import android.view.View;

import functions.ClickHandler;

import util.Preconditions;

public final class FadeRunnable implements Runnable {
    public final int mode;
    public final ClickHandler callback;
    public final View view;

    public FadeRunnable(View view2, ClickHandler clickHandler, int i) {
        this.mode = i;
        this.view = view2;
        this.callback = clickHandler;
    }

    @Override
    public final void run() {
        int i = this.mode;
        ClickHandler clickHandler = this.callback;
        View view2 = this.view;
        switch (i) {
            case 0:
                Preconditions.checkNotNullParameter(view2, "$this_fadeIn");
                view2.setAlpha(1.0f);
                if (clickHandler != null) {
                    clickHandler.invoke();
                    return;
                }
                return;
            default:
                Preconditions.checkNotNullParameter(view2, "$this_fadeOut");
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

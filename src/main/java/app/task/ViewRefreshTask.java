/*
 * Queues redraws through postInvalidate, which Android permits off the UI thread, for as long as
 * isPressAnimating holds; an interrupt during the sleep ends run without the closing redraw.
 */
package app.task;

import ee.britebex.android.view.button.ButtonView;

/**
 * Redraws a button about every frame until its 200 ms press fade has ended, then once more.
 * Runs on its own thread.
 */
public final class ViewRefreshTask implements Runnable {
    public final int kind;
    public final ButtonView view;

    public ViewRefreshTask(int kind, ButtonView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        // If the fade has already ended, only the final redraw is posted.
        while (view.isPressAnimating()) {
            view.postInvalidate();
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
        view.postInvalidate();
    }
}

/*
 * Runs on the calling thread and acts only for kind 0; any other kind returns at once.
 */
package app.display;

import android.view.View;
import android.view.ViewGroup;


/**
 * A step run on a screen or prompt. Kind 0 takes its built view out of its container (the
 * container itself stays) and forgets it, so the host sees it gone.
 */
public final class DisplayTask implements Runnable {
    public final HostedPanel panel;
    public final int kind;

    public DisplayTask(HostedPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            View view = panel.view;
            // The field is cleared first, so the panel's next show sees no view and runs create()
            // and start() again, which HostedPanel treats as a reattach. This happens even when
            // the view is the container and nothing is removed.
            panel.view = null;
            if (view != null && view != panel.frame && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}

package app.display;

import android.view.View;
import android.view.ViewGroup;


/**
 * A step run on a screen or prompt. Kind 0 takes its built view out of its container (the
 * container itself stays) and forgets it, so the host sees it gone.
 */
public final class DisplayTask implements Runnable {
    public final HostedPanel helper;
    public final int kind;

    public DisplayTask(HostedPanel helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            View view = helper.view;
            helper.view = null;
            if (view != null && view != helper.frame && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}

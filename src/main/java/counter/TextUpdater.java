/*
 * Carries a view and a string so that setting the text can be posted as a Runnable to the thread
 * that owns the view.
 */
package counter;

import android.widget.TextView;

/**
 * Sets a text on the view's thread.
 */
public final class TextUpdater implements Runnable {
    public final TextView view;
    public final String text;

    public TextUpdater(TextView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        view.setText(text);
    }
}

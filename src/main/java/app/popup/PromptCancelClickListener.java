/*
 * Every kind routes a click to the prompt's onCancel, which by default hides the prompt. Only kind
 * 7 asks isDismissible first, while 5, 8 and any other value cancel without a check. The owner
 * must be a HostedPanel, or every click throws a ClassCastException.
 */
package app.popup;

import android.view.View;

import app.display.HostedPanel;

/**
 * The prompts' cancel clicks. Kind 5: a close button; 7: a tap on the prompt's background, which
 * cancels only a dismissible prompt; 8: a negative button. The owner is the prompt.
 */
public final class PromptCancelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public PromptCancelClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        HostedPanel prompt = (HostedPanel) owner;
        switch (kind) {
            case 7:
                if (prompt.isDismissible()) {
                    prompt.onCancel();
                }
                break;
            default:
                prompt.onCancel();
                break;
        }
    }
}

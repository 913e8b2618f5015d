/*
 * Holds the settings for a simple prompt: button labels, an optional click listener, optional
 * icon, title and message, and two optional callbacks. Every field is final and assigned only in
 * the constructor. equals, hashCode and toString are all derived from the eight fields in
 * declaration order. SimplePromptDialog copies these values into its own fields, using
 * positiveAction and negativeAction as button labels and onClosed and onCancelled as handlers.
 */
package prompt;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class SimplePromptArgs {

    /**
     * Used by SimplePromptDialog as the positive button's text.
     */
    public final String positiveAction;
    public final View.OnClickListener positiveListener;
    /**
     * When null, SimplePromptDialog hides the negative button.
     */
    public final String negativeAction;
    /**
     * Holds a drawable resource id. Null means the dialog hides its icon view.
     */
    public final Integer iconId;
    public final String title;
    public final String message;
    /**
     * SimplePromptDialog runs onClosed after a positive click and onCancelled whenever the prompt
     * is hidden.
     */
    public final Function0 onClosed;
    public final Function0 onCancelled;

    /**
     * Stores each argument as given without checks, so any field may be null here.
     */
    public SimplePromptArgs(
            String positiveAction,
            View.OnClickListener positiveListener,
            String negativeAction,
            Integer iconId,
            String title,
            String message,
            Function0 onClosed,
            Function0 onCancelled
    ) {
        this.positiveAction = positiveAction;
        this.positiveListener = positiveListener;
        this.negativeAction = negativeAction;
        this.iconId = iconId;
        this.title = title;
        this.message = message;
        this.onClosed = onClosed;
        this.onCancelled = onCancelled;
    }

    /**
     * Compares all eight fields with Kotlin's null-safe equality. Listeners and callbacks compare
     * by their own equals, so two args built with different listener instances are unequal unless
     * those types override equals.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SimplePromptArgs)) {
            return false;
        }
        SimplePromptArgs simplePromptArgs = (SimplePromptArgs) object;
        if (!Intrinsics.areEqual(this.positiveAction, simplePromptArgs.positiveAction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.positiveListener, simplePromptArgs.positiveListener)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.negativeAction, simplePromptArgs.negativeAction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconId, simplePromptArgs.iconId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, simplePromptArgs.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, simplePromptArgs.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onClosed, simplePromptArgs.onClosed)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancelled, simplePromptArgs.onCancelled)) {
            return false;
        }
        return true;
    }

    /**
     * Folds each field's hash into the result by multiplying by 31 and adding the next field, in
     * declaration order, with a null field contributing 0. int overflow wraps silently. For
     * example, if positiveAction's hash is 1 and all other fields are null, the result is 31^7 =
     * 27512614111, which wraps to 1742810335.
     */
    @Override
    public final int hashCode() {
        int fieldHash;
        int result = (this.positiveAction.hashCode() * 31) + (this.positiveListener == null ? 0 : this.positiveListener.hashCode());
        if (this.negativeAction == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.negativeAction.hashCode();
        }
        result = (((result * 31) + fieldHash) * 31) + (this.iconId == null ? 0 : this.iconId.hashCode());
        if (this.title == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.title.hashCode();
        }
        result = (((result * 31) + fieldHash) * 31) + (this.message == null ? 0 : this.message.hashCode());
        // Stays 0 when onCancelled is null, matching how the other null fields contribute.
        int lastHash = 0;
        if (this.onClosed == null) {
            fieldHash = 0;
        } else {
            fieldHash = this.onClosed.hashCode();
        }
        result = (((result * 31) + fieldHash) * 31);
        if (this.onCancelled != null) {
            lastHash = this.onCancelled.hashCode();
        }
        return result + lastHash;
    }

    /**
     * Listener and callback fields appear through their own toString. Null fields print as "null".
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("SimplePromptArgs(");
        stringBuilder.append("positiveAction=");
        stringBuilder.append(this.positiveAction);
        stringBuilder.append(", ");
        stringBuilder.append("positiveListener=");
        stringBuilder.append(this.positiveListener);
        stringBuilder.append(", ");
        stringBuilder.append("negativeAction=");
        stringBuilder.append(this.negativeAction);
        stringBuilder.append(", ");
        stringBuilder.append("iconId=");
        stringBuilder.append(this.iconId);
        stringBuilder.append(", ");
        stringBuilder.append("title=");
        stringBuilder.append(this.title);
        stringBuilder.append(", ");
        stringBuilder.append("message=");
        stringBuilder.append(this.message);
        stringBuilder.append(", ");
        stringBuilder.append("onClosed=");
        stringBuilder.append(this.onClosed);
        stringBuilder.append(", ");
        stringBuilder.append("onCancelled=");
        stringBuilder.append(this.onCancelled);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}

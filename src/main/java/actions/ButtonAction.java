package actions;

import ads.AdApplication;

import kotlin.jvm.functions.Function0;

/**
 * A small action chosen by kind. Kind 5 builds a fresh ad request (the app-open manager's request
 * provider); kinds 2, 3 and 4 are the review prompt's never, later and okay buttons on a
 * ReviewHelper, which nothing in the app starts yet.
 */
public final class ButtonAction implements Function0<Object> {
    public final int kind;
    public final Object target;

    public ButtonAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        if (kind == 5) {
            return AdApplication.createAdRequest();
        }
        throw new IllegalStateException("ButtonAction kind " + kind + " is not joined");
    }
}

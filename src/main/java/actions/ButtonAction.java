/*
 * Runs one small action picked by kind when invoked as a Function0. Kind 5 returns a new ad
 * request from AdApplication. Kind 2 sets the ReviewHelper target's launched flag. Kind 4 starts
 * that helper's review flow on the helper's own activity. Every other kind does nothing.
 */
package actions;

import ads.AdApplication;

import app.review.ReviewHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A small action chosen by kind. Kind 5 builds a fresh ad request (the app-open manager's request
 * provider); kinds 2, 3 and 4 are the review prompt's never, later and okay buttons on a
 * ReviewHelper: okay launches the review flow, never stops this helper from asking again, later only lets the
 * prompt close.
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
        // target is cast to ReviewHelper only for kinds 2 and 4, so other kinds may carry any
        // target or null. Every kind except 5 returns Unit.INSTANCE.
        switch (kind) {
            case 5:
                return AdApplication.createAdRequest();
            case 2:
                ((ReviewHelper) target).launched = true;
                return Unit.INSTANCE;
            case 4:
                ReviewHelper reviewHelper = (ReviewHelper) target;
                reviewHelper.launchReview(reviewHelper.activity);
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}

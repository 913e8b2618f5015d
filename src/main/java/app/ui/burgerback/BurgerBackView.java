/*
 * Button parameters for the burger/back button: it always reports an icon, keeps the expanded flag
 * the drawable reads when no animation runs, and supplies its own BurgerBackAnimator, built from
 * the base theme, as the button's animator.
 */
package app.ui.burgerback;

import android.content.Context;

import app.button.ButtonAnimator;
import app.button.ButtonParams;

import kotlin.jvm.internal.Intrinsics;

public final class BurgerBackView extends ButtonParams {
    public boolean expanded;
    public final boolean hasIcon;
    public final BurgerBackAnimator animation;

    public BurgerBackView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.hasIcon = true;
        this.animation = new BurgerBackAnimator(this.theme);
    }

    @Override // app.button.ButtonParams
    public final ButtonAnimator getAnimator() {
        return this.animation;
    }

    @Override // app.button.ButtonParams
    public final boolean hasIcon() {
        return this.hasIcon;
    }
}

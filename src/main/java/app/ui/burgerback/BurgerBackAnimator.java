/*
 * Holds the state for morphing between the menu and back icons: the icon to start from, the icon
 * to reach, start and end angles in fromProgress and toProgress, and a 1200-length timer with
 * decelerate factor 5, registered through addAnimation.
 */
package app.ui.burgerback;

import android.view.animation.DecelerateInterpolator;

import app.animation.TimedInterpolator;

import app.button.ButtonAnimator;

import kotlin.jvm.internal.Intrinsics;

import app.theme.Theme;

public final class BurgerBackAnimator extends ButtonAnimator {
    public float fromProgress;
    public float toProgress;
    public final TimedInterpolator progressTimer = new TimedInterpolator(1200L, new DecelerateInterpolator(5.0f));
    public BurgerBackIcon currentIcon;
    public BurgerBackIcon targetIcon;

    public BurgerBackAnimator(Theme theme) {
        super(theme);
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.currentIcon = BurgerBackIcons.menuIcon;
        this.targetIcon = BurgerBackIcons.backIcon;
        addAnimation(this.progressTimer);
    }
}

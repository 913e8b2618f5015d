/*
 * Keeps a view's timed animations and its theme-taking parts in two lists. isAnimating asks each
 * animation whether it runs at the given time and stops at the first that does. setTheme passes
 * the theme to every attached themeable, in the order they were attached. reset restarts each
 * animation at a start of minus its length.
 */
package app.view;

import java.util.ArrayList;
import java.util.List;

import app.animation.TimedInterpolator;
import app.theme.Theme;
import app.theme.Themeable;

/**
 * The timed animations of a view, and those of them that take the view's theme.
 */
public class AnimatorBase {
    public final List<TimedInterpolator> animations = new ArrayList<>();
    public final List<Themeable> themeables = new ArrayList<>();

    public AnimatorBase() {
    }

    public AnimatorBase(Theme theme) {
    }

    public void addAnimations(TimedInterpolator... items) {
        for (TimedInterpolator item : items) addAnimation(item);
    }

    public void addAnimation(TimedInterpolator item) {
        animations.add(item);
    }

    public void attachAnimations(Themeable... items) {
        for (Themeable item : items) themeables.add(item);
    }

    public boolean isAnimating(long time) {
        for (TimedInterpolator item : animations) {
            if (item.isRunning(time)) return true;
        }
        return false;
    }

    public void setTheme(Theme theme) {
        for (Themeable item : themeables) item.setTheme(theme);
    }

    /** Ends every animation at once: each window is moved to end at time 0. */
    public void reset() {
        // For a window from 100 to 400, the new start is -300.
        for (TimedInterpolator item : animations) item.start(item.start - item.end);
    }
}

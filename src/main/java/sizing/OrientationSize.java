/*
 * Uses boxed Float fields so that an unset value can be told apart from zero.
 */
package sizing;

/**
 * Card width (dp) and tableau start (share of the view height) for one screen orientation; null
 * means not set, so the view's own default applies.
 */
public final class OrientationSize {
    public Float cardWidthDp;

    public Float tableauStartYBias;
}

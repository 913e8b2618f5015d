/*
 * Groups attribute resource ids into one array per view kind, named by the field. The position of
 * each id in its array is the index that a styled-attribute lookup with that array would use.
 */
package ads;

import ee.britebex.android.solitaire.R;

public abstract class ThemeAttrs {
    public static final int[] themeableButtonAttrs = {R.attr.buttonIcon, R.attr.buttonLabel, R.attr.flat, R.attr.hasBackground, R.attr.holdSensitive, R.attr.isToggle, R.attr.textSize};
    public static final int[] settingItemAttrs = {R.attr.buttonText, R.attr.decimalPlaces, R.attr.description, R.attr.hasSpaceInFrontOfUnit, R.attr.max, R.attr.min, R.attr.title, R.attr.unit};
    public static final int[] textAdViewAttrs = {android.R.attr.text, R.attr.bordered};
    public static final int[] themeableDrawableAttrs = {R.attr.drawable, R.attr.tintable};
    public static final int[] titledLayoutAttrs = {R.attr.layoutMaxWidth, R.attr.layoutTitle};
}

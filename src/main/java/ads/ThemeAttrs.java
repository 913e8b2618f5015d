package ads;

/**
 * Fixed attribute id arrays, each in ascending order; keep that order when adding ids.
 */
public abstract class ThemeAttrs {
    public static final int[] appOpenAttrs = {2130968735, 2130968736, 2130969120, 2130969121, 2130969175, 2130969176, 2130969733};
    public static final int[] bannerAttrs = {2130968717, 2130968955, 2130968964, 2130969122, 2130969368, 2130969384, 2130969764, 2130969814};
    public static final int[] buttonAttrs = {16843087, 2130968981};
    public static final int[] cardAttrs = {2130968982, 2130969819};
    public static final int[] dialogAttrs = {2130968913, 2130969289};
}

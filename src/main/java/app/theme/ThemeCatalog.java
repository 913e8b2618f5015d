/*
 * Holds a fixed set of TonalTheme constants. Some are hand-listed palettes, and the rest are hue
 * families that createLight and createAmoled build from one color each. Every entry passes a flag
 * argument with bit 0x02 set, so its dark field resolves to false whatever was passed. defaultDark
 * and defaultLight then pick two of these constants as starting themes.
 */
package app.theme;

/**
 * Declared abstract and given only static members, so it cannot be instantiated directly and acts
 * as a namespace for the catalog.
 */
public abstract class ThemeCatalog {

    /**
     * The trailing 2 sets only bit 0x02 of defaultFlag. The other seventeen arguments are used as
     * given, and only dark is forced to false.
     */
    public static final TonalTheme AMBRA = new TonalTheme(
            11, false, "Ambra", -1118482, -3158065, -13421773, -13421773, -12379635, -9079692, -880348, -10066330,
            -4836083, -1607394, -10461088, -13421773, -11645362, -1118482, -880348, 2
    );

    public static final TonalTheme ROSSA_DARK = new TonalTheme(
            12, false, "Rossa Dark", -1118482, -3158065, -13421773, -13421773, -12379635, -10921639, -35210, -10066330,
            -4836083, -35210, -10921639, -13750738, -12303292, -1118482, -35210, 2
    );

    public static final TonalTheme ALPINE = new TonalTheme(
            1, false, "Alpine", -4402975, -6309939, -15919843, -8415831, -15788259, -12889240, -13779463, -14206647,
            -3195073, -11156752, -15257795, -15919843, -14469302, -4402975, -13779463, 2
    );

    public static final TonalTheme DILETTO = new TonalTheme(
            2, false, "Diletto", -8618884, -6842473, -394759, -7961211, -394759, -6119007, -5268130, -4342339,
            -2593170, -5529741, -2500135, -2565928, -1, -9539986, -5268130, 2
    );

    /**
     * The flag 196610 is 0x30002. Besides forcing dark to false, bits 0x10000 and 0x20000 discard
     * the two trailing zeros. The border therefore becomes the background value -9737365, and the
     * shadow becomes the secondary value -10115634.
     */
    public static final TonalTheme NENNAU = new TonalTheme(
            10, false, "Nennau", -9737365, -7763575, -394759, -7961211, -394759, -6119007, -10115634, -4342339,
            -2593170, -9855041, -2500135, -2829100, -1, 0, 0, 196610
    );

    public static final TonalTheme AURUM = new TonalTheme(
            3, false, "Aurum", -2697514, -3750202, -15132391, -6250336, -15658735, -11053748, -3491471, -12566464,
            -2670249, -6581923, -13290705, -15132391, -12829636, -1842205, -3491471, 2
    );

    public static final TonalTheme KAWA = new TonalTheme(
            5, false, "Kawa", -3549751, -4800074, -16185079, -7102317, -16185079, -14729441, -14831331, -14605023,
            -5038562, -13655761, -14994149, -15658735, -13421007, -3549751, -14831331, 2
    );

    public static final TonalTheme LAUREL = new TonalTheme(
            7, false, "Laurel", -2302756, -3552823, -13157579, -13157579, -13157579, -11377080, -6039680, -10196894,
            -3178625, -5256803, -11313331, -14078936, -12038076, -855310, -6039680, 2
    );

    public static final TonalTheme ROSSA = new TonalTheme(
            8, false, "Rossa", -9145485, -7368817, -1, -7961211, -7002329, -4542545, -3254176, -4342339, -889491,
            -4500131, -1842205, -2302756, -1, -11316397, -3254176, 2
    );

    /**
     * The amoled and light variants of one hue share an id, for example 15 for both red themes, so
     * an id alone does not tell the two variants apart.
     */
    public static final TonalTheme RED_AMOLED = createAmoled("Red Amoled", 15, -2272430);
    public static final TonalTheme PINK_AMOLED = createAmoled("Pink Amoled", 17, -32597);
    public static final TonalTheme PURPLE_AMOLED = createAmoled("Purple Amoled", 16, -5212997);
    public static final TonalTheme BLUE_AMOLED = createAmoled("Blue Amoled", 18, -10177034);
    public static final TonalTheme CYAN_AMOLED = createAmoled("Cyan Amoled", 19, -11677471);
    public static final TonalTheme GREEN_AMOLED = createAmoled("Green Amoled", 20, -16725933);
    public static final TonalTheme LIME_AMOLED = createAmoled("Lime Amoled", 21, -2825897);
    public static final TonalTheme YELLOW_AMOLED = createAmoled("Yellow Amoled", 14, -278483);
    public static final TonalTheme ORANGE_AMOLED = createAmoled("Orange Amoled", 13, -689152);

    public static final TonalTheme RED_LIGHT = createLight("Red Light", 15, -2139560);
    public static final TonalTheme PINK_LIGHT = createLight("Pink Light", 17, -749647);
    public static final TonalTheme PURPLE_LIGHT = createLight("Purple Light", 16, -5552196);
    public static final TonalTheme BLUE_LIGHT = createLight("Blue Light", 18, -14575885);
    public static final TonalTheme CYAN_LIGHT = createLight("Cyan Light", 19, -16732991);
    public static final TonalTheme GREEN_LIGHT = createLight("Green Light", 20, -11751600);
    public static final TonalTheme LIME_LIGHT = createLight("Lime Light", 21, -4142541);
    public static final TonalTheme YELLOW_LIGHT = createLight("Yellow Light", 14, -278483);
    public static final TonalTheme ORANGE_LIGHT = createLight("Orange Light", 13, -291840);

    /** The themes a first start takes, following the system's night mode. */
    public static final Theme defaultDark = ROSSA_DARK;
    /**
     * Like defaultDark, this must stay below the constant it names: a simple-name reference to a
     * static field declared later is rejected by the compiler as an illegal forward reference.
     */
    public static final Theme defaultLight = ROSSA;

    /**
     * The primary parameter does not go into the primary slot. It fills secondary, onTertiary,
     * error and shadowColor, while the primary slot always receives the same fixed value. The
     * trailing 2 then forces dark to false.
     */
    public static final TonalTheme createLight(String name, int id, int primary) {
        return new TonalTheme(
                id, false, name, -9145485, -7368817, -1, -5263441, -7002329, -4144960, primary, -4342339,
                -889491, primary, primary, -1644826, -1, -10461088, primary, 2
        );
    }

    /**
     * Uses the same slot mapping as createLight, so the passed color lands in secondary,
     * onTertiary, error and shadowColor. Every other slot is a fixed value shared by all amoled
     * themes.
     */
    public static final TonalTheme createAmoled(String name, int id, int primary) {
        return new TonalTheme(
                id, false, name, -657931, -4737097, -16777216, -16777216, -16777216, -12961222, primary, -10921639,
                -4191477, primary, primary, -16777216, -13882324, -1513240, primary, 2
        );
    }

}

/*
 * Groups integer resource ids into public constant arrays, one per field, each built once when the
 * class is initialized; the class is abstract and declares no other members, so the arrays are
 * read as static fields. Within every array the values rise strictly, with none repeated, and
 * several values are shared between arrays, so editing one array leaves the others unchanged. Only
 * each field reference is final: an element written through a field is seen by every reader of
 * that field.
 */
package resources.styles;

/**
 * Arrays of attribute resource ids.
 */
public abstract class Styleables {

    /**
     * Twenty-nine ids at indices 0 to 28; the run 2130968899 to 2130968904 and the values
     * 2130969313, 2130969496, 2130969626 and 2130969764 also appear in attrsSpinner, and five of
     * its values recur in attrsBorder.
     */
    public static final int[] attrsGroupA = new int[] {
            2130968650,
            2130968657,
            2130968658,
            2130968899,
            2130968900,
            2130968901,
            2130968902,
            2130968903,
            2130968904,
            2130968947,
            2130968968,
            2130968969,
            2130969003,
            2130969125,
            2130969133,
            2130969139,
            2130969140,
            2130969144,
            2130969163,
            2130969187,
            2130969313,
            2130969446,
            2130969496,
            2130969504,
            2130969505,
            2130969626,
            2130969630,
            2130969764,
            2130969778,
        };
    /**
     * Single-element array, so its only valid index is 0.
     */
    public static final int[] attrsCheckable = new int[] {
            16842931,
        };
    public static final int[] attrsFilter = new int[] {
            16843071,
        };
    /**
     * Six ids; every one except 2130968814 also appears in attrsGroupA, and because the arrays are
     * separate, a change to one list does not carry over to the other.
     */
    public static final int[] attrsBorder = new int[] {
            2130968650,
            2130968657,
            2130968814,
            2130969125,
            2130969630,
            2130969778,
        };
    /**
     * Eight ids; the smallest, 16842994, is also index 1 of attrsSearch.
     */
    public static final int[] attrsPadding = new int[] {
            16842994,
            2130968726,
            2130968729,
            2130969302,
            2130969303,
            2130969442,
            2130969568,
            2130969576,
        };
    public static final int[] attrsShadow = new int[] {
            16843033,
            2130969595,
            2130969761,
            2130969762,
        };
    /**
     * Four ids at indices 0 to 3. For example, index 0 holds 16843074 and index 3 holds
     * 2130969757, and reading index 4 throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrsIcon = new int[] {
            16843074,
            2130969755,
            2130969756,
            2130969757,
        };
    /**
     * Seven ids; its first value, 16842804, is also the first entry of attrsTextAppearance and
     * attrsPopup.
     */
    public static final int[] attrsColorScheme = new int[] {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667,
        };
    /**
     * Twenty-two ids at indices 0 to 21; it contains 2130969099, 2130969108, 2130969672 and
     * 2130969727, which are also the last four entries of attrsScroll.
     */
    public static final int[] attrsTextAppearance = new int[] {
            16842804,
            2130968643,
            2130968644,
            2130968645,
            2130968646,
            2130968647,
            2130968983,
            2130968984,
            2130968985,
            2130968986,
            2130968988,
            2130968989,
            2130968990,
            2130968991,
            2130969007,
            2130969063,
            2130969099,
            2130969108,
            2130969215,
            2130969295,
            2130969672,
            2130969727,
        };
    /**
     * The largest array, with 127 ids at indices 0 to 126; many values form runs of consecutive
     * ids, such as 2130968578 to 2130968590, and inserting a value in the middle shifts the index
     * of every later entry.
     */
    public static final int[] attrsToolbar = new int[] {
            16842839,
            16842926,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968615,
            2130968620,
            2130968621,
            2130968622,
            2130968623,
            2130968641,
            2130968698,
            2130968718,
            2130968719,
            2130968720,
            2130968721,
            2130968722,
            2130968731,
            2130968732,
            2130968761,
            2130968772,
            2130968827,
            2130968828,
            2130968829,
            2130968831,
            2130968832,
            2130968833,
            2130968834,
            2130968859,
            2130968861,
            2130968883,
            2130968915,
            2130968965,
            2130968966,
            2130968967,
            2130968971,
            2130968976,
            2130968996,
            2130968997,
            2130969000,
            2130969001,
            2130969002,
            2130969139,
            2130969157,
            2130969298,
            2130969299,
            2130969300,
            2130969301,
            2130969304,
            2130969305,
            2130969306,
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969473,
            2130969474,
            2130969475,
            2130969495,
            2130969497,
            2130969512,
            2130969514,
            2130969515,
            2130969516,
            2130969541,
            2130969542,
            2130969543,
            2130969544,
            2130969586,
            2130969587,
            2130969637,
            2130969695,
            2130969697,
            2130969698,
            2130969699,
            2130969701,
            2130969702,
            2130969703,
            2130969704,
            2130969715,
            2130969716,
            2130969781,
            2130969782,
            2130969784,
            2130969785,
            2130969823,
            2130969837,
            2130969838,
            2130969839,
            2130969840,
            2130969841,
            2130969842,
            2130969843,
            2130969844,
            2130969845,
            2130969846,
        };
    /**
     * One element, read only at index 0.
     */
    public static final int[] attrsLabel = new int[] {
            2130968624,
        };
    /**
     * Four ids, the last three consecutive: 2130968758, 2130968759 and 2130968760.
     */
    public static final int[] attrsDivider = new int[] {
            16843016,
            2130968758,
            2130968759,
            2130968760,
        };
    public static final int[] attrsSwitch = new int[] {
            16843015,
            2130968723,
            2130968733,
            2130968734,
        };
    /**
     * Nine ids; 2130968969 is shared with attrsGroupA, where it sits at index 11.
     */
    public static final int[] attrsHeader = new int[] {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968969,
            2130968974,
            2130969379,
            2130969564,
        };
    /**
     * Two consecutive ids, at indices 0 and 1.
     */
    public static final int[] attrsMargin = new int[] {
            16843436,
            16843437,
        };
    /**
     * Six ids; five of them also occur in attrsGradient, but its last value, 16843232, does not,
     * so attrsCompat is not a subset of attrsGradient.
     */
    public static final int[] attrsCompat = new int[] {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232,
        };
    /**
     * Twenty-three ids at indices 0 to 22; 16842766 and 16842960 near the start are shared with
     * attrsCompat, and 16842960 is also the first entry of attrsSearch.
     */
    public static final int[] attrsGradient = new int[] {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968591,
            2130968611,
            2130968613,
            2130968626,
            2130968898,
            2130969150,
            2130969151,
            2130969453,
            2130969562,
            2130969787,
        };
    /**
     * Nine ids; its first value, 16842926, is also index 1 of attrsToolbar.
     */
    public static final int[] attrsStroke = new int[] {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969502,
            2130969620,
        };
    /**
     * Three ids; 16843126 is also index 1 of attrsRipple.
     */
    public static final int[] attrsInset = new int[] {
            16843126,
            16843465,
            2130969462,
        };
    public static final int[] attrsOverlay = new int[] {
            2130969464,
            2130969471,
        };
    /**
     * Twenty-nine ids, the same count as attrsGroupA but with no value in common with it;
     * 2130968659 here is also index 1 of attrsSlider.
     */
    public static final int[] attrsPopup = new int[] {
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968629,
            2130968630,
            2130968642,
            2130968649,
            2130968659,
            2130968807,
            2130968888,
            2130968958,
            2130969116,
            2130969124,
            2130969132,
            2130969152,
            2130969217,
            2130969509,
            2130969510,
            2130969538,
            2130969539,
            2130969540,
            2130969625,
            2130969634,
            2130969817,
            2130969829,
        };
    /**
     * Five ids; the last, 2130969496, also appears in attrsGroupA and attrsSpinner.
     */
    public static final int[] attrsRipple = new int[] {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969496,
        };
    /**
     * Sixteen ids at indices 0 to 15: twelve lie below 2130969099 and four run from it upward.
     */
    public static final int[] attrsScroll = new int[] {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969099,
            2130969108,
            2130969672,
            2130969727,
        };
    /**
     * Thirty ids at indices 0 to 29; 2130969768 to 2130969773 is a consecutive run, and since
     * 2130969774 is absent, the entry after 2130969773 is 2130969775.
     */
    public static final int[] attrsSpinner = new int[] {
            16842927,
            16843072,
            2130968724,
            2130968815,
            2130968816,
            2130968899,
            2130968900,
            2130968901,
            2130968902,
            2130968903,
            2130968904,
            2130969313,
            2130969315,
            2130969371,
            2130969380,
            2130969443,
            2130969444,
            2130969496,
            2130969626,
            2130969628,
            2130969629,
            2130969764,
            2130969768,
            2130969769,
            2130969770,
            2130969771,
            2130969772,
            2130969773,
            2130969775,
            2130969776,
        };
    /**
     * Five ids; 16842970 is also index 1 of attrsPopup.
     */
    public static final int[] attrsTabs = new int[] {
            16842752,
            16842970,
            2130969466,
            2130969469,
            2130969738,
        };
    /**
     * Three ids; index 1 holds 2130968659 and index 2 holds the next consecutive value.
     */
    public static final int[] attrsSlider = new int[] {
            16842964,
            2130968659,
            2130968660,
        };
    /**
     * Three ids, the last two consecutive; 16842994 is also the first entry of attrsPadding.
     */
    public static final int[] attrsSearch = new int[] {
            16842960,
            16842994,
            16842995,
        };
}

package app.shop;

import app.billing2.PurchaseState;

// Case tables for switches over a three-value type, indexed by ordinal
public abstract class SwitchMappings {
    public static final int[] SWITCH_MAPPING;

    static {
        int[] is = new int[PurchaseState.values().length];
        try {
            is[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAPPING = is;
        int[] is1 = new int[PurchaseState.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

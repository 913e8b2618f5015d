package app.shop;

import app.billing2.PurchaseState;

// Case tables for switches over a three-value type, indexed by ordinal
public abstract class SwitchMappings {
    public static final int[] SWITCH_MAPPING;

    static {
        int[] stateMapping = new int[PurchaseState.values().length];
        try {
            stateMapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAPPING = stateMapping;
        int[] unusedStateMapping = new int[PurchaseState.values().length];
        try {
            unusedStateMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            unusedStateMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            unusedStateMapping[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

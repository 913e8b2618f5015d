/*
 * Holds one size value per icon slot in a static, non-instantiable table.
 */
package app.cardlayout;

/**
 * Size of each icon slot of a card (1 to 3): 1 is the large centred icon, the others small.
 */
public final class IconSlotSizes {
    public static final int[] bySlot = {1, 2, 3};

    private IconSlotSizes() {
    }
}

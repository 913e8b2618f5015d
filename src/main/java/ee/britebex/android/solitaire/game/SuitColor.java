/*
 * The two colors a suit can carry, checked by Suit's isBlack and isRed.
 */
package ee.britebex.android.solitaire.game;

public enum SuitColor {
    BLACK,
    RED

}

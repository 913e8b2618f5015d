/*
 * Keeps the dragged stack's top-left in step with the finger: setting position recomputes x and y
 * from the fixed grab offset. A finger at (120, 300) holding the card at (20, 10) puts the stack
 * at (100, 290).
 */
package touch

import android.graphics.PointF
import android.util.SizeF

/**
 * A picked-up stack following a finger: where the finger is, where on the top card it holds it,
 * and the size of a card. [x] and [y] are the stack's top-left, which the drawer reads.
 */
class Drag(position: PointF, val offset: PointF, val size: SizeF) {
    @JvmField var x = position.x - offset.x
    @JvmField var y = position.y - offset.y

    var position: PointF = position
        set(value) {
            field = value
            x = value.x - offset.x
            y = value.y - offset.y
        }
}

/*
 * Holds a list of labels with one selected index, plus left and right arrow areas laid out at
 * measure time. The params style object keeps labels, selection and callbacks, and it is shared by
 * bounds, animations, drawer and gestures, which setup() wires into the base view. onMeasure
 * writes the arrow rectangles inside a beginLayout/endLayout pair and then sizes the arrow
 * drawables from them. Replacing the labels resets the selection to the first entry.
 */
package ee.britebex.android.view.misatro

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import display.DensityUtil
import base.BaseThemeView
import misatro.SelectorAnimations as SwipeAnimations
import misatro.SelectorBounds as SwipeBounds
import misatro.SelectorDrawer as SwipeDrawer
import misatro.SelectorInvalidator
import swipe.SwipeGestures
import misatro.SwipeHandler as SwipeInteractionListener
import misatro.SelectorStyle as SwipeParams

class MisaTroView(context: Context, attrs: AttributeSet) : BaseThemeView(context, attrs) {

    override val params = SwipeParams(context)
    override val bounds = SwipeBounds(params)
    val animations = SwipeAnimations(params, bounds)
    override val drawer = SwipeDrawer(params, bounds, animations, SelectorInvalidator(this, 0))
    override val gestures = SwipeGestures(params, bounds, animations, onTouch = { postInvalidate() })

    init {
        setup()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The arrow rectangles are written between beginLayout and endLayout, so whatever
        // endLayout derives sees the new values.
        bounds.beginLayout()
        val leftDim = DensityUtil.dpToPx(32f, context)
        val leftMargin = DensityUtil.dpToPx(4f, context)
        bounds.arrowLeft = RectF().apply {
            left = bounds.left + leftMargin
            // Centers the 32dp square vertically, so in a 48dp-high view top sits 8dp below
            // bounds.top.
            top = bounds.top + (bounds.height() - leftDim) / 2
            right = left + leftDim
            bottom = top + leftDim
        }
        // The touch rectangle grows the arrow by the 4dp margin on every side, so a 32dp arrow
        // gets a 40dp target whose left edge lands back on bounds.left.
        bounds.arrowLeftTouch = RectF().apply {
            left = bounds.arrowLeft.left - leftMargin
            top = bounds.arrowLeft.top - leftMargin
            right = bounds.arrowLeft.right + leftMargin
            bottom = bounds.arrowLeft.bottom + leftMargin
        }
        val rightDim = DensityUtil.dpToPx(32f, context)
        val rightMargin = DensityUtil.dpToPx(4f, context)
        bounds.arrowRight = RectF().apply {
            // Mirrors the left arrow: the right edge sits 4dp in from bounds.right, and left is
            // derived from it.
            right = bounds.right - rightMargin
            top = bounds.top + (bounds.height() - rightDim) / 2
            left = right - rightDim
            bottom = top + rightDim
        }
        bounds.arrowRightTouch = RectF().apply {
            left = bounds.arrowRight.left - rightMargin
            top = bounds.arrowRight.top - rightMargin
            right = bounds.arrowRight.right + rightMargin
            bottom = bounds.arrowRight.bottom + rightMargin
        }
        bounds.dividerWidth = DensityUtil.dpToPx(1f, context)
        bounds.endLayout()

        // roundOut widens the float rectangle outward to whole pixels, so each drawable covers at
        // least the computed area.
        drawer.leftArrow.setBounds(android.graphics.Rect().apply { drawer.bounds.arrowLeft.roundOut(this) })
        drawer.rightArrow.setBounds(android.graphics.Rect().apply { drawer.bounds.arrowRight.roundOut(this) })
    }

    var labels: List<String>
        get() = params.labels
        set(value) {
            params.labels = value
            // The selection is reset to 0 inside a layout pass whenever the list is replaced, even
            // when the new list is empty.
            bounds.beginLayout()
            params.selectedIndex = 0
            bounds.endLayout()
            postInvalidate()
        }

    var selection: Int
        get() = params.selectedIndex
        set(value) {
            // Out-of-range values are silently ignored, so with three labels only 0 to 2 change
            // anything, and an empty list accepts none.
            if (value in 0 until params.labels.size) {
                params.selectedIndex = value
                bounds.endLayout()
                postInvalidate()
            }
        }

    /**
     * Both this and onSelectionChanged are plain views over fields in params, so every component
     * holding params sees the same handler and callback.
     */
    var interactionListener: SwipeInteractionListener?
        get() = params.swipeHandler
        set(value) {
            params.swipeHandler = value
        }

    var onSelectionChanged: ((Int) -> Unit)?
        get() = params.onSelectionChanged
        set(value) {
            params.onSelectionChanged = value
        }
}

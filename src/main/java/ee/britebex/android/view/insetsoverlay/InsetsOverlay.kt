/*
 * Draws translucent bars over the four screen edges, sized from the assigned EdgeInsets. The bar
 * views come from an inflated layout. Assigning edgeInsets pushes the current insets into them,
 * and assigning theme recolours all four. The per-edge enabled flags are read only when edgeInsets
 * is next assigned or when updateBottomEdgeOverlay runs, so toggling one alone changes nothing on
 * screen. Neither initial value goes through its setter, so the bars keep their layout-defined
 * size and colour until the first assignment.
 */
package ee.britebex.android.view.insetsoverlay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import insets.EdgeInsets
import app.theme.Themeable as Lightable
import app.theme.Theme
import ee.britebex.android.solitaire.R
import insets.setEdgeBarHeight
import insets.layoutInflater
import insets.withAlpha

class InsetsOverlay(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), Lightable {
    val leftEdgeOverlay: View
    val topEdgeOverlay: View
    val rightEdgeOverlay: View
    val bottomEdgeOverlay: View

    init {
        context.layoutInflater.inflate(R.layout.inseted_edges, this, true)

        leftEdgeOverlay = findViewById(R.id.leftEdgeOverlay)
        topEdgeOverlay = findViewById(R.id.topEdgeOverlay)
        rightEdgeOverlay = findViewById(R.id.rightEdgeOverlay)
        bottomEdgeOverlay = findViewById(R.id.bottomEdgeOverlay)
    }

    var edgeInsets = EdgeInsets.NONE
        set(value) {
            field = value
            // A non-positive width hides the bar with GONE instead of leaving a zero-width view.
            // For example, left = 0 or leftInsetEnabled = false both hide it.
            if (leftInset <= 0)
                leftEdgeOverlay.visibility = View.GONE
            else {
                leftEdgeOverlay.layoutParams = leftEdgeOverlay.layoutParams.apply {
                    width = leftInset
                }
                leftEdgeOverlay.visibility = View.VISIBLE
            }
            topEdgeOverlay.setEdgeBarHeight(topInset)
            if (rightInset <= 0)
                rightEdgeOverlay.visibility = View.GONE
            else {
                rightEdgeOverlay.layoutParams = rightEdgeOverlay.layoutParams.apply {
                    width = rightInset
                }
                rightEdgeOverlay.visibility = View.VISIBLE
            }
            updateBottomEdgeOverlay()
        }

    /**
     * A disabled edge reads as 0, which hides a side bar and is passed as the height for the top
     * and bottom bars.
     */
    private val leftInset get() = if (leftInsetEnabled) edgeInsets.left else 0
    var leftInsetEnabled = true

    private val topInset get() = if (topInsetEnabled) edgeInsets.top else 0
    var topInsetEnabled = true

    private val rightInset get() = if (rightInsetEnabled) edgeInsets.right else 0
    var rightInsetEnabled = true

    /**
     * Re-applies only the bottom bar from the current insets and flag. The edgeInsets setter also
     * ends by calling it.
     */
    fun updateBottomEdgeOverlay() = bottomEdgeOverlay.setEdgeBarHeight(bottomInset)
    private val bottomInset get() = if (bottomInsetEnabled) edgeInsets.bottom else 0
    var bottomInsetEnabled = true

    override var theme = Theme()
        set(value) {
            field = value
            leftEdgeOverlay.setBackgroundColor(overlayColor)
            topEdgeOverlay.setBackgroundColor(overlayColor)
            rightEdgeOverlay.setBackgroundColor(overlayColor)
            bottomEdgeOverlay.setBackgroundColor(overlayColor)
        }

    /**
     * The theme's background colour with 0.7 passed to withAlpha, shared by all four bars.
     */
    private val overlayColor get() = theme.backgroundColor.withAlpha(.7f)
}

/*
 * Shows a title above a scrollable container whose width is capped by maxWidth, with spacers above
 * and below sized from the measured height. The constructor reads maxWidth and title from styled
 * attributes, then inflates the layout into itself and caches its views. Children added after that
 * are redirected into the inner container. Each onMeasure resizes the spacers and re-applies the
 * width cap through a ConstraintSet. Setting theme recolors the title and, on Android Q and later,
 * the scroll edge glow.
 */
package ee.britebex.android.ui.titledlayout

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.ViewUtils
import ads.ThemeAttrs
import display.DensityUtil
import ee.britebex.android.solitaire.R
import ee.britebex.android.view.scrollview.StoppableScrollView
import ee.britebex.android.view.text.TextView
import app.theme.Theme
import app.theme.Themeable
import androidx.constraintlayout.widget.ConstraintSet as n_2

class TitledLayout(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(
    context,
    attrs,
    0
), Themeable {

    private lateinit var scrollView: StoppableScrollView
    private lateinit var topSpace: View
    private lateinit var bottomSpace: View

    private lateinit var titleView: TextView
    private lateinit var constraintLayout: ConstraintLayout
    private lateinit var childContainer: FrameLayout

    /**
     * Setting this re-applies the width cap at once, but before inflation updateConstraints
     * returns early and the cap is applied at the next measure.
     */
    var maxWidth = 0f
        set(value) {
            field = value
            updateConstraints()
        }

    var title = ""
        set(value) {
            field = value
            // Skipped while the constructor is still reading attributes; init writes the text
            // itself once the view is found.
            if (::titleView.isInitialized) titleView.text = field
        }

    init {
        attrs?.let {
            val dialogAttrs = context.theme.obtainStyledAttributes(
                attrs,
                ThemeAttrs.titledLayoutAttrs,
                0,
                0
            )
            title = dialogAttrs.getString(titleIndex) ?: title

            // Falls back to 400dp converted to pixels when the attribute is absent.
            maxWidth = dialogAttrs.getDimension(
                maxWidthIndex,
                DensityUtil.dpToPx(
                    400f,
                    context
                )
            )
            dialogAttrs.recycle()
        }

        val inflater: LayoutInflater = ViewUtils.getLayoutInflater(context)
        // Inflation adds views through addView while childContainer is unset, so they attach to
        // this layout itself instead of being redirected.
        inflater.inflate(
            R.layout.titled_layout,
            this,
            true
        )

        scrollView = findViewById(R.id.scroll_view)
        topSpace = findViewById(R.id.top_space)
        bottomSpace = findViewById(R.id.bottom_space)
        titleView = findViewById(R.id.title)
        constraintLayout = findViewById(R.id.titled_constraint_layout)
        val titledContainer: LinearLayout = findViewById(R.id.titled_container)
        childContainer = findViewById(R.id.child_container)
        titleView.text = title
    }

    override var theme = Theme()
    set(value) {
        // The initializer stores the default directly without this setter, so the title and edge
        // colors change only on later assignments.
        field = value
        (titleView as Themeable).theme = value
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) scrollView.setEdgeEffectColor(value.textColor)
    }

    override fun addView(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams,
    ) {
        // Once init has set childContainer, every child added later, including children declared
        // under this layout in XML, lands inside the inner container.
        if (::childContainer.isInitialized) {
            childContainer.addView(
                child,
                index,
                params
            )
        } else {
            super.addView(
                child,
                index,
                params
            )
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        super.onMeasure(
            widthMeasureSpec,
            heightMeasureSpec
        )

        // Only the size part of the height spec is used, whatever its mode.
        setupSpacerHeights(MeasureSpec.getSize(heightMeasureSpec))
        updateConstraints()
    }

    /**
     * For a height of 1000px and 40px title text, each spacer gets 250 - 20 = 230px.
     */
    private fun setupSpacerHeights(availableHeight: Int) {
        // we have to compensate for the title string displaying itself
        // above the center of the dialog to get 25% spacing below it
        val height = (availableHeight * 0.25f).toInt() - (titleView.textSize / 2f).toInt()

        bottomSpace.layoutParams = bottomSpace.layoutParams.also { params ->
            params.height = height
        }

        topSpace.layoutParams = topSpace.layoutParams.also { params ->
            params.height = height
        }
    }

    fun setScrollingEnabled(value: Boolean) {
        scrollView.scrollingEnabled = value
    }

    fun updateConstraints() {
        if (!::constraintLayout.isInitialized) return

        val constraintSet = n_2()

        constraintSet.clone(constraintLayout)
        val containerConstraints = constraintSet.getConstraint(R.id.titled_container)
        // Only the container's maximum width changes; every other constraint is carried over by
        // clone from the current layout.
        containerConstraints.layout.widthMax = maxWidth.toInt()

        constraintSet.applyTo(constraintLayout)
        constraintLayout.setConstraintSet(null)
        constraintLayout.requestLayout()
    }

    companion object {
        /**
         * Positions in ThemeAttrs.titledLayoutAttrs, so they must match that array's order.
         */
        private const val maxWidthIndex = 0
        private const val titleIndex = 1
    }

}

/*
 * Lets a LinearLayout cap its measured width and height in pixels, taken from
 * android:maxWidth/maxHeight or set in code. onMeasure clamps each incoming spec to its cap before
 * the normal LinearLayout measuring. Int.MAX_VALUE means no cap.
 */
package ee.britebex.android.view.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import kotlin.math.min

class MaxSizeLinearLayout(context: Context, attrs: AttributeSet?): LinearLayout(context, attrs) {

    var maxWidthPx = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    var maxHeightPx = Int.MAX_VALUE
        set(value) {
            field = value
            requestLayout()
        }

    init {
        if(attrs != null) {
            context.theme.obtainStyledAttributes(
                attrs,
                intArrayOf(android.R.attr.maxWidth, android.R.attr.maxHeight),
                0, 0
            ).apply {
                try {
                    // Indices 0 and 1 follow the order of the attribute array. A missing attribute
                    // falls back to Int.MAX_VALUE, which leaves that dimension uncapped.
                    maxWidthPx = getDimensionPixelSize(0, Int.MAX_VALUE)
                    maxHeightPx = getDimensionPixelSize(1, Int.MAX_VALUE)
                } finally {
                    recycle()
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        fun adjustedSpec(rawSpec: Int, maxSize: Int): Int {
            val specMode = MeasureSpec.getMode(rawSpec)
            // UNSPECIFIED specs pass through untouched. Otherwise the mode is kept and the size is
            // clamped: AT_MOST 1000 with a 600 cap becomes AT_MOST 600, while EXACTLY 400 stays
            // 400.
            return if(maxSize == Int.MAX_VALUE || specMode == MeasureSpec.UNSPECIFIED)
                rawSpec
            else {
                val specSize = MeasureSpec.getSize(rawSpec)
                MeasureSpec.makeMeasureSpec(min(specSize, maxSize), specMode)
            }
        }
        super.onMeasure(adjustedSpec(widthMeasureSpec, maxWidthPx), adjustedSpec(heightMeasureSpec, maxHeightPx))
    }

}

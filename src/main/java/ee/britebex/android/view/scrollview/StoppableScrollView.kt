/*
 * A ScrollView that can be frozen: while scrollingEnabled is false, it neither intercepts nor
 * handles touches.
 */
package ee.britebex.android.view.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class StoppableScrollView(context: Context, attrs: AttributeSet) : ScrollView(context, attrs) {

    var scrollingEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning false lets child views keep the gesture instead of the scroll view taking it
        // over.
        return if (scrollingEnabled) super.onInterceptTouchEvent(ev) else false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (scrollingEnabled) super.onTouchEvent(ev) else false
    }
}

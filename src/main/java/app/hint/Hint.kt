package app.hint

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.popup.ScreenDependencies
import app.theme.Theme

/**
 * A short text shown over the screen until it is hidden: a themed label near the bottom of the
 * prompts container. The screen shows it with showHint and takes it away with hideHint.
 */
class Hint(val text: String, val deps: ScreenDependencies, val theme: Theme) {
    private var label: TextView? = null

    fun show() {
        val container = deps.rootView as? ViewGroup ?: return
        if (label != null) return
        val density = deps.activity.resources.displayMetrics.density
        val padding = (12 * density).toInt()
        val view = TextView(deps.activity).apply {
            text = this@Hint.text
            setTextColor(theme.highlightText)
            setBackgroundColor(theme.highlightBackground)
            setPadding(padding, padding, padding, padding)
            gravity = Gravity.CENTER
            alpha = 0f
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        )
        params.bottomMargin = (96 * density).toInt()
        container.addView(view, params)
        view.animate().alpha(1f).setDuration(300).start()
        label = view
    }

    fun hide() {
        val view = label ?: return
        label = null
        view.animate().alpha(0f).setDuration(300)
            .withEndAction { (view.parent as? ViewGroup)?.removeView(view) }
            .start()
    }
}

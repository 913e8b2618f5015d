/*
 * Puts the given text into the layout's hint_text view and registers that view so it follows the
 * theme. The bindViews override does not call super, so no inherited bindViews, initViews or
 * onInflate runs for a hint.
 */
package app.hint

import app.popup.PromptView
import app.popup.ScreenDependencies
import app.theme.Theme
import ee.britebex.android.solitaire.R
import ee.britebex.android.view.text.TextView

/**
 * A short text shown over the screen as a prompt, until it is tapped away or hidden. The screen
 * shows it with showHint and takes it away with hideHint.
 */
class Hint(val text: String, deps: ScreenDependencies, theme: Theme) : PromptView(deps, theme) {

    override fun getLayoutId(): Int = R.layout.hint

    override fun bindViews() {
        val textView = findView(R.id.hint_text) as TextView
        textView.text = text
        addThemeables(textView)
    }
}

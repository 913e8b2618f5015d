/*
 * Shows themed text on a transparent background in the theme's text color and ignores highlight
 * requests.
 */
package ee.britebex.android.view.link

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import app.theme.Theme as ColorTheme
import ee.britebex.android.view.text.TextView

class LinkView(context: Context, attrs: AttributeSet) : TextView(context, attrs) {

    override fun setColor(theme: ColorTheme) {
        setBackgroundColor(Color.TRANSPARENT)
        setTextColor(theme.textColor)
    }

    /**
     * Whatever the caller passes, the parent is told false, so the link never looks highlighted.
     */
    override fun setHighlighted(highlighted: Boolean) {
        super.setHighlighted(false)
    }
}

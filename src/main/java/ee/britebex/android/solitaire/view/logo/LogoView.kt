/*
 * Supplies the themeable base view with logo parameters, bounds and a drawer built from both.
 */
package ee.britebex.android.solitaire.view.logo

import android.content.Context
import android.util.AttributeSet
import logodrawing.LogoBounds
import logodrawing.LogoDrawer
import logodrawing.LogoParams
import base.BaseThemeView as ThemeableView

class LogoView(
    context: Context,
    attrs: AttributeSet
) : ThemeableView(context, attrs) {

    override val params = LogoParams(context)

    override val bounds = LogoBounds()

    /**
     * Placed after params and bounds because Kotlin initializes properties in declaration order
     * and this reads both.
     */
    override val drawer = LogoDrawer(params, bounds)

}

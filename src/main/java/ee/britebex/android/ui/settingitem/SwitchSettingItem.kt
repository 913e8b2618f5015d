/*
 * Presents a setting row around a ThemeableSwitch that is looked up by id and registered for
 * theming; its active state and onSwitch callback pass straight through to that switch.
 */
package ee.britebex.android.ui.settingitem

import android.content.Context
import android.util.AttributeSet
import ee.britebex.android.solitaire.R
import ee.britebex.android.view.switchview.ThemeableSwitch
import ui.settings.SettingItemView

class SwitchSettingItem(
    context: Context,
    attrs: AttributeSet?
): SettingItemView(context, attrs) {

    private val switchView: ThemeableSwitch

    fun setStateActive(value: Boolean) {
        switchView.setStateActive(value)
    }

    var onSwitch: ((Boolean) -> Unit)?
    get() = switchView.onSwitch
    set(value) {
        switchView.onSwitch = value
    }

    override fun getInstrumentLayoutId() = R.layout.switch_setting_instrument

    init {
        // Looked up during init, so setStateActive and onSwitch only work if the row's layout
        // contains this id.
        switchView = findViewById(R.id.themeable_switch)
        addThemeables(switchView)
    }
}

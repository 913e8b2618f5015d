/*
 * Wraps a setting row in a named listener object: one forwards a button click, the other forwards
 * slider changes, each to the row it was made for.
 */
package settings

import android.view.View
import ee.britebex.android.ui.settingitem.ButtonSettingItem
import ee.britebex.android.ui.settingitem.SliderSettingItem

/** A setting row's button click goes to the row's onButtonClicked. */
class SettingItemClickListener(val item: ButtonSettingItem) : View.OnClickListener {
    override fun onClick(view: View) {
        // When the row has no onButtonClicked, the click does nothing.
        item.onButtonClicked?.invoke()
    }
}

/** A setting row's slider moves show in the row's value label. */
class SliderValueListener(val item: SliderSettingItem) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // The moved value itself is ignored; the row refreshes its label from its own state.
        item.updateValueLabel()
    }
}

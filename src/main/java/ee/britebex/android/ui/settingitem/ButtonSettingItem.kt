/*
 * A settings row whose control is a themed button. The label comes from the layout attribute or
 * from buttonText, and taps go to a SettingItemClickListener built around this item.
 */
package ee.britebex.android.ui.settingitem

import android.content.Context
import android.util.AttributeSet
import ee.britebex.android.solitaire.R
import ee.britebex.android.view.button.ThemeableButton
import ui.settings.SettingItemView as SettingItem
import settings.SettingItemClickListener
import ads.ThemeAttrs

class ButtonSettingItem(
    context: Context, attrs: AttributeSet?
) : SettingItem(context, attrs) {

    var buttonText = ""
        set(value) {
            field = value
            // The init block sets this property before it looks up the button, so the view is
            // touched only once it exists. Init then copies the stored text onto the button
            // itself.
            if (::buttonView.isInitialized) {
                buttonView.text = value
            }
        }

    var onButtonClicked: (() -> Unit)? = null

    private lateinit var buttonView: ThemeableButton

    override fun getInstrumentLayoutId() = R.layout.button_setting_instrument

    init {
        if (attrs != null) {
            context.theme.obtainStyledAttributes(
                attrs, ThemeAttrs.settingItemAttrs, 0, 0
            ).run {
                // An absent string at index 0 of the setting attributes keeps the current text.
                buttonText = getString(0) ?: buttonText
                recycle()
            }
        }

        buttonView = findViewById(R.id.button)
        addThemeables(buttonView)
        buttonView.text = buttonText
        buttonView.setOnClickListener(SettingItemClickListener(this))
    }
}

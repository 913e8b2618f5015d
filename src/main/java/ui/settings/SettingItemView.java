/*
 * Builds a settings row that shows a title, an optional description and a control whose layout
 * each subclass supplies. The constructor reads the title and description from XML attributes,
 * inflates a shared row layout and then inflates the subclass layout into its container. It also
 * themes both text views. Afterwards, the setters keep the stored strings and the shown text in
 * step.
 */
package ui.settings;

import app.view.ViewUtils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.view.text.TextView;

import app.theme.Theme;
import app.theme.Themeable;
import theming.ConfigurableView;

import ads.ThemeAttrs;

import java.util.ArrayList;

public abstract class SettingItemView extends ConfigurableView {
    public String title;
    public String description;

    public final TextView titleView;
    public final TextView descriptionView;
    public final FrameLayout instrumentContainer;

    public final String getDescription() {
        return this.description;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setDescription(String str) {
        this.description = str;
        // During construction this runs before the views are inflated, while the field is still
        // null, so the string is only stored and is shown later.
        if (this.descriptionView != null) {
            this.descriptionView.setText(str);
        }
    }

    public final void setTitle(String value) {
        this.title = value;
        if (this.titleView != null) {
            this.titleView.setText(value);
        }
    }

    public abstract int getInstrumentLayoutId();

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.items = new ArrayList<>();
        this.theme = new Theme();
        // The title defaults to empty while the description stays null, and a null description
        // later hides its view.
        this.title = "";

        if (attrs != null) {
            Resources.Theme theme = getContext().getTheme();
            int[] iArr = ThemeAttrs.settingItemAttrs;
            TypedArray ta = theme.obtainStyledAttributes(attrs, iArr, 0, 0);
            // Index 6 holds the title, index 2 the description
            String texts = ta.getString(6);
            // An absent attribute keeps the current value, so the empty title or null description
            // survives.
            this.setTitle(texts != null ? texts : this.title);
            texts = ta.getString(2);
            this.setDescription(texts != null ? texts : this.description);
            // Returns the typed array to the framework, and it must not be read after this.
            ta.recycle();
        }

        Context context2 = this.getContext();
        LayoutInflater inflater = ViewUtils.getLayoutInflater(context2);
        inflater.inflate(R.layout.setting_item, this, true);

        TextView titleView = (TextView) this.findViewById(R.id.title);
        this.titleView = titleView;
        TextView descriptionView = (TextView) this.findViewById(R.id.description);
        this.descriptionView = descriptionView;
        FrameLayout frameLayout2 = (FrameLayout) this.findViewById(R.id.instrument_container);
        this.instrumentContainer = frameLayout2;
        // Called during construction, so subclass fields are not yet initialized when
        // getInstrumentLayoutId runs.
        inflater.inflate(this.getInstrumentLayoutId(), this.instrumentContainer, true);

        this.bindThemeables(new Themeable[]{this.titleView, this.descriptionView});
        this.setOrientation(LinearLayout.VERTICAL);
        // Re-applies the texts, because the earlier setter calls ran while the views were null.
        this.titleView.setText(this.title);
        // Later setDescription calls only change the text and never undo GONE.
        if (this.description == null) {
            this.descriptionView.setVisibility(View.GONE);
        } else {
            this.descriptionView.setText(this.description);
        }
    }
}

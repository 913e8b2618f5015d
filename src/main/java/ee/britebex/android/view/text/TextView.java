/*
 * A text view that sets the app typeface, or a medium Rubik font from the assets when bold, and
 * colours itself from a theme. Both setTheme and setHighlighted end in setColor.
 */
package ee.britebex.android.view.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.theme.Theme;
import app.theme.Themeable;

import typeface.AppTypefaces;

import java.util.Locale;

public class TextView extends android.widget.TextView implements Themeable {
	public boolean highlighted;
	public boolean bold;
	public Theme theme;

	public TextView(Context context, AttributeSet attr) {
		super(context, attr);

		// Fields still hold their defaults here, so bold is false and the regular typeface is
		// used, and theme is null, so colouring waits for setTheme.
		setTypeface(getTextTypeface());

		Theme theme = this.theme;
		if (theme != null) {
			setColor(theme);
		}
	}

	private Typeface getTextTypeface() {
		if (bold) {
			return Typeface.createFromAsset(
					getContext().getApplicationContext().getAssets(),
					String.format(Locale.US, "fonts/Rubik/%s", "Rubik-Medium.ttf")
			);
		} else {
			return AppTypefaces.getTypeface(getContext());
		}
	}

	public void setBold(boolean bold) {
		this.bold = bold;
		// Each call loads the typeface again before asking for a redraw.
		setTypeface(getTextTypeface());
		postInvalidate();
	}

	public void setColor(Theme theme) {
		int color;
		if (highlighted) {
			// Highlighted views take both colours from the theme's highlight pair.
			setBackgroundColor(theme.highlightBackground);
			color = theme.highlightText;
		} else {
			setBackgroundColor(Color.TRANSPARENT);
			color = theme.text;
		}
		setTextColor(color);
	}

	public Theme getTheme() {
		return theme;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		// The stored theme is applied again so the new flag shows at once.
		setTheme(theme);
	}

	@Override public void setTheme(Theme theme) {
		this.theme = theme;
		setColor(theme);
	}

}

package ee.britebex.android.view.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.m0_2;

import theme.ColorTheme;
import theme.SelectorCallbacks;

import typeface.AppTypefaces;

import java.util.Locale;

public class TextView extends m0_2 implements SelectorCallbacks {
	public boolean highlighted;
	public boolean bold;
	public ColorTheme theme;

	public TextView(Context context, AttributeSet attr) {
		super(context, attr);

		setTypeface(getTextTypeface());

		ColorTheme theme = this.theme;
		if (theme != null) {
			setColor(theme);
		}
	}

	private Typeface getTextTypeface() {
		// Bold text uses Rubik Medium from the app assets; regular text uses the shared app
		// typeface.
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
		setTypeface(getTextTypeface());
		postInvalidate();
	}

	/**
	 * Highlighted views take the theme's highlight background and text colour; otherwise the
	 * background is cleared to transparent. The theme must be non-null.
	 */
	public void setColor(ColorTheme theme) {
		int color;
		if (highlighted) {
			setBackgroundColor(theme.highlightBackground);
			color = theme.highlightText;
		} else {
			setBackgroundColor(Color.TRANSPARENT);
			color = theme.text;
		}
		setTextColor(color);
	}

	public ColorTheme getTheme() {
		return theme;
	}

	/**
	 * Reapplies the stored theme so the change shows at once. A theme must already be set, since
	 * setColor reads its fields.
	 */
	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		setTheme(theme);
	}

	@Override public void setTheme(ColorTheme theme) {
		this.theme = theme;
		setColor(theme);
	}

}

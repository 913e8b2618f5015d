/*
 * Shows a prompt with an optional icon, title, message and negative button, configured from
 * SimplePromptArgs. The constructor copies the args, and bindViews later looks up the views in the
 * layout, fills them in, and hides those whose value is null. A positive click dismisses the
 * prompt and then runs the close callback. Hiding the prompt runs the cancel callback. Views that
 * get content are registered through addThemeables.
 */
package prompt;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.popup.PromptCancelClickListener;

import ee.britebex.android.view.button.ThemeableButton;
import ee.britebex.android.view.drawable.ThemeableDrawable;
import ee.britebex.android.view.text.TextView;

import app.popup.PromptView;
import app.popup.ScreenDependencies;

import app.shop.ClickAction;

import kotlin.jvm.functions.Function0;

import app.theme.Theme;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class SimplePromptDialog extends PromptView {

    public final Integer iconId;
    public final String title;
    public final String message;
    public final String positiveLabel;
    public final String negativeLabel;
    /**
     * Holds args.onClosed, which runs after a positive click.
     */
    public final Function0 positiveAction;
    public final View.OnClickListener positiveListener;
    /**
     * Holds args.onCancelled, which runs from onPromptHidden.
     */
    public final Function0 negativeAction;

    public ThemeableDrawable iconView;
    public TextView titleView;
    public TextView messageView;
    public ThemeableButton positiveButton;
    public ThemeableButton negativeButton;

    public final int layoutId;

    /**
     * Copies the args into fields, so later use of the args object does not affect this dialog. A
     * null theme is rejected after the superclass constructor has run.
     */
    public SimplePromptDialog(ScreenDependencies dependencies, SimplePromptArgs args, Theme theme) {
        super(dependencies, theme);
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.iconId = args.iconId;
        this.title = args.title;
        this.message = args.message;
        this.positiveLabel = args.positiveAction;
        this.negativeLabel = args.negativeAction;
        this.positiveListener = args.positiveListener;
        this.positiveAction = args.onClosed;
        this.negativeAction = args.onCancelled;
        this.layoutId = ee.britebex.android.solitaire.R.layout.simple_prompt;
    }

    @Override
    public final int getLayoutId() {
        return layoutId;
    }

    /**
     * Runs the cancel callback whenever the prompt reports itself hidden, if one was given.
     */
    @Override
    public final void onPromptHidden() {
        Function0 handler = this.negativeAction;
        if (handler != null) {
            handler.invoke();
        }
    }

    /**
     * Dismisses first and then runs the close callback, so the callback executes after the dismiss
     * call has returned.
     */
    @Override
    public final void onPositiveClicked() {
        dismiss();
        Function0 handler = this.positiveAction;
        if (handler != null) {
            handler.invoke();
        }
    }

    /**
     * Must run after the layout is inflated, because every findView result is cast and used
     * immediately.
     */
    @Override
    public final void bindViews() {
        this.iconView = (ThemeableDrawable) findView(ee.britebex.android.solitaire.R.id.prompt_icon);
        this.titleView = (TextView) findView(ee.britebex.android.solitaire.R.id.prompt_title);
        this.messageView = (TextView) findView(ee.britebex.android.solitaire.R.id.prompt_message);
        this.positiveButton = (ThemeableButton) findView(ee.britebex.android.solitaire.R.id.prompt_positive_button);
        this.negativeButton = (ThemeableButton) findView(ee.britebex.android.solitaire.R.id.prompt_negative_button);

        positiveButton.setText(positiveLabel);
        positiveButton.setOnClickListener(new ClickAction(this, positiveListener, 1));
        addThemeables(positiveButton);

        // Unlike the positive button, the negative button is always hidden or shown explicitly
        // here.
        negativeButton.setOnClickListener(new PromptCancelClickListener(8, this));
        addThemeables(negativeButton);
        // The negative button is only shown when it has a label
        if (negativeLabel == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeLabel);
        }

        // With an icon, the drawable is loaded from the dialog's context by resource id.
        // Visibility is changed only when there is no icon.
        if (iconId == null) {
            iconView.setVisibility(View.GONE);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, iconId);
            iconView.setDrawable(drawable);
            addThemeables(iconView);
        }

        // The title and message follow one rule: hide the view when its value is null, otherwise
        // set its text and register it as themeable.
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            addThemeables(titleView);
        }

        if (message == null) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            addThemeables(messageView);
        }
    }
}

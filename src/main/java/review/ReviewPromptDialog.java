/*
 * Shows a review request that is not dismissible, built from the review_prompt layout: an icon, a
 * thank-you text, a question text and buttons for never, later and okay. The three actions are
 * supplied at construction and kept for ReviewPromptClickListener, which runs one of them and
 * closes the dialog. initViews looks up the views, registers all six for theming and then gives
 * each button a listener with index 0, 1 or 2.
 */
package review;

import actions.ButtonAction;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.view.button.ThemeableButton;
import ee.britebex.android.view.drawable.ThemeableDrawable;
import ee.britebex.android.view.text.TextView;

import kotlin.jvm.functions.Function0;

import app.popup.PromptView;
import app.popup.ScreenDependencies;

import app.theme.Theme;
import app.theme.Themeable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Prompt asking the user for a review.
 */

public final class ReviewPromptDialog extends PromptView {
  public final int layoutId = R.layout.review_prompt;
  @Override
  public final boolean isDismissible() {
   // Reports the prompt as not dismissible; the button listeners close it after running their
   // action.
   return false;
  }
  /**
   * Called without arguments by ReviewPromptClickListener when the matching button is clicked,
   * before the dialog closes.
   */
  public final Function0 neverAction;
  public final Function0 laterAction;
  public final Function0 okayAction;
  public ReviewPromptDialog(ButtonAction neverAction, ButtonAction laterAction, ButtonAction okayAction, ScreenDependencies dependencies, Theme theme) {
   super(dependencies, theme);
   this.neverAction = neverAction;
   this.laterAction = laterAction;
   this.okayAction = okayAction;
  }
  @Override
  public final int getLayoutId() {
   return layoutId;
  }
  public ThemeableDrawable icon;
  public TextView thankYouText;
  public TextView questionText;
  public ThemeableButton neverButton;
  public ThemeableButton laterButton;
  public ThemeableButton okayButton;
  @Override
  public final void initViews() {
   icon = ((ThemeableDrawable) findView(R.id.icon));
   thankYouText = ((TextView) findView(R.id.thank_you));
   questionText = ((TextView) findView(R.id.question));
   neverButton = ((ThemeableButton) findView(R.id.never_button));
   laterButton = ((ThemeableButton) findView(R.id.later_button));
   // The okay button is copied to a local as it is assigned, so it goes into the array without the
   // null check that the other views get.
   ThemeableButton localOkayButton = (okayButton = ((ThemeableButton) findView(R.id.okay_button)));
   // The array sets the theming order: icon, thank-you text, question text, then the never, later
   // and okay buttons.
   Themeable[] themeables = new Themeable[6];
   ThemeableDrawable iconDrawable = icon;
   // Each field is read again and checked; a null value stops initViews here with an error that
   // names the field.
   if (iconDrawable == null) {
    Intrinsics.throwUninitializedPropertyAccessException("icon");
    throw null;
   }
   themeables[0] = iconDrawable;
   TextView thankYou = thankYouText;
   if (thankYou == null) {
    Intrinsics.throwUninitializedPropertyAccessException("thankYouText");
    throw null;
   }
   themeables[1] = thankYou;
   TextView question = questionText;
   if (question == null) {
    Intrinsics.throwUninitializedPropertyAccessException("questionText");
    throw null;
   }
   themeables[2] = question;
   ThemeableButton never = neverButton;
   if (never == null) {
    Intrinsics.throwUninitializedPropertyAccessException("neverButton");
    throw null;
   }
   themeables[3] = never;
   ThemeableButton later = laterButton;
   if (later == null) {
    Intrinsics.throwUninitializedPropertyAccessException("laterButton");
    throw null;
   }
   themeables[4] = later;
   themeables[5] = localOkayButton;
   addThemeables(themeables);
   // Listeners are attached only after theming is registered. The index given to each listener
   // picks its action: 0 for never, 1 for later, 2 for okay.
   ThemeableButton neverClickTarget = neverButton;
   if (neverClickTarget == null) {
    Intrinsics.throwUninitializedPropertyAccessException("neverButton");
    throw null;
   }
   neverClickTarget.setOnClickListener(new ReviewPromptClickListener(this, 0));
   ThemeableButton laterClickTarget = laterButton;
   if (laterClickTarget == null) {
    Intrinsics.throwUninitializedPropertyAccessException("laterButton");
    throw null;
   }
   laterClickTarget.setOnClickListener(new ReviewPromptClickListener(this, 1));
   ThemeableButton okayClickTarget = okayButton;
   if (okayClickTarget == null) {
    Intrinsics.throwUninitializedPropertyAccessException("okayButton");
    throw null;
   }
   okayClickTarget.setOnClickListener(new ReviewPromptClickListener(this, 2));
  }

}

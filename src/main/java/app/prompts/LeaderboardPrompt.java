/*
 * Shows a prompt that lists the given games in a ListView, with a title, a line built from the
 * draw count, and a close button. The constructor copies every value out of LeaderboardPromptArgs,
 * so they are fixed before onInflate reads them. onInflate looks up the views, registers the texts
 * and button for theming, picks the title, attaches a LeaderboardAdapter over games, sizes the
 * list to fit every row, and fills in the draw-count text. Closing through onCancel dismisses the
 * prompt and then runs onClosed.
 */
package app.prompts;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import app.popup.PromptCancelClickListener;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.view.button.ButtonView;
import ee.britebex.android.view.text.TextView;

import app.theme.Theme;

import app.popup.PromptView;
import app.popup.ScreenDependencies;

import scoring.ScoringMode;

import kotlin.jvm.functions.Function0;

import kotlin.random.Random;

import app.game.LeaderboardAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

public final class LeaderboardPrompt extends PromptView {

    /**
     * The list handed to LeaderboardAdapter as its data.
     */
    public final List games;
    public final ScoringMode scoring;
    public final int activeId;
    public final int drawCount;
    /**
     * When true the title is a random line from the congratulations string array; otherwise it is
     * the plain leaderboard string.
     */
    public final boolean isCongratulations;
    public final Function0 onClosed;
    public final int layoutRes = R.layout.leaderboard_prompt;
    /**
     * The view fields stay null until onInflate assigns them, and each later read throws
     * UninitializedPropertyAccessException if a lookup left one null.
     */
    public TextView titleText;
    public TextView difficultyText;
    public ListView listView;
    public ButtonView closeButton;

    @Override
    public final int getLayoutId() {
        return this.layoutRes;
    }

    @Override
    public final void onCancel() {
        // dismiss runs before onClosed, so any follow-up the callback starts happens after the
        // prompt is already dismissed.
        dismiss();
        this.onClosed.invoke();
    }

    @Override
    public final void onInflate() {
        this.titleText = (TextView) findView(R.id.leaderboard_title);
        this.difficultyText = (TextView) findView(R.id.leaderboard_prompt_difficulty);
        this.listView = (ListView) findView(R.id.leaderboard_list);
        this.closeButton = (ButtonView) findView(R.id.leaderboard_prompt_close);
        ButtonView closeButton = this.closeButton;
        TextView titleText = this.titleText;
        if (titleText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
            throw null;
        }
        TextView difficultyText = this.difficultyText;
        if (difficultyText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("difficultyTextView");
            throw null;
        }
        addThemeables(titleText, difficultyText, closeButton);
        TextView titleView = this.titleText;
        if (titleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
            throw null;
        }
        String title;
        if (this.isCongratulations) {
            Resources resources = rootView.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "rootView.resources");
            String[] congratulations = resources.getStringArray(R.array.congratulations);
            Intrinsics.checkNotNullExpressionValue(congratulations, "this.resources.getString\u2026(R.array.congratulations)");
            Intrinsics.checkParameterIsNotNull(Random.Default, "random");
            // An empty congratulations resource fails here with NoSuchElementException instead of
            // reaching the random index.
            if (congratulations.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            // Picks one of the congratulation lines at random.
            int length = congratulations.length;
            // nextInt(length) gives an index from 0 to length - 1; with four lines the title is
            // the line at index 0, 1, 2 or 3, chosen anew on each inflate.
            title = congratulations[Random.Default.nextInt(length)];
            Intrinsics.checkNotNullExpressionValue(title, "congratulationsArray.random()");
        } else {
            title = getString(R.string.leaderboard);
        }
        titleView.setText(title);
        Activity activity = this.activity;
        // The adapter is built from this prompt, the activity and the games list.
        LeaderboardAdapter leaderboardAdapter = new LeaderboardAdapter(this, activity, this.games);
        ListView listView = this.listView;
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }
        listView.setAdapter(leaderboardAdapter);
        ListView list = this.listView;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }
        // Sizes the list to the total height of its rows and dividers.
        ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
        Adapter adapter = list.getAdapter();
        Intrinsics.checkNotNullExpressionValue(adapter, "this.adapter");
        int count = adapter.getCount();
        int totalHeight = 0;
        for (int index = 0; index < count; index++) {
            // Each row is built fresh with no recycled view, only for measuring; measure(0, 0)
            // passes an unspecified measure spec, so the row takes its own natural height.
            View item = adapter.getView(index, null, list);
            Intrinsics.checkNotNullExpressionValue(item, "adapter.getView(index, null, this)");
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        // Dividers sit only between rows, hence count - 1 of them: three rows of 50 px with a 2 px
        // divider give 150 + 2 * 2 = 154, and no rows give a height of 0.
        layoutParams.height = count == 0 ? 0 : (count - 1) * list.getDividerHeight() + totalHeight;
        list.setLayoutParams(layoutParams);
        // requestLayout makes the new height take effect on the next layout pass.
        list.requestLayout();
        TextView difficulty = this.difficultyText;
        if (difficulty == null) {
            Intrinsics.throwUninitializedPropertyAccessException("difficultyTextView");
            throw null;
        }
        String string = activity.getString(R.string.leaderboard_draw_count_template);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri\u2026oard_draw_count_template)");
        // The template gets drawCount as its single argument and is formatted with the default
        // locale; for example, a template of "%d" with drawCount 3 gives "3".
        String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(this.drawCount)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        difficulty.setText(format);
        ButtonView close = this.closeButton;
        if (close == null) {
            Intrinsics.throwUninitializedPropertyAccessException("closeButton");
            throw null;
        }
        close.setOnClickListener(new PromptCancelClickListener(5, this));
    }

    /**
     * args must be non-null since each field is read from it; the theme check runs only after
     * super, so a null theme has already reached the base constructor.
     */
    public LeaderboardPrompt(ScreenDependencies screenDependencies, LeaderboardPromptArgs args, Theme theme) {
        super(screenDependencies, theme);
        Intrinsics.checkParameterIsNotNull(theme, "theme");
        this.activeId = args.activeId;
        this.drawCount = args.drawCount;
        this.scoring = args.scoring;
        this.games = args.games;
        this.isCongratulations = args.isCongratulations;
        this.onClosed = args.onClosed;
    }
}

package app.game;

import android.view.View;
import android.widget.ListView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import scoring.ScoringMode;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.Collection;
import java.util.List;

/**
 * Applies a loaded list of finished games to the leaderboard. It returns Unit after onComplete
 * runs. If a needed view is not bound, the uninitialized-property check runs and null is returned
 * instead.
 */
public final class LeaderboardListUpdate extends Lambda implements Function1 {
    public final LeaderboardScreen screen;
    public final boolean showEmptyState;
    public final Function0 onComplete;

    public LeaderboardListUpdate(
        LeaderboardScreen screen, boolean showEmptyState, Function0 onComplete
    ) {
        super(1);
        this.screen = screen;
        this.showEmptyState = showEmptyState;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke(Object p1) {
        List games = (List) p1;
        Intrinsics.checkNotNullParameter(games, "games");
        LeaderboardScreen this$0 = screen;

        LeaderboardAdapter adapter = this$0.adapter;

        boolean showEmpty = showEmptyState;

        // Cumulative Vegas shows only the total container. The games list is ignored and the
        // adapter is left untouched, but onComplete still runs.
        if (this$0.scoringMode == ScoringMode.VEGAS_CUMULATIVE) {
            View view = this$0.listView;
            if (view == null) Intrinsics.throwUninitializedPropertyAccessException("listView");
            else {
                // 8 is View.GONE and 0 is View.VISIBLE.
                view.setVisibility(8);
                view = this$0.noTimesText;
                if (view == null) Intrinsics.throwUninitializedPropertyAccessException("noTimesText");
                else {
                    view.setVisibility(8);
                    View view1 = this$0.vegasCumulativeContainer;
                    if (view1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vegasCumulativeContainer");
                        return null;
                    }
                    view1.setVisibility(0);
                    if (onComplete != null) onComplete.invoke();
                    return Unit.INSTANCE;
                }
            }
            return null;
        }
        // An existing adapter is cleared and refilled rather than replaced, so the list keeps the
        // same adapter instance.
        if (adapter != null) {
            adapter.clear();
            adapter.addAll((Collection) games);
            adapter.notifyDataSetChanged();
            // A zero-distance smooth scroll halts any running fling, so the jump to the first row
            // below the header sticks.
            if (!showEmpty) {
                ListView view = this$0.listView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    return null;
                }
                view.smoothScrollBy(0, 0);
                view.setSelectionAfterHeaderView();
            }
            // Exactly one of the list and the "no times" text is visible; an empty result shows
            // the text.
            if (adapter.isEmpty()) {
                View view = this$0.listView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    return null;
                }
                view.setVisibility(8);
                view = this$0.noTimesText;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noTimesText");
                    return null;
                }
                view.setVisibility(0);
            } else {
                View view = this$0.listView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    return null;
                }
                view.setVisibility(0);
                view = this$0.noTimesText;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noTimesText");
                    return null;
                }
                view.setVisibility(8);
            }
            // The cumulative total is hidden in every non-cumulative mode.
            View view = this$0.vegasCumulativeContainer;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vegasCumulativeContainer");
                return null;
            }
            view.setVisibility(8);
        } else {
            // The first call creates the adapter; the scroll reset is skipped because the list is
            // fresh.
            this$0.adapter = new LeaderboardAdapter(this$0, this$0.activity, games);
            ListView listView = this$0.listView;
            if (listView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listView");
                return null;
            }
            listView.setAdapter(this$0.adapter);
            LeaderboardAdapter view2 = this$0.adapter;

            View view;
            if (view2.isEmpty()) {
                view = this$0.listView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    return null;
                }
                view.setVisibility(8);
                view = this$0.noTimesText;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noTimesText");
                    return null;
                }
                view.setVisibility(0);
            } else {
                view = this$0.listView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    return null;
                }
                view.setVisibility(0);
                view = this$0.noTimesText;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noTimesText");
                    return null;
                }
                view.setVisibility(8);
            }
            view = this$0.vegasCumulativeContainer;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vegasCumulativeContainer");
                return null;
            }
            view.setVisibility(8);
        }
        // onComplete runs only after all visibility changes are done.
        if (this.onComplete != null) {
            this.onComplete.invoke();
        }
        return Unit.INSTANCE;
    }
}

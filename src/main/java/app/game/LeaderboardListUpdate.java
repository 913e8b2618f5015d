/*
 * Applies a freshly loaded list of finished games to a LeaderboardScreen's views, as a
 * one-argument Kotlin function. LeaderboardScreen creates it and hands it to a DispatchingTask,
 * which calls invoke with the list. In VEGAS_CUMULATIVE mode the list is ignored: the list and the
 * empty-text are hidden and the cumulative container is shown. Otherwise the games go into the
 * screen's adapter, which is created and attached on first use and refilled after that. The list
 * view or the no-times text is then shown depending on whether the adapter ended up empty. In
 * every mode where the views exist, the optional onComplete callback runs last.
 */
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

public final class LeaderboardListUpdate extends Lambda implements Function1 {
    public final LeaderboardScreen screen;
    /**
     * When false, a refilled adapter's list is stopped and moved back to its first row. A newly
     * created adapter is never scrolled here.
     */
    public final boolean showEmptyState;
    /**
     * May be null. When set, it runs after the views have been updated, in the Vegas cumulative
     * branch as well.
     */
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
    public final Object invoke(Object loaded) {
        // The argument must be a non-null List. A different type fails the cast, and null fails
        // the null check.
        List games = (List) loaded;
        Intrinsics.checkNotNullParameter(games, "games");
        LeaderboardScreen leaderboardScreen = screen;

        LeaderboardAdapter adapter = leaderboardScreen.adapter;

        boolean showEmpty = showEmptyState;

        // The cumulative Vegas view has no per-game rows, so this branch returns before the
        // adapter is touched.
        if (leaderboardScreen.scoringMode == ScoringMode.VEGAS_CUMULATIVE) {
            View view = leaderboardScreen.listView;
            if (view == null) Intrinsics.throwUninitializedPropertyAccessException("listView");
            else {
                view.setVisibility(View.GONE);
                view = leaderboardScreen.noTimesText;
                if (view == null) Intrinsics.throwUninitializedPropertyAccessException("noTimesText");
                else {
                    view.setVisibility(View.GONE);
                    View container = leaderboardScreen.vegasCumulativeContainer;
                    if (container == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("vegasCumulativeContainer");
                        return null;
                    }
                    container.setVisibility(View.VISIBLE);
                    if (onComplete != null) onComplete.invoke();
                    return Unit.INSTANCE;
                }
            }
            return null;
        }
        // A non-null adapter means a previous update already attached it to the list view. Only
        // its contents are replaced, which keeps the existing ListView binding.
        if (adapter != null) {
            adapter.clear();
            adapter.addAll((Collection) games);
            adapter.notifyDataSetChanged();
            if (!showEmpty) {
                ListView view = leaderboardScreen.listView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    return null;
                }
                // A zero-distance smooth scroll halts any scroll still in progress. The jump to
                // the first row after the headers then sticks.
                view.smoothScrollBy(0, 0);
                view.setSelectionAfterHeaderView();
            }
            // Visibility follows the refilled adapter. For example, an empty games list leaves the
            // adapter empty, so the list is hidden and "no times" is shown.
            if (adapter.isEmpty()) {
                View view = leaderboardScreen.listView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    return null;
                }
                view.setVisibility(View.GONE);
                view = leaderboardScreen.noTimesText;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noTimesText");
                    return null;
                }
                view.setVisibility(View.VISIBLE);
            } else {
                View view = leaderboardScreen.listView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    return null;
                }
                view.setVisibility(View.VISIBLE);
                view = leaderboardScreen.noTimesText;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noTimesText");
                    return null;
                }
                view.setVisibility(View.GONE);
            }
            View view = leaderboardScreen.vegasCumulativeContainer;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vegasCumulativeContainer");
                return null;
            }
            view.setVisibility(View.GONE);
        } else {
            // First load: the adapter is built around the given list and attached to the list
            // view. It is stored on the screen so later updates take the refill path above.
            leaderboardScreen.adapter = new LeaderboardAdapter(leaderboardScreen, leaderboardScreen.activity, games);
            ListView listView = leaderboardScreen.listView;
            if (listView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("listView");
                return null;
            }
            listView.setAdapter(leaderboardScreen.adapter);
            LeaderboardAdapter newAdapter = leaderboardScreen.adapter;

            View view;
            // The same empty/non-empty toggle as the refill path, applied to the new adapter.
            if (newAdapter.isEmpty()) {
                view = leaderboardScreen.listView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    return null;
                }
                view.setVisibility(View.GONE);
                view = leaderboardScreen.noTimesText;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noTimesText");
                    return null;
                }
                view.setVisibility(View.VISIBLE);
            } else {
                view = leaderboardScreen.listView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    return null;
                }
                view.setVisibility(View.VISIBLE);
                view = leaderboardScreen.noTimesText;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noTimesText");
                    return null;
                }
                view.setVisibility(View.GONE);
            }
            view = leaderboardScreen.vegasCumulativeContainer;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vegasCumulativeContainer");
                return null;
            }
            view.setVisibility(View.GONE);
        }
        // Reached only on the list path. The Vegas cumulative branch has already called onComplete
        // and returned.
        if (this.onComplete != null) {
            this.onComplete.invoke();
        }
        return Unit.INSTANCE;
    }
}

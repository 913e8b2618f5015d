package app.game;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.util.InteropUtils;
import checks.Preconditions;
import ee.britebex.android.solitaire.data.DeckStoreTestKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardScreenTest {

    @After
    public void forgetDatabase() {
        DeckStoreTestKt.forgetDatabase(InteropUtils.getDatabase(RuntimeEnvironment.getApplication()));
    }

    /** The rows' score texts as the list shows them. */
    private static List<String> rows(LeaderboardScreen screen) {
        ListView list = screen.listView;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            texts.add(((TextView) row.findViewById(ee.britebex.android.solitaire.R.id.leaderboard_element_time)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsResultsByDrawCountAndScoringInTheQuerysOrder() {
        ScreensTestHost.insert(90_000, 300, 20, true, 3);
        ScreensTestHost.insert(60_000, 500, -10, true, 3);
        ScreensTestHost.insert(30_000, 100, 40, false, 3);
        ScreensTestHost.insert(10_000, 900, null, true, 1);
        Preconditions.setVegasCumulativeScore(RuntimeEnvironment.getApplication(), 52);
        ScreensTestHost host = new ScreensTestHost();
        LeaderboardScreen screen = host.openLeaderboard();
        // The default scoring is standard and the default draw count three.
        assertEquals(List.of("500", "300", "100"), rows(screen));

        host.tapNext(screen.scoringSelector);
        assertEquals(List.of("$40", "$20", "-$10"), rows(screen));

        host.tapNext(screen.scoringSelector);
        assertEquals(View.GONE, screen.listView.getVisibility());
        assertEquals(View.VISIBLE, screen.vegasCumulativeContainer.getVisibility());
        assertEquals("$52", screen.vegasCumulativeText.getText().toString());

        // Timing lists finished games only, fastest first.
        host.tapNext(screen.scoringSelector);
        assertEquals(List.of("1M 0S", "1M 30S"), rows(screen));

        host.tap(screen.drawCountSelector, 0.03f);
        assertEquals(List.of("10S"), rows(screen));
    }
}

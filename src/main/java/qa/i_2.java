package qa;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Room's cursor helper under the name DispatchingTask's leaderboard queries call; hands on to the
 * real one.
 */
public final class i_2 {
    private i_2() {
    }

    /** getColumnIndexOrThrow */
    public static int c(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}

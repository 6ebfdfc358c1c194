/*
 * Drives PatternLockActivity by drawing on its MaterialLockView with synthetic touch events. The
 * first drawing moves the screen to a confirmation prompt, a second drawing that differs saves
 * nothing, and a matching drawing saves the pattern, marks first-time setup done, enables the
 * pattern lock and closes the activity.
 */
package com.syberex;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.syberex.view.MaterialLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PatternLockActivityTest {

    /** Draws by touch through the dots given, numbered 0 to 8 row by row, and lifts the finger. */
    static void draw(MaterialLockView view, int... dots) {
        // The view must already be laid out, which setupActivity ensures; with a width of 0 every
        // touch would land at the origin.
        assertTrue(view.getWidth() > 0);
        float cellWidth = view.getWidth() / 3f;
        float cellHeight = view.getHeight() / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Touches the centre of each dot's cell: dot 5 is in column 5 % 3 = 2 and row 5 / 3 =
            // 1, so it is touched at (2.5 × cellWidth, 1.5 × cellHeight).
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    (dots[i] % 3 + 0.5f) * cellWidth, (dots[i] / 3 + 0.5f) * cellHeight, 0));
        }
        // Lifting the finger ends the drawing; its position does not matter.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void matchingSecondDrawingSavesThePattern() {
        SharedPreferences spref = RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREF_MAIN, 0);
        PatternLockActivity activity = Robolectric.setupActivity(PatternLockActivity.class);
        MaterialLockView view = (MaterialLockView) activity.findViewById(R.id.pattern_lockk);

        // After the first drawing the title changes to the confirmation prompt.
        draw(view, 0, 1, 2, 5);
        assertEquals("Draw conformation Pattern", ((TextView) activity.findViewById(R.id.tv_pattern_title)).getText().toString());
        // A different confirmation saves nothing and keeps the first drawing to compare with.
        draw(view, 0, 3, 6);
        assertNull(spref.getString(Constant.PREF_PATTERN_PATH, null));
        assertFalse(activity.isFinishing());

        draw(view, 0, 1, 2, 5);
        // Each dot is saved as (row,col): dots 0, 1, 2 and 5 become (0,0), (0,1), (0,2) and (1,2).
        assertEquals("[(0,0), (0,1), (0,2), (1,2)]", spref.getString(Constant.PREF_PATTERN_PATH, null));
        assertEquals("YES", spref.getString(Constant.PREF_PATTERN_FIRSTTIME, null));
        assertTrue(spref.getBoolean(Constant.PREF_PATTERN_LOCK, false));
        assertTrue(activity.isFinishing());
    }
}

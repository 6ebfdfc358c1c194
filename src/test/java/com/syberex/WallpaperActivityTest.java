/*
 * Checks that tapping an entry in WallpaperActivity's list saves that entry's position as the
 * wallpaper id and clears any gallery image path. The activity should then open MainActivity and
 * finish.
 */
package com.syberex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    @Test
    public void tappedWallpaperSavesItsIdAndClearsImagePath() {
        SharedPreferences spref = RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREF_MAIN, 0);
        // Seeds a gallery image path so that its clearing can be seen.
        spref.edit().putString(Constant.PREF_wall_image_path, "/sdcard/Pictures/beach.jpg").commit();
        WallpaperActivity activity = Robolectric.setupActivity(WallpaperActivity.class);

        ListView lv_wallpap = (ListView) activity.findViewById(R.id.lv_wallpap);
        // The list is expected to have 12 entries.
        assertEquals(12, lv_wallpap.getAdapter().getCount());
        // The list must have laid-out children before a simulated item click can be performed.
        assertTrue(lv_wallpap.getChildCount() > 0);
        // Tapping position 3 saves the id "3", the position written as a string.
        shadowOf(lv_wallpap).performItemClick(3);

        assertEquals("3", spref.getString(Constant.PREF_wall_id, null));
        // The path is cleared to an empty string; a removed key would return the null default.
        assertEquals("", spref.getString(Constant.PREF_wall_image_path, null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

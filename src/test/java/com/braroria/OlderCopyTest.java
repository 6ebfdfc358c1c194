/*
 * Robolectric tests for the com.braroria MainActivity and ControlFrag, run on three inputs: a
 * picked gallery image that yields nothing, a brightness touch without a drag, and the camera
 * button. panel() hosts a bare ControlFrag in an empty FragmentActivity, so the panel's views and
 * fields can be reached without a lock screen around it.
 */
package com.braroria;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.SeekBar;

import com.braroria.fragment.ControlFrag;
import com.syberex.Constant;
import com.syberex.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older copy in com.braroria, which no manifest entry starts, on the inputs that once broke it. */
@RunWith(RobolectricTestRunner.class)
public class OlderCopyTest {
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static ControlFrag panel() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ControlFrag panel = new ControlFrag();
        // commitNow runs the transaction at once, so getView() already returns the panel's layout
        // when the caller uses it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        return panel;
    }

    @Test
    public void galleryImageWithNoCursorOrRowSavesNothing() {
        // Registers the test provider under the authority "picked.images", so the content URIs
        // handed to onActivityResult below resolve to it.
        Robolectric.buildContentProvider(MainActivityTest.PickedImageProvider.class).create("picked.images");
        // A wallpaper id saved before the activity starts; both picks must leave it at "4".
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREF_MAIN, 0).edit().putString(Constant.PREF_wall_id, "4").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Request code 1 with RESULT_OK is the gallery-pick result. Going by the test's name,
        // these two URIs stand for a query that gives no cursor and one that gives no row.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.images/gone")));
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.images/empty")));
        assertEquals("4", activity.spref.getString(Constant.PREF_wall_id, null));
    }

    @Test
    public void brightnessTouchWithoutDragWritesBackTheValueShown() {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        SeekBar seekBar = (SeekBar) panel().getView().findViewById(R.id.skb_layout_slideup_brightness);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();

        // Start and stop with no progress change in between, so the value written must be the 100
        // the bar was loaded with.
        listener.onStartTrackingTouch(seekBar);
        listener.onStopTrackingTouch(seekBar);
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void cameraButtonReleasesTheHeldCamera() {
        ControlFrag panel = panel();
        // Fetched before the click, so the assertion checks the very Camera object the panel held
        // at that point.
        Camera held = ReflectionHelpers.getField(panel, "camera");

        panel.getView().findViewById(R.id.imv_layout_slideup_camera).performClick();
        assertTrue(shadowOf(held).isReleased());
    }
}

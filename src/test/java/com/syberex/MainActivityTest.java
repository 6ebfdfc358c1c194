/*
 * Drives MainActivity under Robolectric and checks what it leaves behind: values in the PREF_MAIN
 * preference file, service starts and stops recorded by the shadow application, activities
 * recorded by the shadow activity, and the state of views found by id. Tests that need a starting
 * state write it to the preferences before setupActivity, so the activity's creation reads it; the
 * others rely on the defaults. The nested PickedImageProvider answers the image query made after a
 * gallery pick, so the last two tests can follow a picked URI through to the saved wallpaper path.
 */
package com.syberex;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.SwitchCompat;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.syberex.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The test and the activity use the same application, so this preference file shows whatever
     * the activity writes, with no reload needed.
     */
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    SharedPreferences spref = app.getSharedPreferences(Constant.PREF_MAIN, 0);

    /**
     * Returns null when the id is missing from the activity's layout, so the assertion that
     * follows fails with a NullPointerException rather than a clear message.
     */
    private CheckBox box(Activity activity, int id) {
        return (CheckBox) activity.findViewById(id);
    }

    @Test
    public void restoresSavedSwitchAndLockTypeAndExitsOnDoubleBack() {
        // Seeds a stored state of screen off with the number lock chosen, to check that the
        // restored views match it rather than the defaults.
        spref.edit().putBoolean("SCREEN_STATUS", false).putBoolean("NO_LOCK", false).putBoolean("NUMBER_LOCK", true).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        assertFalse(((SwitchCompat) activity.findViewById(R.id.switch_on_off)).isChecked());
        assertTrue(box(activity, R.id.chk_number_lock).isChecked());
        assertFalse(box(activity, R.id.chk_no_lock).isChecked());
        assertFalse(box(activity, R.id.chk_pattern_lock).isChecked());
        // With the screen status off, creation records no service start, unlike the default case
        // in the next test.
        assertNull(shadowOf(app).getNextStartedService());
        // The banner is expected as the first child of the root layout.
        assertTrue(((LinearLayout) activity.findViewById(R.id.activityLayout)).getChildAt(0) instanceof AdView);

        // The first back press leaves the activity running and only the second one finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchSavesStatusAndStartsThenStopsService() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowApplication shadowApp = shadowOf(app);
        // The lock is on by default, so the service starts with the screen.
        assertEquals(MyService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

        SwitchCompat switch_on_off = (SwitchCompat) activity.findViewById(R.id.switch_on_off);
        // The defaults passed to getBoolean are the opposite of the expected values, so each
        // assertion fails if nothing was written.
        switch_on_off.setChecked(false);
        assertFalse(spref.getBoolean(Constant.PREF_SCREEN_STATUS, true));
        assertEquals(MyService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());

        // getNextStartedService consumes recorded starts in order, so this reads the second start,
        // after the one taken at creation.
        switch_on_off.setChecked(true);
        assertTrue(spref.getBoolean(Constant.PREF_SCREEN_STATUS, false));
        assertEquals(MyService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void lockTypeBoxesActAsOneRadioGroup() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Checking one box unchecks the others on screen and saves matching booleans, as a radio
        // group would.
        box(activity, R.id.chk_number_lock).setChecked(true);
        assertFalse(box(activity, R.id.chk_no_lock).isChecked());
        assertFalse(spref.getBoolean(Constant.PREF_NO_LOCK, true));
        assertTrue(spref.getBoolean(Constant.PREF_NUMBER_LOCK, false));

        // No pattern is saved yet, so choosing the pattern lock opens its setup, and the number
        // lock stays until a pattern is saved there.
        box(activity, R.id.chk_pattern_lock).setChecked(true);
        // The box is unchecked on screen, but the saved choice is still the number lock, because
        // saving waits for the pattern setup.
        assertFalse(box(activity, R.id.chk_number_lock).isChecked());
        assertTrue(spref.getBoolean(Constant.PREF_NUMBER_LOCK, false));
        assertFalse(spref.getBoolean(Constant.PREF_PATTERN_LOCK, true));
        assertEquals(PatternLockActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Choosing no lock works without setup: it saves NO_LOCK as true, and PATTERN_LOCK stays
        // false.
        box(activity, R.id.chk_no_lock).setChecked(true);
        assertFalse(box(activity, R.id.chk_pattern_lock).isChecked());
        assertFalse(spref.getBoolean(Constant.PREF_PATTERN_LOCK, true));
        assertTrue(spref.getBoolean(Constant.PREF_NO_LOCK, false));
    }

    @Test
    public void patternWithSavedPatternOpensNoSetup() {
        // Writes the pattern as the (row,col) list that PatternLockActivity saves for dots 0 and
        // 1, so the pattern counts as already set.
        spref.edit().putString(Constant.PREF_PATTERN_PATH, "[(0,0), (0,1)]").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        box(activity, R.id.chk_pattern_lock).setChecked(true);
        assertTrue(spref.getBoolean(Constant.PREF_PATTERN_LOCK, false));
        // With a pattern already saved, the pattern lock is stored straight away and no setup
        // screen opens.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Robolectric has no media store: this provider answers the DATA column of a picked image. */
    public static class PickedImageProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The path "/gone" returns no cursor at all, to cover a failed query.
            if (uri.getPath().equals("/gone")) {
                return null;
            }
            // The cursor has one column per projection entry, and each added row gives a value to
            // one column only, so the projection is expected to hold the DATA column alone.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The path "/empty" returns a cursor with no rows; any other path yields one file
            // path, for example "/beach" gives "/sdcard/Pictures/beach.jpg".
            if (!uri.getPath().equals("/empty")) {
                cursor.addRow(new Object[]{"/sdcard/Pictures" + uri.getPath() + ".jpg"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void galleryImageSavesItsPathAndClearsWallId() {
        // Registers the provider under the authority "picked.images", so content URIs with that
        // authority are answered by it in this test.
        Robolectric.buildContentProvider(PickedImageProvider.class).create("picked.images");
        spref.edit().putString(Constant.PREF_wall_id, "4").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Clicking the gallery icon sends ACTION_PICK for the media store's external images URI.
        activity.findViewById(R.id.iv_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // Hands the pick result back to the activity as if the picker had answered with a URI from
        // the test provider.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picked.images/beach")));
        assertEquals("/sdcard/Pictures/beach.jpg", spref.getString(Constant.PREF_wall_image_path, null));
        // The id is set to an empty string, not removed: a removed key would return the null
        // default here.
        assertEquals("", spref.getString(Constant.PREF_wall_id, null));
    }

    @Test
    public void galleryImageWithNoCursorOrRowSavesNothing() {
        Robolectric.buildContentProvider(PickedImageProvider.class).create("picked.images");
        spref.edit().putString(Constant.PREF_wall_id, "4").commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // Calls onActivityResult directly, with request code 1. Neither a null cursor nor an empty
        // one may save a path or clear the id, so the seeded "4" must remain.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.images/gone")));
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.images/empty")));
        assertEquals("4", spref.getString(Constant.PREF_wall_id, null));
    }
}

/*
 * Robolectric tests for LockScreenAppActivity launched as MyService launches it. Each test first
 * saves lock type, passcode, pattern or wallpaper into the PREF_MAIN preferences and then calls
 * start(), so the activity sees those values as it is set up. ControlFragTest reuses start(). The
 * assertions cover the wallpaper chosen, the page shown for each lock mode, what unlocks,
 * phone-call states, and the overlays and call listener the activity removes on destroy.
 */
package com.syberex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syberex.view.MaterialLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenAppActivityTest {
    SharedPreferences spref = RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREF_MAIN, 0);

    /** Starts the lock screen as MyService does. */
    static ActivityController<LockScreenAppActivity> start() {
        // NEW_TASK matches the flag MyService adds when the screen turns off.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockScreenAppActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup() runs create, start, postCreate, resume and visible, so views, fragments and
        // overlays all exist when it returns.
        return Robolectric.buildActivity(LockScreenAppActivity.class, intent).setup();
    }

    private int wallpaperShown() {
        // A fresh activity is started on each call, so every saved wallpaper setting is read anew.
        ImageView iv_wallpaper = (ImageView) start().get().findViewById(R.id.iv_wallpaper);
        return shadowOf(iv_wallpaper.getDrawable()).getCreatedFromResId();
    }

    private void saveLockType(boolean number, boolean pattern) {
        // All three lock flags are written together, so a mode saved by an earlier call cannot
        // stay set alongside the new one.
        spref.edit().putBoolean(Constant.PREF_NO_LOCK, false).putBoolean(Constant.PREF_NUMBER_LOCK, number)
                .putBoolean(Constant.PREF_PATTERN_LOCK, pattern).commit();
    }

    @Test
    public void showsSavedWallpaperIdElsePathElseDefault() {
        // A saved id takes precedence; an empty id falls through to the saved image path, and with
        // neither saved, ios_wall11 is shown.
        assertEquals(R.drawable.ios_wall11, wallpaperShown());

        spref.edit().putString(Constant.PREF_wall_id, "2").commit();
        assertEquals(R.drawable.ios_wall3, wallpaperShown());

        spref.edit().putString(Constant.PREF_wall_id, "").putString(Constant.PREF_wall_image_path, "/sdcard/beach.jpg").commit();
        ImageView iv_wallpaper = (ImageView) start().get().findViewById(R.id.iv_wallpaper);
        // Robolectric records the path a Bitmap was decoded from, which identifies the file
        // without reading it.
        assertEquals("/sdcard/beach.jpg", shadowOf(((BitmapDrawable) iv_wallpaper.getDrawable()).getBitmap()).getCreatedFromPath());
    }

    @Test
    public void noLockShowsMainPageAloneAndUnlockCloses() {
        LockScreenAppActivity activity = start().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_lay).getVisibility());
        assertEquals(View.GONE, activity.viewPager.getVisibility());
        // The activity stores the mode string it chose, and LockScreenMainFragment's unlock button
        // closes at once only on "no_lock".
        assertEquals("no_lock", spref.getString(Constant.PREF_NO_LOCK_STRING, null));

        activity.findViewById(R.id.btn_unlock).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void numberLockOpensOnMainPageAndTakesOnlyTheSavedPasscode() {
        spref.edit().putString(Constant.PREF_number_pass, "258").commit();
        saveLockType(true, false);
        LockScreenAppActivity activity = start().get();
        ViewPager vpPager = (ViewPager) activity.findViewById(R.id.vpPager);
        assertEquals(View.VISIBLE, vpPager.getVisibility());
        // The pager opens on page 1, the main page, and the unlock button moves it to page 0, the
        // keypad.
        assertEquals(1, vpPager.getCurrentItem());

        activity.findViewById(R.id.btn_unlock).performClick();
        assertEquals(0, vpPager.getCurrentItem());

        // 259 has the passcode's length of three but does not match, so it is cleared: the dots
        // field is empty and the screen stays.
        activity.findViewById(R.id.btn_num2).performClick();
        activity.findViewById(R.id.btn_num5).performClick();
        activity.findViewById(R.id.btn_num9).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_number_pass)).getText().toString());

        // The keys 2, 4, delete, 5, 8 leave "258", which matches on the last digit; this shows
        // that a wrong digit can be taken back before the length is reached.
        activity.findViewById(R.id.btn_num2).performClick();
        activity.findViewById(R.id.btn_num4).performClick();
        activity.findViewById(R.id.btn_delete).performClick();
        activity.findViewById(R.id.btn_num5).performClick();
        activity.findViewById(R.id.btn_num8).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void patternLockTakesOnlyTheSavedPattern() {
        // This is the List.toString form of the cells (0,0), (1,1) and (2,2), which the test
        // expects draw(view, 0, 4, 8) to produce.
        spref.edit().putString(Constant.PREF_PATTERN_PATH, "[(0,0), (1,1), (2,2)]").commit();
        saveLockType(false, true);
        LockScreenAppActivity activity = start().get();
        // pattn_lock is the mode string saved in pattern mode, so the main page's unlock button
        // moves the pager instead of closing.
        assertEquals("pattn_lock", spref.getString(Constant.PREF_NO_LOCK_STRING, null));
        MaterialLockView view = (MaterialLockView) activity.findViewById(R.id.pattern_lockk);

        // 0, 4, 5 differs in its last cell, so the view is cleared and the activity stays open.
        PatternLockActivityTest.draw(view, 0, 4, 5);
        assertFalse(activity.isFinishing());
        assertTrue(view.getPattern().isEmpty());

        PatternLockActivityTest.draw(view, 0, 4, 8);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offHookCallCloses() {
        LockScreenAppActivity activity = start().get();
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing alone leaves the lock screen up; only OFFHOOK, a call answered or placed, closes
        // it.
        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.isFinishing());
        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(activity.isFinishing());
    }

    private static int statusBarOverlays() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        int count = 0;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            // Counts the customViewGroup views in the window manager, which shows whether the
            // activity added its status-bar overlay and removed it again.
            count += view instanceof LockScreenAppActivity.customViewGroup ? 1 : 0;
        }
        return count;
    }

    @Test
    public void overlaysAndCallListenerLastUntilDestroy() {
        ActivityController<LockScreenAppActivity> controller = start();
        // The latest dialog is expected to be HomeKeyLocker's key overlay: it is shown while the
        // activity lives and is dismissed on destroy.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, statusBarOverlays());
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, statusBarOverlays());

        TelephonyManager telephonyManager = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
        // After destroy, an OFFHOOK state must no longer finish the activity, which shows that the
        // call listener was removed.
        shadowOf(telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(controller.get().isFinishing());
    }
}

/*
 * Robolectric tests for the control panel as the lock screen shows it. Each test starts
 * LockScreenAppActivity through LockScreenAppActivityTest.start(), clicks a panel button or drives
 * the brightness bar, and then checks both the system or device state and what the panel shows.
 * Device state such as wifi, Bluetooth support, brightness or flash support is set through shadows
 * before start, because the panel reads it while the lock screen is built. icon() and text() read
 * back a button's drawable resource and a label's text.
 */
package com.syberex;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The control panel as the lock screen shows it, in no-lock mode. */
@RunWith(RobolectricTestRunner.class)
public class ControlFragTest {
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private static int icon(Activity activity, int id) {
        // getCreatedFromResId gives the resource id the drawable was inflated from, so an icon is
        // compared by id instead of by pixels.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void wifiAndBluetoothButtonsSwitchDeviceAndIcon() {
        // Wifi and Bluetooth are switched off before start, so the first icons must be the off
        // ones. Each click must then flip both the device and its icon.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        BluetoothAdapter.getDefaultAdapter().disable();
        Activity activity = LockScreenAppActivityTest.start().get();
        assertEquals(R.drawable.wifi_off, icon(activity, R.id.ib_layout_slideup_wifi));
        assertEquals(R.drawable.blue_off, icon(activity, R.id.ib_layout_slideup_bluetooth));

        activity.findViewById(R.id.ib_layout_slideup_wifi).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.wifi_on, icon(activity, R.id.ib_layout_slideup_wifi));

        activity.findViewById(R.id.ib_layout_slideup_bluetooth).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(R.drawable.blue_on, icon(activity, R.id.ib_layout_slideup_bluetooth));
    }

    @Test
    public void bluetoothButtonOnDeviceWithoutBluetoothDoesNothing() {
        // With Bluetooth reported as unsupported, the click must neither throw nor close the lock
        // screen.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Activity activity = LockScreenAppActivityTest.start().get();

        activity.findViewById(R.id.ib_layout_slideup_bluetooth).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rotationButtonWritesAccelerometerRotation() {
        // With ACCELEROMETER_ROTATION at 1, the icon starts as slock_off. One click must write 0
        // to the setting and switch the icon to slock_on.
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        Activity activity = LockScreenAppActivityTest.start().get();
        assertEquals(R.drawable.slock_off, icon(activity, R.id.ib_layout_slideup_orientation));

        activity.findViewById(R.id.ib_layout_slideup_orientation).performClick();
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(R.drawable.slock_on, icon(activity, R.id.ib_layout_slideup_orientation));
    }

    @Test
    public void brightnessIsWrittenWhenDragEndsAndZeroShowsNightMode() {
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        Activity activity = LockScreenAppActivityTest.start().get();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.skb_layout_slideup_brightness);
        // The bar is filled from SCREEN_BRIGHTNESS when the panel is built, so its progress must
        // equal the 100 written before start.
        assertEquals(100, seekBar.getProgress());
        // The listener is taken from the shadow so the test can call the touch callbacks directly;
        // setProgress alone does not call start or stop tracking.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();

        // A touch with no drag writes back the value shown.
        listener.onStartTrackingTouch(seekBar);
        listener.onStopTrackingTouch(seekBar);
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));

        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(0);
        // Moving to 0 while the touch is held still leaves the setting at 100, because the value
        // is written only when onStopTrackingTouch runs.
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        listener.onStopTrackingTouch(seekBar);
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        // Brightness 0 switches the night-mode label to ON, and the later drag to 200 switches it
        // back to OFF.
        assertEquals("ON", text(activity, R.id.tv_linear_night_mode_status));

        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(200);
        listener.onStopTrackingTouch(seekBar);
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals("OFF", text(activity, R.id.tv_linear_night_mode_status));
    }

    @Test
    public void nightModeToggleSetsBrightness() {
        Activity activity = LockScreenAppActivityTest.start().get();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.skb_layout_slideup_brightness);

        // The first click turns night mode on: it writes brightness 0, moves the bar to 0 and
        // turns the label text white. The second click must write 175 and show the same 175 on the
        // bar.
        activity.findViewById(R.id.ll_nightmode).performClick();
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(0, seekBar.getProgress());
        assertEquals("ON", text(activity, R.id.tv_linear_night_mode_status));
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.tv_night_shift_txt)).getCurrentTextColor());

        activity.findViewById(R.id.ll_nightmode).performClick();
        assertEquals(175, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(175, seekBar.getProgress());
        assertEquals("OFF", text(activity, R.id.tv_linear_night_mode_status));
    }

    @Test
    public void flashlightOnDeviceWithFlash() {
        // Flash support is declared before start, so the panel finds a flash when the lock screen
        // is built.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Activity activity = LockScreenAppActivityTest.start().get();

        activity.findViewById(R.id.imv_layout_slideup_flash).performClick();
        // The mode is read back from a camera opened in the test: the first click must have set
        // torch and the second must have set it off.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, Camera.open(0).getParameters().getFlashMode());
        activity.findViewById(R.id.imv_layout_slideup_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Camera.open(0).getParameters().getFlashMode());
    }

    @Test
    public void timerAndCameraButtonsStartTheirIntents() {
        LockScreenAppActivity activity = LockScreenAppActivityTest.start().get();
        Fragment main = activity.getSupportFragmentManager().findFragmentById(R.id.frame_lay);
        // The panel is the child fragment in frame_control of the main page in frame_lay. Its
        // camera field is read by reflection before the camera button is pressed.
        Camera held = ReflectionHelpers.getField(main.getChildFragmentManager().findFragmentById(R.id.frame_control), "camera");

        activity.findViewById(R.id.imv_layout_slideup_timmer).performClick();
        // The timer intent comes from the plain started queue. The camera intent is started for a
        // result, so it is read from the for-result queue.
        assertEquals(AlarmClock.ACTION_SET_TIMER, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.imv_layout_slideup_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The literal equals MediaStore.ACTION_IMAGE_CAPTURE.
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The panel lets go of the camera so that the capture app can open it.
        assertTrue(shadowOf(held).isReleased());
    }

    @Test
    public void hotspotToggleGoesThroughWifiApManager() {
        Activity activity = LockScreenAppActivityTest.start().get();
        TextView tv_airdrop_txt = (TextView) activity.findViewById(R.id.tv_airdrop_txt);
        // The hotspot state is checked here only through the label colour: black at start, white
        // after one click, and black again after a second click.
        assertEquals(Color.BLACK, tv_airdrop_txt.getCurrentTextColor());

        activity.findViewById(R.id.ll_airdrop).performClick();
        assertEquals(Color.WHITE, tv_airdrop_txt.getCurrentTextColor());
        activity.findViewById(R.id.ll_airdrop).performClick();
        assertEquals(Color.BLACK, tv_airdrop_txt.getCurrentTextColor());
    }
}

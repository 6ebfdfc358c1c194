/*
 * Builds a quick-settings panel. onCreateView reads the current hotspot, Wi-Fi, Bluetooth,
 * auto-rotation and screen-brightness state to set icons, text colours and the seek bar. It then
 * attaches listeners that toggle those settings or launch timer, calculator and camera apps. The
 * Camera object is shared state: it is opened in onCreateView when the device has a flash,
 * reopened by onStart through getCamera when null, released in onStop and before the capture
 * intent, and used by the torch methods. Boolean fields mirror the hotspot, night-mode,
 * flight-mode and torch toggles, and the night-mode toggle and brightness bar both write
 * is_nightmode and its labels.
 */
package com.syberex.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syberex.R;
import com.syberex.wifiAp.WifiApManager;

public class ControlFrag extends Fragment {
    ImageButton imv_layout_slideup_flash, imv_layout_slideup_timmer, imv_layout_slideup_calculator, imv_layout_slideup_camera;
    ImageButton ib_layout_slideup_plane, ib_layout_slideup_wifi, ib_layout_slideup_bluetooth, ib_layout_slideup_mute, ib_layout_slideup_orientation;
    LinearLayout ll_airdrop, ll_airplay, ll_nightmode;
    ImageView iv_airdrop, iv_airplay;
    WifiApManager wifiApManager;
    WifiManager wifi;
    BluetoothAdapter mBluetoothAdapter;
    TextView tv_airdrop_txt, tv_airplay_txt, tv_night_shift_txt, tv_linear_night_mode_status;

    /**
     * Set true only after torch mode was applied and the preview started, and false only after
     * turnOffTheFlash completes; the flash button uses it to pick which method to call.
     */
    private boolean isFlashLightOn = false;
    /**
     * Written both by the night-mode toggle and by the end of a brightness drag, so the two
     * controls agree on the label.
     */
    private boolean is_nightmode = false;
    /**
     * The plane button changes only this flag and its icon; it writes no system setting.
     */
    private boolean is_flightmode = false;
    /**
     * Seeded from isWifiApEnabled when the view is built, then flipped by each airdrop click
     * without re-reading the device state.
     */
    private boolean is_hotspot = false;
    /**
     * Set in onCreateView; onResume uses it to decide whether to switch the torch off.
     */
    private boolean deviceHasFlash;
    private static final String TAG = "ControlFrag";

    private Camera camera;
    private Camera.Parameters parameter;
    private static final String BLURRED_IMG_PATH = "blurred_image.png";

    SeekBar skb_layout_slideup_brightness;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        View vv = inflater.inflate(R.layout.fragment_control, container, false);

        ib_layout_slideup_plane = (ImageButton) vv.findViewById(R.id.ib_layout_slideup_plane);
        ib_layout_slideup_wifi = (ImageButton) vv.findViewById(R.id.ib_layout_slideup_wifi);
        ib_layout_slideup_bluetooth = (ImageButton) vv.findViewById(R.id.ib_layout_slideup_bluetooth);
        ib_layout_slideup_mute = (ImageButton) vv.findViewById(R.id.ib_layout_slideup_mute);
        ib_layout_slideup_orientation = (ImageButton) vv.findViewById(R.id.ib_layout_slideup_orientation);
        skb_layout_slideup_brightness = (SeekBar) vv.findViewById(R.id.skb_layout_slideup_brightness);
        // Matches the 0–255 range of the SCREEN_BRIGHTNESS system setting, so progress values can
        // be written to it unchanged.
        skb_layout_slideup_brightness.setMax(255);

        ll_airdrop = (LinearLayout) vv.findViewById(R.id.ll_airdrop);
        ll_airplay = (LinearLayout) vv.findViewById(R.id.ll_airplay);
        iv_airdrop = (ImageView) vv.findViewById(R.id.iv_airdrop);
        iv_airplay = (ImageView) vv.findViewById(R.id.iv_airplay);
        tv_night_shift_txt = (TextView) vv.findViewById(R.id.tv_night_shift_txt);
        tv_airdrop_txt = (TextView) vv.findViewById(R.id.tv_airdrop_txt);
        tv_airplay_txt = (TextView) vv.findViewById(R.id.tv_airplay_txt);
        imv_layout_slideup_flash = (ImageButton) vv.findViewById(R.id.imv_layout_slideup_flash);
        imv_layout_slideup_timmer = (ImageButton) vv.findViewById(R.id.imv_layout_slideup_timmer);
        imv_layout_slideup_calculator = (ImageButton) vv.findViewById(R.id.imv_layout_slideup_calculator);
        imv_layout_slideup_camera = (ImageButton) vv.findViewById(R.id.imv_layout_slideup_camera);
        ll_nightmode = (LinearLayout) vv.findViewById(R.id.ll_nightmode);
        tv_linear_night_mode_status = (TextView) vv.findViewById(R.id.tv_linear_night_mode_status);
        final RelativeLayout layout = (RelativeLayout) vv.findViewById(R.id.mainrel);


        wifiApManager = new WifiApManager(getActivity());
        // Each initial state read has its own try block, so an exception in one leaves the icons
        // of the others still set.
        try {
            if (wifiApManager.isWifiApEnabled()) {
                is_hotspot = true;
                tv_airdrop_txt.setTextColor(getResources().getColor(R.color.white));
            } else {
                is_hotspot = false;
                tv_airdrop_txt.setTextColor(getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            wifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
            if (wifi.isWifiEnabled()) {
                ib_layout_slideup_wifi.setImageDrawable(getResources().getDrawable(R.drawable.wifi_on));
            } else {
                ib_layout_slideup_wifi.setImageDrawable(getResources().getDrawable(R.drawable.wifi_off));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getDefaultAdapter returns null on a device without Bluetooth; isEnabled then throws, the
        // catch swallows it, and the icon stays as the layout defines it.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (mBluetoothAdapter.isEnabled()) {
                ib_layout_slideup_bluetooth.setImageDrawable(getResources().getDrawable(R.drawable.blue_on));
            } else {
                ib_layout_slideup_bluetooth.setImageDrawable(getResources().getDrawable(R.drawable.blue_off));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A value of 1 means auto-rotate is on, shown with slock_off; 0, or a missing setting
            // through the default 0, shows slock_on.
            if (android.provider.Settings.System.getInt(getActivity().getContentResolver(),
                    android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                ib_layout_slideup_orientation.setImageDrawable(getResources().getDrawable(R.drawable.slock_off));
            } else {
                ib_layout_slideup_orientation.setImageDrawable(getResources().getDrawable(R.drawable.slock_on));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The camera opened here stays held until onStop or the camera button releases it.
            // onStart runs after this, and its getCamera call skips reopening while this one is
            // held.
            deviceHasFlash = getActivity().getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
            if (deviceHasFlash) {
                // If opening camera 0 throws, camera stays null and the torch methods do nothing
                // until onStart's getCamera succeeds.
                camera = Camera.open(0);
                parameter = camera.getParameters();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts at 0 so that, if the brightness setting is missing, the seek bar opens at 0.
        int curBrightnessValue = 0;
        try {
            curBrightnessValue = android.provider.Settings.System.getInt(getActivity().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // A separate local so the anonymous listener below can capture it as its starting
        // progress.
        int screen_brightness = curBrightnessValue;
        skb_layout_slideup_brightness.setProgress(screen_brightness);

        skb_layout_slideup_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last value from onProgressChanged, starting at the value set above. It is
            // written to the settings only when the drag ends, so each gesture causes one write.
            int progress = screen_brightness;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progres, boolean b) {

                // Also fires for setProgress calls made by the night-mode toggle, so progress
                // follows those values as well as user drags.
                progress = progres;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    // Writing system settings needs write-settings permission; if the write
                    // throws, the catch also skips the label update below.
                    android.provider.Settings.System.putInt(getActivity().getContentResolver(),
                            android.provider.Settings.System.SCREEN_BRIGHTNESS, progress);

                    // Brightness 0 is shown as night mode on, using the same label, colour and
                    // flag that the night-mode toggle sets.
                    if (progress == 0) {
                        tv_linear_night_mode_status.setText("ON");
                        tv_night_shift_txt.setTextColor(getResources().getColor(R.color.white));
                        is_nightmode = true;
                    } else {
                        tv_linear_night_mode_status.setText("OFF");
                        tv_night_shift_txt.setTextColor(getResources().getColor(R.color.black));
                        is_nightmode = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        ib_layout_slideup_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queries the device on each click instead of caching a flag, so a Wi-Fi change
                // made elsewhere is respected; the icon is set without checking setWifiEnabled's
                // return value.
                if (wifi.isWifiEnabled()) {
                    wifi.setWifiEnabled(false);
                    ib_layout_slideup_wifi.setImageDrawable(getResources().getDrawable(R.drawable.wifi_off));
                } else {
                    wifi.setWifiEnabled(true);
                    ib_layout_slideup_wifi.setImageDrawable(getResources().getDrawable(R.drawable.wifi_on));
                }
            }
        });

        ib_layout_slideup_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No adapter means the device has no Bluetooth, so there is nothing to switch.
                if (mBluetoothAdapter == null) {
                    return;
                }
                // Like Wi-Fi, the current adapter state decides the direction; the icon changes at
                // once, without waiting for the adapter to finish switching.
                if (mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.disable();
                    ib_layout_slideup_bluetooth.setImageDrawable(getResources().getDrawable(R.drawable.blue_off));
                } else {
                    mBluetoothAdapter.enable();
                    ib_layout_slideup_bluetooth.setImageDrawable(getResources().getDrawable(R.drawable.blue_on));
                }
            }
        });

        ib_layout_slideup_plane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the flag on shows aero_off and turning it off shows aero_on.
                if (!is_flightmode) {
                    is_flightmode = true;
                    ib_layout_slideup_plane.setImageDrawable(getResources().getDrawable(R.drawable.aero_off));
                } else {
                    is_flightmode = false;
                    ib_layout_slideup_plane.setImageDrawable(getResources().getDrawable(R.drawable.aero_on));
                }
            }
        });

        ib_layout_slideup_orientation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the setting on each click and writes its opposite, using the same icon
                // mapping as the initial read in onCreateView.
                if (android.provider.Settings.System.getInt(getActivity().getContentResolver(),
                        android.provider.Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                    android.provider.Settings.System.putInt(getActivity().getContentResolver(),
                            android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);
                    ib_layout_slideup_orientation.setImageDrawable(getResources().getDrawable(R.drawable.slock_on));
                } else {
                    android.provider.Settings.System.putInt(getActivity().getContentResolver(),
                            android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
                    ib_layout_slideup_orientation.setImageDrawable(getResources().getDrawable(R.drawable.slock_off));

                }
            }
        });

        imv_layout_slideup_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When camera is null, turnOnTheFlash does nothing, so the flag stays false and
                // the next click tries to switch the torch on again.
                if (!isFlashLightOn) {
                    turnOnTheFlash();
                } else {
                    turnOffTheFlash();
                }
            }
        });

        imv_layout_slideup_timmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Sent with no length extras; if no app handles the action, the exception is
                    // caught and nothing opens.
                    Intent i = new Intent(AlarmClock.ACTION_SET_TIMER);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        imv_layout_slideup_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PackageManager packageManager = getActivity().getPackageManager();
                try {
                    // Targets one fixed package name; on devices without that package the null
                    // check below ends the click silently.
                    Intent i = packageManager.getLaunchIntentForPackage("com.android.calculator2");
                    // No launch intent means the calculator package is not installed
                    if (i == null) {
                        throw new PackageManager.NameNotFoundException();
                    }
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {


                }
            }
        });

        imv_layout_slideup_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The held camera is released first so that the capture app can open it;
                    // onStart opens it again. Request code 0. onActivityResult only passes the
                    // result to super, so the captured image is not used here.
                    if (camera != null) {
                        camera.release();
                        camera = null;
                    }
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    startActivityForResult(intent, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ll_nightmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching on writes brightness 0; switching off always writes 175, whatever the
                // brightness was before. For example, at brightness 120, two clicks leave it at
                // 175. setProgress also updates the seek-bar listener's stored progress through
                // onProgressChanged.
                if (!is_nightmode) {
                    Settings.System.putInt(getActivity().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, 0);
                    skb_layout_slideup_brightness.setProgress(0);
                    tv_linear_night_mode_status.setText("ON");
                    tv_night_shift_txt.setTextColor(getResources().getColor(R.color.white));
                    is_nightmode = true;
                    Log.d(TAG, "Night mode is on");
                } else {
                    Settings.System.putInt(getActivity().getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS, 175);
                    skb_layout_slideup_brightness.setProgress(175);
                    tv_linear_night_mode_status.setText("OFF");
                    tv_night_shift_txt.setTextColor(getResources().getColor(R.color.black));
                    is_nightmode = false;
                    Log.d(TAG, "Night mode is off");
                }
            }
        });

        ll_airdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cached is_hotspot flag, not a fresh query, decides whether to enable or
                // disable, and null is passed as the first argument both times.
                if (!is_hotspot) {
                    wifiApManager.setWifiApEnabled(null, true);
                    tv_airdrop_txt.setTextColor(getResources().getColor(R.color.white));
                    is_hotspot = true;
                } else {
                    wifiApManager.setWifiApEnabled(null, false);
                    tv_airdrop_txt.setTextColor(getResources().getColor(R.color.black));
                    is_hotspot = false;
                }
            }
        });

        ll_airplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return vv;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Writes AIRPLANE_MODE_ON as 1 or 0 and broadcasts ACTION_AIRPLANE_MODE_CHANGED with the
     * boolean under "state". Nothing in this class calls it.
     */
    public void modifyAirplanemode(boolean isAirplane) {

        android.provider.Settings.System.putInt(getActivity().getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, isAirplane ? 1 : 0);
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", isAirplane);
        getActivity().sendBroadcast(intent);
    }


    /**
     * If camera or parameter is null, the exception is swallowed silently and isFlashLightOn keeps
     * its value; the flag is cleared only after stopPreview returns.
     */
    private void turnOffTheFlash() {

        try {
            parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameter);
            camera.stopPreview();
            isFlashLightOn = false;
        } catch (Exception e) {

        }
    }

    /**
     * Re-reads the parameters because getCamera may have reopened the camera since parameter was
     * last set. The preview is started together with torch mode and stopped again by
     * turnOffTheFlash.
     */
    private void turnOnTheFlash() {
        try {
            if (camera != null) {
                parameter = camera.getParameters();
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameter);
                camera.startPreview();
                isFlashLightOn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a camera only when none is held, so calling it after onCreateView already opened one
     * is harmless. The no-argument open targets the first back-facing camera. Any runtime failure,
     * including a null result making getParameters throw, is caught, printed, and leaves camera
     * unusable for the torch.
     */
    private void getCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
                parameter = camera.getParameters();
            } catch (RuntimeException e) {
                System.out.println("Error: Failed to Open: " + e.getMessage());
            }
        }
    }


    @Override
    public void onStop() {
        // Releasing here frees the camera for other apps while the fragment is not visible.
        // onPause has already switched the torch off by this point.
        super.onStop();
        try {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Switches the torch off before onStop releases the camera, so the light does not stay on
        // while the fragment is not visible.
        super.onPause();
        try {
            turnOffTheFlash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // On resume the torch is forced off, so a light left on is not restored and the user
            // must press the flash button again.
            if (deviceHasFlash) {
                turnOffTheFlash();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Restores the camera released in onStop or by the camera button, so the torch works
            // again after returning.
            getCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

/*
 * A fragment that shows a quick-control panel and lets the user switch device features from it.
 * When the view is created, onCreateView reads the current hotspot, Wi-Fi, Bluetooth, auto-rotate
 * and brightness state to set each icon and label. It then attaches click and seek listeners that
 * change the system state and update the same views. The is_* flags hold the state the listeners
 * flip between taps. A Camera is held from view creation or onStart until onStop so that the flash
 * button can switch the torch; the pause, resume and camera-button paths release it or turn the
 * torch off.
 */
package com.braroria.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.braroria.R;
import com.syberex.wifiAp.WifiApManager;

public class ControlFrag extends Fragment {

	private static final String BLURRED_IMG_PATH = "blurred_image.png";
	private static final String TAG = "ControlFrag";
	/**
	 * Stays null while released, and the torch methods work only while it is non-null.
	 */
	private Camera camera;
	private boolean deviceHasFlash;
	/**
	 * turnOnTheFlash fetches these again before each use, while turnOffTheFlash reuses the last
	 * ones it finds here.
	 */
	private Parameters parameter;

	ImageButton ib_layout_slideup_plane;
	ImageButton ib_layout_slideup_wifi;
	ImageButton ib_layout_slideup_bluetooth;
	ImageButton ib_layout_slideup_mute;
	ImageButton ib_layout_slideup_orientation;
	SeekBar skb_layout_slideup_brightness;

	LinearLayout ll_airdrop, ll_airplay;
	ImageView iv_airdrop, iv_airplay;
	TextView tv_airdrop_txt, tv_airplay_txt, tv_night_shift_txt;
	ImageButton imv_layout_slideup_flash, imv_layout_slideup_timmer,
			imv_layout_slideup_calculator, imv_layout_slideup_camera;

	/**
	 * Set only after the camera calls succeed, so if a call throws, the next flash tap tries to
	 * turn the torch on again.
	 */
	private boolean isFlashLightOn = false;
	/**
	 * UI-side state that the listeners flip. is_flightmode changes only an icon, the brightness
	 * listener also sets is_nightmode, and is_hotspot starts from WifiApManager.
	 */
	private boolean is_nightmode = false, is_flightmode = false,
			is_hotspot = false;
	WifiManager wifi;
	WifiApManager wifiApManager;
	LinearLayout ll_nightmode;
	TextView tv_linear_night_mode_status;

	BluetoothAdapter mBluetoothAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment

		View vv = inflater.inflate(R.layout.fragment_control, container, false);

		ib_layout_slideup_plane = (ImageButton) vv
				.findViewById(R.id.ib_layout_slideup_plane);
		ib_layout_slideup_wifi = (ImageButton) vv
				.findViewById(R.id.ib_layout_slideup_wifi);
		ib_layout_slideup_bluetooth = (ImageButton) vv
				.findViewById(R.id.ib_layout_slideup_bluetooth);
		ib_layout_slideup_mute = (ImageButton) vv
				.findViewById(R.id.ib_layout_slideup_mute);
		ib_layout_slideup_orientation = (ImageButton) vv
				.findViewById(R.id.ib_layout_slideup_orientation);
		skb_layout_slideup_brightness = (SeekBar) vv
				.findViewById(R.id.skb_layout_slideup_brightness);
		// 255 is the top of the system SCREEN_BRIGHTNESS value, so seek bar progress is written to
		// the setting unchanged.
		skb_layout_slideup_brightness.setMax(255);
		ll_airdrop = (LinearLayout) vv.findViewById(R.id.ll_airdrop);
		ll_airplay = (LinearLayout) vv.findViewById(R.id.ll_airplay);
		iv_airdrop = (ImageView) vv.findViewById(R.id.iv_airdrop);
		iv_airplay = (ImageView) vv.findViewById(R.id.iv_airplay);
		tv_night_shift_txt = (TextView) vv
				.findViewById(R.id.tv_night_shift_txt);
		tv_airdrop_txt = (TextView) vv.findViewById(R.id.tv_airdrop_txt);
		tv_airplay_txt = (TextView) vv.findViewById(R.id.tv_airplay_txt);
		imv_layout_slideup_flash = (ImageButton) vv
				.findViewById(R.id.imv_layout_slideup_flash);
		imv_layout_slideup_timmer = (ImageButton) vv
				.findViewById(R.id.imv_layout_slideup_timmer);
		imv_layout_slideup_calculator = (ImageButton) vv
				.findViewById(R.id.imv_layout_slideup_calculator);
		imv_layout_slideup_camera = (ImageButton) vv
				.findViewById(R.id.imv_layout_slideup_camera);
		ll_nightmode = (LinearLayout) vv.findViewById(R.id.ll_nightmode);
		tv_linear_night_mode_status = (TextView) vv
				.findViewById(R.id.tv_linear_night_mode_status);

		RelativeLayout layout = (RelativeLayout) vv.findViewById(R.id.mainrel);

		wifiApManager = new WifiApManager(getActivity());

		// Each status read sits in its own try, so one failing service leaves the other icons set.
		// After a failure the view keeps its layout default look, and is_hotspot stays false.
		try {
			if (wifiApManager.isWifiApEnabled()) {
				is_hotspot = true;
				tv_airdrop_txt.setTextColor(getResources().getColor(
						R.color.white));
			} else {
				is_hotspot = false;
				tv_airdrop_txt.setTextColor(getResources().getColor(
						R.color.black));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			wifi = (WifiManager) getActivity().getSystemService(
					Context.WIFI_SERVICE);
			if (wifi.isWifiEnabled()) {
				ib_layout_slideup_wifi.setImageDrawable(getResources()
						.getDrawable(R.drawable.wifi_on));
			} else {
				ib_layout_slideup_wifi.setImageDrawable(getResources()
						.getDrawable(R.drawable.wifi_off));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// getDefaultAdapter returns null on devices without Bluetooth. The isEnabled call below
		// then throws, and the icon keeps its layout default.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		try {
			if (mBluetoothAdapter.isEnabled()) {
				ib_layout_slideup_bluetooth.setImageDrawable(getResources()
						.getDrawable(R.drawable.blue_on));

			} else {
				ib_layout_slideup_bluetooth.setImageDrawable(getResources()
						.getDrawable(R.drawable.blue_off));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// ACCELEROMETER_ROTATION is 1 when auto-rotate is on and defaults to 0 if unset. When
			// auto-rotate is on, the lock icon shows slock_off.
			if (android.provider.Settings.System.getInt(getActivity()
					.getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
				ib_layout_slideup_orientation.setImageDrawable(getResources()
						.getDrawable(R.drawable.slock_off));
			} else {
				ib_layout_slideup_orientation.setImageDrawable(getResources()
						.getDrawable(R.drawable.slock_on));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Camera 0 is opened only when the flash feature is reported. onStart's getCamera then
			// finds it non-null and opens no second one.
			deviceHasFlash = getActivity().getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH);
			if (deviceHasFlash) {
				camera = Camera.open(0);
				parameter = camera.getParameters();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stays 0 if the setting is missing, which puts the seek bar at the far left.
		int curBrightnessValue = 0;
		try {

			curBrightnessValue = android.provider.Settings.System.getInt(
					getActivity().getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
		}
		int screen_brightness = curBrightnessValue;
		skb_layout_slideup_brightness.setProgress(screen_brightness);

		skb_layout_slideup_brightness
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
					// Holds the last reported value, including values set from code through
					// setProgress, and starts at the value set above. Brightness is written only
					// when the user lets go, not on every move.
					int progress = screen_brightness;

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progresValue, boolean fromUser) {
						progress = progresValue;
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						try {
							// Writing SCREEN_BRIGHTNESS needs permission to change system
							// settings. Without it the exception is caught and the night-mode
							// labels below stay as they were.
							android.provider.Settings.System.putInt(
									getActivity().getContentResolver(),
									Settings.System.SCREEN_BRIGHTNESS,
									progress);

							// Brightness 0 shows night mode as ON here and sets is_nightmode to
							// match, so the next ll_nightmode tap switches it off.
							if (progress == 0) {
								tv_linear_night_mode_status.setText("ON");
								tv_night_shift_txt.setTextColor(getResources()
										.getColor(R.color.white));
								is_nightmode = true;
							} else {
								tv_linear_night_mode_status.setText("OFF");
								tv_night_shift_txt.setTextColor(getResources()
										.getColor(R.color.black));
								is_nightmode = false;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		ib_layout_slideup_wifi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The icon follows the requested state right after the call; it is not read back
				// from WifiManager.
				if (wifi.isWifiEnabled()) {
					wifi.setWifiEnabled(false);
					ib_layout_slideup_wifi.setImageDrawable(getResources()
							.getDrawable(R.drawable.wifi_off));
				} else {
					wifi.setWifiEnabled(true);
					ib_layout_slideup_wifi.setImageDrawable(getResources()
							.getDrawable(R.drawable.wifi_on));
				}
			}
		});

		ib_layout_slideup_bluetooth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// No adapter means the device has no Bluetooth, so there is nothing to switch.
				if (mBluetoothAdapter == null)
					return;
				if (mBluetoothAdapter.isEnabled()) {
					mBluetoothAdapter.disable();
					ib_layout_slideup_bluetooth.setImageDrawable(getResources()
							.getDrawable(R.drawable.blue_off));
				} else {
					mBluetoothAdapter.enable();
					ib_layout_slideup_bluetooth.setImageDrawable(getResources()
							.getDrawable(R.drawable.blue_on));
				}
			}
		});

		ib_layout_slideup_plane.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the flag and its icon change here, and no system setting is written. When
				// the flag turns true, the icon becomes aero_off.
				if (!is_flightmode) {
					is_flightmode = true;
					ib_layout_slideup_plane.setImageDrawable(getResources()
							.getDrawable(R.drawable.aero_off));
				} else {
					is_flightmode = false;
					ib_layout_slideup_plane.setImageDrawable(getResources()
							.getDrawable(R.drawable.aero_on));
				}
			}
		});

		ib_layout_slideup_orientation
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Reads the setting on every tap, so changes made elsewhere are picked up,
						// and writes the opposite value. For example, 1 becomes 0 and the icon
						// turns to slock_on.
						if (android.provider.Settings.System.getInt(
								getActivity().getContentResolver(),
								Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
							android.provider.Settings.System.putInt(
									getActivity().getContentResolver(),
									Settings.System.ACCELEROMETER_ROTATION, 0);
							ib_layout_slideup_orientation
									.setImageDrawable(getResources()
											.getDrawable(R.drawable.slock_on));
						} else {
							android.provider.Settings.System.putInt(
									getActivity().getContentResolver(),
									Settings.System.ACCELEROMETER_ROTATION, 1);
							ib_layout_slideup_orientation
									.setImageDrawable(getResources()
											.getDrawable(R.drawable.slock_off));
						}
					}
				});

		imv_layout_slideup_flash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!isFlashLightOn)
					turnOnTheFlash();
				else
					turnOffTheFlash();
			}
		});

		imv_layout_slideup_timmer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// If starting the timer fails, for example because no app handles
					// ACTION_SET_TIMER, the error is caught and only logged.
					Intent i = new Intent(AlarmClock.ACTION_SET_TIMER);
					startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		imv_layout_slideup_calculator.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PackageManager pm = getActivity().getPackageManager();
				try {
					// No launch intent means the calculator app is not installed.
					Intent i = pm
							.getLaunchIntentForPackage("com.android.calculator2");
					if (i == null)
						throw new PackageManager.NameNotFoundException();
					i.addCategory(Intent.CATEGORY_LAUNCHER);
					startActivity(i);
				} catch (PackageManager.NameNotFoundException e) {

				}
			}
		});

		imv_layout_slideup_camera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// The held camera is released first so that the capture app can open it;
					// onStart opens it again.
					if (camera != null) {
						camera.release();
						camera = null;
					}
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// Request code 0; onActivityResult only passes the result on to the
					// superclass.
					startActivityForResult(intent, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		ll_nightmode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Turning night mode on writes brightness 0 and moves the seek bar to match.
				// setProgress also calls onProgressChanged, so the listener's stored progress
				// follows. Turning it off sets 175, not the brightness from before night mode was
				// turned on.
				if (!is_nightmode) {
					android.provider.Settings.System.putInt(getActivity()
							.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS, 0);

					skb_layout_slideup_brightness.setProgress(0);
					tv_linear_night_mode_status.setText("ON");
					tv_night_shift_txt.setTextColor(getResources().getColor(
							R.color.white));
					is_nightmode = true;
					Log.d(TAG, "Night mode is on");

				} else {
					android.provider.Settings.System.putInt(getActivity()
							.getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS, 175);
					skb_layout_slideup_brightness.setProgress(175);
					tv_linear_night_mode_status.setText("OFF");
					tv_night_shift_txt.setTextColor(getResources().getColor(
							R.color.black));
					is_nightmode = false;
					Log.d(TAG, "Night mode is off");
				}
			}
		});

		ll_airdrop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!is_hotspot) {
					// Passes a null configuration to WifiApManager. The flag and label colour
					// follow the requested state, not a state read back afterwards.
					wifiApManager.setWifiApEnabled(null, true);
					tv_airdrop_txt.setTextColor(getResources().getColor(
							R.color.white));
					is_hotspot = true;
				} else {
					wifiApManager.setWifiApEnabled(null, false);
					tv_airdrop_txt.setTextColor(getResources().getColor(
							R.color.black));
					is_hotspot = false;
				}
			}
		});

		ll_airplay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return vv;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Writes AIRPLANE_MODE_ON as 1 or 0, then broadcasts the mode change with the new state in the
	 * "state" extra.
	 */
	public void modifyAirplanemode(boolean enable) {
		Settings.System.putInt(getActivity().getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, enable ? 1 : 0);

		Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
		intent.putExtra("state", enable);
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Sets the flash mode to off using the last fetched parameters and stops the preview. Any
	 * failure is swallowed, including a null camera after release, and isFlashLightOn then keeps
	 * its old value.
	 */
	private void turnOffTheFlash() {
		try {
			parameter.setFlashMode(Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameter);
			camera.stopPreview();
			isFlashLightOn = false;
		} catch (Exception e) {

		}
	}

	/**
	 * Does nothing while camera is null, for example after onStop or the camera button released
	 * it. Otherwise it re-fetches the parameters, so torch mode is applied on top of the camera's
	 * current settings.
	 */
	private void turnOnTheFlash() {
		try {
			if (camera != null) {
				parameter = camera.getParameters();
				parameter.setFlashMode(Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameter);
				camera.startPreview();
				isFlashLightOn = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Camera.open() with no argument opens the first back-facing camera, and only when none is
	 * held. If that fails, for example because another app holds the camera, camera stays null and
	 * the flash button has no effect.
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
		super.onStop();
		try {
			// Releasing the camera here frees it while the fragment is stopped; the next onStart
			// opens it again through getCamera.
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
		super.onPause();
		try {
			// Turns the torch off when the fragment leaves the foreground, but keeps the camera
			// until onStop.
			turnOffTheFlash();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Forces the torch off on return, so isFlashLightOn is false again whenever the camera
			// calls succeed.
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
			getCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}

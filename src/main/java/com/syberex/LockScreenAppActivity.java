/*
 * Shows a full-screen lock screen over a wallpaper and keeps the user in it until the activity is
 * finished. onCreate reads the wallpaper choice and lock-mode flags from shared preferences, locks
 * the home key and covers the status bar. It then either puts the main fragment straight into a
 * frame or builds a two-page pager whose first page is the pattern or number unlock fragment.
 * Back, menu, home and similar keys are swallowed, and onPause brings the task back to the front.
 * A phone-state listener finishes the activity when a call goes off-hook, and onDestroy releases
 * the home lock, overlay and listener.
 */
package com.syberex;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syberex.fragment.LockScreenMainFragment;
import com.syberex.fragment.NumberPasswordFragment;
import com.syberex.fragment.PatternLockFragment;
import com.syberex.helper.HomeKeyLocker;

import java.util.ArrayList;
import java.util.List;

public class LockScreenAppActivity extends FragmentActivity {

    private static final String TAG = "LockScreenAppActivity";
    public ViewPager viewPager;
    /**
     * The lock-mode flags are read in onCreate and checked in order: no-lock first, then number
     * lock. Pattern unlock is the fallback whenever neither is set, so b_pattern_lock itself never
     * picks a page.
     */
    boolean b_no_lock, b_number_lock, b_pattern_lock;
    FrameLayout frame_lay;

    SharedPreferences spref;
    ImageView iv_wallpaper;

    HomeKeyLocker hm;
    customViewGroup statusBarView;
    StateListener phoneStateListener;
    /**
     * These are the built-in wallpapers, indexed by the number stored under the wallpaper-id key,
     * so valid indices run from 0 to 11.
     */
    int[] wallpaper_array = {R.drawable.ios_wall1, R.drawable.ios_wall2, R.drawable.ios_wall3, R.drawable.ios_wall4, R.drawable.ios_wall5, R.drawable.ios_wall6, R.drawable.ios_wall7, R.drawable.ios_wall8, R.drawable.ios_wall9, R.drawable.ios_wall10, R.drawable.ios_wall11, R.drawable.ios_wall12};

    @TargetApi(21)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below. A failure in these window
        // calls is printed, and the layout still loads.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.main);

        // The home-key lock starts here and is released by unlock in onDestroy.
        hm = new HomeKeyLocker();
        hm.lock(this);

        // An application context is required, because preventStatusBarExpansion casts it to
        // Application. The overlay is removed in onDestroy.
        statusBarView = preventStatusBarExpansion(getApplicationContext());

        spref = getSharedPreferences(Constant.PREF_MAIN, MODE_PRIVATE);


        // Both values default to the empty string, and the literal text "null" is treated the same
        // as empty.
        String wallPaper_img_id = spref.getString(Constant.PREF_wall_id, "");
        String wallPaper_img_path = spref.getString(Constant.PREF_wall_image_path, "");
        Log.d("LOckScreenApp Acitivty", "Wallpaper is= = = = " + wallPaper_img_id + "\n\n " + wallPaper_img_path);

        // With these defaults, a fresh install shows no lock: no-lock is true and the other two
        // flags are false.
        b_no_lock = spref.getBoolean(Constant.PREF_NO_LOCK, true);
        b_number_lock = spref.getBoolean(Constant.PREF_NUMBER_LOCK, false);
        b_pattern_lock = spref.getBoolean(Constant.PREF_PATTERN_LOCK, false);

        Log.d(TAG, "boolean lock values is = > no_lock = = " + b_no_lock + "\n number lock = = " + b_number_lock + " \n pattern lock = = " + b_pattern_lock);
        iv_wallpaper = (ImageView) findViewById(R.id.iv_wallpaper);

        // A stored wallpaper index wins over a stored file path; otherwise the default wallpaper is shown
        if (wallPaper_img_id.equals("") || wallPaper_img_id.equals("null")) {
            if (wallPaper_img_path.equals("") || wallPaper_img_path.equals("null")) {
                iv_wallpaper.setImageDrawable(getResources().getDrawable(R.drawable.ios_wall11));
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(wallPaper_img_path);
                iv_wallpaper.setImageBitmap(bitmap);
            }
        } else {
            // The stored id is parsed as a decimal index, so "3" shows ios_wall4.
            iv_wallpaper.setImageResource(wallpaper_array[Integer.parseInt(wallPaper_img_id)]);
        }
        viewPager = (ViewPager) findViewById(R.id.vpPager);
        frame_lay = (FrameLayout) findViewById(R.id.frame_lay);
        // In no-lock mode the pager is hidden and never gets an adapter, and the main fragment
        // fills the frame instead.
        if (b_no_lock) {

            frame_lay.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);

            Log.d(TAG, "no lock called");
            SharedPreferences.Editor editor_locked = spref.edit();
            editor_locked.putString(Constant.PREF_NO_LOCK_STRING, "no_lock");
            editor_locked.apply();

            LockScreenMainFragment fragment_lock_main = new LockScreenMainFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_lay, fragment_lock_main);
            fragmentTransaction.commit();
        } else {
            frame_lay.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);

            setupViewPager(viewPager);
        }
        // Page 1 is the main fragment in both pager setups, so the screen opens on it, with the
        // unlock page one swipe to the left at page 0.
        try {
            viewPager.setCurrentItem(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The listener finishes this activity when a call goes off-hook. It is removed in
            // onDestroy.
            phoneStateListener = new StateListener();

            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        } catch (Exception e) {
            System.out.println(e);
        }

    }

    /**
     * Fills the pager with an unlock fragment at position 0 and the main fragment at position 1.
     * It chooses number unlock when b_number_lock is set and pattern unlock otherwise. When
     * b_no_lock is true, the adapter is left empty. Each branch saves its mode name under the
     * no-lock-string key, and apply writes it asynchronously.
     */
    public void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (!b_no_lock) {
            if (!b_number_lock) {
                Log.d(TAG, "patternlock called");
                SharedPreferences.Editor editor_locked = spref.edit();
                editor_locked.putString(Constant.PREF_NO_LOCK_STRING, "pattn_lock");
                editor_locked.apply();

                adapter.addFragment(new PatternLockFragment(), "");
                adapter.addFragment(new LockScreenMainFragment(), "");
            } else {
                Log.d(TAG, "numberlock called");
                SharedPreferences.Editor editor_locked = spref.edit();
                editor_locked.putString(Constant.PREF_NO_LOCK_STRING, "num_lock");
                editor_locked.apply();

                adapter.addFragment(new NumberPasswordFragment(), "");
                adapter.addFragment(new LockScreenMainFragment(), "");
            }
        }


        viewPager.setAdapter(adapter);
    }

    /**
     * Left empty so that Back never closes the lock screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Each time the activity pauses, it asks the system to move this task back to the front, so
     * leaving returns to the lock screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.moveTaskToFront(getTaskId(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Undoes what onCreate set up: the home-key lock, the status-bar overlay, and then the
     * call-state listener, which is unregistered by passing LISTEN_NONE for the same listener
     * object.
     */
    @Override
    public void onDestroy() {
        hm.unlock();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(statusBarView);
        try {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            System.out.println(e);
        }
        super.onDestroy();
    }

    /**
     * An empty view group used as the status-bar overlay. It lays out no children, and
     * onInterceptTouchEvent returns true, so every touch that lands on it stops there.
     */
    public static class customViewGroup extends ViewGroup {

        public customViewGroup(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            Log.v("customViewGroup", "**********Intercepted");
            return true;
        }
    }

    // Overlays the status bar with a view that swallows touches so it cannot be pulled down, and
    // returns that view so that its activity can remove it
    public static customViewGroup preventStatusBarExpansion(Context context) {
        WindowManager manager = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));

        Application application = (Application) context;

        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ERROR places the window above the status bar. FLAG_NOT_FOCUSABLE keeps key
        // input going to the activity, and FLAG_NOT_TOUCH_MODAL lets touches outside the strip
        // reach the windows behind it.
        localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        localLayoutParams.gravity = Gravity.TOP;
        localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        {
            // The height comes from the platform's status_bar_height dimension. If that resource
            // is not found, the id stays 0 and the overlay height stays 0, so it covers nothing.
            int resourceId = 0;
            int result = 0;
            resourceId = application.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = application.getResources().getDimensionPixelSize(resourceId);
            }

            localLayoutParams.height = result;
            localLayoutParams.format = PixelFormat.TRANSPARENT;
        }

        customViewGroup view = new customViewGroup(context);

        manager.addView(view, localLayoutParams);
        return view;
    }


    /**
     * Returning false means the options menu is never shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Menu key-up, home, power and volume-down events return false before the default dispatch.
     * They therefore never reach this activity's views or onKeyDown, while every other key is
     * dispatched normally.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_POWER) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Back, menu, home, search and settings presses return false without calling super, so the
     * activity's default handling for them never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "Back key event");
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Log.d(TAG, "MENU key event");

            return false;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            Log.d(TAG, "HOME key event");

            return false;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_SETTINGS) {

            return false;
        } else
            return super.onKeyDown(keyCode, event);

    }

    /**
     * A pager adapter backed by two parallel lists. addFragment appends to both, so a position
     * indexes the same page in each. All pages are added before setAdapter because no
     * notifyDataSetChanged call follows.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Finishes the lock screen only when the call state becomes off-hook, and ringing and idle
     * change nothing. Finishing leads to onDestroy, which unregisters this listener.
     */
    class StateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("call Activity off hook");
                    finish();
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    break;
            }
        }
    }

}

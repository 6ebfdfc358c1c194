/*
 * Runs the app's main settings screen and keeps its controls in step with the shared "PREF_MAIN"
 * preferences. On creation it reads the screen-lock flag and the three lock-type flags, sets the
 * switch and check boxes to match, and starts MyService if the lock is on. Only after that does it
 * attach listeners, which write each later change back. The three lock boxes act like a radio
 * group, and the pattern box hands off to PatternLockActivity until a pattern exists. A wallpaper
 * is either a built-in picked in WallpaperActivity or a gallery image resolved in
 * onActivityResult.
 */
package com.syberex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.syberex.service.MyService;

public class MainActivity extends ActionBarActivity {
    private static final String TAG = "MainActivity";
    /**
     * Request code for the gallery pick, matched again in onActivityResult.
     */
    private static int LOAD_IMAGE_RESULTS = 1;
    SwitchCompat switch_on_off;
    SharedPreferences spref;
    String spref_number_pass, spref_pattern_pass;
    ImageView iv_existing, iv_gallery;
    boolean b_number_lock, b_pattern_lock, b_no_lock;
    Button btn_chage_pasword;
    CheckBox chk_number_lock, chk_pattern_lock, chk_no_lock;
    public static boolean shouldReceive = true;
    boolean switch_bb = false;
    /**
     * Set by the first back press and cleared by a Handler two seconds later.
     */
    boolean doubleBackToExitPressedOnce = false;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // PatternLockActivity and WallpaperActivity use the same preference file, so keys written
        // there are read here.
        spref = getSharedPreferences("PREF_MAIN", MODE_PRIVATE);
        String str_wall_id = spref.getString("Wall_id", "");
        // Defaults to true, so on a fresh install the lock counts as on and the service is started
        // below.
        boolean screen_on_off = spref.getBoolean("SCREEN_STATUS", true);
        Log.d(TAG, "Lock on off = = > " + screen_on_off);
        b_number_lock = spref.getBoolean("NUMBER_LOCK", false);
        b_pattern_lock = spref.getBoolean("PATTERN_LOCK", false);
        // NO_LOCK defaults to true and the other two to false, so with nothing stored the no-lock
        // box is the one checked.
        b_no_lock = spref.getBoolean("NO_LOCK", true);
        Log.d(TAG, "LOCK TYPE Boolean value = = > " + b_number_lock + "\n " + b_pattern_lock + "\n " + b_no_lock);
        spref_number_pass = spref.getString(Constant.PREF_number_pass, "");
        switch_on_off = (SwitchCompat) findViewById(R.id.switch_on_off);
        iv_existing = (ImageView) findViewById(R.id.iv_existing);
        iv_gallery = (ImageView) findViewById(R.id.iv_gallery);
        btn_chage_pasword = (Button) findViewById(R.id.btn_chage_pasword);
        chk_number_lock = (CheckBox) findViewById(R.id.chk_number_lock);
        chk_pattern_lock = (CheckBox) findViewById(R.id.chk_pattern_lock);
        chk_no_lock = (CheckBox) findViewById(R.id.chk_no_lock);
        // The banner is added to the layout at runtime and must be destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.main_banner), AdSize.BANNER_HEIGHT_50);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.activityLayout);
        layout.addView(adView);
        adView.loadAd();
        // This runs before the switch listener is attached, so restoring the off state neither
        // rewrites SCREEN_STATUS nor stops the service.
        if (!screen_on_off) {
            switch_on_off.setChecked(false);
        }
        if (screen_on_off) {
            try {
                startService(new Intent(getApplicationContext(), MyService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // The pattern box is chosen by elimination: NO_LOCK false with NUMBER_LOCK false checks
        // it, whatever PATTERN_LOCK holds. For example, false/false/false shows pattern lock.
        if (!b_no_lock) {

            if (!b_number_lock) {
                chk_pattern_lock.setChecked(true);
                chk_number_lock.setChecked(false);
                chk_no_lock.setChecked(false);
            } else {
                chk_pattern_lock.setChecked(false);
                chk_number_lock.setChecked(true);
                chk_no_lock.setChecked(false);
            }

        } else {
            chk_pattern_lock.setChecked(false);
            chk_number_lock.setChecked(false);
            chk_no_lock.setChecked(true);


        }
        // The preference is applied before the service call, so if starting or stopping throws,
        // the stored state has already changed and the exception is only printed.
        switch_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.d(TAG, "boolean value = " + b);
                try {
                    if (b) {
                        switch_bb = false;
                        SharedPreferences.Editor ed = spref.edit();
                        ed.putBoolean("SCREEN_STATUS", true);
                        ed.apply();
                        startService(new Intent(getApplicationContext(), MyService.class));
                    } else {
                        switch_bb = true;
                        SharedPreferences.Editor ed = spref.edit();
                        ed.putBoolean("SCREEN_STATUS", false);
                        ed.apply();
                        stopService(new Intent(getApplicationContext(), MyService.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        iv_existing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WallpaperActivity stores the chosen index and reopens this screen itself.
                Intent iii = new Intent(getApplicationContext(), WallpaperActivity.class);
                iii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iii);
            }
        });
        iv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen image comes back through onActivityResult under LOAD_IMAGE_RESULTS.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, LOAD_IMAGE_RESULTS);
            }
        });

        // These listeners are attached after the boxes were set from preferences, so that setup
        // does not write prefs or open the pattern screen. Unchecking another box fires its
        // listener, but that listener does nothing because its box is now unchecked.
        chk_no_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unchecking this box directly writes nothing, so the stored lock type stays as it
                // was.
                if (chk_no_lock.isChecked()) {
                    chk_no_lock.setChecked(true);
                    chk_number_lock.setChecked(false);
                    chk_pattern_lock.setChecked(false);
                    SharedPreferences.Editor ed = spref.edit();
                    ed.putBoolean("NO_LOCK", true);
                    ed.putBoolean("NUMBER_LOCK", false);
                    ed.putBoolean("PATTERN_LOCK", false);
                    ed.apply();
                }
            }
        });

        chk_number_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Selecting number lock saves the type at once, without looking at the stored
                // number password.
                if (chk_number_lock.isChecked()) {
                    chk_no_lock.setChecked(false);
                    chk_pattern_lock.setChecked(false);
                    SharedPreferences.Editor ed = spref.edit();
                    ed.putBoolean("NO_LOCK", false);
                    ed.putBoolean("NUMBER_LOCK", true);
                    ed.putBoolean("PATTERN_LOCK", false);
                    ed.apply();

                }
            }
        });
        chk_pattern_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (chk_pattern_lock.isChecked()) {
                    // Unchecking the other two boxes writes nothing, so if the pattern screen
                    // opens below, the stored lock type is unchanged until that screen saves.
                    chk_number_lock.setChecked(false);
                    chk_no_lock.setChecked(false);
                    // The path is read at each check, so a pattern saved after this screen was
                    // created counts. A stored "null" string is treated like an empty one.
                    String str_pattern_path = spref.getString("PATTERN_PATH", "");
                    if (str_pattern_path.equals("") || str_pattern_path.equals("null")) {
                        Intent ii = new Intent(getApplicationContext(), PatternLockActivity.class);
                        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(ii);
                        // PatternLockActivity stores PATTERN_LOCK once a pattern is saved.
                        return;
                    }
                    SharedPreferences.Editor ed = spref.edit();
                    ed.putBoolean("NO_LOCK", false);
                    ed.putBoolean("NUMBER_LOCK", false);
                    ed.putBoolean("PATTERN_LOCK", true);
                    ed.apply();

                }
            }
        });

        btn_chage_pasword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i_i = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                i_i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i_i);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Frees the banner created in onCreate.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000 ms. For example, a press at 0 s shows the toast
        // and a press at 1.5 s exits, while a press at 2.5 s shows the toast again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a non-OK result or null data, and nothing is stored.
        if (requestCode==LOAD_IMAGE_RESULTS && resultCode==RESULT_OK && data!=null){
            Uri pickedImage=data.getData();

            // Turns the picked content URI into a file path through the DATA column. Nothing is
            // saved when the query gives no cursor, no row or no such column.
            String[] filePath = { MediaStore.Images.Media.DATA };
            Cursor cursor=getContentResolver().query(pickedImage,filePath,null,null,null);
            if (cursor==null) return;
            try {
                int columnIndex=cursor.getColumnIndex(filePath[0]);
                if (!cursor.moveToFirst() || columnIndex==-1) return;
                String imagePath=cursor.getString(columnIndex);
                SharedPreferences.Editor ed=spref.edit();
                ed.putString(Constant.PREF_wall_image_path,imagePath);
                // Each wallpaper source sets its own key and empties the other, so at most one of
                // Wall_id and the image path is non-empty after a save.
                ed.putString("Wall_id","");
                ed.apply();
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

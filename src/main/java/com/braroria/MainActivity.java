/*
 * Settings screen backed by the private "PREF_MAIN" preferences, which PatternLockActivity and
 * WallpaperActivity also write. onCreate reads the stored on/off flag and lock type, shows them on
 * the switch and the three checkboxes, and only then attaches the listeners, so restoring the
 * screen writes nothing back. The switch saves SCREEN_STATUS and starts or stops MyService. Each
 * checkbox, once checked, unchecks the other two and saves the three lock flags. A wallpaper is
 * chosen either in WallpaperActivity or through the system image picker, whose result arrives in
 * onActivityResult and is saved as a file path.
 */
package com.braroria;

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
import com.syberex.ChangePasswordActivity;
import com.syberex.Constant;
import com.syberex.service.MyService;

public class MainActivity extends ActionBarActivity
{

    private static final String TAG = "MainActivity";
    Button btn_chage_pasword;
    CheckBox chk_number_lock,chk_pattern_lock,chk_no_lock;
    ImageView iv_existing, iv_gallery;
    SharedPreferences spref;
    String spref_number_pass;
    String spref_pattern_pass;
    SwitchCompat switch_on_off;
    boolean switch_bb = false;
    /**
     * Request code passed to the image picker in the gallery click handler and matched in
     * onActivityResult; results with any other code are ignored there.
     */
    private static int LOAD_IMAGE_RESULTS = 1;
    public static boolean shouldReceive = true;
    /**
     * True only in the two seconds after a first back press: onBackPressed sets it and a delayed
     * Runnable clears it.
     */
    boolean doubleBackToExitPressedOnce = false;
    private AdView adView;
    
    /**
     * Saved lock type. Every checkbox handler writes all three flags together (the pattern one
     * only once a pattern exists), so exactly one flag is true. With nothing stored, the defaults
     * mean no lock.
     */
    boolean b_number_lock,b_pattern_lock,b_no_lock;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The same private file is opened by name in PatternLockActivity and WallpaperActivity,
        // and every key read or written below lives in it.
        spref = getSharedPreferences("PREF_MAIN", MODE_PRIVATE);
        spref.getString("Wall_id", "");
        
        // Defaults to true, so on a first run with nothing stored the switch is left as the layout
        // sets it and MyService is started.
        boolean screen_on_off =spref.getBoolean("SCREEN_STATUS", true);
        Log.d(TAG, "Lock on off = = > " + screen_on_off);
        

        b_number_lock=spref.getBoolean("NUMBER_LOCK", false);
        b_pattern_lock=spref.getBoolean("PATTERN_LOCK", false);
        b_no_lock=spref.getBoolean("NO_LOCK", true);
        
        
        
        Log.d(TAG, "LOCK TYPE Boolean value = = > "+b_number_lock+"\n "+b_pattern_lock+"\n "+b_no_lock);
        

        spref_number_pass = spref.getString(Constant.PREF_number_pass, "");

        switch_on_off = (SwitchCompat) findViewById(R.id.switch_on_off);

        iv_existing = (ImageView) findViewById(R.id.iv_existing);

        iv_gallery = (ImageView) findViewById(R.id.iv_gallery);

        btn_chage_pasword = (Button) findViewById(R.id.btn_chage_pasword);

       chk_number_lock = (CheckBox) findViewById(R.id.chk_number_lock);

        chk_pattern_lock = (CheckBox) findViewById(R.id.chk_pattern_lock);

        chk_no_lock = (CheckBox) findViewById(R.id.chk_no_lock);

        

        
        /////////////////////BANNER Ad Facebook///////////////////
        

		 // Instantiate an AdView view
		    adView = new AdView(this, getString(R.string.main_banner), AdSize.BANNER_HEIGHT_50);
		    		   // Find the Ad Container
	        LinearLayout adContainer = (LinearLayout) findViewById(R.id.activityLayout);
	        // Add the ad view to your activity layout
	        adContainer.addView(adView);
	        // Request an ad
	        adView.loadAd();
        
       

        // This runs before the switch listener is attached, so unchecking here neither rewrites
        // SCREEN_STATUS nor stops the service; when the flag is true the switch is not touched.
        if (!(screen_on_off))
        {
            switch_on_off.setChecked(false);
        }
        if(screen_on_off)
        {
            // Exceptions from startService are printed and swallowed, so the rest of onCreate
            // still runs.
            try {
                startService(new Intent(getApplicationContext(), MyService.class));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        
        

        // Pattern is shown whenever neither NO_LOCK nor NUMBER_LOCK is set; PATTERN_LOCK itself is
        // not read. For example, NO_LOCK false and NUMBER_LOCK false gives the pattern box, and
        // NO_LOCK true wins over both other flags. The checkbox listeners do not exist yet, so
        // these calls save nothing.
        if(!b_no_lock)
        	if(!b_number_lock){
        		chk_pattern_lock.setChecked(true);
        		chk_number_lock.setChecked(false);
        		chk_no_lock.setChecked(false);
        } else {
        	chk_pattern_lock.setChecked(false);
    		chk_number_lock.setChecked(true);
    		chk_no_lock.setChecked(false);
        }
        else {
        	chk_pattern_lock.setChecked(false);
    		chk_number_lock.setChecked(false);
    		chk_no_lock.setChecked(true);
        }

        // SCREEN_STATUS is applied before the service call, so the stored flag follows the switch
        // even when startService or stopService throws and the catch swallows it.
        switch_on_off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                Log.d(TAG, "boolean value = " + isChecked);
                try {
                    if (isChecked)
                    {
                        switch_bb = false;
                        SharedPreferences.Editor e = spref.edit();
                        e.putBoolean("SCREEN_STATUS", true);
                        e.apply();
                        startService(new Intent(getApplicationContext(), MyService.class));
                    } else {
                        switch_bb = true;
                        SharedPreferences.Editor e = spref.edit();
                        e.putBoolean("SCREEN_STATUS", false);
                        e.apply();
                        stopService(new Intent(getApplicationContext(), MyService.class));
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // WallpaperActivity saves the chosen position and comes back to this screen.
        iv_existing.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent iii = new Intent(getApplicationContext(), WallpaperActivity.class);
                iii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(iii);
            }
        });


        iv_gallery.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The pick comes back to onActivityResult under the request code
                // LOAD_IMAGE_RESULTS.
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, LOAD_IMAGE_RESULTS);
            }
        });

        // Only a change to checked writes anything, so when another handler unchecks this box the
        // callback does nothing.
        chk_no_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
            	if(chk_no_lock.isChecked())
            	{
            		chk_no_lock.setChecked(true);
                    chk_number_lock.setChecked(false);
                    chk_pattern_lock.setChecked(false);
                    SharedPreferences.Editor e=spref.edit();
                    e.putBoolean("NO_LOCK", true);
                    e.putBoolean("NUMBER_LOCK", false);
                    e.putBoolean("PATTERN_LOCK", false);
                    e.apply();
            	}
            }
        });
        
        
        chk_number_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
            	if(chk_number_lock.isChecked())
            	{
            		// Unchecking the other two boxes fires their listeners with false, and they
            		// write nothing, so this editor holds the only save for the tap.
            		chk_no_lock.setChecked(false);
                    chk_pattern_lock.setChecked(false);
                    SharedPreferences.Editor e=spref.edit();
                    e.putBoolean("NO_LOCK", false);
                    e.putBoolean("NUMBER_LOCK", true);
                    e.putBoolean("PATTERN_LOCK", false);
                    e.apply();
            	}
            	
            	
            }
        });

        chk_pattern_lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
            	// The other boxes are unchecked even when setup is still needed, so until a
            	// pattern is saved the screen shows pattern while the stored flags keep the
            	// previous type.
            	if(chk_pattern_lock.isChecked())
            	{
            		chk_number_lock.setChecked(false);
                    chk_no_lock.setChecked(false);
                    // Opens pattern setup only when no pattern is stored, with the text "null"
                    // also counted as empty. The path is read at each check.
                    String str_pattern_path = spref.getString("PATTERN_PATH", "");
                    if(str_pattern_path.equals("") || str_pattern_path.equals("null"))
                    {
                        Intent ii = new Intent(getApplicationContext(), PatternLockActivity.class);
                        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(ii);
                        // PatternLockActivity stores the lock type once a pattern is saved.
                        return;
                    }
                    SharedPreferences.Editor e=spref.edit();
                    e.putBoolean("NO_LOCK", false);
                    e.putBoolean("NUMBER_LOCK", false);
                    e.putBoolean("PATTERN_LOCK", true);
                    e.apply();
            	}
            	
            	
            }
        });

        btn_chage_pasword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent i_i = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                i_i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i_i);
            }
        });

    }

    @Override
    protected void onDestroy()
    {
        // The banner created in onCreate is released before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed()
    {
        // A second press within the two-second window uses the default back handling; an earlier
        // press only sets the flag and shows the hint.
        if(doubleBackToExitPressedOnce)
            super.onBackPressed();

        else {

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // The Handler is created on the main thread, so the reset runs on the UI thread 2000
            // ms later.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, other request codes and a null Intent are ignored.
        if (requestCode == LOAD_IMAGE_RESULTS && resultCode == RESULT_OK && null != data)
        {

            Uri pickedImage = data.getData();

            // Only the DATA column is requested; it holds the image's file path, and that path,
            // not the content Uri, is what gets saved.
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(pickedImage, filePath, null, null, null);
            // Nothing is saved when the query gives no cursor, no row or no such column.
            if (cursor == null) return;
            try {
                int columnIndex = cursor.getColumnIndex(filePath[0]);
                if (!cursor.moveToFirst() || columnIndex == -1) return;
                String imagePath = cursor.getString(columnIndex);

                // Clearing Wall_id while setting the path mirrors WallpaperActivity, which clears
                // the path while setting Wall_id, so after either choice the other key is empty.
                SharedPreferences.Editor e = spref.edit();
                e.putString(Constant.PREF_wall_image_path, imagePath);
                e.putString("Wall_id", "");
                e.apply();
            } finally {
                cursor.close();
            }
        }

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }




}

/*
 * Lists twelve bundled drawables through Wallpaper_adp and saves the tapped row as the chosen
 * wallpaper in "PREF_MAIN", then returns to MainActivity. A banner and an interstitial are loaded
 * in onCreate, and the interstitial is offered on back.
 */
package com.braroria;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.braroria.Adp.Wallpaper_adp;
import com.syberex.Constant;

public class WallpaperActivity extends ActionBarActivity {

    ListView lv_wallpap;
    SharedPreferences spref;
    /**
     * Drawable ids in the order they are handed to the adapter.
     */
    public static int wallpaper_array []= {R.drawable.ios_wall1,R.drawable.ios_wall2,R.drawable.ios_wall3,R.drawable.ios_wall4,R.drawable.ios_wall5,R.drawable.ios_wall6,R.drawable.ios_wall7,R.drawable.ios_wall8,R.drawable.ios_wall9,
    R.drawable.ios_wall10,R.drawable.ios_wall11,R.drawable.ios_wall12};
    private AdView adView;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        spref = getSharedPreferences("PREF_MAIN", Context.MODE_PRIVATE);

        lv_wallpap = (ListView) findViewById(R.id.lv_wallpap);

        Wallpaper_adp addp = new Wallpaper_adp(getApplicationContext(), wallpaper_array);
        lv_wallpap.setAdapter(addp);
        
        
        adView = new AdView(this, getString(R.string.wallpaper_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.activityLayout);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
       
        loadInterstitialAd();

        lv_wallpap.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                SharedPreferences.Editor e = spref.edit();
                // The position is stored as decimal text, for example "0" for the first row, and
                // the gallery path that MainActivity saves is cleared, so the list choice replaces
                // a gallery image.
                e.putString("Wall_id", ""+position);
                e.putString(Constant.PREF_wall_image_path, "");
                e.apply();

                // CLEAR_TOP removes any activities above an existing MainActivity in the task, and
                // finish() closes this screen either way.
                Intent ii=new Intent(WallpaperActivity.this, MainActivity.class);
                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);
                finish();
            }
        });

    }
    
    /**
     * Releases the banner and the interstitial created in onCreate.
     */
    @Override
    protected void onDestroy() {
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * The interstitial is shown when this screen is left with back, once it has loaded.
     */
    @Override
	public void onBackPressed() {
		// When the interstitial has not finished loading, back just closes the screen without an
		// ad.
		if (interstitialAd.isAdLoaded())
			interstitialAd.show();
		super.onBackPressed();
	}
    
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this,  getString(R.string.wallpaper_intres));      
        // With no listener set, the load result is seen only through isAdLoaded when back is
        // pressed.
        interstitialAd.setAdListener(null);
        interstitialAd.loadAd();         
    }

}

/*
 * Shows a list of the built-in wallpapers plus a banner ad. Tapping a row stores its position as
 * the wallpaper id, empties the gallery image path and returns to MainActivity. An interstitial ad
 * is loaded on creation and shown on back only if it has loaded.
 */
package com.syberex;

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
import com.syberex.Adp.Wallpaper_adp;

public class WallpaperActivity extends ActionBarActivity {
    ListView lv_wallpap;
    SharedPreferences spref;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Wall_id stores positions in this array, so reordering or removing entries changes which
     * image a saved id means.
     */
    public static int wallpaper_array[] = {R.drawable.ios_wall1, R.drawable.ios_wall2,
            R.drawable.ios_wall3, R.drawable.ios_wall4, R.drawable.ios_wall5, R.drawable.ios_wall6, R.drawable.ios_wall7,
            R.drawable.ios_wall8, R.drawable.ios_wall9, R.drawable.ios_wall10, R.drawable.ios_wall11
            , R.drawable.ios_wall12,};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        spref = getSharedPreferences("PREF_MAIN", MODE_PRIVATE);

        lv_wallpap = (ListView) findViewById(R.id.lv_wallpap);
        // The list rows come from this array, so a row position is also an index into
        // wallpaper_array.
        Wallpaper_adp addp = new Wallpaper_adp(getApplicationContext(), wallpaper_array);
        lv_wallpap.setAdapter(addp);

        adView = new AdView(this, getString(R.string.wallpaper_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout layout = (LinearLayout) findViewById(R.id.activityLayout);
        layout.addView(adView);

        adView.loadAd();
        loadInterstitialAd();
        lv_wallpap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SharedPreferences.Editor ed=spref.edit();
                // Stored as a string, so the third row saves "2".
                ed.putString("Wall_id",""+i);
                ed.putString(Constant.PREF_wall_image_path,"");
                ed.apply();
                Intent ii=new Intent(WallpaperActivity.this,MainActivity.class);
                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);
                // Closes this screen so back from MainActivity does not return here.
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        // Never null here, because onCreate always calls loadInterstitialAd.
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only a loaded ad is shown.
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        // Back runs whether or not the ad was shown.
        super.onBackPressed();
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.wallpaper_intres));
        // No listener is set, so loading reports nothing back, and onBackPressed checks isAdLoaded
        // instead.
        interstitialAd.setAdListener(null);

        // Load the interstitial ad
        interstitialAd.loadAd();
    }
}

package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network client's banner view (an ad service, not rebuilt here). It is an
 * empty view: loadAd() makes no network call and nothing is ever shown in it, so it takes no room.
 */
public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), 0);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}

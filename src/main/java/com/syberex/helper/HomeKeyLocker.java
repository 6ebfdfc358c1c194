package com.syberex.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the home key from leaving the lock screen. lock() puts an empty, invisible window of the
 * system error type above the activity; as the focused window it takes the key events and drops
 * them. unlock() removes it again.
 */
public class HomeKeyLocker {
    private Dialog mOverlayDialog;

    public void lock(Activity activity) {
        if (mOverlayDialog == null) {
            mOverlayDialog = new Dialog(activity) {
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    return true;
                }
            };
            mOverlayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = mOverlayDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            params.dimAmount = 0;
            params.width = 0;
            params.height = 0;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            // Touches outside the empty window go on to the lock screen below it.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            mOverlayDialog.setCancelable(false);
            mOverlayDialog.show();
        }
    }

    public void unlock() {
        if (mOverlayDialog != null) {
            mOverlayDialog.dismiss();
            mOverlayDialog = null;
        }
    }
}

package com.pelberel.shortvideo.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * Stands in when neither AdMob nor Facebook has an interstitial ready: a short, non-cancelable
 * loading dialog, and the callback once it closes. The callback runs exactly once per call.
 */
public class AdFallbackHandler {

    private static final long SHOW_TIME = 1000;

    private Context context;

    public AdFallbackHandler(Context context) {
        this.context = context;
    }

    public void showAd(final AdCloseCallback callback) {
        // A finishing screen can't show a dialog, so it goes on at once.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            callback.onAdClosed();
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(context));
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!((Activity) context).isDestroyed()) {
                    dialog.dismiss();
                }
                callback.onAdClosed();
            }
        }, SHOW_TIME);
    }

    public void showFallbackAd(AdCloseCallback callback) {
        showAd(callback);
    }

    public void showAdWithCallback(AdCloseCallback callback) {
        showAd(callback);
    }

    public interface AdCloseCallback {
        void onAdClosed();
    }
}

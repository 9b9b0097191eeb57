// Stand-in for AdMob's interstitial (not served by the registry; ad services are not rebuilt
// here): loaded once it has a request; shown, it shows nothing and closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdRequest request;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public boolean isLoaded() {
        return request != null;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Shows nothing; the closing is posted, so a listener set right after show() hears it. */
    public void show() {
        request = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}

// Stand-in for Google Mobile Ads' rewarded video ad (the ad service is not rebuilt here): no network;
// a load finishes later on the main thread, and show() only marks the ad as shown.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean shown;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isShown() {
        return shown;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show() {
        // The real ad plays and fires listener events; this only sets a flag.
        shown = loaded;
        loaded = false;
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }
}

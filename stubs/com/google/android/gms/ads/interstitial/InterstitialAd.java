// A stand-in for the interstitial ad of the Google Mobile Ads service, which can't be had here:
// it shows no ad. Nothing loads one, so MainActivity.mInterstitialAd_int stays null.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {
    /**
     * Only logs, where the real SDK shows a full-screen ad.
     */
    public void show(Activity activity) {
        Log.d("InterstitialAd", "No ad service here: no ad is shown.");
    }
}

// A stand-in for the StartApp ad service, which can't be had here: it shows no ad.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    /**
     * Only logs, where StartApp shows an ad.
     */
    public static void showAd(Context context) {
        Log.d("StartAppAd", "No ad service here: no ad is shown.");
    }
}

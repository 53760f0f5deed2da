// Stand-in for the StartApp ad SDK's ad calls: the splash and exit ads are never shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public static void disableSplash() {
    }

    public static void onBackPressed(Context context) {
    }
}

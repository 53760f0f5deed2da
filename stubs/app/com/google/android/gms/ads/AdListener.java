// Stand-in for the ad network's ad listener: onAdClosed() is called when the ad has been closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}

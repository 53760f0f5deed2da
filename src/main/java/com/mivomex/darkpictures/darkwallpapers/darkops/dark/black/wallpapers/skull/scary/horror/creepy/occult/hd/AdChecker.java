package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lets a full-screen ad through on every third call. The count is kept in MY_PREFS_NAME under
 * "CurrentPosition", which MostLike clears on exit.
 */
public class AdChecker {
    /**
     * Ads pass on every count divisible by this; a count is kept across calls and screens, not per
     * screen.
     */
    private static final int AD_EVERY = 3;
    private final SharedPreferences prefs;

    public AdChecker(Context context) {
        prefs = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
    }

    public boolean canShowAds() {
        // An absent count reads 0, so calls one, two and three store 1, 2 and 3 and return false,
        // false, true.
        int count = prefs.getInt("CurrentPosition", 0) + 1;
        // commit writes before returning, so the next call reads this count.
        prefs.edit().putInt("CurrentPosition", count).commit();
        return count % AD_EVERY == 0;
    }
}

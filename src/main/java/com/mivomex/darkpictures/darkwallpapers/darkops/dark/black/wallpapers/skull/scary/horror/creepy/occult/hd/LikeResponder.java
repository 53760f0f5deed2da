package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

/**
 * An id that the server answered with: the registered user's id, or the liked image's id.
 */
public class LikeResponder {
    /**
     * Kept as text, exactly as the server returned it.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

/**
 * One photo of a list: its id and its address.
 */
public class CategoryInfo {
    /**
     * In Offline the id holds a file name and photo a file URI rather than server values.
     */
    private String id;
    private String photo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}

package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

/**
 * One photo of a list: the name field holds the photo id and the icon field the photo address.
 */
public class CategoryInfo {
    private String name;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

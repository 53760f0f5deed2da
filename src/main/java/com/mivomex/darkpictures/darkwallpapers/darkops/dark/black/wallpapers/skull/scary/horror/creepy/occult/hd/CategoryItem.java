package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

/**
 * One category from getcategory.php: its id, its cover photo's address and its display name.
 */
public class CategoryItem {
    /**
     * All three are kept as the text the server sent; ids compare as strings, not numbers.
     */
    private String id;
    private String photo;
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The images that Detailpage's download button saved in <external storage>/<app_name>/, shown
 * in a grid, or a "no data" text when there are none.
 */
public class Offline extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        setTitle("OFFLINE");
        // This is the folder Detailpage's download writes to. It is named by app_name, so renaming
        // the app changes the folder.
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        ArrayList<CategoryInfo> photos = new ArrayList<CategoryInfo>();
        // This is null when the folder is missing or unreadable, as before any download. That
        // leaves the list empty and shows the no-data text.
        File[] files = folder.listFiles();
        if (files != null) {
            // Every file is listed whatever its type, in listFiles order, which is unspecified.
            for (File file : files) {
                CategoryInfo photo = new CategoryInfo();
                photo.setId(file.getName());
                photo.setPhoto(Uri.fromFile(file).toString());
                photos.add(photo);
            }
        }
        CategoryDeatilpage.showPhotos(this, photos);
    }
}

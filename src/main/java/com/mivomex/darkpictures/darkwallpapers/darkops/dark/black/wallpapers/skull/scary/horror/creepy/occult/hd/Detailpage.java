/*
 * An Android activity that shows one wallpaper image full screen and lets the user zoom it, save
 * it to the gallery, save it to a folder on external storage, set it as the wallpaper, like it,
 * and share a link. onCreate reads the theme colour and registration id from shared preferences
 * and the image id, position, URL and list size from the launching intent, then wires every
 * button. Four private methods each send a GET request built from COMMON_URL plus image_id and
 * user_id, read the whole body and parse it as JSON; each one runs in its own AsyncTask. The
 * likeStatus field is shared: checkLike fills it from the server, CheckLikeTask tints the heart
 * from it, and the favourite click handler reads it and sets it.
 */
package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Detailpage extends Activity {

    /**
     * Views looked up in onCreate; the click handlers below read them after setup.
     */
    ImageView favouriteView, downloadView;
    RelativeLayout adLayout,headerLayout,screenLayout;
    Button backButton, galleryButton, shareButton, wallpaperButton;
    /**
     * photoUrl, imageId and isFav come from intent extras. themeColor and registerId come from
     * shared preferences and may be null. likeStatus holds the server's "True" or "False" text, or
     * null until checkLike sets it.
     */
    String photoUrl, imageId, isFav, likeStatus,themeColor,registerId;
    /**
     * Filled by loadPhotos and emptied by trackView, both on background threads.
     */
    ArrayList<CategoryInfo> photos;
    /**
     * Index parsed from the "Position" extra; it stays 0 when parsing fails.
     */
    int position;
    /**
     * Pages handed to the pager adapter; onCreate adds exactly one view.
     */
    List<ImageView> pageViews;
    TextView titleView;
    Typeface font;
    /**
     * Last tint built for the favourite icon, rebuilt on each like or status check.
     */
    ColorFilter colorFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The same preferences file holds the "Color" and "RegisterId" keys read below.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);

        themeColor = prefs.getString("Color", null);

        registerId = prefs.getString("RegisterId", null);

        Log.d("myRegisterIdDetail",""+registerId);

        setContentView(R.layout.activity_detailpage);

        font = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Light.ttf");

        screenLayout = (RelativeLayout)findViewById(R.id.relScreen);

        headerLayout = (RelativeLayout)findViewById(R.id.relHeader);

        // The stored value must be a string Color.parseColor accepts, such as "#3d4eb8", or
        // parseColor throws and onCreate stops here.
        if(themeColor != null) {
            headerLayout.setBackgroundColor(Color.parseColor(themeColor));
        }

        int permissionCheck = ContextCompat.checkSelfPermission(Detailpage.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ;
        boolean hasPermission = (permissionCheck == PackageManager.PERMISSION_GRANTED) ;

        // The request is asynchronous and onCreate continues without waiting. The reply comes back
        // through onRequestPermissionsResult under the same code, 112, which only warns on denial.
        if (!hasPermission)
            ActivityCompat.requestPermissions(Detailpage.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    112);

        favouriteView = (ImageView) findViewById(R.id.btnFavourite);
        downloadView = (ImageView) findViewById(R.id.btnDownload);
        backButton = (Button) findViewById(R.id.btnBack);
        shareButton = (Button) findViewById(R.id.btnShare);
        galleryButton = (Button) findViewById(R.id.button);
        wallpaperButton = (Button) findViewById(R.id.btnWallpaper);
        titleView = (TextView) findViewById(R.id.txtHeader);
        titleView.setTypeface(font);

        downloadView.setImageResource(R.drawable.offline);
        downloadView.setColorFilter(ColorFilterHelper.createFilter(downloadView));

        Intent intent = getIntent();
        String imagePosition;

        imageId = intent.getStringExtra("Id");
        isFav = intent.getStringExtra("isFav");
        imagePosition = intent.getStringExtra("Position");
        photoUrl = intent.getStringExtra("Photo");
        String myArraySize = intent.getStringExtra("ArraySize");

        // A missing or non-numeric extra makes parseInt throw, because parseInt(null) also throws
        // NumberFormatException. The failure is only printed and position keeps its default of 0,
        // so the title then reads "1 of " plus the size extra.
        try {
            position = Integer.parseInt(imagePosition);
        } catch (NumberFormatException nfe) {
            System.out.println("Could not parse " + nfe);
        }

        pageViews = new ArrayList<>();
        photos = new ArrayList<>();

        // Shows a one-based count, e.g. position 4 with "ArraySize" "20" gives "5 of 20". The size
        // is shown as it was passed and is never parsed.
        titleView.setText((position + 1) + " of " + myArraySize);

        // The loop body runs once, for count 0, so the pager always gets a single page showing
        // photoUrl with zoom capped at 8.
        for (int count = 0; count < 1; count++) {

            ZoomImageView imageView = new ZoomImageView(Detailpage.this);
            imageView.setMaxZoom(8f);
            imageView.reset();

            Picasso.with(Detailpage.this).load(photoUrl).placeholder(R.drawable.defalt_img).into(imageView);

            pageViews.add(imageView);
        }

        favouriteView.setImageResource(R.drawable.like);
        favouriteView.setColorFilter(ColorFilterHelper.createFilter(favouriteView));

        // This starts the background like check early. Until it finishes, likeStatus is still null
        // and the heart keeps the neutral filter set above.
        new CheckLikeTask().execute();

        ImagePagerAdapter adapter = new ImagePagerAdapter(pageViews);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // position indexes the full remote list, but the adapter was given only the one view in
        // pageViews.
        pager.setCurrentItem(position);

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This ImageView is hidden and never added to the layout; it only serves as a
                // Picasso target so the loaded bitmap can be read back.
                final ImageView imageView = new ImageView(Detailpage.this);
                imageView.setVisibility(View.GONE);

                // Picasso fills the view asynchronously, so the photo is read in the callback once
                // it is in the view, never the placeholder shown while it loads.
                Picasso.with(Detailpage.this).load(photoUrl).placeholder(R.drawable.defalt_img).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                        // The cast assumes Picasso left a BitmapDrawable in the view.
                        Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        Random rand = new Random();
                        // nextInt(10000) gives 0 to 9999, so a title looks like "Image-42.jpg" and
                        // two saves can share a title.
                        int n = rand.nextInt(10000);
                        String fname = "Image-" + n + ".jpg";


                        // insertImage returns null when no gallery entry was made.
                        if (MediaStore.Images.Media.insertImage(getContentResolver(), bmp, fname, "") != null) {

                            Toast.makeText(Detailpage.this, "Image is saved in your photo gallery successfully.", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

        });

        // Reports this view of the image to the server in the background; the reply is only
        // logged.
        new TrackViewTask().execute();

        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ImageView imageView = new ImageView(Detailpage.this);
                imageView.setVisibility(View.GONE);

                Picasso.with(Detailpage.this).load(photoUrl).placeholder(R.drawable.defalt_img).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                        // The bitmap is read the same way as in the gallery handler once the image
                        // has loaded.
                        Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(Detailpage.this);
                        try {
                            // The success toast is shown only when setBitmap returns.
                            myWallpaperManager.setBitmap(bmp);

                            Toast.makeText(Detailpage.this, "Set wallpaper successfully.", Toast.LENGTH_LONG).show();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });

            }

        });


        favouriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null likeStatus means the check has not returned, or it failed before setting
                // the field. The else branch below then sends a like anyway.
                if (likeStatus != null) {

                    // Only an exact "False" sends a like, and the status then becomes "True". "True"
                    // and any other text do nothing, so an image is never liked twice from here.
                    if (!likeStatus.equals("True") && likeStatus.equals("False")) {

                        // The heart takes the theme colour, or "#ec1562" when no theme is stored,
                        // before the request is sent, so it turns coloured even if the request
                        // fails.
                        if(themeColor != null){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else{

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#ec1562"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }
                        new LikeTask().execute();
                        // Setting "True" right away blocks another like from this screen even
                        // before LikeTask finishes.
                        likeStatus = "True";

                    }

                } else {

                    if(themeColor != null){

                        colorFilter = new PorterDuffColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
                        favouriteView.setColorFilter(colorFilter);
                    }else{

                        colorFilter = new PorterDuffColorFilter(Color.parseColor("#ec1562"), PorterDuff.Mode.SRC_IN);
                        favouriteView.setColorFilter(colorFilter);
                    }
                    new LikeTask().execute();
                    likeStatus = "True";
                }

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Same load pattern as the gallery button, but the bitmap is written as a file rather than
        // added to the media store.
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final ImageView imageView = new ImageView(Detailpage.this);
                imageView.setVisibility(View.GONE);

                Picasso.with(Detailpage.this).load(photoUrl).placeholder(R.drawable.defalt_img).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                        Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        String extr = Environment.getExternalStorageDirectory().toString();
                        // The folder sits at the root of external storage and is named after the
                        // app_name string; mkdirs creates any missing parents and its result is
                        // not checked.
                        File mFolder = new File(extr + "/" + getResources().getString(R.string.app_name));

                        if (!mFolder.exists()) {
                            mFolder.mkdirs();
                        }

                        Random rand = new Random();
                        int n = rand.nextInt(10000);

                        String fname = "Image-" + n + ".jpg";
                        File f = new File(mFolder, fname);

                        // With only 10000 possible names, a name that is drawn again replaces the
                        // older file, since the old one is deleted first.
                        if (f.exists()) {
                            f.delete();
                        }
                        try {
                            FileOutputStream out = new FileOutputStream(f);
                            // JPEG at quality 100, the least lossy setting for that format.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            out.close();

                            // Shown only once the file is written.
                            Toast.makeText(Detailpage.this, "Image is saved successfully for offline use.", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the app_link text is shared, not the image itself.
                Intent builder = new Intent(android.content.Intent.ACTION_SEND);
                builder.setType("text/plain");
                builder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                builder.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.APPLICATION_TITLE));
                String strBody = getResources().getString(R.string.app_link);
                builder.putExtra(Intent.EXTRA_TEXT, strBody);

                Detailpage.this.startActivity(Intent.createChooser(builder, "Share Link!"));

                // This runs after the chooser starts, and it does not depend on whether the user
                // finishes sharing.
                new LoadPhotosTask().execute();

            }
        });

        adLayout = (RelativeLayout) findViewById(R.id.ad);
        AdView adView = (AdView) findViewById(R.id.adView);

        // Ads appear only when ADS_VISIBILITY is exactly "YES"; any other value collapses the
        // container.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {

            adLayout.setVisibility(RelativeLayout.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setVisibility(View.VISIBLE);

        } else {
            // The layout params object is changed in place to zero height so the empty ad area
            // takes no space.
            ViewGroup.LayoutParams smallLayout = adLayout.getLayoutParams();
            smallLayout.height = 0;
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a GET to imageview.php, reads the reply and only logs it; nothing in the reply changes
     * any state here. Runs on TrackViewTask's worker thread.
     */
    private void trackView() {

        // Empties the shared photos list before the request, so a list that loadPhotos filled
        // earlier is dropped.
        photos.clear();

        try {

            // Values are joined into the query as they are. A null registerId becomes the text
            // "null", e.g. image_id=7&user_id=null.
            URL url = new URL(getString(R.string.COMMON_URL) + "/apicontrollers/imageview.php?image_id="+imageId+"&user_id="+registerId);

            Log.d("hp",""+url);
            URLConnection connection = url.openConnection();
            connection.connect();

            InputStream inputStream = connection.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            // readLine strips line breaks, so the lines are joined with no separator; this is
            // harmless for JSON but would merge any line-based text.
            String string = reader.readLine();
            String data = "";

            while (string != null) {

                data += string;

                string = reader.readLine();
            }
            reader.close();

            JSONObject jsonObject = new JSONObject(data);

            Log.d("Object",""+jsonObject);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException n) {

        }
    }

    /**
     * Fetches the share endpoint and appends each entry of the "List_Photo" array to photos as a
     * CategoryInfo with its id and photo. Runs on LoadPhotosTask's worker thread.
     */
    private void loadPhotos() {

        try {

            URL url = new URL(getString(R.string.COMMON_URL) + "/apicontrollers/shareimage.php?image_id="+imageId+"&user_id="+registerId);

            Log.d("hp",""+url);
            URLConnection connection = url.openConnection();
            connection.connect();

            InputStream inputStream = connection.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String string = reader.readLine();
            String data = "";

            while (string != null) {

                data += string;

                string = reader.readLine();
            }
            reader.close();

            JSONObject jsonObject = new JSONObject(data);

            JSONArray jsonArray = jsonObject.getJSONArray("List_Photo");

            // This loop variable hides the position field inside the loop only.
            for (int position = 0; position < jsonArray.length(); position++) {

                JSONObject object = jsonArray.getJSONObject(position);

                CategoryInfo photo = new CategoryInfo();
                photo.setId(object.getString("id"));
                photo.setPhoto(object.getString("photo"));

                // Entries are appended and never cleared here, so only trackView empties the list.
                // If a later element lacks "id" or "photo", the JSONException stops the loop and
                // the entries added so far stay.
                photos.add(photo);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException n) {

        }
    }

    /**
     * Asks checklikeimage.php whether this user liked this image and stores the "status" string in
     * likeStatus. On any failure the field keeps its previous value, which is null on first run.
     */
    private void checkLike() {

        try {

            URL url = new URL(getString(R.string.COMMON_URL) + "/apicontrollers/checklikeimage.php?image_id="+imageId+"&user_id="+registerId);

            Log.d("hp",""+url);
            URLConnection connection = url.openConnection();
            connection.connect();

            InputStream inputStream = connection.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String string = reader.readLine();
            String data = "";

            while (string != null) {

                data += string;

                string = reader.readLine();
            }
            reader.close();

            JSONObject jsonObject = new JSONObject(data);

            Log.d("Object",""+jsonObject);

            // getString throws JSONException when "status" is absent, leaving likeStatus
            // unchanged.
            likeStatus = jsonObject.getString("status");

            Log.d("Status",""+likeStatus);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException n) {

        }
    }

    /**
     * Sends the like to likeimage.php and parses the "GalleryDetail" object from the reply. The id
     * is read into a LikeResponder that nothing else uses, so a missing key only prints a trace.
     */
    private void likeImage() {

        try {

            URL url = new URL(getString(R.string.COMMON_URL) + "/apicontrollers/likeimage.php?image_id="+imageId+"&user_id="+registerId);

            URLConnection connection = url.openConnection();
            connection.connect();

            InputStream inputStream = connection.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String string = reader.readLine();
            String data = "";

            while (string != null) {

                data += string;

                string = reader.readLine();
            }
            reader.close();

            JSONObject jsonObject = new JSONObject(data);

            JSONObject object = jsonObject.getJSONObject("GalleryDetail");

            LikeResponder responder = new LikeResponder();
            responder.setId(object.getString("id"));

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException n) {

        }
    }

    /**
     * Inner, non-static task so doInBackground can call the activity's private trackView; the pre
     * and post hooks add nothing beyond the superclass.
     */
    public class TrackViewTask extends AsyncTask<Void, Void, Void> {
        // before making http calls

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            trackView();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
        }
    }

    /**
     * Runs loadPhotos off the main thread after each share tap.
     */
    public class LoadPhotosTask extends AsyncTask<Void, Void, Void> {
        // before making http calls

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            loadPhotos();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
        }
    }

    /**
     * checkLike runs on a worker thread, and onPostExecute then applies the result to the heart
     * icon on the main thread.
     */
    public class CheckLikeTask extends AsyncTask<Void, Void, Void> {
        // before making http calls

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            checkLike();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            Log.d("Button1",""+likeStatus);

            // Only "True" and "False" change the icon; null or any other text leaves the filter
            // from onCreate in place.
            if (likeStatus != null) {

                if (likeStatus.equals("True")) {

                    // Each of the seventeen listed theme colours tints the heart with that same
                    // colour. A stored colour outside this list matches no branch and leaves the
                    // heart untinted, unlike the click handler, which tints with any theme colour.
                    if(themeColor != null){

                        if(themeColor.equals("#f7412c")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#f7412c"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#ec1562")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#ec1562"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#9e1cb4")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#9e1cb4"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#6733bb")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#6733bb"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#3d4eb8")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#3d4eb8"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#1294f6")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#1294f6"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#00bcd7")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#00bcd7"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#009788")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#009788"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#48b14c")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#48b14c"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#89c541")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#89c541"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#fec200")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#fec200"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#ff9900")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#ff9900"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#ff5608")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#ff5608"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#7b5548")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#7b5548"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#607d8d")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#607d8d"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#383737")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#383737"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }else if(themeColor.equals("#000000")){

                            colorFilter = new PorterDuffColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN);
                            favouriteView.setColorFilter(colorFilter);
                        }

                    }else{

                        colorFilter = new PorterDuffColorFilter(Color.parseColor("#ec1562"), PorterDuff.Mode.SRC_IN);
                        favouriteView.setColorFilter(colorFilter);
                    }


                } else if (likeStatus.equals("False")) {

                    favouriteView.setImageResource(R.drawable.like);
                    favouriteView.setColorFilter(ColorFilterHelper.createFilter(favouriteView));
                }

            }

        }
    }

    /**
     * Runs likeImage off the main thread. The favourite handler has already set likeStatus to
     * "True" before this task starts.
     */
    public class LikeTask extends AsyncTask<Void, Void, Void> {
        // before making http calls
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            likeImage();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
        }
    }

    /**
     * Handles only request code 112 from onCreate and does nothing more when permission is
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 112: {
                // An empty grantResults array, which can come back when the request is
                // interrupted, counts as a denial and also shows the warning.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(Detailpage.this,
                            "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission",
                            Toast.LENGTH_LONG).show();
                }
            }
        }

    }
}

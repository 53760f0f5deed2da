/*
 * Fetches one category's photo list from the server's getbycategory endpoint and shows it as a
 * grid of thumbnails. onCreate reads the category id from the intent and starts LoadPhotosTask.
 * That task shows a progress dialog, runs loadPhotos on a worker thread to refill the shared
 * photos list, then dismisses the dialog and passes the list to showPhotos. A tap on a cell sends
 * that photo's id and address on to Detailpage, with its position and the list size as strings.
 * Offline also calls the static showPhotos, with its own list of local files.
 */
package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The photos of one category, opened from a Categories cell with the extras Id, Title and
 * Position. A tap opens Detailpage as the home grid does.
 */
public class CategoryDeatilpage extends Activity {
    /**
     * Filled by loadPhotos and read by both the adapter and the click listener, which looks up
     * entries by grid position, so the grid must be built on this same list.
     */
    ArrayList<CategoryInfo> photos = new ArrayList<CategoryInfo>();
    GridView gridView;
    String categoryId;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        setTitle(getIntent().getStringExtra("Title"));
        // The id is put into the request's query string unchanged; a missing "Id" extra becomes
        // the text "null" there.
        categoryId = getIntent().getStringExtra("Id");
        gridView = (GridView) findViewById(R.id.grid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CategoryDeatilpage.this, Detailpage.class);
                intent.putExtra("Id", photos.get(position).getId());
                // Position and size go out as strings, e.g. the first of two photos sends "0" and
                // "2".
                intent.putExtra("Position", "" + position);
                intent.putExtra("Photo", photos.get(position).getPhoto());
                intent.putExtra("ArraySize", "" + photos.size());
                startActivity(intent);
            }
        });
        new LoadPhotosTask().execute();
    }

    private void loadPhotos() {
        // Clearing first makes a repeated load replace the list instead of appending to it.
        photos.clear();
        try {
            // The base address is the COMMON_URL string resource, which the tests also use to
            // place their local server.
            URL url = new URL(getString(R.string.COMMON_URL) + "/apicontrollers/getbycategory.php?cat_id=" + categoryId);
            URLConnection connection = url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder result = new StringBuilder();
            // readLine drops line breaks, so the lines are joined directly; the JSON text does not
            // need them.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                result.append(line);
            }
            reader.close();
            // Expects an object whose List_Photo array holds objects with string id and photo
            // fields; any other shape throws and lands in the catch below.
            JSONArray list = new JSONObject(result.toString()).getJSONArray("List_Photo");
            for (int i = 0; i < list.length(); i++) {
                CategoryInfo photo = new CategoryInfo();
                photo.setId(list.getJSONObject(i).getString("id"));
                photo.setPhoto(list.getJSONObject(i).getString("photo"));
                photos.add(photo);
            }
        } catch (Exception e) {
            // Failures are only logged: photos keeps whatever entries were added before the error,
            // possibly none, and showPhotos then shows the no-data text for an empty list.
            e.printStackTrace();
        }
    }

    public class LoadPhotosTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The dialog is kept in the activity field, which the tests poll to know when the load
            // has finished.
            progressDialog = new ProgressDialog(CategoryDeatilpage.this);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread; onPreExecute and onPostExecute run on the main thread
            // before and after it.
            loadPhotos();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // A new adapter is built every time, so each load replaces the whole grid.
            showPhotos(CategoryDeatilpage.this, photos);
        }
    }

    /** Fills the screen's grid, or shows its "no data" text when there is nothing to show. */
    static void showPhotos(Activity activity, List<CategoryInfo> photos) {
        // Both ids are looked up on the given activity, so its layout must contain relNodata and
        // grid; activity_grid, used here and by Offline, does.
        activity.findViewById(R.id.relNodata).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        ((GridView) activity.findViewById(R.id.grid)).setAdapter(new PhotoGridAdapter(activity, photos));
    }

    /** One grid_single cell for each photo, loaded from its icon address. */
    static class PhotoGridAdapter extends BaseAdapter {
        private final Context context;
        private final List<CategoryInfo> photos;

        PhotoGridAdapter(Context context, List<CategoryInfo> photos) {
            this.context = context;
            this.photos = photos;
        }

        public int getCount() {
            return photos.size();
        }

        public Object getItem(int position) {
            return photos.get(position);
        }

        public long getItemId(int position) {
            // Positions double as item ids.
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused; grid_single is inflated only when the grid has none to
            // offer.
            View cell = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.grid_single, parent, false);
            ImageView image = (ImageView) cell.findViewById(R.id.grid_image);
            // Picasso fetches the address in the background and shows defalt_img until it arrives;
            // the request is bound to this ImageView, so a recycled cell's earlier request is
            // replaced.
            Picasso.with(context).load(photos.get(position).getPhoto()).placeholder(R.drawable.defalt_img).into(image);
            return cell;
        }
    }
}

/*
 * Shows a grid of wallpaper photos fetched as JSON from a server, with a search box, a navigation
 * drawer, and banner and full-screen ads. onCreate builds the action bar and wires the views. When
 * the network is up it starts LoadPhotosTask, and first starts RegisterUserTask if no RegisterId
 * is stored in the shared preferences. LoadPhotosTask runs loadPhotos() off the UI thread,
 * replaces the photos field and gives the grid a new PhotoAdapter; a grid tap records
 * selectedPosition and then either shows a loaded interstitial, whose close opens the detail page,
 * or calls openDetailPage() at once. onResume may request a new interstitial and onPause drops it,
 * and the paused flag stops grid taps from acting in between. The ten drawer rows, built by
 * MenuAdapter from the parallel menuTitles and menuIcons arrays, close the drawer or lead to other
 * screens or to share, store and privacy links.
 */
package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in fields shared by the UI thread and the two AsyncTasks; their doInBackground
 * methods read search and deviceId and write users from a background thread.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Grid data for the current list. LoadPhotosTask replaces it with each list it shows, and
     * openDetailPage() reads it by selectedPosition.
     */
    ArrayList<CategoryInfo> photos;
    /**
     * Filled by registerUser() on a background thread and read by RegisterUserTask.onPostExecute,
     * which stores only the first entry's id; it stays empty when registration fails.
     */
    ArrayList<LikeResponder> users;
    GridView gridView;
    Typeface appTypeface;
    RelativeLayout adLayout;
    RelativeLayout listLayout,noDataLayout,noInternetLayout,loadingLayout;
    ProgressDialog progressDialog;
    Context appContext = null;
    /**
     * Rebuilt on each loadInterstitialAd() call; its canShowAds() decides whether an interstitial
     * is requested at all.
     */
    private AdChecker adChecker;

    /**
     * Drawer labels; each entry's index is the position that setupDrawer's click listener switches
     * on, so reordering them means changing that listener as well.
     */
    public static final String[] menuTitles={"HOME","CATEGORIES","TRENDING",
            "MOST LIKED","MOST SHARED","OFFLINE","SHARE APP","MORE APP","RATE APP","PRIVACY POLICY"};

    /**
     * Icons paired with menuTitles by index; MenuAdapter counts rows from menuTitles and reads
     * icons[pos], so both arrays must keep the same length, ten at present.
     */
    public static final int[] menuIcons={R.drawable.home,R.drawable.category,R.drawable.trending,
            R.drawable.like,R.drawable.share,R.drawable.offline,R.drawable.app_share,R.drawable.more_app,R.drawable.rate,R.drawable.theme};
    /**
     * Grid index of the last tapped photo; openDetailPage() reads it either at once or later from
     * the interstitial's onAdClosed, so it must be set before the ad is shown.
     */
    int selectedPosition;
    /**
     * True between onPause and onResume; while it is set, grid taps are ignored.
     */
    boolean paused;

    SharedPreferences prefs;
    /**
     * Last result of ColorFilterHelper.isNetworkAvailable, refreshed on each retry tap.
     */
    boolean connected;
    /**
     * deviceId is the ANDROID_ID sent to the register endpoint, registerId the id read from
     * preferences and newRegisterId the one just received; search is null until the text first
     * changes, and null or empty both mean the home list.
     */
    String deviceId, registerId, newRegisterId,search;
    ListView navList;
    /**
     * Activity title captured in onCreate and put back on the action bar whenever the drawer
     * closes.
     */
    String title;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    EditText editText;
    /**
     * Current interstitial; null before the first load, when ads are off or not allowed, and after
     * onPause.
     */
    InterstitialAd fullScreenAd;
    /**
     * Fallback color for the action bar, the loading view and the drawer rows, in the #RRGGBB form
     * that Color.parseColor accepts; onCreate also stores it under the Color key.
     */
    private String defaultColor="#000000";
    /**
     * Color read from preferences before onCreate overwrites that key; null when nothing had been
     * stored yet.
     */
    String savedColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this,getResources().getString(R.string.start_app_id),false);
        // Requests storage write access only when it is not yet granted; the answer arrives in
        // onRequestPermissionsResult under ALL_PERMISSIONS_RESULT, and the rest of onCreate runs
        // without waiting for it.
        int permission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean canAccessStorage = (permission == PackageManager.PERMISSION_GRANTED);
        if (!canAccessStorage) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ALL_PERMISSIONS_RESULT);
        }
        // One typeface shared by the action bar title and every drawer row.
        appTypeface=Typeface.createFromAsset(getAssets(),"fonts/Raleway-Light.ttf");
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Both values are read before the editor below writes, so savedColor holds what was stored
        // earlier, not defaultColor.
        savedColor = prefs.getString("Color", null);
        registerId = prefs.getString("RegisterId", null);
        // Stores defaultColor under Color for later reads; commit() writes synchronously on the UI
        // thread.
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putString("Color", defaultColor);
        editor.commit();
        // Full screen hides the status bar, and the soft keyboard stays hidden when the activity
        // starts even though the layout has an EditText.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Filled in by whichever branch runs, then used as the loading view's background once the
        // layout exists.
        GradientDrawable myGrad = new GradientDrawable();
        // Both branches build the same custom action bar, a hidden logo plus a right-aligned title
        // as wide as the screen, and differ only in color: savedColor here, defaultColor in the
        // else branch.
        if (savedColor != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            final ActionBar mActionBar = getSupportActionBar();
            mActionBar.setDisplayShowTitleEnabled(false);
            // OR-ing keeps the existing display options and adds DISPLAY_SHOW_CUSTOM, without
            // which the header set below is not shown.
            mActionBar.setDisplayOptions(mActionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
            final RelativeLayout header = new RelativeLayout(this);
            header.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            final ImageView logo = new ImageView(this);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_END);
            logo.setImageResource(R.drawable.ic_launcher);
            // The logo is added to the header but stays GONE, so only the title is visible.
            logo.setVisibility(View.GONE);
            logo.setPadding(0,0,0,0);
            logo.setLayoutParams(lp);
            header.addView(logo);
            final TextView titleTV = new TextView(this);
            final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.CENTER_VERTICAL, logo.getId());
            titleTV.setTextColor(Color.WHITE);
            titleTV.setGravity(Gravity.RIGHT);
            titleTV.setText(getString(R.string.APPLICATION_TITLE));
            titleTV.setTextSize(18);
            titleTV.setTypeface(appTypeface);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // The title spans the full screen width in pixels, so with right gravity the text sits
            // at the right edge.
            titleTV.setWidth(width);
            titleTV.setLayoutParams(lp1);
            header.addView(titleTV);
            mActionBar.setCustomView(header);
            mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(savedColor)));
            // Tapping the header closes the soft keyboard, for example after typing in the search
            // field.
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager iim = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    iim.hideSoftInputFromWindow(header.getWindowToken(), 0);
                }
            });
            // Rectangle filled with the chosen color, with a 1 px white stroke and 1 px corners.
            myGrad.setShape(GradientDrawable.RECTANGLE);
            myGrad.setColor(Color.parseColor(savedColor));
            myGrad.setStroke(1, Color.WHITE);
            myGrad.setCornerRadius((float) 1.0);
        }
        else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            final ActionBar mActionBar = getSupportActionBar();
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayOptions(mActionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
            final RelativeLayout header = new RelativeLayout(this);
            header.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            final ImageView logo = new ImageView(this);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_END);
            logo.setImageResource(R.drawable.ic_launcher);
            logo.setVisibility(View.GONE);
            logo.setPadding(0,0,0,0);
            logo.setLayoutParams(lp);
            header.addView(logo);
            final TextView titleTV = new TextView(this);
            final RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.CENTER_VERTICAL, logo.getId());
            titleTV.setTextColor(Color.WHITE);
            titleTV.setGravity(Gravity.RIGHT);
            titleTV.setText(getString(R.string.APPLICATION_TITLE));
            titleTV.setTextSize(18);
            titleTV.setTypeface(appTypeface);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            titleTV.setWidth(width);
            titleTV.setLayoutParams(lp1);
            header.addView(titleTV);
            mActionBar.setCustomView(header);
            mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(defaultColor)));
            header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager iim = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    iim.hideSoftInputFromWindow(header.getWindowToken(), 0);
                }
            });
            myGrad.setShape(GradientDrawable.RECTANGLE);
            myGrad.setColor(Color.parseColor(defaultColor));
            myGrad.setStroke(1, Color.WHITE);
            myGrad.setCornerRadius((float) 1.0);
        }
        // The layout is set only after the action bar is configured; every findViewById below
        // depends on it.
        setContentView(R.layout.activity_main);
        StartAppAd.disableSplash();
        // Device ANDROID_ID, later sent by registerUser() as device_id.
        deviceId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        adLayout = (RelativeLayout) findViewById(R.id.ad);

        AdView adView=(AdView) findViewById(R.id.adView);
        // Ads are switched by a string resource compared to exactly "YES"; otherwise the ad area
        // is collapsed to zero height.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            adLayout.setVisibility(View.VISIBLE);
            AdRequest adRequest=new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adLayout.getLayoutParams().height = 0;
        }
        listLayout=(RelativeLayout) findViewById(R.id.relList);
        noDataLayout=(RelativeLayout) findViewById(R.id.relNodata);
        noInternetLayout=(RelativeLayout) findViewById(R.id.relCheckInternetConnection);
        loadingLayout=(RelativeLayout) findViewById(R.id.relLoadImage);
        loadingLayout.setBackground(myGrad);
        navList=(ListView)findViewById(R.id.navList);
        drawerLayout=(DrawerLayout)findViewById(R.id.drawer_layout);
        title=getTitle().toString();
        // drawerToggle must exist before onPostCreate calls syncState() on it.
        setupDrawer();
        setupDrawerToggle();
        editText=(EditText)findViewById(R.id.editText);
        Button searchButton=(Button) findViewById(R.id.btnSearch);
        // Empty lists so neither field is null before the first task finishes.
        photos=new ArrayList<CategoryInfo>();
        users=new ArrayList<LikeResponder>();
        connected= ColorFilterHelper.isNetworkAvailable(this);
        // Without a network only the no-internet view is shown and the ad area hidden; a tap on
        // the loading view retries later.
        if (connected) {

            // A missing stored id means the device has not registered yet; the photo load does not
            // use that id, so both tasks start together.
            if (registerId!=null){
                new LoadPhotosTask().execute();
            }else{
                new RegisterUserTask().execute();
                new LoadPhotosTask().execute();
            }
        }else{
            noInternetLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates search, which the next load reads; typing alone does not load
                // anything, while clearing the field reloads the home list at once.
                search= s.toString();
                if (s.toString().equals("")){
                    new LoadPhotosTask().execute();
                }
            }

        });
        //Search from the keyboard's search action and hide the soft keyboard
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; other actions return false so the
                // editor handles them itself.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager iim = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    iim.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                   new LoadPhotosTask().execute();
                    return true;
                }
                return false;
            }
        });
        //The search button hides the soft keyboard and reloads the photos
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager iim = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                iim.hideSoftInputFromWindow(searchButton.getWindowToken(), 0);
                new LoadPhotosTask().execute();
            }
        });
        // The loading view doubles as a retry button: it checks the network again and repeats
        // onCreate's start-up steps, rereading RegisterId so that an id stored by an earlier
        // RegisterUserTask skips registration.
        loadingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connected= ColorFilterHelper.isNetworkAvailable(MainActivity.this);
                if (connected) {
                    noInternetLayout.setVisibility(View.GONE);
                    adLayout.setVisibility(View.VISIBLE);
                    registerId = prefs.getString("RegisterId", null);
                    Log.d("myRegisterIdClick",""+registerId);
                    if (registerId != null) {
                        new LoadPhotosTask().execute();
                    } else {
                        new RegisterUserTask().execute();
                        new LoadPhotosTask().execute();
                    }
                    // Each successful retry requests a fresh banner when ads are on.
                    if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
                        adLayout.setVisibility(View.VISIBLE);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        adView.loadAd(adRequest);
                    } else {
                        adLayout.getLayoutParams().height = 0;
                    }
                }else{
                    noInternetLayout.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    //Get all details of photos
    private ArrayList<CategoryInfo> loadPhotos() {
        // A new list for each load, so this background thread never changes the list that the
        // grid shows. Any failure below leaves it empty, and the task then shows the no-data view.
        ArrayList<CategoryInfo> photos = new ArrayList<CategoryInfo>();
        // Runs on LoadPhotosTask's background thread and returns a new list; it reads search but
        // assigns no field.
        String responseString;
        JSONObject json;
        JSONArray list;
        InputStream inputStream;
        URLConnection urlConnection;
        URL url = null;
        try {
            // Chooses the endpoint: search null (never typed) or empty gives the home list, any
            // other text goes to the search endpoint; for example "red skull" is encoded as
            // red+skull and sent as ?name=red+skull.
            if (search != null) {
                if (search.length() == 0) {
                    url = new URL(getString(R.string.COMMON_URL)+"/apicontrollers/gethomephoto.php");
                    InputMethodManager iim = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    iim.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                } else {
                    String query = URLEncoder.encode(search, "UTF-8");
                    url = new URL(getString(R.string.COMMON_URL)+"/apicontrollers/getbysearch.php?name=" + query);

                }
            }else{
                url = new URL(getString(R.string.COMMON_URL)+"/apicontrollers/gethomephoto.php");

            }
             // Connects with the URLConnection defaults; a network error throws IOException here,
             // and the method then returns the still empty list.
             urlConnection = url.openConnection();
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            // read to string
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(
                            inputStream));
            // Lines are joined with no separator, so line breaks in the response are dropped; the
            // JSON parser ignores whitespace between tokens anyway.
            String linewithspaces = reader.readLine();
            responseString = "";
            while (linewithspaces != null) {
                responseString += linewithspaces;
                linewithspaces = reader.readLine();
            }
            reader.close();
            // Expects an object whose List_Photo array holds objects with id and photo fields; a
            // missing key throws JSONException.
            json = new JSONObject(responseString);
            list = json.getJSONArray("List_Photo");
            for (int i = 0; i < list.length(); i++) {
                JSONObject photoObject = list.getJSONObject(i);
                CategoryInfo photo = new CategoryInfo();

                photo.setId(photoObject.getString("id"));
                photo.setPhoto(photoObject.getString("photo"));
                // Server order is kept, and it fixes both the grid order and the positions later
                // passed to the detail page.
                photos.add(photo);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
        catch (Exception e) {
        }
        // Every exception is caught above, so the caller always gets a list and never null.
        return photos;

    }

    //Code for the background task
    public class LoadPhotosTask extends AsyncTask<Void, Void, ArrayList<CategoryInfo>> {
        /**
         * Each LoadPhotosTask keeps its own dialog; the outer progressDialog field only points to
         * the most recent one.
         */
        ProgressDialog dialog;

        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the request starts; back can cancel it, touching
            // outside cannot.
            progressDialog = dialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        protected ArrayList<CategoryInfo> doInBackground(Void... arg0) {
            // Runs off the UI thread; loadPhotos() never returns null, so onPostExecute can call
            // size() on the result.
            return loadPhotos();
        }

        protected void onPostExecute(ArrayList<CategoryInfo> result) {
            super.onPostExecute(result);
            // Results are only applied if the dialog was not cancelled. Loads that overlap each
            // keep their own dialog, so every one of them is closed.
            if (dialog.isShowing()) {
                dialog.dismiss();
                // Replaces the list that openDetailPage() indexes; the new adapter wraps this same
                // list, so grid positions and list indexes agree.
                photos = result;

                if (photos.size() == 0) {
                    listLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);

                } else {
                    noDataLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                    // The grid gets a new adapter and click listener on every successful load.
                    gridView = (GridView) findViewById(R.id.grid);
                    gridView.setAdapter(new PhotoAdapter(MainActivity.this,photos));
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            selectedPosition=i;
                            // Taps while paused do nothing; otherwise a loaded interstitial is
                            // shown first and its onAdClosed opens the detail page, or the page
                            // opens directly.
                            if (!paused) {
                                if (fullScreenAd != null && fullScreenAd.isLoaded()) {
                                    fullScreenAd.show();
                                } else {
                                    openDetailPage();
                                }
                            }
                        }
                    });

                }
            }
        }
    }

    //Adapter class to display photos in the grid
    public class PhotoAdapter extends BaseAdapter {

        private Activity activity;
        /**
         * The list handed in by LoadPhotosTask, the same object as the outer photos field at that
         * moment.
         */
        private ArrayList<CategoryInfo> photos;
        private LayoutInflater inflater=null;

        public PhotoAdapter(Activity a, ArrayList<CategoryInfo> photos) {
            activity = a;
            this.photos = photos;
            inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            return photos.size();
        }

        public Object getItem(int position) {
            // Returns the boxed position, not a CategoryInfo.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        public View getView(int position, View conView, ViewGroup parent){
            // Reuses a recycled cell when the grid passes one and inflates grid_single only when
            // conView is null.
            View gridView = conView;
            if(conView==null)
                gridView = inflater.inflate(R.layout.grid_single, null);

            ImageView imageView=(ImageView) gridView.findViewById(R.id.grid_image);
            // Picasso shows defalt_img until the photo URL loads, and it cancels an earlier
            // request for the same ImageView, so a recycled cell does not end up with the photo of
            // its previous position.
            Picasso.with(MainActivity.this).load(photos.get(position).getPhoto())
                    .placeholder(R.drawable.defalt_img)
                    .into(imageView);
            return gridView;
        }

    }

    //Method for the background task to regiater a user and get his id
    private void registerUser()
    {

        // Runs on RegisterUserTask's background thread; it sends deviceId to the register endpoint
        // and appends the returned user to users.
        String responseString;
        JSONObject json;
        InputStream inputStream;
        URLConnection urlConnection;
        URL url = null;
        try
        {
            // The query carries the ANDROID_ID and type=Android.
            url = new URL(getString(R.string.COMMON_URL)+"/apicontrollers/userregister.php?device_id="+deviceId+"&type=Android");
            Log.d("hp",""+url);
            urlConnection = url.openConnection();
            urlConnection.connect();
            inputStream =  urlConnection.getInputStream();
            // read to string
            BufferedReader reader =
                    new BufferedReader(new InputStreamReader(
                            inputStream));
            String linewithspaces = reader.readLine();
            responseString = "";
            while(linewithspaces != null)
            {
                responseString += linewithspaces;
                linewithspaces = reader.readLine();
            }
            reader.close();
            json = new JSONObject(responseString);
            // Expects a UserDetail object with an id; only that id is kept.
            JSONObject usr = json.getJSONObject("UserDetail");
            LikeResponder user = new LikeResponder();
            user.setId(usr.getString("id"));
            // users is shared with the UI thread; AsyncTask runs onPostExecute only after this
            // method returns, and that is where it is read.
            users.add(user);
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
        }
    }

    //Code for the background task
    public class RegisterUserTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            registerUser();
            return null;
        }
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // No id was received, so nothing is stored and the next start or retry tap registers
            // again.
            if (users.isEmpty()) {
                return;
            }
            // Takes the first entry; if registration ran more than once in this activity, later
            // ids are appended after it and never stored.
            newRegisterId = users.get(0).getId();
            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
            editor.putString("RegisterId", newRegisterId);
            // commit() writes synchronously, so a retry tap afterwards reads the new RegisterId.
            editor.commit();
        }
    }

    //Method to open another activity when the grid item is selected
    private void openDetailPage() {
        // Detailpage receives the photo id and URL plus the position and list size as strings; for
        // example tapping the fourth of 20 photos sends Position "3" and ArraySize "20".
        Intent intent = new Intent(MainActivity.this,Detailpage.class);
        // selectedPosition must lie inside photos, which holds because it comes from the grid
        // built over this same list.
        intent.putExtra("Id",photos.get(selectedPosition).getId());
        intent.putExtra("Position",""+selectedPosition);
        intent.putExtra("Photo",photos.get(selectedPosition).getPhoto());
        intent.putExtra("ArraySize",""+photos.size());
        startActivity(intent);
    }

    //Logic to set the drawer items
    private void setupDrawer() {
        // Row positions equal the indexes of the two parallel arrays.
        MainActivity.MenuAdapter menuAdapter=new MainActivity.MenuAdapter(MainActivity.this,menuTitles,menuIcons);
        navList.setAdapter(menuAdapter);
        navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow menuTitles: 0 (HOME) only closes the drawer, since this
                // activity shows the home list.
                if (position == 0) {
                    drawerLayout.closeDrawers();
                }else if (position == 1){
                    // Entries 1 to 5 start another screen with no transition animation and finish
                    // this activity.
                    Intent intent = new Intent(MainActivity.this, Categories.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } else if (position == 2){
                    Intent intent = new Intent(MainActivity.this, MostLike.class);
                    // TRENDING, MOST LIKED and MOST SHARED all open MostLike and differ only in
                    // the Type extra: View, Like or Share.
                    intent.putExtra("Type","View");
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }else if (position == 3){
                    Intent intent = new Intent(MainActivity.this, MostLike.class);
                    intent.putExtra("Type","Like");
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }else if (position == 4){
                    Intent intent = new Intent(MainActivity.this, MostLike.class);
                    intent.putExtra("Type","Share");
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }else if (position == 5){
                    Intent intent = new Intent(MainActivity.this,Offline.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
                else if (position== 6) {
                    drawerLayout.closeDrawers();
                    // Shares plain text, the share link resource followed by this package name,
                    // through a chooser titled Share Link!.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.APPLICATION_TITLE));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK) + getPackageName());
                    startActivity(Intent.createChooser(shareIntent, "Share Link!"));

                }else if(position==7){
                    // MORE_APP_LINK is used as it is, while the rate link below gets the package
                    // name appended.
                    Uri marketUri = Uri.parse(getString(R.string.MORE_APP_LINK));
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                    startActivity(marketIntent);
                }
                else if (position == 8) {
                    Uri marketUri = Uri.parse(getString(R.string.RATE_APP_LINK) + getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
                    startActivity(marketIntent);
                }
                else if (position == 9) {
                    drawerLayout.closeDrawers();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_link)));
                    startActivity(intent);
                }
            }
        });
    }

    //Adapter class to display the items in the drawer
    public class MenuAdapter extends BaseAdapter {

        LayoutInflater inflater=null;
        Activity activity;
        String[] titles;
        int[] icons;

        /**
         * Keeps the arrays as given; getView indexes icons with the same position as titles.
         */
        public MenuAdapter(Activity a,String[] TITLES,int[] ICONS) {
            activity= a;
            titles=TITLES;
            icons=ICONS;
            inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // Row count follows titles, so icons must be at least as long.
            return titles.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        public View getView(final int pos, View conView, ViewGroup parent) {
            // Reuses a recycled row when one is passed and inflates drawercell only otherwise.
            View vi = conView;
            if(conView == null)
                vi=inflater.inflate(R.layout.drawercell, null);
            RelativeLayout cellLayout=(RelativeLayout)vi.findViewById(R.id.relMidleLine);
            TextView titleText=(TextView)vi.findViewById(R.id.txtDrawer);
            titleText.setText(titles[pos]);
            titleText.setTypeface(appTypeface);
            ImageView iv=(ImageView)vi.findViewById(R.id.imageView);
            Bitmap bmp;
            // Decodes the icon, writes it to PNG bytes at quality 100 and decodes those bytes
            // again, so the view gets its own bitmap copy of the icon.
            bmp = BitmapFactory.decodeResource(getResources(), icons[pos]);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] b=bos.toByteArray();
            Bitmap bmp1 = BitmapFactory.decodeByteArray(b, 0, b.length);
            Log.d("bmp1", "" + bmp1);
            iv.setImageBitmap(bmp1);
            // SRC_IN keeps the icon's alpha and paints its visible pixels in the theme color, and
            // the row background gets that same color.
            if (savedColor != null) {
                iv.setColorFilter(new PorterDuffColorFilter(Color.parseColor(savedColor), PorterDuff.Mode.SRC_IN));
                cellLayout.setBackgroundColor(Color.parseColor(savedColor));
            }else{
                iv.setColorFilter(new PorterDuffColorFilter(Color.parseColor(defaultColor), PorterDuff.Mode.SRC_IN));
                cellLayout.setBackgroundColor(Color.parseColor(defaultColor));
            }
            return vi;
        }
    }

    //Logic for the drawer open/close
    private void setupDrawerToggle(){
        // Subclasses the toggle so each open and close rebuilds the options menu, and closing puts
        // back the title saved in onCreate.
        drawerToggle =new ActionBarDrawerToggle(this,drawerLayout,R.string.drawer_open,R.string.drawer_close){
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getSupportActionBar().setTitle(title);
                invalidateOptionsMenu();
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        // Registers the toggle as the drawer's listener so it sees slide events and updates its
        // indicator.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    //Sync the toggle state
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate and any state restore, so the indicator matches whether the drawer
        // is open.
        drawerToggle.syncState();

    }

    //Pass any changes in configuration hadled by toggle
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle recomputes its indicator when the configuration changes.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    //Pass menu item selcetions handled by toggle
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toggle consumes taps on the home button to open or close the drawer; other items get
        // the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //Ask before leaving the app
    @Override
    public void onBackPressed() {
        // Back never leaves at once but asks first; the dialog cannot be dismissed by back or an
        // outside tap, only by its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked Yes
                        StartAppAd.onBackPressed(MainActivity.this);
                        // finishAffinity() closes this activity and those below it in the task
                        // that share its affinity.
                        MainActivity.this.finishAffinity();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    //Load fullscreen ads
    @Override
    public void onResume() {
        super.onResume();
        // Clears the pause flag so grid taps act again.
        paused = false;
        // A new interstitial may be requested on each resume when ads are on, replacing the one
        // onPause dropped.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            loadInterstitialAd();
        }
    }

    //Set up the fullscreen ad, which opens the detail page when it is closed
    private void loadInterstitialAd() {
        // Asks AdChecker each time; when it refuses, fullScreenAd stays null, since this runs only
        // from onResume, after any onPause has cleared it.
        adChecker = new AdChecker(this);
        if (adChecker.canShowAds()) {
            fullScreenAd = new InterstitialAd(this);
            fullScreenAd.setAdUnitId(getString(R.string.AdmobFullScreenAdsID));

            // Load ads into Interstitial Ads
            requestAdRequest();
            // On close the detail page opens for selectedPosition, which the grid tap that showed
            // the ad has set.
            fullScreenAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed(){
                    openDetailPage();
                }
            });
        }
    }

    //Request a fullscreen ad
    private void requestAdRequest() {
        // A plain request; loading is asynchronous, and isLoaded() turns true only when it
        // completes.
        AdRequest adRequest = new AdRequest.Builder().build();
        fullScreenAd.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // With the ad dropped, grid taps after resuming open the detail page directly until the
        // new ad has loaded.
        fullScreenAd = null;
        paused = true;
        super.onPause();
    }
    /**
     * Request code passed with the permission request in onCreate; as a compile-time constant it
     * can serve as a switch case.
     */
    final int ALL_PERMISSIONS_RESULT = 112;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only ALL_PERMISSIONS_RESULT is handled; the storage result is grantResults[0] because
        // just one permission was requested.
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                // If request is cancelled, the result arrays are empty.
                if (!(grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED)) {
                    // A denial or a cancelled request only shows a long toast, and the activity
                    // keeps running.
                    Toast.makeText(this, "The app was not allowed to write to your storage. " +
                            "Hence, it cannot function properly. Please consider granting it this permission",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}

/*
 * Shows a grid of wallpaper categories fetched as JSON from the server, with a navigation drawer
 * and optional banner and interstitial ads. onCreate styles the action bar with the saved theme
 * color or a fallback color. It then either starts CategoryLoadTask or shows a no-internet layout
 * whose retry button repeats the check. The task fills the shared categories list through
 * fetchCategories off the main thread, then on the main thread swaps the visible layouts and binds
 * CategoryGridAdapter. A grid tap stores selectedPosition and shows a loaded interstitial, whose
 * close callback opens the detail screen; with no loaded ad, the detail screen opens at once.
 */
package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Categories extends AppCompatActivity {
    Context context = null;
    Typeface typeface;
    /**
     * Theme preferences; themeColor is read once in onCreate, and null means the fallback color is
     * used for the action bar, the retry button and the drawer icon tint.
     */
    SharedPreferences prefs;
    String themeColor;
    /**
     * One list instance is filled by fetchCategories, handed to CategoryGridAdapter by reference
     * and indexed by openCategoryDetail, so all three see the same contents.
     */
    ArrayList<CategoryItem> categories;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    boolean online;
    private String title;
    RelativeLayout adLayout, noDataLayout, noInternetLayout, relLoadImage, listLayout;
    ProgressDialog progressDialog;
    private AdChecker adHelper;
    GridView gridview;
    /**
     * Set by a grid tap before any interstitial is shown, so the ad's close callback knows which
     * category to open.
     */
    int selectedPosition;
    /**
     * Rebuilt on each resume when ads are enabled, and set to null on pause, so only an ad loaded
     * during the current foreground period can be shown.
     */
    InterstitialAd interstitialAd;
    /**
     * True between onPause and the next onResume; grid taps are ignored while it is set.
     */
    boolean paused;

    /**
     * The index of each label is the position handled in setupDrawerMenu and also picks the
     * matching entry in icons; both arrays have ten entries, so adding an item means changing both
     * arrays and the click handler together.
     */
    public static final String[] titles = {"HOME", "CATEGORIES", "TRENDING", "MOST LIKED", "MOST SHARED", "OFFLINE",
            "SHARE APP", "MORE APP", "RATE APP", "PRIVACY POLICY"};
    public static final int[] icons = {R.drawable.home, R.drawable.category, R.drawable.trending,
            R.drawable.like, R.drawable.share, R.drawable.offline, R.drawable.app_share, R.drawable.more_app,
            R.drawable.rate, R.drawable.theme};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any view is built, because the title view and both adapters apply it.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Light.ttf");
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Any non-null value must be a string that Color.parseColor accepts, or the parse calls in
        // this class throw IllegalArgumentException.
        themeColor = prefs.getString("Color", null);

        // Fullscreen hides the status bar; it is set before setContentView so the first layout
        // already uses the full window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Background for the retry button: filled with the theme or fallback color in either
        // branch, with a one-pixel white border, and applied once the layout exists.
        GradientDrawable gd = new GradientDrawable();
        if (themeColor != null) {
            //android.support.v7.appcompat 自定义 actionbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            // DISPLAY_SHOW_CUSTOM is ORed into the current display options so the custom title view
            // is shown without clearing the other flags set just above.
            getSupportActionBar().setDisplayOptions(getSupportActionBar().getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM); // show custom view
            // customize the custom title view
            TextView mCustomView = new TextView(getSupportActionBar().getThemedContext());
            mCustomView.setTextColor(Color.WHITE);
            mCustomView.setGravity(Gravity.RIGHT);
            mCustomView.setText("CATEGORIES");
            mCustomView.setTextSize(18);
            mCustomView.setTypeface(typeface);

            // The view is as wide as the screen, so right gravity puts the title at the right
            // edge; the 100 px left padding only keeps it off the left side.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int w = displaymetrics.widthPixels;
            mCustomView.setPadding(100, 0, 0, 0);
            mCustomView.setWidth(w);

            getSupportActionBar().setCustomView(mCustomView);
            // Parsing the stored string here throws if it is not a valid color such as "#RRGGBB".
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(themeColor)));


            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(Color.parseColor(themeColor)); //    内部颜色
            gd.setStroke(1, Color.WHITE);                 //    边框颜色
            gd.setCornerRadius(1);                        //    角度
        } else {
            //android.support.v7.appcompat 自定义 actionbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayOptions(getSupportActionBar().getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM); // show custom view
            // customize the custom title view
            TextView mCustomView = new TextView(getSupportActionBar().getThemedContext());
            mCustomView.setTextColor(Color.WHITE);
            mCustomView.setGravity(Gravity.RIGHT);
            mCustomView.setText("CATEGORIES");
            mCustomView.setTypeface(typeface);
            mCustomView.setTextSize(18);

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int w = displaymetrics.widthPixels;
            mCustomView.setPadding(100, 0, 0, 0);
            mCustomView.setWidth(w);

            getSupportActionBar().setCustomView(mCustomView);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ec1562")));

            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(Color.parseColor("#ec1562")); //    内部颜色
            gd.setStroke(1, Color.WHITE);                 //    边框颜色
            gd.setCornerRadius(1);                        //    角度
        }
        // The layout is inflated only after the action bar is set up; every findViewById below
        // depends on it.
        setContentView(R.layout.activity_categories);

        adLayout = (RelativeLayout) findViewById(R.id.ad);
        final AdView adView = (AdView) findViewById(R.id.adView);

        // Ads are enabled only if the resource string equals "YES" exactly, case included.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            adLayout.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            // Otherwise the banner container keeps its place in the layout but takes no height.
            adLayout.getLayoutParams().height = 0;
        }
        listLayout = (RelativeLayout) findViewById(R.id.relList);
        noDataLayout = (RelativeLayout) findViewById(R.id.relNodata);
        noInternetLayout = (RelativeLayout) findViewById(R.id.relCheckInternetConnection);
        relLoadImage = (RelativeLayout) findViewById(R.id.relLoadImage);
        relLoadImage.setBackground(gd);
        // Both drawer views must be found before setupDrawerMenu and setupDrawerToggle, which use
        // them.
        drawerList = (ListView) findViewById(R.id.navList);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        title = getTitle().toString();
        setupDrawerMenu();
        // The toggle must exist before onPostCreate, which calls syncState on it.
        setupDrawerToggle();
        gridview = (GridView) findViewById(R.id.Categoriesgrid);
        categories = new ArrayList<CategoryItem>();
        // Without a network, no task starts; the no-internet layout with the retry button is shown
        // and the banner is hidden.
        online = ColorFilterHelper.isNetworkAvailable(Categories.this);
        if (online) {
            new CategoryLoadTask().execute();
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }

        // Retry handler: it checks the network again, reloads the banner when ads are enabled and
        // starts a new CategoryLoadTask; each successful tap starts another task.
        relLoadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                online = ColorFilterHelper.isNetworkAvailable(Categories.this);
                if (online) {
                    noInternetLayout.setVisibility(View.GONE);
                    if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
                        adLayout.setVisibility(View.VISIBLE);
                        // Request for Ads
                        AdRequest adRequest = new AdRequest.Builder()
                                .build();
                        // Load ads into Banner Ads
                        adView.loadAd(adRequest);
                    } else {
                        adLayout.getLayoutParams().height = 0;
                    }
                    new CategoryLoadTask().execute();
                } else {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Passes the tapped category's id and name, and its grid index as a string; for example, a tap
     * on the third cell gives selectedPosition 2 and the extra "Position" = "2". selectedPosition
     * must still index a valid element of categories.
     */
    private void openCategoryDetail(){
        Intent i = new Intent(Categories.this, CategoryDeatilpage.class);
        i.putExtra("Id", categories.get(selectedPosition).getId());
        i.putExtra("Title", categories.get(selectedPosition).getName());
        i.putExtra("Position", ""+selectedPosition);
        startActivity(i);
    }


    /**
     * Runs on the AsyncTask worker thread. It requests COMMON_URL plus the category script path,
     * reads the whole body into one string, and expects an object whose "List_Photo" array holds
     * items with "id", "photo" and "name" strings.
     */
    private void fetchCategories() {
        // Cleared first, so any network, URL or parse failure below leaves an empty list, which
        // onPostExecute shows as the no-data layout.
        categories.clear();
        try {
            // A COMMON_URL that does not form a valid URL raises MalformedURLException here, and
            // nothing is added to the list.
            URL url = new URL(getString(R.string.COMMON_URL) + "/apicontrollers/getcategory.php");
            Log.d("hp", "" + url);
            URLConnection connection;
            connection = url.openConnection();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line = reader.readLine();

            String result = "";

            // readLine strips line terminators, so the lines are joined with no separator; JSON
            // does not need the newlines.
            while (line != null) {
                result += line;
                line = reader.readLine();
            }
            reader.close();

            // The body must be one JSON object; a bare array or an HTML error page raises
            // JSONException before any category is added.
            JSONObject jsonObject = new JSONObject(result);
            JSONArray categoriesarray = jsonObject.getJSONArray("List_Photo");

            // The list was cleared above, so a reload tap that reaches the server shows each
            // category once.
            for (int i = 0; i < categoriesarray.length(); i++) {
                // A missing key or a non-object element throws partway through, and the categories
                // added before it stay in the list.
                JSONObject categoryObject = categoriesarray.getJSONObject(i);
                CategoryItem category = new CategoryItem();
                category.setId(categoryObject.getString("id"));
                category.setPhoto(categoryObject.getString("photo"));
                category.setName(categoryObject.getString("name"));
                categories.add(category);

            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Binds the label and icon arrays to the drawer and maps each position to an action. Positions
     * 0, 2, 3, 4 and 5 open another screen and finish this one. Position 1 is this screen, so it
     * only closes the drawer. Positions 6 to 9 start outside intents and keep this screen open.
     */
    private void setupDrawerMenu() {
        DrawerAdapter adapter = new DrawerAdapter(this, titles, icons);
        drawerList.setAdapter(adapter);
        // 抽屉菜单点击
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("position", "" + position);
                if (position == 0) {
                    Intent intent = new Intent(Categories.this, MainActivity.class);
                    startActivity(intent);
                    // Called right after startActivity, so the switch between screens has no
                    // animation.
                    Categories.this.overridePendingTransition(0, 0);
                    Categories.this.finish();
                } else if (position == 1) {
                    drawerLayout.closeDrawers();
                } else if (position == 2) {
                    // Positions 2, 3 and 4 open the same screen; only the "Type" extra differs
                    // ("View", "Like", "Share").
                    Intent intent = new Intent(Categories.this, MostLike.class);
                    intent.putExtra("Type", "View");
                    startActivity(intent);
                    Categories.this.overridePendingTransition(0, 0);
                    Categories.this.finish();
                } else if (position == 3) {
                    Intent intent = new Intent(Categories.this, MostLike.class);
                    intent.putExtra("Type", "Like");
                    startActivity(intent);
                    Categories.this.overridePendingTransition(0, 0);
                    Categories.this.finish();
                } else if (position == 4) {
                    Intent intent = new Intent(Categories.this, MostLike.class);
                    intent.putExtra("Type", "Share");
                    startActivity(intent);
                    Categories.this.overridePendingTransition(0, 0);
                    Categories.this.finish();
                } else if (position == 5) {
                    Intent intent = new Intent(Categories.this, Offline.class);
                    startActivity(intent);
                    Categories.this.overridePendingTransition(0, 0);
                    Categories.this.finish();
                } else if (position == 6) {
                    drawerLayout.closeDrawers();
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.APPLICATION_TITLE));
                    // The shared text is the store link prefix followed by this app's package
                    // name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK) + getPackageName());
                    startActivity(Intent.createChooser(shareIntent, "Share Link!"));
                } else if (position == 7) {
                    Uri uri = Uri.parse(getString(R.string.MORE_APP_LINK));
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } else if (position == 8) {
                    // The rating link is built the same way, as a prefix followed by the package
                    // name.
                    Uri uri = Uri.parse(getString(R.string.RATE_APP_LINK) + getPackageName());
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                } else if(position == 9){
                    drawerLayout.closeDrawers();
                    Uri uri = Uri.parse(getResources().getString(R.string.privacy_link));
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * Links the drawer to the action bar's home button. Each open or close calls
     * invalidateOptionsMenu, so the options menu is prepared again for the new drawer state.
     */
    private void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View view)
            // 描述：菜单打开
            {
                super.onDrawerOpened(view);
                Categories.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView)
            // 描述：菜单关闭
            {
                super.onDrawerClosed(drawerView);
                Categories.this.getSupportActionBar().setTitle(title);
                Categories.this.invalidateOptionsMenu();
            }
        };
        // 设置菜单打开，关闭的监听
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Run after the activity's state is restored, so the indicator matches whether the drawer
        // is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can update its indicator after a rotation or another
        // configuration change.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * 选择事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemid = item.getItemId();
        // A home-button tap is used up here to open or close the drawer; other items go to the
        // default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        finishAffinity();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Load cycle: onPreExecute shows a dialog on the main thread, doInBackground fetches into the
     * shared list, and onPostExecute updates the views. Each start, whether from onCreate or a
     * retry tap, creates a new instance.
     */
    public class CategoryLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The field is replaced on each run, so onPostExecute dismisses the dialog of the most
            // recent run.
            progressDialog = new ProgressDialog(Categories.this);
            // Set progressdialog message
            progressDialog.setMessage("Loading...");
            // Set progressdialog cancelable true
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }


        @Override
        protected Void doInBackground(Void... param) {
            fetchCategories();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Once the activity is finishing, its views and dialog are left untouched.
            if (!isFinishing()) {
                progressDialog.dismiss();
                if (categories.size() == 0) {
                    listLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    // The grid is filled even if the user cancelled the dialog with back, so the
                    // screen does not stay blank. Only a finishing screen skips it.
                    noDataLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                }
                // The adapter is set even for an empty list, so an earlier non-empty grid is
                // replaced.
                gridview.setAdapter(new CategoryGridAdapter(Categories.this, categories));
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        selectedPosition = position;
                        if (!paused) {
                            // A loaded ad is shown, and its onAdClosed opens the detail screen;
                            // otherwise the detail screen opens directly.
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else {
                                openCategoryDetail();
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Grid adapter over the shared category list. getItem and getItemId both return the position,
     * not the CategoryItem.
     */
    public class CategoryGridAdapter extends BaseAdapter {
        private Activity activity;
        private ArrayList<CategoryItem> items;
        private LayoutInflater inflater = null;

        public CategoryGridAdapter(Activity a, ArrayList<CategoryItem> items) {
            activity = a;
            this.items = items;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // A recycled cell is reused as is; only a new cell is inflated, with no parent, so its
            // own root layout parameters are used.
            if (convertView == null) vi = inflater.inflate(R.layout.categoriesgridcell, null);
            TextView text = (TextView) vi.findViewById(R.id.txtCategories);
            text.setText(items.get(position).getName());
            text.setTypeface(typeface);
            ImageView image = (ImageView) vi.findViewById(R.id.grid_image);
            // The photo string is loaded as a URL into the cell's image on each bind; Picasso
            // replaces any earlier request for the same recycled ImageView.
            Picasso.with(Categories.this).load(items.get(position).getPhoto())
                    .into(image);
            return vi;
        }
    }

    /**
     * Drawer adapter: labels and icons are read at the same position and the count comes from
     * labels, so icons needs at least as many entries as labels.
     */
    public class DrawerAdapter extends BaseAdapter {
        private Activity activity;
        private String labels[];
        private int iconIds[];
        private LayoutInflater inflater = null;

        public DrawerAdapter(Activity a, String[] labels, int[] iconIds) {
            activity = a;
            this.labels = labels;
            this.iconIds = iconIds;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public int getCount() {
            return labels.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.drawercell, null);
            RelativeLayout relMidleLine = (RelativeLayout) vi.findViewById(R.id.relMidleLine);
            TextView text = (TextView) vi.findViewById(R.id.txtDrawer);
            text.setText(labels[position]);
            text.setTypeface(typeface);
            ImageView img = (ImageView) vi.findViewById(R.id.imageView);
            img.setImageResource(iconIds[position]);
            // Each drawer icon is tinted with SRC_IN, so only its shape is kept and it is filled
            // with the theme or fallback color; the divider line gets the same color.
            if (themeColor != null) {
                img.setColorFilter(new PorterDuffColorFilter(Color
                        .parseColor(themeColor), PorterDuff.Mode.SRC_IN));
                relMidleLine.setBackgroundColor(Color.parseColor(themeColor));
            } else {
                img.setColorFilter(new PorterDuffColorFilter(Color
                        .parseColor("#ec1562"), PorterDuff.Mode.SRC_IN));
                relMidleLine.setBackgroundColor(Color.parseColor("#ec1562"));
            }
            return vi;
        }
    }

    /**
     * Clears paused so grid taps work again, and asks for a new interstitial each time the screen
     * returns to the foreground when ads are enabled.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            loadInterstitialAd();
        }
    }

    /**
     * Only when AdChecker allows it is a new interstitial created and its load started. The close
     * listener opens the detail for selectedPosition, so a tap opens the detail once, whether or
     * not an ad is shown.
     */
    private void loadInterstitialAd() {
        adHelper = new AdChecker(this);
        if (adHelper.canShowAds()) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.AdmobFullScreenAdsID));
            // buildAdRequest loads into the interstitialAd field, so the field must be assigned
            // first; the listener is attached after the load starts, which is still before the ad
            // can be shown.
            buildAdRequest();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openCategoryDetail();
                }
            });
        }
    }

    /**
     * Starts an asynchronous load; the grid tap checks isLoaded, so a tap made before the load
     * finishes opens the detail directly.
     */
    private void buildAdRequest() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // The reference is dropped before super, so after a return to the foreground only the
        // interstitial requested in onResume can be shown.
        interstitialAd = null;
        paused = true;
        super.onPause();
    }

}

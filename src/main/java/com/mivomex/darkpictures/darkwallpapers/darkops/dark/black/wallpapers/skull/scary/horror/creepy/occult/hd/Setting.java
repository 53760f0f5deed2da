/*
 * Lets the user pick one of seventeen colours for the app and applies it here. The chosen colour
 * string is stored in shared preferences under "Color", and the screen is then restarted so the
 * action bar and navigation drawer redraw in that colour. onCreate reads the stored colour first,
 * styles the action bar, shows or collapses the banner ad, builds the drawer list and toggle, and
 * then wires the colour tiles. The inner drawer adapter reads the activity's typeface and colour
 * fields, and the drawer's item click handler maps list positions to other screens or to share and
 * store intents. Pressing back asks before finishing the task's activities.
 */
package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.net.Uri;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Activity for the theme screen. Its fields are shared between onCreate, the tile click listeners,
 * the drawer callbacks and the inner DrawerAdapter.
 */
public class Setting extends AppCompatActivity
{
    /**
     * Opened in onCreate only to read the saved colour. Each tile listener opens its own editor on
     * the same preferences file.
     */
    SharedPreferences prefs;
    ActionBar actionBar;
    Context context = null;
    private DrawerLayout drawerLayout;
    private ListView navList;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Activity title captured in onCreate and reapplied by the drawer toggle each time the drawer
     * closes.
     */
    private String title;

    /**
     * The index of each entry is the position that onItemClick switches on. Reordering or
     * inserting entries here means changing MENU_ICONS and the if-chain in setupNavList together.
     */
    public static final String[] MENU_TITLES = new String[]
            {
                    "HOME", "CATEGORIES", "TRENDING", "MOST LIKED", "MOST SHARED", "OFFLINE",
                    "UPLOAD IMAGE", "THEME", "SHARE APP", "MORE APP", "RATE APP"
            };
    /**
     * Parallel to MENU_TITLES. getView indexes this array with the label position, so it must have
     * at least as many entries as the titles (both hold 11).
     */
    public static final int[] MENU_ICONS = new int[]
            {
                    R.drawable.home, R.drawable.category, R.drawable.trending,
                    R.drawable.like, R.drawable.share, R.drawable.offline,
                    R.drawable.img_upload, R.drawable.theme, R.drawable.app_share, R.drawable.more_app, R.drawable.rate
            };

    /**
     * Wrapper around the AdView. It is either shown or collapsed to zero height, depending on a
     * string resource.
     */
    RelativeLayout adContainer;

    /**
     * These labels are only looked up and given the custom typeface. Their text comes from the
     * layout.
     */
    TextView themetxt1, themetxt2, themetxt3, themetxt4, themetxt5, themetxt6, themetxt7, themetxt8, themetxt9, themetxt10, themetxt11, themetxt12, themetxt13, themetxt14, themetxt15, themetxt16, themetxt17;
    /**
     * Clickable colour tiles. Tile N pairs with label N and writes one fixed colour string.
     */
    RelativeLayout themeLayout1, themeLayout2, themeLayout3, themeLayout4, themeLayout5, themeLayout6, themeLayout7, themeLayout8, themeLayout9, themeLayout10;
    RelativeLayout themeLayout11, themeLayout12, themeLayout13, themeLayout14, themeLayout15, themeLayout16, themeLayout17;
    Typeface typeface;
    /**
     * Null when no colour has been saved yet. Otherwise it holds a colour string that
     * Color.parseColor must be able to read, both here and in DrawerAdapter.
     */
    String themeColor;
    
    
	@Override
 protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // One typeface instance is reused for the action bar title, every drawer label and every
        // tile label.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Light.ttf");
        prefs = this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Passing null as the default lets every later check tell a first run apart from a saved
        // choice.
        themeColor = prefs.getString("Color", null);
        
        // The full-screen flag hides the status bar. The soft input mode keeps the keyboard from
        // opening on its own when the screen appears.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       
        // Action bar with a custom "THEME" title view, tinted with the saved theme colour or the default one
        if (themeColor != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            // OR-ing the custom-view flag into the current options keeps home-as-up enabled, which
            // the drawer toggle relies on for its indicator.
            actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
            TextView localTextView = new TextView(actionBar.getThemedContext());

            localTextView.setTextColor(Color.WHITE);
            localTextView.setGravity(Gravity.RIGHT);
            localTextView.setText("THEME");
            localTextView.setTextSize((float) 18);
            localTextView.setTypeface(typeface);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // The title view takes the full display width in pixels, for example 1080 on a
            // 1080-pixel-wide screen. Its 100-pixel left padding and right gravity then push
            // "THEME" toward the far end of that width.
            int width = displaymetrics.widthPixels;
            localTextView.setPadding(100, 0, 0, 0);  
            localTextView.setWidth(width);
            actionBar.setCustomView(localTextView);
            // Color.parseColor throws IllegalArgumentException for a string it cannot read. Every
            // value this class stores is a #RRGGBB literal, so it parses.
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(themeColor)));
        }
        
        else
        {
            // Same setup as the branch above except for the background. The fallback literal used
            // below is repeated in DrawerAdapter.getView, so both must change together to keep the
            // bar and drawer matching.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

            actionBar = getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
            TextView localTextView = new TextView(actionBar.getThemedContext());

            localTextView.setTextColor(Color.WHITE);
            localTextView.setGravity(Gravity.RIGHT);
            localTextView.setText("THEME");
            localTextView.setTypeface(typeface);
            localTextView.setTextSize((float) 18);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int width = displaymetrics.widthPixels;
            localTextView.setPadding(100, 0, 0, 0);  
            localTextView.setWidth(width);
            actionBar.setCustomView(localTextView);
            
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ec1562")));
        }
        
        // Inflated after the action bar setup. Every findViewById call below depends on this
        // layout being set.
        setContentView(R.layout.activity_setting);

        adContainer = (RelativeLayout) findViewById(R.id.ad);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The resource must equal "YES" exactly. Any other value, including a different case,
        // leaves the ad unrequested.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            adContainer.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } else {
            // Setting the height to zero collapses the container without changing its visibility.
            // No ad request is made on this path.
            adContainer.getLayoutParams().height = 0;
        }

        navList = (ListView) findViewById(R.id.navList);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Captured before the drawer toggle is built, so onDrawerClosed always has a title to
        // restore.
        title = getTitle().toString();


        // Both setup methods dereference navList and drawerLayout, so these calls must stay after
        // the lookups above.
        setupNavList();
        setupDrawerToggle();
        
        // Each id must exist in activity_setting. A missing one yields null, and the setTypeface
        // call below would throw.
        themetxt1 = (TextView) findViewById(R.id.txtTheme1);
        themetxt2 = (TextView) findViewById(R.id.txtTheme2);
        themetxt3 = (TextView) findViewById(R.id.txtTheme3);
        themetxt4 = (TextView) findViewById(R.id.txtTheme4);
        themetxt5 = (TextView) findViewById(R.id.txtTheme5);
        themetxt6 = (TextView) findViewById(R.id.txtTheme6);
        themetxt7 = (TextView) findViewById(R.id.txtTheme7);
        themetxt8 = (TextView) findViewById(R.id.txtTheme8);
        themetxt9 = (TextView) findViewById(R.id.txtTheme9);
        themetxt10 = (TextView) findViewById(R.id.txtTheme10);
        themetxt11 = (TextView) findViewById(R.id.txtTheme11);
        themetxt12 = (TextView) findViewById(R.id.txtTheme12);
        themetxt13 = (TextView) findViewById(R.id.txtTheme13);
        themetxt14 = (TextView) findViewById(R.id.txtTheme14);
        themetxt15 = (TextView) findViewById(R.id.txtTheme15);
        themetxt16 = (TextView) findViewById(R.id.txtTheme16);
        themetxt17 = (TextView) findViewById(R.id.txtTheme17);
        
        themetxt1.setTypeface(typeface);
        themetxt2.setTypeface(typeface);
        themetxt3.setTypeface(typeface);
        themetxt4.setTypeface(typeface);
        themetxt5.setTypeface(typeface);
        themetxt6.setTypeface(typeface);
        themetxt7.setTypeface(typeface);
        themetxt8.setTypeface(typeface);
        themetxt9.setTypeface(typeface);
        themetxt10.setTypeface(typeface);
        themetxt11.setTypeface(typeface);
        themetxt12.setTypeface(typeface);
        themetxt13.setTypeface(typeface);
        themetxt14.setTypeface(typeface);
        themetxt15.setTypeface(typeface);
        themetxt16.setTypeface(typeface);
        themetxt17.setTypeface(typeface);
        
        
        // Tile ids follow the same numbering as the label ids, so tile N sits with txtThemeN in
        // the layout.
        themeLayout1 = (RelativeLayout) findViewById(R.id.theme1);
        themeLayout2 = (RelativeLayout) findViewById(R.id.theme2);
        themeLayout3 = (RelativeLayout) findViewById(R.id.theme3);
        themeLayout4 = (RelativeLayout) findViewById(R.id.theme4);
        themeLayout5 = (RelativeLayout) findViewById(R.id.theme5);
        themeLayout6 = (RelativeLayout) findViewById(R.id.theme6);
        themeLayout7 = (RelativeLayout) findViewById(R.id.theme7);
        themeLayout8 = (RelativeLayout) findViewById(R.id.theme8);
        themeLayout9 = (RelativeLayout) findViewById(R.id.theme9);
        themeLayout10 = (RelativeLayout) findViewById(R.id.theme10);
        themeLayout11 = (RelativeLayout) findViewById(R.id.theme11);
        themeLayout12 = (RelativeLayout) findViewById(R.id.theme12);
        themeLayout13 = (RelativeLayout) findViewById(R.id.theme13);
        themeLayout14 = (RelativeLayout) findViewById(R.id.theme14);
        themeLayout15 = (RelativeLayout) findViewById(R.id.theme15);
        themeLayout16 = (RelativeLayout) findViewById(R.id.theme16);
        themeLayout17 = (RelativeLayout) findViewById(R.id.theme17);
        
       
        // Each theme tile saves its colour and restarts this screen to apply it
        themeLayout1.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				 // commit writes the preference synchronously. The value is therefore in place
				 // before the new instance below runs onCreate and reads it.
				 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
		         editor.putString("Color", "#f7412c");
		         editor.commit();
		         // A fresh instance of this same screen re-runs onCreate with the new colour,
		         // restyling the action bar and the drawer. This instance is not finished.
		         Intent intent = new Intent(Setting.this, Setting.class);
		         startActivity(intent);
		         // Disabling the transition makes the restart look like an in-place recolour.
		         overridePendingTransition(0, 0);
		         // Recolours the action bar of the instance being left behind, so it matches if
		         // the user returns to it.
		         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f7412c")));
			}
		});
   
        // Same steps as the first tile. Only the stored string differs, and the new instance
        // parses that string for its bar and drawer tint.
        themeLayout2.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#ec1562");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ec1562")));
		}
	});
        
        // The remaining tiles repeat the pattern. Adding a tile means a layout entry, a field, a
        // lookup and a listener that writes a colour string Color.parseColor accepts.
        themeLayout3.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#9e1cb4");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9e1cb4")));
		}
	});
        
        themeLayout4.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#6733bb");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#6733bb")));
		}
	});
        
        themeLayout5.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#3d4eb8");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3d4eb8")));
		}
	});
        
        themeLayout6.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#1294f6");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#1294f6")));
		}
	});
        
        themeLayout7.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#00bcd7");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00bcd7")));
		}
	});
       
        themeLayout8.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#009788");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#009788")));
		}
	});
        
        themeLayout9.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#48b14c");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#48b14c")));
		}
	});
        
        themeLayout10.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#89c541");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#89c541")));
		}
	});
        
        themeLayout11.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#fec200");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fec200")));
		}
	});
        
        themeLayout12.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#ff9900");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff9900")));
		}
	});
        
        themeLayout13.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#ff5608");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff5608")));
		}
	});
        
        themeLayout14.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#7b5548");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7b5548")));
		}
	});
        
        themeLayout15.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#607d8d");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#607d8d")));
		}
	});
        
        themeLayout16.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#383737");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#383737")));
		}
	});
        
        // Last tile. Like the others, its string becomes themeColor on the next onCreate and also
        // tints the drawer icons and divider line.
        themeLayout17.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
	         editor.putString("Color", "#000000");
	         editor.commit();
	         Intent intent = new Intent(Setting.this, Setting.class);
	         startActivity(intent);
	         overridePendingTransition(0, 0);
	         actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
		}
	});
    }

    /**
     * Non-static inner class, so getView can read the enclosing activity's typeface and themeColor
     * as loaded in that instance's onCreate.
     */
    public class DrawerAdapter extends BaseAdapter {

        private Activity activity;
        private String[] labels;
        private int[] icons;
        private LayoutInflater inflater = null;

        public DrawerAdapter(Activity activity, String[] labels, int[] icons) {
            this.activity = activity;
            this.labels = labels;
            this.icons = icons;
            // Fetched once, so getView can inflate rows without a system-service lookup each time.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // One row per label, so 11 rows for MENU_TITLES.
            return labels.length;
        }

        public Object getItem(int position) {
            // No data object backs a row. The position itself is returned, boxed as an Integer.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        public View getView(int position, View view, ViewGroup parent) {
            // The recycled row is reused when the list supplies one, and a new row is inflated
            // only when it passes null. The null parent means the row root's layout params are not
            // resolved against the list, which is what the lint suppression covers.
            View vi = view;
            if (view == null)
                vi = inflater.inflate(R.layout.drawercell, null);

            RelativeLayout relMidLine = (RelativeLayout) vi.findViewById(R.id.relMidleLine);
            TextView label = (TextView) vi.findViewById(R.id.txtDrawer);
            // Label, typeface, icon and tint are all reset on every call. A recycled row must not
            // keep values from the position it last showed.
            label.setText(labels[position]);
            label.setTypeface(typeface);

            ImageView drawIcon = (ImageView) vi.findViewById(R.id.imageView);
            drawIcon.setImageResource(icons[position]);

                        // SRC_IN keeps the icon's shape (its alpha) and replaces its colours with
                        // the theme colour. The divider line under the row gets the same colour.
                        if (themeColor != null) {
                            drawIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN));
                            relMidLine.setBackgroundColor(Color.parseColor(themeColor));
                        } else {
                            drawIcon.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#ec1562"), PorterDuff.Mode.SRC_IN));
                            relMidLine.setBackgroundColor(Color.parseColor("#ec1562"));
                        }


            return vi;
        }
    }

    private void setupNavList() {
        // The adapter receives the shared static arrays, so the drawer content and the click
        // positions below come from one place.
        DrawerAdapter adapter = new DrawerAdapter(this, MENU_TITLES, MENU_ICONS);
        navList.setAdapter(adapter);

        navList.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("position", position + "");

                // Positions map to MENU_TITLES indices. For example, tapping "MOST LIKED" gives
                // position 3, which opens MostLike with Type "Like".
                if (position == 0) {
                    Intent i = new Intent(Setting.this, MainActivity.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    // Each screen-changing branch finishes this activity after starting the next
                    // one, so the theme screen does not stay under it.
                    finish();
                } else if (position == 1) {
                    Intent i = new Intent(Setting.this, Categories.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                } else if (position == 2) {
                    // "TRENDING" reuses the MostLike screen and tells it which ranking to show
                    // through the "Type" extra, here "View".
                    Intent i = new Intent(Setting.this, MostLike.class);
                    i.putExtra("Type", "View");
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                } else if (position == 3) {
                    Intent i = new Intent(Setting.this, MostLike.class);
                    i.putExtra("Type", "Like");
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                } else if (position == 4) {
                    Intent i = new Intent(Setting.this, MostLike.class);
                    i.putExtra("Type", "Share");
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                } else if (position == 5) {
                    Intent i = new Intent(Setting.this, Offline.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
               } else if (position == 6) {
                    Intent i = new Intent(Setting.this, UploadImage.class);
                    startActivity(i);
                    overridePendingTransition(0, 0);
                    finish();
                } else if (position == 7) {
                    // "THEME" is the current screen, so tapping it only closes the drawer.
                    drawerLayout.closeDrawers();
                } else if (position == 8) {
                    drawerLayout.closeDrawers();
                    // The drawer is closed first so it is shut when the user comes back from the
                    // chooser. This activity is not finished for this position or for the two
                    // after it.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.APPLICATION_TITLE));
                    // The share text is the link resource with the package name appended directly,
                    // with no separator. The resource must therefore end exactly where the package
                    // name belongs.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK) + getPackageName());
                    startActivity(Intent.createChooser(sendIntent, "Share Link!"));
                } else if (position == 9) {
                    // Opens the "more apps" link with whatever app handles the URI. This screen
                    // stays underneath.
                    Uri uri = Uri.parse(getString(R.string.MORE_APP_LINK));
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } else if (position == 10) {
                    // Built like the share text: the rate link resource with the package name
                    // appended directly.
                    Uri uri = Uri.parse(getString(R.string.RATE_APP_LINK) + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
            }
        });
    }

    private void setupDrawerToggle() {
        // Links the drawer to the action bar's home button. The two string resources are
        // accessibility descriptions for the open and closed states.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Asks the activity to rebuild its options menu, so menu state can follow whether
                // the drawer is open.
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Puts back the title captured in onCreate once the drawer closes.
                Setting.this.getSupportActionBar().setTitle(title);
                invalidateOptionsMenu();
            }
        };
        drawerToggle.setDrawerIndicatorEnabled(true);
        // Registering the toggle as the drawer listener is what makes the open and close callbacks
        // above run.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the activity's state has been restored, so the home indicator matches whether
        // the drawer is open or closed.
        drawerToggle.syncState();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can refresh its indicator on rotation or any other configuration
        // change the activity handles itself.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toggle consumes taps on the home button and opens or closes the drawer. Any other
        // item falls through to the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Overrides the default back behaviour without calling super. Back therefore never closes an
     * open drawer or leaves the screen directly; it always shows this dialog.
     */
    public void onBackPressed() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Because the dialog is not cancelable, back presses and outside taps are ignored. Only
		// the two buttons dismiss it.
		builder.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {
							
								// Finishes this activity and the activities below it in the task
								// that share its affinity, not just this screen.
								finishAffinity();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {
										// Cancelling just dismisses the dialog and leaves the
										// theme screen as it was.
										dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
        
    }
  }

/*
 * Shows a grid of photos ranked by views, likes or shares, picked by the "Type" intent extra.
 * onCreate styles the action bar from the stored theme color, sets up the ad banner and the
 * navigation drawer, then starts PhotoLoadTask if the network is up. That task fills the shared
 * photos list off the main thread and then binds the grid. A grid tap stores selectedPosition and
 * either shows a loaded interstitial, whose close callback opens the detail page, or opens the
 * detail page at once. onResume builds a fresh interstitial and onPause drops it, so an ad is only
 * used while the screen is in the foreground.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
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

public class MostLike extends AppCompatActivity
{

	/**
	 * listContainer and noDataContainer are swapped after each load, noInternetContainer is shown
	 * when offline, and loadImageContainer acts as the retry button whose click repeats the
	 * network check.
	 */
	RelativeLayout listContainer, noDataContainer, noInternetContainer,
			loadImageContainer;
	ProgressDialog progressDialog;
	ArrayList<CategoryInfo> photos;
	GridView gridView;
	private AdChecker adHelper;
	/**
	 * Set by onResume and onPause; grid taps are ignored while it is true.
	 */
	boolean isPaused;
	/**
	 * Stays null when ads are disabled or AdChecker refuses, and is reset to null on every pause.
	 */
	InterstitialAd fullScreenAd;
	/**
	 * Written by a grid tap and read by openDetailPage, either right away or later from the ad's
	 * close callback, so the tapped item survives the interstitial.
	 */
	int selectedPosition;
	/**
	 * Index i here, MENU_ICONS[i] and branch i of setupNavigation's click handler describe the
	 * same drawer entry, so the two arrays (ten entries each) must be kept in step with those
	 * branches.
	 */
	public static final String[] MENU_TITLES = { "HOME", "CATEGORIES",
			"TRENDING", "MOST LIKED", "MOST SHARED", "OFFLINE", "SHARE APP",
			"MORE APP", "RATE APP", "PRIVACY POLICY" };
	public static final int[] MENU_ICONS = { R.drawable.home,
			R.drawable.category, R.drawable.trending, R.drawable.like,
			R.drawable.share, R.drawable.offline, R.drawable.app_share,
			R.drawable.more_app, R.drawable.rate, R.drawable.theme };

	ListView navListView;
	DrawerLayout drawerLayout;
	String title, themeColor;
	ActionBarDrawerToggle drawerToggle;
	String type;
	Typeface typeface;
	SharedPreferences prefs;

	String registerId;
	boolean hasInternet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/Raleway-Light.ttf");
		prefs = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
		// A null color means no theme was chosen; the default "#ec1562" is then used for the
		// action bar, the retry border and the drawer tints.
		themeColor = prefs.getString("Color", null);
		registerId = prefs.getString("RegisterId", null);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_most_like);
		// Filled below with the theme color, a one-pixel white stroke and a slight corner radius,
		// then used as the retry container's background.
		GradientDrawable border = new GradientDrawable();

		final RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.ad);
		final AdView adView = (AdView) findViewById(R.id.adView);

		// The ADS_VISIBILITY resource must be exactly "YES" to request a banner; otherwise the ad
		// container's height is set to zero so it takes no space.
		if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
			adLayout.setVisibility(View.VISIBLE);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			adLayout.getLayoutParams().height = 0;
		}

		// Expected to be "View", "Like" or "Share", as the drawer entries at positions 2 to 4 pass
		// it; it chooses both the title text and the endpoint in loadPhotos.
		this.type = getIntent().getStringExtra("Type");
		if (this.themeColor != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			// DISPLAY_SHOW_CUSTOM is OR-ed into the action bar's display options so the custom title view
			// set below is shown.
			actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

			TextView tv;
			tv = new TextView(actionBar.getThemedContext());
			tv.setTextColor(Color.WHITE);
			tv.setGravity(Gravity.RIGHT);
			// With any other value the title view is left empty.
			if (type.equals("View")) {
				tv.setText("TRENDING");
			} else if (type.equals("Like")) {
				tv.setText("MOST LIKED");
			} else if (type.equals("Share")) {
				tv.setText("MOST SHARED");
			}
			tv.setTextSize(18);
			tv.setTypeface(typeface);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			// The title view spans the full screen width with right gravity, so the text sits at
			// the right edge of the bar, 60 pixels of left padding aside.
			tv.setPadding(60, 0, 0, 0);
			tv.setWidth(width);
			actionBar.setCustomView(tv);
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(this.themeColor)));
			border.setShape(GradientDrawable.RECTANGLE);
			border.setColor(Color.parseColor(this.themeColor));
			border.setStroke(1, Color.WHITE);
			border.setCornerRadius(1);
		} else {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

			TextView tv;
			tv = new TextView(actionBar.getThemedContext());
			tv.setTextColor(Color.WHITE);
			tv.setGravity(Gravity.RIGHT);
			if (type.equals("View")) {
				tv.setText("TRENDING");
			} else if (type.equals("Like")) {
				tv.setText("MOST LIKED");
			} else if (type.equals("Share")) {
				tv.setText("MOST SHARED");
			}
			tv.setTypeface(typeface);
			tv.setTextSize(18);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			tv.setPadding(60, 0, 0, 0);
			tv.setWidth(width);
			actionBar.setCustomView(tv);
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ec1562")));
			border.setShape(GradientDrawable.RECTANGLE);
			border.setColor(Color.parseColor("#ec1562"));
			border.setStroke(1, Color.WHITE);
			border.setCornerRadius(1);
		}

		this.navListView = (ListView) findViewById(R.id.navList);
		this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		this.title = getTitle().toString();
		this.listContainer = (RelativeLayout) findViewById(R.id.relList);
		this.noDataContainer = (RelativeLayout) findViewById(R.id.relNodata);
		this.noInternetContainer = (RelativeLayout) findViewById(R.id.relCheckInternetConnection);
		this.loadImageContainer = (RelativeLayout) findViewById(R.id.relLoadImage);
		this.loadImageContainer.setBackground(border);

		setupNavigation();
		setupDrawerToggle();

		photos = new ArrayList<CategoryInfo>();

		// When offline no load is started; the no-internet view is shown and the banner hidden
		// until the user taps the retry container.
		hasInternet = ColorFilterHelper.isNetworkAvailable(this);
		if (hasInternet) {
			new PhotoLoadTask().execute();
		} else {
			this.noInternetContainer.setVisibility(View.VISIBLE);
			adLayout.setVisibility(View.GONE);
		}

		this.loadImageContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Repeats onCreate's startup path: recheck the network, request the banner again
				// if enabled, and start a new load.
				hasInternet = ColorFilterHelper.isNetworkAvailable(MostLike.this);
				if (hasInternet) {
					noInternetContainer.setVisibility(View.GONE);

					if (getResources().getString(R.string.ADS_VISIBILITY)
							.equals("YES")) {
						adLayout.setVisibility(View.VISIBLE);
						AdRequest adRequest = new AdRequest.Builder().build();
						adView.loadAd(adRequest);
					} else {
						adLayout.getLayoutParams().height = 0;
					}
					new PhotoLoadTask().execute();
				} else {
					noInternetContainer.setVisibility(View.VISIBLE);
					adLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	private void openDetailPage() {
		// Position and array size travel as strings, e.g. the third tile of twelve sends "2" and
		// "12"; selectedPosition must be a valid index into photos.
		Intent intent = new Intent(this, Detailpage.class);
		intent.putExtra("Id", this.photos.get(this.selectedPosition).getId());
		intent.putExtra("Position", "" + this.selectedPosition);
		intent.putExtra("Photo", this.photos.get(this.selectedPosition)
				.getPhoto());
		intent.putExtra("RegisterId", this.registerId);
		intent.putExtra("ArraySize", "" + this.photos.size());
		startActivity(intent);
	}

	/**
	 * Runs on PhotoLoadTask's background thread; clearing first makes a reload replace the list
	 * instead of appending to it.
	 */
	private void loadPhotos() {
		photos.clear();
		JSONArray getmostlike = null;
		try {
			URL url = null;
			// For any other type the URL stays null, openConnection throws NullPointerException,
			// the silent catch below swallows it and the list stays empty, so the no-data view
			// appears.
			if (type.equals("View")) {
				url = new URL(getString(R.string.COMMON_URL)
						+ "/apicontrollers/getmostview.php");
			} else if (type.equals("Like")) {
				url = new URL(getString(R.string.COMMON_URL)
						+ "/apicontrollers/getmostlike.php");
			} else if (type.equals("Share")) {
				url = new URL(getString(R.string.COMMON_URL)
						+ "/apicontrollers/getmostshare.php");
			}
			URLConnection connection = url.openConnection();
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			// Lines are joined without their line breaks, which is harmless for JSON.
			String jsonString = "";
			String line = reader.readLine();
			while (line != null) {
				jsonString += line;
				line = reader.readLine();
			}
			reader.close();

			// The response must be an object with a "List_Photo" array whose elements each carry
			// string fields "id" and "photo".
			JSONObject jsonobject = new JSONObject(jsonString);
			getmostlike = jsonobject.getJSONArray("List_Photo");

			// A JSONException stops the loop but keeps what was already added, e.g. if the third
			// element lacks "photo", the first two photos are still shown.
			for (int i = 0; i < getmostlike.length(); i++) {
				JSONObject photoObject = getmostlike.getJSONObject(i);
				CategoryInfo photo = new CategoryInfo();
				photo.setId(photoObject.getString("id"));
				photo.setPhoto(photoObject.getString("photo"));
				photos.add(photo);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException ne) {

		}
	}

	/**
	 * The progress dialog lives in the activity field so onPostExecute can dismiss the one created
	 * here.
	 */
	public class PhotoLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(MostLike.this);
			progressDialog.setMessage("Loading...");
			// Back can dismiss the dialog, but a touch outside it cannot; the load keeps running
			// either way.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			loadPhotos();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The grid is filled even if the user cancelled the dialog with back, so it does not
			// stay empty. Only a finishing screen skips it.
			if (!isFinishing()) {
				progressDialog.dismiss();
				// An empty list, whether from an empty array or a failed request, shows the
				// no-data view instead of the grid.
				if (photos.size() == 0) {
					listContainer.setVisibility(View.GONE);
					noDataContainer.setVisibility(View.VISIBLE);
				} else {
					noDataContainer.setVisibility(View.GONE);
					listContainer.setVisibility(View.VISIBLE);
				}

				gridView = (GridView) findViewById(R.id.grid);
				// The adapter holds the same list object that loadPhotos fills, so it shows
				// exactly what the last load produced.
				gridView.setAdapter(new GridAdapter(MostLike.this, photos));

				gridView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						selectedPosition = position;

						if (!isPaused) {
							// When the ad is shown the detail page opens only from the ad's
							// onAdClosed callback, so it does not open twice.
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

	/**
	 * getItem returns the position rather than the photo, so callers read photos directly.
	 */
	public class GridAdapter extends BaseAdapter {

		private Activity activity;
		private LayoutInflater inflater = null;
		private ArrayList<CategoryInfo> photos;

		public GridAdapter(Activity a, ArrayList<CategoryInfo> photos) {
			activity = a;
			this.photos = photos;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Recycled cells are reused as they are; only the image is rebound.
			if (convertView == null) {
				v = inflater.inflate(R.layout.grid_single, null);
			}
			ImageView thumb_image = (ImageView) v
					.findViewById(R.id.grid_image);
			// Picasso loads the photo URL with a placeholder and cancels any earlier request aimed
			// at the same ImageView, so a recycled cell ends up showing its new photo.
			Picasso.with(MostLike.this)
					.load(this.photos.get(position).getPhoto())
					.placeholder(R.drawable.defalt_img).into(thumb_image);
			return v;
		}
	}

	/**
	 * Positions 0 to 5 open a screen and finish this one with no transition, positions 2 to 4
	 * restarting this same activity with another Type, while positions 6 to 9 share or open links
	 * and leave this screen running.
	 */
	private void setupNavigation() {
		DrawerAdapter adapter = new DrawerAdapter(this, MENU_TITLES, MENU_ICONS);
		this.navListView.setAdapter(adapter);

		this.navListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d("position", "" + position);
				if (position == 0) {
					Intent intent = new Intent(MostLike.this, MainActivity.class);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				} else if (position == 1) {
					Intent intent = new Intent(MostLike.this, Categories.class);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				} else if (position == 2) {
					Intent intent = new Intent(MostLike.this, MostLike.class);
					intent.putExtra("Type", "View");
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				} else if (position == 3) {
					Intent intent = new Intent(MostLike.this, MostLike.class);
					intent.putExtra("Type", "Like");
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				} else if (position == 4) {
					Intent intent = new Intent(MostLike.this, MostLike.class);
					intent.putExtra("Type", "Share");
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				} else if (position == 5) {
					Intent intent = new Intent(MostLike.this, Offline.class);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				} else if (position == 6) {
					// The drawer is closed first so it is not left open when the chooser returns.
					drawerLayout.closeDrawers();
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					sendIntent.putExtra(Intent.EXTRA_SUBJECT,
							getString(R.string.APPLICATION_TITLE));
					// The shared text is the link resource with this app's package name appended.
					String sAux = getString(R.string.SHARE_APP_LINK)
							+ getPackageName();
					sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
					startActivity(Intent.createChooser(sendIntent,
							"Share Link!"));
				} else if (position == 7) {
					Uri marketUri = Uri
							.parse(getString(R.string.MORE_APP_LINK));
					Intent marketIntent = new Intent(Intent.ACTION_VIEW,
							marketUri);
					startActivity(marketIntent);
				} else if (position == 8) {
					Uri marketUri = Uri.parse(getString(R.string.RATE_APP_LINK)
							+ getPackageName());
					Intent marketIntent = new Intent(Intent.ACTION_VIEW,
							marketUri);
					startActivity(marketIntent);
				} else if (position == 9) {
					drawerLayout.closeDrawers();
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(getResources().getString(
									R.string.privacy_link)));
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Invalidating the options menu on open and on close lets the menu be rebuilt for the new
	 * drawer state; on close the title captured in onCreate is restored.
	 */
	private void setupDrawerToggle() {
		this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout,
				R.string.drawer_open, R.string.drawer_close) {
			@Override
			public void onDrawerOpened(View view) {
				super.onDrawerOpened(view);
				MostLike.this.invalidateOptionsMenu();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				MostLike.this.getSupportActionBar().setTitle(MostLike.this.title);
				MostLike.this.invalidateOptionsMenu();
			}
		};
		this.drawerToggle.setDrawerIndicatorEnabled(true);
		this.drawerLayout.setDrawerListener(this.drawerToggle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		this.drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.drawerToggle.onConfigurationChanged(newConfig);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		// The toggle consumes the home button tap to open or close the drawer; other items fall
		// through to the default handling.
		if (this.drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Builds the drawer rows from the parallel title and icon arrays, so both arrays must have at
	 * least getCount() entries.
	 */
	public class DrawerAdapter extends BaseAdapter {

		Activity activity;
		LayoutInflater inflater = null;
		String[] titles;
		int[] icons;

		public DrawerAdapter(Activity a, String[] titles, int[] icons) {
			activity = a;
			this.titles = titles;
			this.icons = icons;
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return this.titles.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (convertView == null) {
				v = inflater.inflate(R.layout.drawercell, null);
			}

			RelativeLayout relLine = (RelativeLayout) v
					.findViewById(R.id.relMidleLine);
			TextView txtDrawer = (TextView) v.findViewById(R.id.txtDrawer);
			txtDrawer.setText(this.titles[position]);
			txtDrawer.setTypeface(MostLike.this.typeface);

			ImageView icon = (ImageView) v.findViewById(R.id.imageView);

			icon.setImageResource(this.icons[position]);

			// SRC_IN keeps each icon's shape but replaces its colors with the theme color, and the
			// divider line uses the same color.
			if (MostLike.this.themeColor != null) {
				icon.setColorFilter(new PorterDuffColorFilter(Color
						.parseColor(MostLike.this.themeColor),
						PorterDuff.Mode.SRC_IN));

				relLine.setBackgroundColor(Color
						.parseColor(MostLike.this.themeColor));
			} else {
				icon.setColorFilter(new PorterDuffColorFilter(Color
						.parseColor("#ec1562"), PorterDuff.Mode.SRC_IN));

				relLine.setBackgroundColor(Color.parseColor("#ec1562"));
			}
			return v;
		}
	}

	@Override
	public void onBackPressed() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Yes closes every activity in this task's affinity and then removes the
						// stored "CurrentPosition" key; commit writes it before returning.
						finishAffinity();
						SharedPreferences preferences = getSharedPreferences(
								"MY_PREFS_NAME", MODE_PRIVATE);
						preferences.edit().remove("CurrentPosition").commit();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		isPaused = false;
		if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
			initFullScreenAd();
		}
	}

	private void initFullScreenAd() {
		// fullScreenAd is only created when AdChecker allows ads, so it can stay null after this
		// call.
		adHelper = new AdChecker(this);
		if (adHelper.canShowAds()) {
			fullScreenAd = new InterstitialAd(this);
			fullScreenAd.setAdUnitId(getString(R.string.AdmobFullScreenAdsID));
			loadAdRequest();
			// Closing the ad opens the detail page for the tile tapped before the ad was shown.
			fullScreenAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					openDetailPage();
				}
			});
		}
	}

	// Create AdRequest to load FullScreen Google Ad
	private void loadAdRequest() {
		AdRequest adRequest = new AdRequest.Builder().build();
		fullScreenAd.loadAd(adRequest);
	}

	@Override
	public void onPause() {
		fullScreenAd = null;
		this.isPaused = true;
		super.onPause();
	}
}

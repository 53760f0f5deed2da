/*
 * Lets the user pick a photo from the gallery, name it, choose a category fetched from the server,
 * and post all three as a multipart request, on a screen with a themed action bar, an optional
 * banner ad and a navigation drawer. onCreate wires the views, starts CategoryLoadTask to fill
 * categories with a placeholder at index 0, and installs the listeners; onActivityResult then
 * fills selectedImagePath and selectedBitmap. A tap on the upload button checks the name, category
 * and photo, then UploadTask runs uploadImage off the main thread and chains UploadResultTask,
 * which reports uploadStatus and resets the form on "Success". All three tasks share the
 * progressDialog field, and results pass between threads through plain fields.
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
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadImage extends AppCompatActivity {

	ImageView previewImage;
	RelativeLayout selectImageButton;
	EditText imageNameEdit;
	TextView selectPhotoText, uploadText;
	Typeface ralewayLight, ralewayMedium;
	RelativeLayout uploadLayout;
	/**
	 * Request code given to startActivityForResult for the gallery pick; onActivityResult acts
	 * only on results carrying this code.
	 */
	int pickImageRequest = 1;
	/**
	 * Filesystem path of the picked image, read from MediaStore. The upload click handler requires
	 * it to be non-null before it starts UploadTask.
	 */
	String selectedImagePath;
	String imageName;
	Spinner categorySpinner;
	ImageView arrowImage;
	ProgressDialog progressDialog;
	ColorFilter tintFilter;

	/**
	 * Bitmap taken from the preview after a pick; uploadImage re-encodes this bitmap, not the file
	 * at selectedImagePath.
	 */
	Bitmap selectedBitmap;
	/**
	 * Spinner backing list, filled on a background thread by loadCategories. Index 0 holds the
	 * "Select Category" placeholder, so spinner positions match list indices directly.
	 */
	ArrayList<CategoryItem> categories;
	String responseJson;
	String selectedCategory;
	/**
	 * Position last chosen in the spinner; 0 means the placeholder, which blocks the upload.
	 */
	int selectedCategoryPosition;
	/**
	 * Written by uploadImage and parseUploadStatus on background threads and read in
	 * UploadResultTask.onPostExecute on the main thread; null means no status was obtained.
	 */
	String uploadStatus;
	/**
	 * Colour string saved under "Color"; null selects the fixed "#ec1562" fallback here and in
	 * DrawerAdapter.
	 */
	String themeColor;
	SharedPreferences preferences;

	ListView drawerList;
	DrawerLayout drawerLayout;
	ActionBarDrawerToggle drawerToggle;
	String originalTitle;
    /**
     * Parallel to drawerIcons and to the position branches in setupDrawer; all three must keep the
     * same order and length, nine entries each.
     */
    public static final String[] drawerTitles = new  String [] {"HOME", "CATEGORIES", "TRENDING", "MOST LIKED", "MOST SHARED", "OFFLINE", "SHARE APP", "MORE APP", "RATE APP"};
    public static final int[] drawerIcons = { R.drawable.home, R.drawable.
    category, R.drawable.trending, R.drawable.like, 
    R.drawable.share, R.drawable.offline, R.drawable.
    app_share, R.drawable.more_app, R.drawable.rate };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		ralewayLight = Typeface.createFromAsset(getAssets(),
				"fonts/Raleway-Light.ttf");
		ralewayMedium = Typeface.createFromAsset(getAssets(),
				"fonts/Raleway-Medium.ttf");
		// The stored colour must be a string Color.parseColor accepts, such as "#RRGGBB", or the
		// parseColor calls below throw IllegalArgumentException.
		preferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
		themeColor = preferences.getString("Color", null);
		setContentView(R.layout.activity_upload_image);
		uploadLayout = (RelativeLayout) findViewById(R.id.relUpload);
		arrowImage = (ImageView) findViewById(R.id.imgArrow);
		selectPhotoText = (TextView) findViewById(R.id.txtSelectPhoto);
		arrowImage.setImageResource(R.drawable.downarrow);
		// Both branches build the same custom title view. Only the themed branch also colours the
		// upload button background and the "select photo" text; the fallback branch leaves those
		// at their layout defaults.
		if (themeColor != null) {
			
			
			
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
			ActionBar actionBar = getSupportActionBar();

			actionBar.setDisplayShowTitleEnabled(false);

			// show the custom title view
			actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

			//Create a Text View for Title
			TextView txtTitle = new TextView(actionBar.getThemedContext());
			txtTitle.setTextColor(Color.WHITE);
			txtTitle.setGravity(5);

			//Set Title
			txtTitle.setText("UPLOAD IMAGE");
			txtTitle.setTextSize(18);
			txtTitle.setTypeface(ralewayLight);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			int width = metrics.widthPixels;

			txtTitle.setPadding(60, 0, 0, 0);

			// Width is the full display width in pixels, so the title spans the bar; the 60-pixel
			// left padding offsets it from the drawer icon.
			txtTitle.setWidth(width);

			//Set Custom View
			actionBar.setCustomView(txtTitle);
			actionBar.setBackgroundDrawable(new ColorDrawable (Color.parseColor(themeColor)));
			uploadLayout.setBackgroundColor (Color.parseColor(themeColor));
			tintFilter = new PorterDuffColorFilter(Color.parseColor(themeColor),
					Mode.SRC_IN);
			arrowImage.setColorFilter(tintFilter);
			selectPhotoText.setTextColor(Color.parseColor(themeColor));
		} else {
			
			
			
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);

			ActionBar actionBar = getSupportActionBar();

			actionBar.setDisplayShowTitleEnabled(false);

			// show the custom title view
			actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

			//Create a Text View for Title
			TextView txtTitle = new TextView(actionBar.getThemedContext());
			txtTitle.setTextColor(Color.WHITE);
			txtTitle.setGravity(5);

			//Set Title
			txtTitle.setText("UPLOAD IMAGE");
			txtTitle.setTypeface(ralewayLight);
			txtTitle.setTextSize(18);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);

			int width = metrics.widthPixels;

			txtTitle.setPadding(60, 0, 0, 0);

			txtTitle.setWidth(width);

			//Set Custom View
			actionBar.setCustomView(txtTitle);
			actionBar.setBackgroundDrawable(new ColorDrawable (Color.parseColor("#ec1562")));
			tintFilter = new PorterDuffColorFilter(Color.parseColor("#ec1562"),
					Mode.SRC_IN);
			arrowImage.setColorFilter(tintFilter);
		}
		RelativeLayout add = (RelativeLayout) findViewById(R.id.ad);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// The comparison is exact and case-sensitive, so any value other than "YES" hides the ad
		// area.
		if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
			add.setVisibility(View.VISIBLE);
			AdRequest request = new AdRequest.Builder().build();
			mAdView.loadAd(request);

		} else {
			// Setting the height to 0 before the first layout pass collapses the ad area, so no
			// empty space is left where the banner would be.
			add.getLayoutParams().height = 0;
		}

		categorySpinner = (Spinner) findViewById(R.id.spinner);
		selectImageButton = (RelativeLayout) findViewById(R.id.btnSelectImage);
		uploadText = (TextView) findViewById(R.id.txtUpload);
		uploadText.setTypeface(ralewayLight);
		selectPhotoText.setTypeface(ralewayLight);
		imageNameEdit = (EditText) findViewById(R.id.editText);
		imageNameEdit.setTypeface(ralewayLight);
		previewImage = (ImageView) findViewById(R.id.btnImage);
		uploadLayout = (RelativeLayout) findViewById(R.id.relUpload);

		drawerList = (ListView) findViewById(R.id.navList);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Captured before the drawer is set up; onDrawerClosed restores this title.
        originalTitle = getTitle().toString();
        setupDrawer();
        setupDrawerToggle();

		previewImage.setImageResource(R.drawable.img_upload);

		// The list must exist before CategoryLoadTask starts, because loadCategories adds to it
		// from the background thread.
		categories = new ArrayList<CategoryItem>();
		new CategoryLoadTask().execute();
		imageNameEdit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the search action is handled: the keyboard is hidden and true is returned.
				// Other actions return false, so the system default runs for them.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							imageNameEdit.getWindowToken(), 0);
					handled = true;
				}
				return handled;
			}
		});

		categorySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d("spinpos", position + "");
				// The spinner's first child is its currently shown item view; the font is applied
				// here because CategoryAdapter.getView sets no typeface.
				TextView myText = (TextView) parent.getChildAt(0);
				myText.setTypeface(ralewayMedium);
				selectedCategoryPosition = position;
				// Picking the placeholder does not clear selectedCategory; the upload check relies
				// on selectedCategoryPosition being 0 instead.
				if (position != 0) {
					selectedCategory = categories.get(position).getName();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		selectImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, pickImageRequest);
			}
		});
		uploadLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in a fixed order (name, category, photo) and stop at the first
				// failure, so only one error is shown per tap.
				imageName = imageNameEdit.getText().toString();
				if (imageName.equals("")) {
					imageNameEdit.setError("Enter Image Name");
				} else if (selectedCategoryPosition == 0) {
					TextView selectedTextView = (TextView) categorySpinner
							.getSelectedView();
					// With no categories loaded, the spinner has no selected view to mark.
					if (selectedTextView != null) {
						selectedTextView.setTextColor(Color.RED);
						selectedTextView.setText("Select Categories");
					}
				} else if (selectedImagePath != null) {
					new UploadTask().execute();
				} else {
					Toast.makeText(UploadImage.this, "Select Image",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	/**
	 * Runs on the UploadTask background thread. It reads selectedCategory, imageName and
	 * selectedBitmap, which the UI set before the task started, and stores the server's "status"
	 * field in uploadStatus. The status is cleared first, so after any exception inside the inner
	 * try, which is only logged, uploadStatus stays null and no earlier result is shown again.
	 */
	private void uploadImage() {

		try {
			uploadStatus = null;
			Log.d("Post", selectedCategory + " " + imageName + " "
					+ selectedImagePath);

			try {
				// A fresh client is made for each upload, and its connection manager is shut down
				// once the response has been read.
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(getString(R.string.COMMON_URL) +  "/apicontrollers/addimage.php");
				MultipartEntity entity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);
				// selectedCategory holds the category name (the getName value of the chosen
				// spinner entry), not its id. It is sent as the "cat_name" part.
				StringBody categoryName = new StringBody(selectedCategory);
				StringBody imageNameBody = new StringBody(imageName);
				entity.addPart("cat_name", categoryName);
				entity.addPart("name", imageNameBody);
				try {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// The bitmap is always re-encoded as JPEG at quality 75, whatever the picked
					// file's format.
					selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 75,
							bos);
					byte[] data = bos.toByteArray();
					// The part's file name is the same for every upload; the user's chosen name
					// travels separately in the "name" part.
					ByteArrayBody bab = new ByteArrayBody(data, "forest.jpg");
					entity.addPart("image", bab);
				} catch (Exception ex) {
					// If compression throws, for example because no bitmap was set, an empty
					// "image" part is sent instead, so the request still goes out.
					StringBody imageBlankBody = new StringBody("");
					entity.addPart("image", imageBlankBody);
				}
				httppost.setEntity(entity);
				HttpResponse response = httpclient.execute(httppost);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(response.getEntity().getContent(),
								"UTF-8"));
				StringBuilder builder = new StringBuilder();
				String line = "";
				// readLine strips line breaks, so the lines are joined with no separator; JSON
				// needs no whitespace between tokens, so the body still parses.
				while ((line = reader.readLine()) != null) {
					builder = builder.append(line);
				}
				reader.close();
				httpclient.getConnectionManager().shutdown();
				JSONObject json = new JSONObject(builder.toString());
				// getString throws JSONException when "status" is absent; the catch below only
				// logs it, leaving uploadStatus null.
				uploadStatus = json.getString("status");
				Log.v("Response for POst", builder.toString());
			} catch (Exception e) {
				Log.e("e.getClass().getName()", e + "");
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// data is dereferenced before the null check in the condition below, so a result with
			// no Intent throws NullPointerException here, which the empty catch swallows and the
			// pick is ignored.
			Uri selectedImageUri = data.getData();
			if (requestCode == pickImageRequest && resultCode == RESULT_OK
					&& null != data) {
				// The MediaStore DATA column holds the file path for the picked content URI; the
				// first row of the cursor is read.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImageUri,
						filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				selectedImagePath = cursor.getString(columnIndex);
				cursor.close();
				previewImage
						.setImageBitmap(BitmapFactory
								.decodeFile(selectedImagePath));
				// The bitmap is taken back from the preview drawable, so the upload sends exactly
				// the image decoded from the file.
				selectedBitmap = ((BitmapDrawable) previewImage.getDrawable())
						.getBitmap();
				selectPhotoText.setText("Change Photo");
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Runs on the CategoryLoadTask background thread. It GETs the category endpoint, reads the
	 * whole body and turns each element of the "List_Photo" array into a CategoryItem with id,
	 * photo and name. Every exception is caught, so a failure part-way leaves the items already
	 * added in categories.
	 */
	private void loadCategories() {
		try {
			URL url = new URL(getString(R.string.COMMON_URL) + "/apicontrollers/getcategory.php");
			URLConnection urlConnection = url.openConnection();

			urlConnection.connect();

			InputStream inputStream = urlConnection.getInputStream();

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));

			String line = "";

			String responceJsonString = "";
			line = reader.readLine();

			while (line != null) {
				// Lines are joined without separators, as in uploadImage.
				responceJsonString = responceJsonString + line;
				line = reader.readLine();
			}
			reader.close();

			JSONObject jsonObj = new JSONObject(responceJsonString);

			JSONArray categoryList = jsonObj.getJSONArray("List_Photo");
			for (int i = 0; i < categoryList.length(); i++) {
				JSONObject categoryObject = categoryList.getJSONObject(i);
				CategoryItem category = new CategoryItem();
				// A placeholder is built on every pass but only the one from the first pass is
				// inserted. Example with two elements A and B: i=0 gives [A], then [placeholder,
				// A]; i=1 gives [placeholder, A, B]. An empty array adds nothing, not even the
				// placeholder, and the spinner stays empty.
				CategoryItem placeholder = new CategoryItem();
				placeholder.setName("Select Category");
				category.setId(categoryObject.getString("id"));
				category.setPhoto(categoryObject.getString("photo"));
				category.setName(categoryObject.getString("name"));

				categories.add(category);
				if (i == 0) {
					categories.add(0, placeholder);
				}
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException ex) {

		}
	}

	/**
	 * Runs in UploadResultTask's background thread and reads status from responseJson.
	 * uploadStatus is assigned only after a successful parse and getString, so a JSONException or
	 * NullPointerException leaves the value that uploadImage stored.
	 */
	private void parseUploadStatus() {
		try {
			JSONObject json = new JSONObject(responseJson);

			uploadStatus = json.getString("status");
			Log.d("imgSucess", uploadStatus + "");

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException ex) {

		}

	}

	/**
	 * Spinner adapter over the activity's categories list. The inner field of the same name
	 * shadows the activity's field but is given that same list.
	 */
	public class CategoryAdapter extends ArrayAdapter<CategoryItem> {
		private Activity activity;
		ArrayList<CategoryItem> categories = null;

		public CategoryAdapter(Activity act, int resource,
				ArrayList<CategoryItem> categories) {
			super(act, resource, categories);
			activity = act;
			this.categories = categories;
		}

		/**
		 * A new platform simple_spinner_item view is inflated on every call, without reusing
		 * cellView; it shows only the name, and the font is applied by the spinner listener.
		 */
		@Override
		public View getView(int position, View cellView, ViewGroup parent) {
			View view = View.inflate(activity,
					android.R.layout.simple_spinner_item, null);
			TextView categoryName = (TextView) view;
			categoryName.setText(categories.get(position).getName());
			return categoryName;
		}

		/**
		 * Drop-down rows reuse the recycled view when present and use the app's own
		 * simple_spinner_item layout, which must contain item_value.
		 */
		@Override
		public View getDropDownView(final int position,
				View view, ViewGroup parent) {
			if (view == null)
				view = activity.getLayoutInflater().inflate(
						R.layout.simple_spinner_item, parent, false);
			CategoryItem category = categories.get(position);
			if (category != null) {
				TextView itemValue = (TextView) view
						.findViewById(R.id.item_value);
				itemValue.setText(category.getName());
				itemValue.setTypeface(ralewayMedium);
			}
			return view;
		}

	}

	/**
	 * First of two chained tasks: it performs the upload, then hands off to UploadResultTask for
	 * reporting.
	 */
	public class UploadTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is stored in the shared field, replacing whatever an earlier task left
			// there; onPostExecute reads this field.
			progressDialog = new ProgressDialog(UploadImage.this);
			progressDialog.setMessage("Uploading...!");
			progressDialog.setCanceledOnTouchOutside(false);
			// Back cancels the dialog but not the task; the upload still runs and only the
			// follow-up step is skipped.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... arg0) {
			try {
				uploadImage();
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// If the user cancelled the dialog, UploadResultTask never starts and no result
			// message appears.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				new UploadResultTask().execute();

			}
		}
	}

	/**
	 * Second step after an upload: it re-reads the status off the main thread, then shows the
	 * outcome and, on success, resets the form.
	 */
	public class UploadResultTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(UploadImage.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			parseUploadStatus();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// As in UploadTask, a dialog cancelled by the user suppresses every result message.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				if (uploadStatus != null) {
					if (uploadStatus.equals("Success")) {
						imageNameEdit.setText("");
						imageNameEdit.setError(null);
						selectPhotoText.setText("Select Photo");
						// Returning the spinner to the placeholder sets selectedCategoryPosition
						// back to 0 via the listener, so the next upload needs a new category
						// choice.
						categorySpinner.setSelection(0);
						previewImage.setImageResource(R.drawable.img_upload);
						Toast.makeText(UploadImage.this,
								"Your image successfully upload.",
								Toast.LENGTH_LONG).show();
					} else if (uploadStatus.equals("Failed")) {
						Toast.makeText(UploadImage.this,
								"Please check internet connection.",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Fills categories once when the activity is created and binds them to the spinner when
	 * loading ends.
	 */
	public class CategoryLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(UploadImage.this);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			loadCategories();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The adapter is set even if the loading dialog was cancelled, so the spinner does
			// not stay empty for the life of this activity.
			if (!isFinishing()) {
				progressDialog.dismiss();
				CategoryAdapter adapter = new CategoryAdapter(
						UploadImage.this,
						android.R.layout.simple_spinner_dropdown_item,
						categories);

				categorySpinner.setAdapter(adapter);
			}
		}
	}
	
	 /**
	  * Drawer list adapter over the parallel title and icon arrays; the count comes from the
	  * titles, so the icons array must be at least as long.
	  */
	 public class DrawerAdapter extends BaseAdapter{

	        private LayoutInflater inflater=null;

	        private Activity activity;
	        private String[] titles;
	        private int[] icons;

	        public DrawerAdapter(Activity a, String[] title, int[] drawerIcons) {
	            activity = a;
	            titles = title;
	            icons = drawerIcons;
	            inflater = (LayoutInflater)activity.
	                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        }

	        @Override
	        public int getCount() {
	            return titles.length;
	        }

	        @Override
	        public Object getItem(int position) {
	            // The position itself serves as both item and id; the click handler in setupDrawer
	            // works only with positions.
	            return position;
	        }

	        @Override
	        public long getItemId(int position) {
	            return position;
	        }

	        @Override
	        @SuppressLint("InflateParams")
	        public View getView(final int position, View convertView, ViewGroup parent) {
	            View view=convertView;
	            if(convertView==null)
	                view = inflater.inflate(R.layout.drawercell, null);

	            RelativeLayout rel=(RelativeLayout) view
	                    .findViewById(R.id.relMidleLine);    
	            TextView text=(TextView)view.findViewById(R.id.txtDrawer);
	            text.setText(titles[position]);
	            
	            text.setTypeface(ralewayLight);
	            ImageView img=(ImageView)view.findViewById(R.id.imageView);
	            img.setImageResource(icons[position]);
	            if(themeColor!=null)
	            {
	                tintFilter = new PorterDuffColorFilter(Color.parseColor(themeColor),
	                        Mode.SRC_IN);
	                img.setColorFilter(tintFilter);
	                rel.setBackgroundColor(
	                        Color.parseColor(themeColor));
	                
	                
	            }else{
	                tintFilter = new PorterDuffColorFilter(Color.parseColor("#ec1562"),
	                        Mode.SRC_IN);
	                img.setColorFilter(tintFilter);

	                rel.setBackgroundColor(
	                        Color.parseColor("#ec1562"));
	            }
	            
	            return view;
	        }

	    }
	 private void setupDrawer() {  
	        DrawerAdapter adapter = new DrawerAdapter(this, 
	                drawerTitles,drawerIcons);

	        // Set the adapter for the list view
	        drawerList.setAdapter(adapter);
	        // Set the list's click listener

	        drawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) 
	            {
	                Log.d("position",position+"");
	                if(position==0)
	                {
	                    Intent intent=new Intent (UploadImage.this,MainActivity.class);
	                    startActivity(intent);
	                    overridePendingTransition(0, 0);
	                    finish();
	                }
	                else if(position==1)
	                {
	                    Intent intent=new Intent (UploadImage.this,Categories.class);
	                    startActivity(intent);
	                    overridePendingTransition(0, 0);
	                    finish();
	                }
	                else if(position==2)
	                {
	                    Intent intent=new Intent (UploadImage.this,MostLike.class);
	                    // Positions 2, 3 and 4 all open MostLike and differ only in the "Type"
	                    // extra: "View", "Like" or "Share".
	                    intent.putExtra("Type", "View");
	                    startActivity(intent);
	                    overridePendingTransition(0, 0);
	                    finish();
	                }
	                else if(position==3)
	                {
	                    Intent intent=new Intent (UploadImage.this,MostLike.class);
	                    intent.putExtra("Type", "Like");
	                    startActivity(intent);
	                    overridePendingTransition(0, 0);
	                    finish();
	                }
	                else if(position==4)
	                {
	                    Intent intent=new Intent (UploadImage.this,MostLike.class);
	                    intent.putExtra("Type", "Share");
	                    startActivity(intent);
	                    overridePendingTransition(0, 0);
	                    finish();
	                }
	                else if(position==5)
	                {
	                    Intent intent=new Intent (UploadImage.this,Offline.class);
	                    startActivity(intent);
	                    overridePendingTransition(0, 0);
	                    finish();
	                }
	                else if(position==6)
	                {
	                    drawerLayout.closeDrawers();
	                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
	                    share.setType("text/plain");
	                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

	                    // Add data to the intent, the receiving app will decide
	                    // what to do with it.
	                    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.APPLICATION_TITLE));
	                    // The package name is appended to the configured link text, so the shared
	                    // text points at this app.
	                    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK)+getPackageName());

	                    startActivity(Intent.createChooser(share, "Share Link!"));
	                }
	                else if(position==7)
	                {
	                    Uri uri = Uri.parse(getString(R.string.MORE_APP_LINK)); 
	                    Intent moreApp=new Intent (Intent.ACTION_VIEW,uri);
	                    startActivity(moreApp);
	                }
	                else if(position==8)
	                {
	                    // The rate link is likewise completed with this app's package name.
	                    Uri uri = Uri.parse(getString(R.string.RATE_APP_LINK)+getPackageName());
	                    Intent rateApp=new Intent (Intent.ACTION_VIEW,uri);
	                    startActivity(rateApp);
	                }
	            }
	        });
	    }
	    private void setupDrawerToggle()
	    {
	        // The toggle must exist before onPostCreate and onConfigurationChanged run, since both
	        // call it without a null check; onCreate builds it via this method.
	        drawerToggle= new ActionBarDrawerToggle(this, drawerLayout,   R.string.drawer_open, R.string.drawer_close) {

	            @Override
	            public void onDrawerOpened(View view) {
	                super.onDrawerOpened(view);
	                invalidateOptionsMenu();

	            }

	            @Override
	            public void onDrawerClosed(View drawerView) {
	                super.onDrawerClosed(drawerView);
	                // Closing the drawer restores the title captured in onCreate.
	                UploadImage.this.getSupportActionBar().setTitle(originalTitle);
	                invalidateOptionsMenu();
	            }
	        };
	        drawerToggle.setDrawerIndicatorEnabled(true);
	        drawerLayout.setDrawerListener(drawerToggle);
	    }

	    @Override
	    protected void onPostCreate(Bundle savedInstanceState) {
	        super.onPostCreate(savedInstanceState);
	        // Sync the toggle state after onRestoreInstanceState has occurred.
	        drawerToggle.syncState();
	    }

	    @Override
	    public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Pass any configuration change to the drawer toggle
	        drawerToggle.onConfigurationChanged(newConfig);
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Pass the event to ActionBarDrawerToggle, if it returns
	        // true, then it has handled the app icon touch event
	        int id = item.getItemId();
	        // The toggle consumes the home button tap that opens or closes the drawer; other items
	        // go to the default handling.
	        if (drawerToggle.onOptionsItemSelected(item)) {
	            return true;
	        }else{
	            return super.onOptionsItemSelected(item);
	        }
	    }
	    
	    @Override
		public void onBackPressed() {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you want to exit?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									
									// finishAffinity finishes this activity and those below it in
									// the task with the same affinity, so the app closes rather
									// than stepping back.
									finishAffinity();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
}

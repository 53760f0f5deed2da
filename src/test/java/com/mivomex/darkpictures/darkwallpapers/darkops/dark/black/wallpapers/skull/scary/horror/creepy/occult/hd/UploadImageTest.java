package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import static com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd.ApiRule.call;
import static com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd.ApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadImageTest {

    // Categories: Forest 1 (photo 1), Night 2 (photo 2).
    @Rule
    public final ApiRule api = new ApiRule("Forest/dark forest", "Night/moon night");

    private static UploadImage open() {
        UploadImage upload = Robolectric.buildActivity(UploadImage.class).setup().get();
        waitFor(() -> !upload.progressDialog.isShowing());
        return upload;
    }

    /** Puts a real image into the gallery and picks it, as ACTION_PICK answers. */
    private void pick(UploadImage upload, int rgb) throws Exception {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = upload.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = upload.getContentResolver().openOutputStream(picked)) {
            out.write(ApiRule.png(rgb));
        }

        upload.findViewById(R.id.btnSelectImage).performClick();
        ShadowActivity.IntentForResult request = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        shadowOf(upload).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static void choose(UploadImage upload, int position) {
        upload.categorySpinner.setSelection(position);
        waitFor(() -> upload.selectedCategoryPosition == position);
    }

    @Test
    public void spinnerOffersSelectCategoryThenEachCategory() {
        SpinnerAdapter adapter = open().categorySpinner.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("Select Category", ((CategoryItem) adapter.getItem(0)).getName());
        assertEquals("Forest", ((CategoryItem) adapter.getItem(1)).getName());
        assertEquals("Night", ((CategoryItem) adapter.getItem(2)).getName());
    }

    @Test
    public void pickedPhotoShowsInThePreview() throws Exception {
        UploadImage upload = open();
        pick(upload, 0x7f1f3f);

        ImageView preview = (ImageView) upload.findViewById(R.id.btnImage);
        assertEquals(0xff7f1f3f, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals("Change Photo", upload.selectPhotoText.getText().toString());
    }

    @Test
    public void uploadStoresThePhotoInItsCategoryAndResetsTheForm() throws Exception {
        UploadImage upload = open();
        pick(upload, 0x7f1f3f);
        choose(upload, 2);

        upload.imageNameEdit.setText("   ");
        upload.uploadLayout.performClick();
        waitFor(() -> "Please check internet connection.".equals(ShadowToast.getTextOfLatestToast()));

        upload.imageNameEdit.setText("blood moon");
        upload.uploadLayout.performClick();
        waitFor(() -> "Your image successfully upload.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", upload.imageNameEdit.getText().toString());
        assertEquals("Select Photo", upload.selectPhotoText.getText().toString());
        assertEquals(0, upload.categorySpinner.getSelectedItemPosition());

        assertTrue(call("getbysearch.php?name=blood").contains("\"id\":\"3\""));
        assertTrue(call("getbycategory.php?cat_id=2").startsWith("{\"List_Photo\":[{\"id\":\"3\""));
        try (InputStream stored = new URL(ApiRule.url("/images/3")).openStream()) {
            int pixel = BitmapFactory.decodeStream(stored).getPixel(8, 12);
            assertEquals(0x7f, Color.red(pixel), 4);
            assertEquals(0x1f, Color.green(pixel), 4);
            assertEquals(0x3f, Color.blue(pixel), 4);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !home.progressDialog.isShowing());
        assertEquals("3", home.photos.get(0).getId());

        // An upload that cannot reach the server shows no success and keeps the form.
        api.server.stop();
        choose(upload, 1);
        upload.imageNameEdit.setText("red moon");
        upload.uploadLayout.performClick();
        ApiRule.finishTasks();
        ApiRule.finishTasks();
        assertEquals("red moon", upload.imageNameEdit.getText().toString());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void checksRunInOrderAndSendNothingUntilTheyPass() throws Exception {
        String before = call("gethomephoto.php");
        UploadImage upload = open();

        upload.uploadLayout.performClick();
        assertEquals("Enter Image Name", upload.imageNameEdit.getError().toString());

        upload.imageNameEdit.setText("blood moon");
        upload.uploadLayout.performClick();
        TextView selected = (TextView) upload.categorySpinner.getSelectedView();
        assertEquals("Select Categories", selected.getText().toString());
        assertEquals(Color.RED, selected.getCurrentTextColor());

        choose(upload, 1);
        upload.uploadLayout.performClick();
        assertEquals("Select Image", ShadowToast.getTextOfLatestToast());
        assertEquals(before, call("gethomephoto.php"));

        // Without categories there is no selected category to mark.
        api.server.stop();
        UploadImage noCategories = open();
        noCategories.imageNameEdit.setText("blood moon");
        noCategories.uploadLayout.performClick();
        assertEquals(0, noCategories.categorySpinner.getAdapter().getCount());
    }

    @Test
    public void drawerRowsStartTheirScreens() {
        UploadImage upload = open();
        Intent mostLiked = NavigationTest.clickDrawerRow(upload, "MOST LIKED");
        assertEquals(MostLike.class.getName(), mostLiked.getComponent().getClassName());
        assertEquals("Like", mostLiked.getStringExtra("Type"));
        assertTrue(upload.isFinishing());
    }
}

/*
 * Robolectric tests of Detailpage, the single-photo screen, run against ApiRule's server with two
 * photos. Each test opens photo 2 at position "1" of "2". Before each test, RegisterId 7 is
 * stored, so the checks below look up likes for user 7. Most tests wait in openShown until the
 * pager shows the red skull's pixels and queued tasks have finished. They then press a button and
 * check what reached the server, the wallpaper manager, the media store, external storage or a
 * toast. Native graphics mode makes bitmaps decode and encode to real pixels.
 */
package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import static com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd.ApiRule.call;
import static com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd.ApiRule.url;
import static com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd.ApiRule.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailpageTest {

    // Photo 1 is Night/moon night, photo 2 Skulls/red skull.
    @Rule
    public final ApiRule api = new ApiRule("Night/moon night", "Skulls/red skull");

    /**
     * Photo 2 is index 1, so this is 0xff000000 | 0x503050 = 0xff503050, the opaque pixel of the
     * decoded PNG.
     */
    private static final int RED_SKULL = 0xff000000 | ApiRule.color(1);
    /**
     * The heart's tint once liked; NEUTRAL is the same white filter ColorFilterHelper.createFilter
     * builds, and both are compared with assertEquals against getColorFilter.
     */
    private static final PorterDuffColorFilter LIKED = new PorterDuffColorFilter(Color.parseColor("#ec1562"), PorterDuff.Mode.SRC_IN);
    private static final PorterDuffColorFilter NEUTRAL = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

    @Before
    public void registered() {
        // commit writes synchronously, so the id is stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE)
                .edit().putString("RegisterId", "7").commit();
    }

    private static Detailpage open(String position) {
        // The extras a grid tap sends, with Photo pointing at the server's /images/2; Position is
        // passed as given, so tests can try null or unreadable values.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Detailpage.class)
                .putExtra("Id", "2").putExtra("Position", position)
                .putExtra("Photo", url("/images/2")).putExtra("ArraySize", "2");
        // setup takes the activity through create, start and resume, so its background tasks have
        // already started when this returns.
        return Robolectric.buildActivity(Detailpage.class, intent).setup().get();
    }

    /** Opens photo 2 and waits until the pager shows it and the like check is back. */
    private static Detailpage openShown() {
        Detailpage detail = open("1");
        ImageView page = (ImageView) ((ViewPager) detail.findViewById(R.id.pager)).getChildAt(0);
        // Checking the pixel tells the red skull apart from any other drawable the page shows
        // before the photo arrives.
        waitFor(() -> page.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0) == RED_SKULL);
        // Lets the like check, queued after opening, deliver its result before a test looks at the
        // heart.
        ApiRule.finishTasks();
        return detail;
    }

    /** Makes Picasso hold every photo download until the returned latch is opened. */
    private static CountDownLatch holdDownloads() {
        // One latch for every download: each load blocks until the test counts it down once.
        CountDownLatch latch = new CountDownLatch(1);
        Context app = RuntimeEnvironment.getApplication();
        UrlConnectionDownloader network = new UrlConnectionDownloader(app);
        // Picasso rejects a second singleton, so this must run before anything in the test calls
        // Picasso.with; ApiRule.after clears it again.
        Picasso.setSingletonInstance(new Picasso.Builder(app).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                // Once the latch opens, the real URL-connection downloader fetches the photo.
                return network.load(uri, networkPolicy);
            }

            @Override
            public void shutdown() {
            }
        }).build());
        return latch;
    }

    /** The red skull photo, within what JPEG keeps of a flat colour. */
    private static void assertRedSkull(Bitmap bitmap) {
        int pixel = bitmap.getPixel(0, 0);
        // Each channel may differ by at most 4 from the expected 0x50, 0x30 and 0x50.
        assertEquals(Color.red(RED_SKULL), Color.red(pixel), 4);
        assertEquals(Color.green(RED_SKULL), Color.green(pixel), 4);
        assertEquals(Color.blue(RED_SKULL), Color.blue(pixel), 4);
    }

    /**
     * Builds one event with a pointer for each x given, all at y 100, with pointer ids counting up
     * from 0.
     */
    private static MotionEvent touch(long down, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        // The shared down time ties all events of a gesture together.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void showsTheCountAndThePhotoWhichPinchZoomsUpToItsMaximum() {
        Detailpage detail = openShown();
        // Position "1" is shown one-based, as 2 of the ArraySize 2.
        assertEquals("2 of 2", ((TextView) detail.findViewById(R.id.txtHeader)).getText().toString());

        ZoomImageView page = (ZoomImageView) ((ViewPager) detail.findViewById(R.id.pager)).getChildAt(0);
        long down = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100));
        // A second finger goes down 40 pixels to the right, as pointer index 1.
        page.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 140));
        // The spread doubles from 80 to 2560, so the combined factor far exceeds the cap, and the
        // scale stops at 8.
        for (int spread = 80; spread <= 2560; spread *= 2) {
            page.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 100, 100 + spread));
        }
        assertEquals(8f, page.getScaleX(), 0.001f);
        page.reset();
        assertEquals(1f, page.getScaleX(), 0.001f);
    }

    @Test
    public void openingCountsAViewSoThePhotoLeadsTrending() {
        // Opening Detailpage records a view of photo 2, the only photo viewed, so it leads the
        // View list.
        openShown();
        MostLike trending = Robolectric.buildActivity(MostLike.class, new Intent().putExtra("Type", "View")).setup().get();
        waitFor(() -> !trending.progressDialog.isShowing());
        assertEquals("2", trending.photos.get(0).getId());
    }

    @Test
    public void likeCheckTintsAnAlreadyLikedHeart() throws Exception {
        assertEquals(NEUTRAL, ((ImageView) openShown().findViewById(R.id.btnFavourite)).getColorFilter());

        // Likes photo 2 as user 7 directly on the server, so the next screen's like check finds
        // it.
        call("likeimage.php?image_id=2&user_id=7");
        assertEquals(LIKED, ((ImageView) openShown().findViewById(R.id.btnFavourite)).getColorFilter());
    }

    @Test
    public void tappingTheHeartTintsItAndLikesThePhotoOnceForThisUser() throws Exception {
        call("likeimage.php?image_id=1&user_id=8");
        call("likeimage.php?image_id=1&user_id=9");
        Detailpage detail = openShown();
        ImageView heart = (ImageView) detail.findViewById(R.id.btnFavourite);

        // A second tap must neither undo nor repeat the like: the heart stays tinted and the
        // server counts user 7 once.
        heart.performClick();
        heart.performClick();
        assertEquals(LIKED, heart.getColorFilter());
        // The like is sent in the background, so the test polls the server until it answers True
        // for user 7.
        waitFor(() -> {
            try {
                return call("checklikeimage.php?image_id=2&user_id=7").contains("True");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Two likes by others keep photo 1 ahead of photo 2's single like.
        String mostLiked = call("getmostlike.php");
        assertTrue(mostLiked.indexOf("\"id\":\"1\"") < mostLiked.indexOf("\"id\":\"2\""));
    }

    @Test
    public void shareOpensAChooserAndCountsAShareSoThePhotoLeadsMostShared() {
        Detailpage detail = openShown();
        detail.findViewById(R.id.btnShare).performClick();

        // The share button starts a chooser that wraps a send intent whose text is the app_link
        // string.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(detail.getString(R.string.app_link), send.getStringExtra(Intent.EXTRA_TEXT));
        // The share is also counted on the server, which puts photo 2 first in the Share list.
        MostLike shared = Robolectric.buildActivity(MostLike.class, new Intent().putExtra("Type", "Share")).setup().get();
        waitFor(() -> !shared.progressDialog.isShowing());
        assertEquals("2", shared.photos.get(0).getId());
    }

    @Test
    public void saveAddsThePhotoToTheGallery() {
        Detailpage detail = openShown();
        detail.findViewById(R.id.button).performClick();

        // Robolectric records the MediaStore insert; the display name starts with "Image-".
        ShadowContentResolver.InsertStatement insert = shadowOf(detail.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertTrue(insert.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("Image-"));
        assertEquals("Image is saved in your photo gallery successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperHandsThePhotoToTheWallpaperManager() {
        Detailpage detail = openShown();
        detail.findViewById(R.id.btnWallpaper).performClick();

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // This is an exact match, with no JPEG step between the loaded photo and the wallpaper.
        assertEquals(RED_SKULL, wallpaper.getPixel(0, 0));
        assertEquals("Set wallpaper successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadWritesAJpegThatTheOfflineScreenShows() throws Exception {
        // Checked before any download, while the app's folder is empty or absent.
        Offline empty = Robolectric.buildActivity(Offline.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.relNodata).getVisibility());

        Detailpage detail = openShown();
        detail.findViewById(R.id.btnDownload).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), detail.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        // A JPEG file starts with the bytes FF D8.
        assertArrayEquals(new byte[]{(byte) 0xff, (byte) 0xd8}, new byte[]{bytes[0], bytes[1]});

        Offline offline = Robolectric.buildActivity(Offline.class).setup().get();
        assertEquals(View.GONE, offline.findViewById(R.id.relNodata).getVisibility());
        assertEquals(1, ((GridView) offline.findViewById(R.id.grid)).getAdapter().getCount());
    }

    @Test
    public void saveWallpaperAndDownloadTappedBeforeThePhotoLoadsUseThePhoto() throws Exception {
        // With downloads held, all three buttons are pressed before any photo has loaded; once
        // released, each result must still be the red skull.
        CountDownLatch downloads = holdDownloads();
        Detailpage detail = open("1");
        detail.findViewById(R.id.button).performClick();
        detail.findViewById(R.id.btnWallpaper).performClick();
        detail.findViewById(R.id.btnDownload).performClick();
        downloads.countDown();
        // Waits for the offline-save toast before checking all three results.
        waitFor(() -> "Image is saved successfully for offline use.".equals(ShadowToast.getTextOfLatestToast()));

        assertRedSkull(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        File[] saved = new File(Environment.getExternalStorageDirectory(), detail.getString(R.string.app_name)).listFiles();
        assertRedSkull(BitmapFactory.decodeFile(saved[0].getPath()));
        // Reads the first row of the gallery and decodes the image bytes stored for it.
        try (Cursor gallery = detail.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            gallery.moveToFirst();
            long id = gallery.getLong(gallery.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            try (InputStream in = detail.getContentResolver().openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id))) {
                assertRedSkull(BitmapFactory.decodeStream(in));
            }
        }
    }

    @Test
    public void backFinishesTheScreen() {
        Detailpage detail = open("1");
        detail.findViewById(R.id.btnBack).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutStoragePermissionItAsksAndARefusalIsExplained() {
        Detailpage detail = open("1");
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        // The storage permission is requested with code 112, and the denial below is sent back
        // with the same code.
        assertEquals(112, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Delivers a denial directly, as the system would after the user refuses.
        detail.onRequestPermissionsResult(112, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The app was not allowed to write to your storage."));
    }

    @Test
    public void aMissingOrUnreadablePositionReadsOneOfN() {
        // A null Position and a non-numeric one both fall back to index 0, shown as "1 of 2".
        assertEquals("1 of 2", ((TextView) open(null).findViewById(R.id.txtHeader)).getText().toString());
        assertEquals("1 of 2", ((TextView) open("second").findViewById(R.id.txtHeader)).getText().toString());
    }

    @Test
    public void aLikeStatusOtherThanTrueOrFalseLeavesTheHeartAsItWas() {
        Detailpage detail = openShown();
        ImageView heart = (ImageView) detail.findViewById(R.id.btnFavourite);
        // Sets a status the screen does not recognise and replays the like check's result handler;
        // the heart must stay neutral even after a tap.
        detail.likeStatus = "Unknown";
        detail.new CheckLikeTask().onPostExecute(null);
        heart.performClick();
        assertEquals(NEUTRAL, heart.getColorFilter());
    }
}

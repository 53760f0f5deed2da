/*
 * Robolectric tests of the list screens against ApiRule's server with four photos in three
 * categories. The screens are MainActivity's home grid and search, Categories, CategoryDeatilpage,
 * MostLike's ranked lists and UploadImage's category spinner. Each test drives a screen and waits
 * for its progress dialog to close. It then checks ids in list order, grid counts, which status
 * panels are visible and the extras of intents that open Detailpage. Some tests seed views, likes
 * and shares by calling the endpoints directly. The last test checks AdChecker's count and how
 * leaving MostLike clears it.
 */
package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import static com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd.ApiRule.call;
import static com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd.ApiRule.url;
import static com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd.ApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    // Ids by folder order: Forest 1 = dark forest 1; Night 2 = city night 2, moon night 3;
    // Skulls 3 = red skull 4.
    @Rule
    public final ApiRule api = new ApiRule("Forest/dark forest", "Night/city night", "Night/moon night", "Skulls/red skull");

    /**
     * The same preferences file the app uses for RegisterId and CurrentPosition.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);

    static List<String> ids(List<CategoryInfo> photos) {
        List<String> ids = new ArrayList<>();
        for (CategoryInfo photo : photos) {
            ids.add(photo.getId());
        }
        return ids;
    }

    private MainActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home counts as ready once loading has ended and registration has stored a RegisterId.
        waitFor(() -> !main.progressDialog.isShowing() && prefs.getString("RegisterId", null) != null);
        return main;
    }

    private static void assertOpensPhoto(Intent intent, String id, String position, String arraySize) {
        assertEquals(Detailpage.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("Id"));
        assertEquals(position, intent.getStringExtra("Position"));
        // Every photo's address is the server's /images/ followed by its id.
        assertEquals(url("/images/" + id), intent.getStringExtra("Photo"));
        assertEquals(arraySize, intent.getStringExtra("ArraySize"));
    }

    @Test
    public void startRegistersTheDeviceAndFillsTheHomeGridNewestFirst() {
        MainActivity main = startHome();

        // The first device registered on a fresh server gets id 1.
        assertEquals("1", prefs.getString("RegisterId", null));
        assertEquals(4, ((GridView) main.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals(Arrays.asList("4", "3", "2", "1"), ids(main.photos));
    }

    @Test
    public void searchShowsMatchesOrNoDataAndClearingItReloadsHome() {
        MainActivity main = startHome();

        // The upper-case query still matches the two photos with "night" in their names and
        // category, newest first.
        main.editText.setText("NIGHT");
        main.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> !main.progressDialog.isShowing());
        assertEquals(Arrays.asList("3", "2"), ids(main.photos));

        main.editText.setText("sunrise");
        // The keyboard's search action runs the same search as the button.
        main.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !main.progressDialog.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relNodata).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.relList).getVisibility());

        // Emptying the text reloads the full home list without any button press.
        main.editText.setText("");
        waitFor(() -> !main.progressDialog.isShowing());
        assertEquals(4, main.photos.size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relList).getVisibility());
    }

    @Test
    public void aCancelledSearchLeavesTheGridOpeningThePhotosItShows() {
        MainActivity main = startHome();
        main.editText.setText("sunrise");
        main.findViewById(R.id.btnSearch).performClick();
        // The search for "sunrise" finds nothing; after its task finishes, the first cell must
        // still open photo 4 of the four the grid shows.
        main.progressDialog.cancel();
        ApiRule.finishTasks();

        ((GridView) main.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        assertOpensPhoto(shadowOf(main).getNextStartedActivity(), "4", "0", "4");
    }

    @Test
    public void aLoadWhoseDialogIsCancelledStillFillsCategoriesRankedListsAndTheUploadSpinner() {
        List<Runnable> loads = new ArrayList<>();
        // Background work is queued instead of run, so all three dialogs can be cancelled before
        // any load starts.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Categories categories = Robolectric.buildActivity(Categories.class).setup().get();
        categories.progressDialog.cancel();
        MostLike trending = Robolectric.buildActivity(MostLike.class, new Intent().putExtra("Type", "View")).setup().get();
        trending.progressDialog.cancel();
        UploadImage upload = Robolectric.buildActivity(UploadImage.class).setup().get();
        upload.progressDialog.cancel();
        // Runs the queued loads, then idling the looper delivers their results on the main thread.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();

        // Each screen still receives its data although its dialog was cancelled.
        assertEquals(3, ((GridView) categories.findViewById(R.id.Categoriesgrid)).getAdapter().getCount());
        assertEquals(4, ((GridView) trending.findViewById(R.id.grid)).getAdapter().getCount());
        assertEquals(4, upload.categorySpinner.getAdapter().getCount());
    }

    @Test
    public void gridTapGoesThroughTheInterstitialToThePhoto() {
        // With the count at 2, the next canShowAds call raises it to 3, a multiple of 3, so an ad
        // is allowed on start.
        prefs.edit().putInt("CurrentPosition", 2).commit();
        MainActivity main = startHome();
        assertTrue(main.fullScreenAd.isLoaded());

        ((GridView) main.findViewById(R.id.grid)).performItemClick(null, 1, 1);

        // Showing the ad uses it up, and the tap still opens the photo at position 1, id 3.
        assertFalse(main.fullScreenAd.isLoaded());
        assertOpensPhoto(shadowOf(main).getNextStartedActivity(), "3", "1", "4");
    }

    @Test
    public void withoutNetworkTheListScreensOfferRetryWhichLoadsOnceBack() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // Saved so the connection can be restored after the offline checks.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // A null active network is what ColorFilterHelper.isNetworkAvailable treats as offline.
        network.setActiveNetworkInfo(null);
        Activity[] screens = {
                Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(Categories.class).setup().get(),
                Robolectric.buildActivity(MostLike.class, new Intent().putExtra("Type", "View")).setup().get()};
        int[] grids = {R.id.grid, R.id.Categoriesgrid, R.id.grid};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(View.VISIBLE, screens[i].findViewById(R.id.relCheckInternetConnection).getVisibility());
            // No load was tried, so no adapter was set.
            assertNull(((GridView) screens[i].findViewById(grids[i])).getAdapter());
        }

        network.setActiveNetworkInfo(connected);
        for (int i = 0; i < screens.length; i++) {
            GridView grid = (GridView) screens[i].findViewById(grids[i]);
            // relLoadImage is the retry control: with the network back, it loads the list and
            // hides the offline panel.
            screens[i].findViewById(R.id.relLoadImage).performClick();
            waitFor(() -> grid.getAdapter() != null);
            assertEquals(View.GONE, screens[i].findViewById(R.id.relCheckInternetConnection).getVisibility());
            assertTrue(grid.getAdapter().getCount() > 0);
        }
    }

    @Test
    public void categoriesShowNameAndCoverAndOpenTheirOwnPhotos() {
        Categories categories = Robolectric.buildActivity(Categories.class).setup().get();
        waitFor(() -> !categories.progressDialog.isShowing());
        // A second load through the retry control must still leave three categories, not six.
        categories.findViewById(R.id.relLoadImage).performClick();
        waitFor(() -> !categories.progressDialog.isShowing());

        GridView grid = (GridView) categories.findViewById(R.id.Categoriesgrid);
        assertEquals(3, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("Night", ((TextView) cell.findViewById(R.id.txtCategories)).getText().toString());
        // Night is category 2, and its cover is photo 2, the first Night photo by folder order.
        assertEquals(url("/images/2"), categories.categories.get(1).getPhoto());
        waitFor(() -> ((ImageView) cell.findViewById(R.id.grid_image)).getDrawable() != null);

        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(categories).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("Id"));
        assertEquals("Night", open.getStringExtra("Title"));

        CategoryDeatilpage night = Robolectric.buildActivity(CategoryDeatilpage.class, open).setup().get();
        waitFor(() -> !night.progressDialog.isShowing());
        assertEquals("Night", night.getTitle().toString());
        assertEquals(Arrays.asList("3", "2"), ids(night.photos));
        ((GridView) night.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        // The first of the category's two photos: id 3 at position 0.
        assertOpensPhoto(shadowOf(night).getNextStartedActivity(), "3", "0", "2");
    }

    @Test
    public void rankedListsShowTheirTitleAndTheServersOrder() throws Exception {
        // Views: photo 2 three times, photo 3 twice, photo 1 once and photo 4 never.
        for (String view : new String[]{"2", "2", "2", "3", "3", "1"}) {
            call("imageview.php?image_id=" + view + "&user_id=1");
        }
        // Likes: photo 1 twice and photo 4 once; the only share is of photo 3.
        call("likeimage.php?image_id=1&user_id=1");
        call("likeimage.php?image_id=1&user_id=2");
        call("likeimage.php?image_id=4&user_id=1");
        call("shareimage.php?image_id=3&user_id=1");

        // Expected orders: photos with equal counts come out by descending id, e.g. photos 3 and 2
        // with no likes give "3,2".
        String[][] lists = {{"View", "TRENDING", "2,3,1,4"}, {"Like", "MOST LIKED", "1,4,3,2"}, {"Share", "MOST SHARED", "3,4,2,1"}};
        for (String[] list : lists) {
            MostLike screen = Robolectric.buildActivity(MostLike.class, new Intent().putExtra("Type", list[0])).setup().get();
            waitFor(() -> !screen.progressDialog.isShowing());
            // The title is the text of the action bar's custom view.
            assertEquals(list[1], ((TextView) screen.getSupportActionBar().getCustomView()).getText().toString());
            assertEquals(Arrays.asList(list[2].split(",")), ids(screen.photos));
        }
    }

    @Test
    public void adCheckerLetsEveryThirdAdThroughUntilMostLikeExitClearsTheCount() {
        AdChecker checker = new AdChecker(RuntimeEnvironment.getApplication());
        List<Boolean> answers = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            answers.add(checker.canShowAds());
        }
        // Calls 1 to 7 give true only at counts 3 and 6.
        assertEquals(Arrays.asList(false, false, true, false, false, true, false), answers);

        MostLike screen = Robolectric.buildActivity(MostLike.class, new Intent().putExtra("Type", "Like")).setup().get();
        // Back opens a confirm dialog; its positive button exits, and exiting clears
        // CurrentPosition.
        screen.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !prefs.contains("CurrentPosition"));
        // The count restarts at zero: calls 1 and 2 give false, and call 3 gives true.
        assertFalse(checker.canShowAds());
        assertFalse(checker.canShowAds());
        assertTrue(checker.canShowAds());
    }
}

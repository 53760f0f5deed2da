package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Taps the drawer row that shows the label, and returns what it started. */
    static Intent clickDrawerRow(Activity activity, String label) {
        ListView navList = (ListView) activity.findViewById(R.id.navList);
        for (int position = 0; position < navList.getAdapter().getCount(); position++) {
            View row = navList.getAdapter().getView(position, null, navList);
            if (label.equals(((TextView) row.findViewById(R.id.txtDrawer)).getText().toString())) {
                navList.performItemClick(row, position, position);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError("no drawer row " + label);
    }

    @Test
    public void themeTileStoresItsColourAndRestartsSettingWithIt() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.theme3).performClick();

        assertEquals("#9e1cb4", setting.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).getString("Color", null));
        Intent restart = shadowOf(setting).getNextStartedActivity();
        assertEquals(Setting.class.getName(), restart.getComponent().getClassName());
        Setting next = Robolectric.buildActivity(Setting.class, restart).setup().get();
        assertEquals("#9e1cb4", next.themeColor);
    }

    @Test
    public void drawerRowsStartTheirScreensAndShareTheApp() {
        Categories categories = Robolectric.buildActivity(Categories.class).setup().get();

        Intent trending = clickDrawerRow(categories, "TRENDING");
        assertEquals(MostLike.class.getName(), trending.getComponent().getClassName());
        assertEquals("View", trending.getStringExtra("Type"));
        assertTrue(categories.isFinishing());

        Intent share = clickDrawerRow(Robolectric.buildActivity(Categories.class).setup().get(), "SHARE APP");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void settingShareRowSharesTheAppLink() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        Intent chooser = clickDrawerRow(setting, "SHARE APP");

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(setting.getString(R.string.SHARE_APP_LINK) + setting.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void listScreensShowNoDataWhenTheServerFails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Categories categories = Robolectric.buildActivity(Categories.class).setup().get();
        MostLike mostLike = Robolectric.buildActivity(MostLike.class, new Intent().putExtra("Type", "Share")).setup().get();
        CategoryDeatilpage category = Robolectric.buildActivity(CategoryDeatilpage.class, new Intent().putExtra("Id", "1")).setup().get();
        ApiRule.waitFor(() -> !main.progressDialog.isShowing() && !categories.progressDialog.isShowing()
                && !mostLike.progressDialog.isShowing() && !category.progressDialog.isShowing());

        for (Activity screen : new Activity[]{main, categories, mostLike, category}) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.relNodata).getVisibility());
        }
    }

    @Test
    public void backAsksBeforeExitingAndYesFinishes() {
        MostLike screen = Robolectric.buildActivity(MostLike.class, new Intent().putExtra("Type", "Like")).setup().get();
        screen.onBackPressed();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}

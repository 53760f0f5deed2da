// The start command, not a test: starts the API replacement on a fresh copy of stubs/seed,
// launches MainActivity under Robolectric (the app's host here), waits for the home grid, prints
// what the screen shows and writes target/screenshot.png. README: "Start the app".
package apiserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd.MainActivity;
import com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Path seed = Paths.get("stubs/seed");
        Path data = Files.createTempDirectory("wallpapers");
        try (Stream<Path> files = Files.walk(seed).skip(1)) {
            for (Path from : (Iterable<Path>) files::iterator) {
                Files.copy(from, data.resolve(seed.relativize(from).toString()));
            }
        }
        String commonUrl = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.COMMON_URL);
        ApiServer server = new ApiServer(data.toFile()).start(commonUrl);
        try {
            MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
            GridView grid = (GridView) screen.findViewById(R.id.grid);
            long until = System.currentTimeMillis() + 20000;
            String registerId = null;
            while ((grid.getAdapter() == null || registerId == null) && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(50);
                registerId = screen.getSharedPreferences("MY_PREFS_NAME", 0).getString("RegisterId", null);
            }
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(50);
            }
            TextView title = (TextView) ((ViewGroup) screen.getSupportActionBar().getCustomView()).getChildAt(1);
            System.out.println("Title: " + title.getText());
            System.out.println("Photos in the home grid: " + (grid.getAdapter() == null ? 0 : grid.getAdapter().getCount()));
            System.out.println("RegisterId saved: " + registerId);

            View root = screen.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File out = new File("target/screenshot.png");
            try (OutputStream stream = new FileOutputStream(out)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}

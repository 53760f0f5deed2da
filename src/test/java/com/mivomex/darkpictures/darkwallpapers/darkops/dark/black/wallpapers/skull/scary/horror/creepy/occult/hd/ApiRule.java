/*
 * A JUnit rule that builds a test's photo folder and local API server before the test and tears
 * both down after it. before writes each given "Category/name" as a PNG under its category folder,
 * coloured by its index, then starts ApiServer on that folder at the app's COMMON_URL. after stops
 * the server, deletes the folder and clears Picasso's singleton. The static helpers call endpoints
 * directly and drive Robolectric's main looper until asynchronous work has delivered its results.
 */
package com.mivomex.darkpictures.darkwallpapers.darkops.dark.black.wallpapers.skull.scary.horror.creepy.occult.hd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import apiserver.ApiServer;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the API replacement at COMMON_URL on a folder made for one test: each "Category/name"
 * given becomes a one-colour PNG photo.
 */
public class ApiRule extends ExternalResource {
    /**
     * Created in before and deleted in after; it is not registered as a rule of its own.
     */
    final TemporaryFolder folder = new TemporaryFolder();
    private final String[] photos;
    ApiServer server;

    ApiRule(String... photos) {
        this.photos = photos;
    }

    @Override
    protected void before() throws Throwable {
        folder.create();
        for (int i = 0; i < photos.length; i++) {
            // A name may include a category folder, e.g. "Night/moon night" becomes Night/moon
            // night.png, so the parent directories are made first.
            File file = new File(folder.getRoot(), photos[i] + ".png");
            file.getParentFile().mkdirs();
            // The argument's index picks the colour, and the tests use that colour to tell which
            // photo a view shows.
            Files.write(file.toPath(), png(color(i)));
        }
        // url("") is the bare COMMON_URL, so the server answers at the address the app sends its
        // requests to.
        server = new ApiServer(folder.getRoot()).start(url(""));
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
        try {
            // Picasso keeps one instance for the whole JVM; each test gets a fresh one.
            java.lang.reflect.Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String url(String endpoint) {
        return RuntimeEnvironment.getApplication().getString(R.string.COMMON_URL) + endpoint;
    }

    /** Calls an endpoint, e.g. "imageview.php?image_id=1&user_id=1", and returns its answer. */
    static String call(String endpoint) throws IOException {
        // Endpoints sit under /apicontrollers/ on the same base address the app uses.
        try (InputStream in = new URL(url("/apicontrollers/" + endpoint)).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Runs the main looper, with its clock, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // Fails with "timed out" after 15 seconds of wall-clock time.
        long until = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < until);
            // Advances the paused main looper's clock by 20 ms so that posted and delayed
            // main-thread work runs, then sleeps briefly so background threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the AsyncTasks started so far, which run one after another, have delivered their results. */
    static void finishTasks() {
        // A marker task: tasks run one after another, so its result is posted behind those of
        // every earlier task, and waiting for it waits for them too.
        AtomicBoolean done = new AtomicBoolean();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done.set(true);
            }
        }.execute();
        waitFor(done::get);
    }

    /** The colour of the index-th photo given. */
    static int color(int index) {
        // Each index adds 0x301010: index 0 gives 0x203040 and index 1 gives 0x503050, the colour
        // DetailpageTest checks for.
        return 0x203040 + index * 0x301010;
    }

    /** A 16x24 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 24; y++) {
                // Each PNG scanline starts with filter type 0 (none), followed by 16 RGB pixels of
                // three bytes each.
                deflate.write(0);
                for (int x = 0; x < 16; x++) {
                    deflate.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        // The fixed eight-byte PNG signature.
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // Width 16 and height 24 as big-endian ints, bit depth 8, colour type 2 (RGB), then
        // compression, filter and interlace all 0.
        chunk(data, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 24, 8, 2, 0, 0, 0});
        chunk(data, "IDAT", pixels.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream data, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(body);
        // A PNG chunk is the body length, the type, the body, then a CRC-32 computed over the type
        // and body.
        data.writeInt(body.length);
        data.writeBytes(type);
        data.write(body);
        data.writeInt((int) crc.getValue());
    }
}

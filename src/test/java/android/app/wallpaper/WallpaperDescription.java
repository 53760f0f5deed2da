// Test-only placeholder: Robolectric 4.18.1's ShadowWallpaperManager declares methods that take
// this SDK 36 type, which the SDK 35 framework jar lacks, so WallpaperManager could not be
// initialised under Robolectric without it. Nothing uses it.
package android.app.wallpaper;

/**
 * Left empty; only the type's name has to resolve.
 */
public final class WallpaperDescription {
}

// Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which sdk 35 lacks.
package android.app.wallpaper;

/**
 * Left empty: its presence alone lets that shadow's class load.
 */
public class WallpaperDescription {
}

package app.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The start-up settings: filter flags and display values in static_preference (the display width
 * is what CameraFragment.updatePreviewSize reads), and the rating prompt's preferences.
 */
public class d_2 {
    /** Stores whether the named filter is available. */
    public static void a(Context context, String filterName, boolean available) {
        DisplayUtils.preferences(context).edit().putBoolean(filterName, available).apply();
    }

    public static String a(Context context) {
        return DisplayUtils.getAppVersionName(context);
    }

    public static int a(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static void a(Context context, int displayHeight) {
        DisplayUtils.preferences(context).edit().putInt("display_height", displayHeight).apply();
    }

    public static void b(Context context, int displayWidth) {
        DisplayUtils.preferences(context).edit().putInt("display_width", displayWidth).apply();
    }

    public static void c(Context context, int offsetX) {
        DisplayUtils.preferences(context).edit().putInt("display_offset_x", offsetX).apply();
    }

    public static void d(Context context, int offsetY) {
        DisplayUtils.preferences(context).edit().putInt("display_offset_y", offsetY).apply();
    }

    public static int c(Context context) {
        return DisplayUtils.getDisplayHeight(context);
    }

    public static int f(Context context) {
        return DisplayUtils.getDisplayWidth(context);
    }

    /** The rating prompt's preferences, shared with the prompt's buttons. */
    public static SharedPreferences e(Context context) {
        return context.getSharedPreferences("rmp_appirater", Context.MODE_PRIVATE);
    }
}

package app.ui.util;

import app.ads.FilePathComparator;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Display, file and preference helpers shared by the screens: the filter flags and display values
 * in static_preference, and the rating prompt's preferences.
 */
public class DisplayUtils {
    public static final String PREFERENCE_FILE = "static_preference";

    public static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCE_FILE, 0);
    }

    public static int getFilterIndex(Context context) {
        return preferences(context).getInt("filter_index", 0);
    }

    public static void setFilterIndex(Context context, int index) {
        preferences(context).edit().putInt("filter_index", index).apply();
    }

    /** Stores whether the named filter is available. */
    public static void setFilterAvailable(Context context, String filterName, boolean available) {
        preferences(context).edit().putBoolean(filterName, available).apply();
    }

    public static void setDisplayHeight(Context context, int displayHeight) {
        preferences(context).edit().putInt("display_height", displayHeight).apply();
    }

    /** The display width that CameraFragment.updatePreviewSize reads. */
    public static void setDisplayWidth(Context context, int displayWidth) {
        preferences(context).edit().putInt("display_width", displayWidth).apply();
    }

    public static void setDisplayOffsetX(Context context, int offsetX) {
        preferences(context).edit().putInt("display_offset_x", offsetX).apply();
    }

    public static void setDisplayOffsetY(Context context, int offsetY) {
        preferences(context).edit().putInt("display_offset_y", offsetY).apply();
    }

    /** The rating prompt's preferences, shared with the prompt's buttons. */
    public static SharedPreferences getAppiraterPreferences(Context context) {
        return context.getSharedPreferences("rmp_appirater", Context.MODE_PRIVATE);
    }

    /**
     * The files of <external storage>/DwarfScope in ascending path order, so the newest saved
     * photo (ds_<time>.jpg) is last. A missing folder gives an empty list.
     */
    public static List<File> getDwarfScopeFiles(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DwarfScope");
        File[] files = dir.listFiles();
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        // FilePathComparator(1) sorts descending, so -1 gives the ascending order.
        Collections.sort(list, new FilePathComparator(-1));
        return list;
    }

    /**
     * The extension in lower case, e.g. "jpg" for "/a/ds_1.JPG"; "" when the name has none.
     */
    public static String getSimpleName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) return "";
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setAnimationInterpolator(Animation animation, int repeatCount) {
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(repeatCount);
    }

    /**
     * EXIF rationals "d/1,m/1,s/100" to decimal degrees: "35/1,30/1,3600/100" gives 35.51.
     */
    public static double parseCoordinate(String value) {
        String[] parts = value.split(",");
        double degrees = 0;
        double unit = 1;
        for (String part : parts) {
            String[] fraction = part.trim().split("/");
            degrees += Double.parseDouble(fraction[0]) / Double.parseDouble(fraction[1]) / unit;
            unit *= 60;
        }
        return degrees;
    }

    /**
     * Bytes as B, KB or MB with one decimal above bytes, e.g. 1536 gives "1.5 KB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) return size + " B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1f KB", size / 1024f);
        return String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

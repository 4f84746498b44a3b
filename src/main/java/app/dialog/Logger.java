package app.dialog;

import android.util.Log;

/**
 * Log lines under one tag; nothing is written while enabled is false.
 */
public class Logger {
    public static String TAG = "Logger";
    public static boolean enabled = false;

    public static void logDebug(String message) {
        if (enabled) Log.d(TAG, String.valueOf(message));
    }

    public static void logWarning(String message) {
        if (enabled) Log.w(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        if (enabled) Log.e(TAG, String.valueOf(message));
    }
}

package app.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a photo: writes the JPEG file and registers it with the media store.
 */
public class ImageUtils {
    /** Writes the bitmap to path as a JPEG of that quality. */
    public static void saveJpeg(Bitmap bitmap, String path, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("could not write " + path);
            }
        }
    }

    /** Has the media scanner add the file at path to the media store (the media store itself refuses an insert naming the file's _data path). */
    public static void addToMediaStore(Context context, String path, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[] {path}, new String[] {mimeType}, null);
    }
}

/* Stand-in for the image helper the app calls as a.d.b.b.b0.d: writes a JPEG and registers it with
   the media store. */
package a.d.b.b.b0;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class d_2 {
    /** Writes the bitmap to path as a JPEG of that quality. */
    public static void a(Bitmap bitmap, String path, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                throw new IOException("could not write " + path);
            }
        }
    }

    /** Has the media scanner add the file at path to the media store (the media store itself refuses an insert naming the file's _data path). */
    public static void a(Context context, String path, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[] {path}, new String[] {mimeType}, null);
    }
}

/* Stand-in for the image helper the app calls as a.d.b.b.b0.d: writes a JPEG and registers it with
   the media store. */
package a.d.b.b.b0;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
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

    /** Adds the file at path to the media store's images. */
    public static Uri a(Context context, String path, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}

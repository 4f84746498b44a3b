/* Stand-in for AndroidX ExifInterface (androidx.exifinterface, shrunk b.l.a.a): only the members
   this app calls, handed on to android.media.ExifInterface. */
package b.l.a;

import android.media.ExifInterface;

import java.io.IOException;

public class a_2 {
    private final ExifInterface exif;

    public a_2(String path) throws IOException {
        exif = new ExifInterface(path);
    }

    /** getAttribute */
    public String a(String tag) {
        return exif.getAttribute(tag);
    }

    /** getAttributeInt */
    public int a(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}

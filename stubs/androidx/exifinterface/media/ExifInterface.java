/* Stand-in for AndroidX ExifInterface (androidx.exifinterface): only the members and tags this app
   uses, handed on to android.media.ExifInterface. */
package androidx.exifinterface.media;

import java.io.IOException;

public class ExifInterface {
    public static final String TAG_DATETIME_DIGITIZED = android.media.ExifInterface.TAG_DATETIME_DIGITIZED;
    public static final String TAG_GPS_LATITUDE = android.media.ExifInterface.TAG_GPS_LATITUDE;
    public static final String TAG_GPS_LONGITUDE = android.media.ExifInterface.TAG_GPS_LONGITUDE;
    public static final String TAG_IMAGE_LENGTH = android.media.ExifInterface.TAG_IMAGE_LENGTH;
    public static final String TAG_IMAGE_WIDTH = android.media.ExifInterface.TAG_IMAGE_WIDTH;
    public static final String TAG_MAKE = android.media.ExifInterface.TAG_MAKE;
    public static final String TAG_MODEL = android.media.ExifInterface.TAG_MODEL;
    public static final String TAG_ORIENTATION = android.media.ExifInterface.TAG_ORIENTATION;
    public static final int ORIENTATION_NORMAL = android.media.ExifInterface.ORIENTATION_NORMAL;
    public static final int ORIENTATION_ROTATE_90 = android.media.ExifInterface.ORIENTATION_ROTATE_90;
    public static final int ORIENTATION_ROTATE_180 = android.media.ExifInterface.ORIENTATION_ROTATE_180;
    public static final int ORIENTATION_ROTATE_270 = android.media.ExifInterface.ORIENTATION_ROTATE_270;

    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        // Parsing is left to the device's android.media.ExifInterface here, while the AndroidX
        // class has its own parser, so results follow the platform version.
        exif = new android.media.ExifInterface(filename);
    }

    public String getAttribute(String tag) {
        return exif.getAttribute(tag);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}

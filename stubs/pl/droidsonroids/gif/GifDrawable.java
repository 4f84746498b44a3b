/* Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif.GifDrawable): only the
   constructor this app calls. Shows the GIF's first frame, decoded by BitmapFactory. */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class GifDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /** Throws IOException when the file can't be read or is not a GIF. */
    public GifDrawable(File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("not a GIF: " + file);
        }
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("could not decode " + file);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // This stub always reports translucent, while the library's GifDrawable gives opaque when
        // the GIF has no transparency and the paint's alpha is full.
        return PixelFormat.TRANSLUCENT;
    }
}

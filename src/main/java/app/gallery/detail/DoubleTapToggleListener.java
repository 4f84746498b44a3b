/*
 * Double-tap handler for one gallery page that toggles the zoom of the task's PhotoView between
 * its minimum and maximum scale.
 */
package app.gallery.detail;

import com.github.chrisbanes.photoview.PhotoView;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoubleTapToggleListener implements GestureDetector.OnDoubleTapListener {
    public final GalleryDetailFragment.ImageLoadTask task;

    public DoubleTapToggleListener(GalleryDetailFragment.ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float scale = task.imageView.getScale();
        // Exact float comparison: only a view at exactly minimum scale zooms in; any other scale,
        // e.g. 1.5 between 1.0 and 2.0, animates back to minimum.
        if (scale == task.imageView.getMinimumScale()) {
            PhotoView imageView = task.imageView;
            imageView.setScale(imageView.getMaximumScale(), true);
        } else {
            PhotoView imageView = task.imageView;
            imageView.setScale(imageView.getMinimumScale(), true);
        }
        // Returning true consumes the double tap; single taps and the double tap's event stream
        // return false.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}

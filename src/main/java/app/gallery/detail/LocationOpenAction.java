/*
 * Dialog listener that opens a map at a photo's GPS position; only onNegative() acts.
 */
package app.gallery.detail;

import app.dialog.MessageDialogFragment;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;

import java.util.Objects;

public class LocationOpenAction implements MessageDialogFragment.ButtonDialogListener {
    public final GalleryDetailFragment owner;
    public final PointF location;

    public LocationOpenAction(GalleryDetailFragment owner, PointF location) {
        this.owner = owner;
        this.location = location;
    }

    @Override
    public void onNegative() {
        // x holds latitude and y longitude, so (35.5, 139.5) becomes geo:35.5,139.5.
        Uri geoUri = Uri.parse(new StringBuilder("geo:").append(location.x).append(",").append(location.y).toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, geoUri);
        // The intent starts only when some activity resolves it, so nothing happens when no app
        // can handle the geo URI.
        if (intent.resolveActivity(Objects.requireNonNull(owner.f()).getPackageManager()) != null) {
            owner.startActivity(intent);
        }
    }

    @Override
    public void onNeutral() {

    }

    @Override
    public void onPositive() {

    }
}

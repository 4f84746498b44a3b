/*
 * Opens a system image picker from the fragment held by the helper's callback, so the result comes
 * back to that fragment with request code 144.
 */
package app.ads;

import app.camera.ui.CameraFragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class PickImageRunnable implements Runnable {
    public final PermissionHelper holder;
    public final String mimeType;

    public PickImageRunnable(PermissionHelper holder, String mimeType) {
        this.holder = holder;
        this.mimeType = mimeType;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.setType("image/*");
        // Throws ClassCastException unless the callback is a CameraFragment.FragmentHolder.
        Fragment fragment = ((CameraFragment.FragmentHolder)(holder.callback)).fragment;
        fragment.startActivityForResult(intent, 144);

    }
}

/*
 * Routes a message dialog's button callbacks to the camera activity. A positive answer runs the
 * activity's back handling, while negative and neutral answers do nothing.
 */
package app.camera.ui;

import app.dialog.MessageDialogFragment;

import com.dalvirio.surya.android.dwarfscope.gui.ActivityCamera;

public class CameraBackListener implements MessageDialogFragment.ButtonDialogListener {

    public final ActivityCamera activity;

    public CameraBackListener(ActivityCamera activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        activity.onBackPressed();
    }

    @Override
    public void onNegative() {

    }

    @Override
    public void onNeutral() {

    }
}

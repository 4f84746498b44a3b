/*
 * Second-pass autofocus callback: it takes the picture whatever the focus result, ignoring both
 * arguments.
 */
package app.camera.ui;

import android.hardware.Camera;

public class FocusDoneCallback implements Camera.AutoFocusCallback {
    public final CameraFragment fragment;

    public FocusDoneCallback(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        fragment.takePicture();
    }
}

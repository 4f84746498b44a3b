/*
 * Handles the outcome of the first autofocus pass for the camera fragment. Success calls
 * takePicture() at once; failure retries autofocus with a FocusDoneCallback when AUTO mode is
 * supported, and otherwise shoots without focus.
 */
package app.camera.ui;

import android.hardware.Camera;

public class AutoFocusHandler implements Camera.AutoFocusCallback {

    public final CameraFragment fragment;

    public AutoFocusHandler(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        if (b) {
            //フォーカスが完了した場合は、即時に撮影を行う。
            fragment.takePicture();
        } else {
            //AUTOがサポートされているなら、再度オートフォーカスを行い、完了後に撮影を行う。
            if (fragment.cameraHolder.isFocusModeSupported(Camera.Parameters.FOCUS_MODE_AUTO)) {
                CameraFragment target = fragment;
                try {
                    // The retry's callback shoots whatever its result, so at most one retry
                    // happens; if autoFocus throws, no picture is taken.
                    target.cameraHolder.camera.autoFocus(new FocusDoneCallback(target));
                } catch (RuntimeException e) {
                    //オートフォーカスの再実行に失敗した場合は何もしない。
                }
            } else {
                //AUTOがサポートされていない端末の場合は、フォーカスが完了しなくても撮影を行う。
                fragment.takePicture();
            }
        }
    }

}

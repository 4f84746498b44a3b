/*
 * Exposes camera queries and camera opening through the CameraApi interface; each CameraManager
 * builds a LegacyCameraApi in its constructor.
 */
package app.ads;

import android.content.Context;
import android.hardware.Camera;

public class CameraManager {
    public static interface CameraApi {
        public boolean hasCameraFacing(int cameraFacing);
        public int getNumberOfCameras();
        public Camera openCamera(int cameraId);
    }

    public final CameraApi api;
    public CameraManager(Context context) {
        this.api = new LegacyCameraApi();
    }
}

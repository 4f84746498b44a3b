/*
 * Implements CameraApi directly on the static android.hardware.Camera methods; hasCameraFacing is
 * true when getCameraId finds a camera of that facing, that is, returns anything but -1.
 */
package app.ads;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class LegacyCameraApi implements CameraManager.CameraApi {
    @Override
    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }
    @Override
    public boolean hasCameraFacing(int cameraFacing) {
        int cameraId = getCameraId(cameraFacing);
        return (cameraId != -1);
    }
    @Override
    public Camera openCamera(int cameraId) {
        return Camera.open(cameraId);
    }

    private int getCameraId(int cameraFacing) {
        // Search for the first camera with the given facing
        int numberOfCameras = Camera.getNumberOfCameras();
        int result = -1;
        // One CameraInfo is reused for every camera because getCameraInfo overwrites its fields;
        // the loop stops at the first match, so the lowest matching id wins.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == cameraFacing) {
                result = i;
                break;
            }
        }
        return result;
    }
}

/*
 * Picks matching camera preview and picture sizes, and finds or stores a camera id. chooseSizePair
 * sorts both supported lists by area, largest first, pairs sizes of equal dimensions or, failing
 * that, equal ratio, and then picks one pair by picture height and ratio. saveCameraId writes an
 * id to the camera_util preferences under camera_id, and SaveImageTask reads it from there.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CameraUtil {
    public static class SizePair {
        public Camera.Size preview;
        public Camera.Size picture;
        public float ratio;

        public SizePair(Camera.Size previewSize, Camera.Size pictureSize) {
            preview = previewSize;
            picture = pictureSize;
            // The cast to float keeps the fraction, so 1280x720 gives about 1.778 rather than 1.
            ratio = (float)preview.width /preview.height;
        }

        @Override
        public String toString() {
            return (" preview w:"+preview.width+" h:"+preview.height +" picture w:"+picture.width+" h:"+picture.height + " ratio:" +ratio);
        }
    }

    public static class SizeComparator implements Comparator {
        public int order;
        public SizeComparator(int sort) {
            // Only 1 (ascending by area) and -1 (descending by area) are accepted; any other value
            // throws.
            if (sort != 1 && sort != -1) {
                throw new IllegalArgumentException("unknown sort type");
            }
            order = sort;
        }
        @Override
        public int compare(Object lhs, Object rhs) {
            Camera.Size one = (Camera.Size)lhs;
            Camera.Size two = (Camera.Size)rhs;

            // Only areas are compared, so under -1 a 1280x720 size (921600) sorts before 1024x768
            // (786432), and two shapes with the same area tie.
            int a =one.width * one.height;
            int b = two.width * two.height;
            // With order -1 the larger area sorts first; equal areas return 0.
            return a > b  ? order : a < b ? -order : 0;

        }
    }

    public static SizePair chooseSizePair(Camera.Parameters params) {

        // 降序排序
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        Collections.sort(previewSizes, new SizeComparator(-1));
        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        Collections.sort(pictureSizes, new SizeComparator(-1));

        SizePair outSizePair = null;

        /**
         * Processing order.
         * 1. collect the preview/picture pairs of the same size
         * 2. if there are none, collect the pairs of the same ratio
         * 3. among pairs whose picture height is at most 960, take the first with a ratio of
         *    at most 4:3, else the last wider one, else the first pair; with no pair at all,
         *    the largest preview and picture sizes
         */

        //step 1
        ArrayList<SizePair> validPreviewSizes = new ArrayList<>();
        // Every preview size is tested against every picture size, so pairs come out in descending
        // preview area, then descending picture area.
        for (Iterator<Camera.Size> it = previewSizes.iterator(); it.hasNext(); ) {
            Camera.Size prSize = it.next();
            for (Iterator<Camera.Size> it1 = pictureSizes.iterator(); it1.hasNext(); ) {
                Camera.Size pictSize = it1.next();
                if (prSize.width == pictSize.width && prSize.height == pictSize.height) {
                    outSizePair = new SizePair(prSize, pictSize);
                    validPreviewSizes.add(outSizePair);
                }
            }
        }

        if (validPreviewSizes.size() == 0) {
            // step 2
            // 相似比当作是同一比例
            for (Iterator<Camera.Size> it = previewSizes.iterator(); it.hasNext(); ) {
                Camera.Size prSize = it.next();

                for (Iterator<Camera.Size> it1 = pictureSizes.iterator(); it1.hasNext(); ) {
                    Camera.Size pictSize = it1.next();

                    // Ratios are scaled by 10000 and truncated before comparing, so 1280x720 and
                    // 1920x1080 both give 17777 and match, while 4:3 gives 13333.
                    boolean matched = (int)((float)prSize.width / prSize.height * 10000f) == (int)((float)pictSize.width / pictSize.height * 10000f);

                    if (matched) {
                        outSizePair = new SizePair(prSize, pictSize);
                        validPreviewSizes.add(outSizePair);
                    }
                }
            }
        }

        // step 3
        outSizePair = validPreviewSizes.isEmpty() ? new SizePair(previewSizes.get(0), pictureSizes.get(0)) : validPreviewSizes.get(0);
        // When nothing was collected, the default above is the two largest sizes, so both
        // supported lists must then be non-empty or get(0) throws.
        for (SizePair pair : validPreviewSizes) {
            // A pair whose picture is taller than 960, such as 1920x1080, is skipped.
            if (pair.picture.height > 960) {
                continue;
            }
            // 1.34 sits just above 4:3 (about 1.333), so a 1280x960 pair is returned at once,
            // while a 1280x720 pair (about 1.778) is only remembered and can be replaced by a
            // later one.
            if (pair.ratio > 1.34f) {
                outSizePair = pair;
                continue;
            }
            return pair;
        }
        return outSizePair;
    }

    public static int findCameraId(int cameraFacing){
        // Returns -1 when there are no cameras or none has the given facing.
        int mCameraId = -1;
        // Search for the first camera with the given facing
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {

                mCameraId = i;
                break;
            }

        }
        return mCameraId;
    }

    private static final String PREFERENCE_FILE = "camera_util";



    private static final String CAMERA_ID = "camera_id";

    /**
     * Mode 0 is Context.MODE_PRIVATE, and apply() queues the write without waiting for it to reach
     * storage.
     */
    public synchronized static void saveCameraId(Context context, int cameraId) {
        SharedPreferences.Editor editor =
                context.getApplicationContext().getSharedPreferences(PREFERENCE_FILE, 0).edit();
        editor.putInt(CAMERA_ID, cameraId);
        editor.apply();
    }


}

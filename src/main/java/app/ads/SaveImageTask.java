/*
 * Saves a captured bitmap as a JPEG off the main thread, then restores the camera screen.
 * doInBackground rotates the bitmap to the stored camera's orientation, runs it through the
 * CameraRenderer, applies the reverse rotation, writes the file and adds it to the media store.
 * onPostExecute restarts the preview, refreshes the thumbnail and shows the interstitial if it is
 * ready.
 */
package app.ads;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.internal.ads.AdsLogger;
import com.google.android.gms.internal.ads.InterstitialAdImpl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.RemoteException;
import android.view.View;

import app.camera.ui.CameraFragment;
import app.dialog.Logger;
import app.gpu.filter.CameraRenderer;
import app.ui.util.ImageUtils;

import com.dalvirio.surya.android.dwarfscope.gui.ActivityCamera;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {

	public Context context;
    public CaptureListener listener;
    public CameraRenderer photoProcessor;
    /**
     * Extra rotation in degrees that is applied in reverse after processing; 0 skips that step.
     */
    public int rotation;

	public SaveImageTask(Context context, CaptureListener listen, CameraRenderer processor, int rot) {
		this.context = context;
        this.photoProcessor = processor;
        this.listener = listen;
        this.rotation = rot;
	}

	@Override
	public Boolean doInBackground(Bitmap... data) {
        try{
            Bitmap saveBtm = data[0];

            Camera.CameraInfo info = new Camera.CameraInfo();

            // Reads the id that CameraUtil.saveCameraId stores under the same file and key; 0 is
            // used when none was saved.
            int cameraId = context.getApplicationContext().getSharedPreferences("camera_util", Context.MODE_PRIVATE).getInt("camera_id", 0);
            int degree = 0;

            Camera.getCameraInfo(cameraId, info);
            degree = info.orientation;
            // Front cameras get 180 degrees more, wrapped into 0..359, so an orientation of 270
            // becomes 90.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                degree = (degree + 180) % 360;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);

            // createBitmap with the matrix returns a rotated copy, so a 90-degree turn swaps width
            // and height.
            Bitmap rotatedBtm = Bitmap.createBitmap(saveBtm, 0, 0, saveBtm.getWidth(),
                    saveBtm.getHeight(), matrix, true);
            Bitmap showBtm = photoProcessor.process(rotatedBtm);

            if (rotation != 0) {
                // The negated value turns the image back, so a rotation of 90 rotates the
                // processed bitmap by -90.
                showBtm = rotate(showBtm, -rotation);
            }

            String targetDir = Environment.getExternalStorageDirectory() + File.separator +  "DwarfScope";
            File dirs = new File(targetDir);
            if (!dirs.exists()) {
                dirs.mkdirs();
            }

            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String timedesc = format.format(date);
            // The file name is ds_ followed by the local time formatted as yyyyMMddHHmmss, then
            // .jpg.
            String outputFilename = "ds_" + timedesc + ".jpg";

            File outFile = new File(dirs, outputFilename);

            ImageUtils.saveJpeg(showBtm, outFile.getAbsolutePath(), 100);

            // Recycled once the JPEG is written; the media store call that follows uses only the
            // path.
            showBtm.recycle();

            ImageUtils.addToMediaStore(this.context, outFile.getAbsolutePath(), "image/jpeg");
        } catch (IOException | OutOfMemoryError err) {
            err.printStackTrace();
            Logger.logError(err.getMessage());
            return false;
        }
        System.gc();
        return true;
	}

    // Rotates the bitmap by the given degrees; null stays null
    private static Bitmap rotate(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        boolean success = result;
        // listener must be the CameraFragment itself; any other CaptureListener makes this cast
        // throw.
        CameraFragment fragment = (CameraFragment) listener;
        fragment.progressContainer.setVisibility(View.GONE);
        fragment.surfaceView.onResume();
        fragment.cameraHolder.startPreview();
        // The preview restarts whatever the result, so the camera resumes even after a failed
        // save.
        fragment.cameraHolder.autoFocus();
        if (success) {
            Logger.logDebug("success");
        } else {
            Logger.logDebug("failed");
        }
        fragment.updateThumbnail();

        // Show the interstitial ad if one has been loaded
        ActivityCamera.CameraFragmentListener fragmentListener = (ActivityCamera.CameraFragmentListener) fragment.cameraHandle;
        InterstitialManager interstitialHelper = InterstitialManager.getInstance();
        InterstitialManager.OnClosedListener delegate = fragmentListener.delegate;
        InterstitialAd interstitial = interstitialHelper.interstitial;
        InterstitialAdImpl interstitialImpl = interstitial.impl;
        boolean loaded = false;
        try {
            // A null adManager counts as not loaded; a RemoteException from isReady is logged and
            // also leaves loaded false.
            if (interstitialImpl.adManager != null) {
                loaded = interstitialImpl.adManager.isReady();
            }
        } catch (RemoteException e) {
            AdsLogger.e("#008 Must be called on the main UI thread.", e);
        }
        if (loaded) {
            // The delegate is set before show so it is in place when the ad is closed.
            interstitialHelper.setListener(delegate);
            interstitialHelper.interstitial.show();
        } else {
            Logger.logDebug("interstitial Not loaded");
        }
    }

    public interface CaptureListener {
    }


}

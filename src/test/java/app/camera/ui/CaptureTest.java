/*
 * Robolectric tests of photo capture in CameraFragment. The JpegCamera shadow replaces Camera:
 * autoFocus parks its callback and counts passes, focused() fires that callback once, and
 * takePicture passes a real JPEG to the jpeg callback at once. launch makes AsyncTasks queue on a
 * paused executor once the activity is up. Work a capture queues therefore runs only at
 * background.runAll(), after the test has checked the in-progress UI. The tests cover focus-mode
 * rules, the saved file and thumbnail, the interstitial reload, opening the gallery and
 * storage-permission results.
 */
package app.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import app.ads.InterstitialManager;
import app.ads.RemoteConfigHolder;
import app.ui.util.DisplayUtils;

import com.dalvirio.surya.android.dwarfscope.R;
import com.dalvirio.surya.android.dwarfscope.gui.ActivityCamera;
import com.dalvirio.surya.android.dwarfscope.gui.gallery.ActivityMyGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureTest.JpegCamera.class)
public class CaptureTest {

    /** The device's part: the JPEG callback gets a real 40x30 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject
        Camera camera;
        /**
         * This holds the pending focus callback until focused() is called. Each focused() call
         * must follow an autoFocus call that set it.
         */
        Camera.AutoFocusCallback focusing;
        /**
         * Counts autoFocus calls. The capture test expects exactly 1 for a successful focus.
         */
        int focusPasses;

        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            focusing = callback;
            focusPasses++;
        }

        /** The focus pass ends: its callback is told once. */
        void focused(boolean success) {
            Camera.AutoFocusCallback callback = focusing;
            // The field is cleared before the callback runs. A callback that starts a new pass, as
            // the continuous-picture retry does, sets a fresh callback that must not be wiped
            // afterwards.
            focusing = null;
            callback.onAutoFocus(success, camera);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The bitmap is 40 wide and 30 high. A 90-degree turn then shows up as 30x40 in the
            // saved file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The shutter and raw callbacks are never called. The jpeg callback runs synchronously
            // inside takePicture.
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    private Application app;
    private ActivityCamera activity;
    private CameraFragment fragment;
    /**
     * AsyncTasks sent here wait until runAll() is called.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        RemoteConfigHolder.remoteConfig = null;
        InterstitialManager.getInstance().setListener(null);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        // Camera 0 reports a 90-degree orientation, which the saved JPEG is turned by.
        ShadowCamera.addCameraInfo(0, info);
    }

    private void launch() {
        activity = Robolectric.buildActivity(ActivityCamera.class).setup().get();
        idle();
        fragment = (CameraFragment) activity.getFragmentManager().findFragmentByTag(CameraFragment.TAG);
        // From here on, AsyncTasks started by the fragment wait in background instead of running.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String now() {
        // Builds the expected name: "ds_", a timestamp to the second, then ".jpg". The digits are
        // fixed width, so string order matches time order and the two values can bracket the saved
        // name.
        return "ds_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
    }

    private JpegCamera device() {
        // The cast holds because @Config installs JpegCamera as the Camera shadow.
        return (JpegCamera) shadowOf(fragment.cameraHolder.camera);
    }

    private int shutterColor() {
        // The shutter view's background is a ColorDrawable whose color the capture sets and later
        // resets.
        return ((ColorDrawable) fragment.shutterAnimationView.getBackground()).getColor();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: the JPEG decoded, turned and filtered
    public void captureSavesRotatedJpegThenShowsThumbnailAndInterstitial() {
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the first interstitial loads
        InterstitialManager ads = InterstitialManager.getInstance();
        // The first request is kept so the test can later check that a new one replaced it.
        Object firstRequest = ads.interstitial.request;
        assertTrue(ads.interstitial.impl.adManager.loaded);
        // A one-element array lets the lambda count how many times the listener's delegate is
        // called.
        int[] closed = {0};
        ((ActivityCamera.CameraFragmentListener) fragment.cameraHandle).delegate = () -> closed[0]++;

        String before = now();
        fragment.captureButton.performClick(); // auto focus: shoots when focused
        // A successful focus fires the shot at once: the progress view shows, the shutter color is
        // set and the device vibrates for 20 ms.
        device().focused(true);
        assertEquals(View.VISIBLE, fragment.progressContainer.getVisibility());
        assertEquals(0x9933B5E5, shutterColor());
        assertEquals(20, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // runAll runs the queued saving task. idle then delivers its result on the main thread.
        background.runAll();
        idle();
        String after = now();

        // The capture writes exactly one file into DwarfScope under external storage.
        File[] files = new File(Environment.getExternalStorageDirectory(), "DwarfScope").listFiles();
        assertEquals(1, files.length);
        String name = files[0].getName();
        // The name is passed as the failure message, so a mismatch shows the actual name.
        assertTrue(name, name.compareTo(before) >= 0 && name.compareTo(after) <= 0);
        BitmapFactory.Options saved = new BitmapFactory.Options();
        // Only the bounds and type are decoded, enough to check the format and orientation.
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files[0].getPath(), saved);
        assertEquals("image/jpeg", saved.outMimeType);
        assertEquals(30, saved.outWidth); // turned by the camera's 90 degrees
        assertEquals(40, saved.outHeight);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));

        // After saving, the shutter color is back to 0, the progress view is hidden and the
        // preview runs again, still after one focus pass.
        assertEquals(0, shutterColor());
        assertEquals(View.GONE, fragment.progressContainer.getVisibility());
        assertTrue(device().isPreviewing());
        assertEquals(1, device().focusPasses);
        assertEquals(View.VISIBLE, fragment.thumbnailContainer.getVisibility());
        Bitmap thumb = ((BitmapDrawable) fragment.thumbnailView.getDrawable()).getBitmap();
        // The thumbnail is scaled to a 56 dp square.
        assertEquals(DisplayUtils.dpToPx(app, 56f), thumb.getWidth());
        assertEquals(DisplayUtils.dpToPx(app, 56f), thumb.getHeight());

        // The delegate ran once. After that the manager has no listener and holds a new loaded
        // request.
        assertEquals(1, closed[0]);
        assertNull(ads.getListener());
        assertNotSame(firstRequest, ads.interstitial.request);
        assertTrue(ads.interstitial.impl.adManager.loaded);
    }

    @Test
    public void focusModeDecidesWhenToShoot() {
        launch();
        Camera.Parameters parameters = fragment.cameraHolder.camera.getParameters();

        // With "fixed" focus no autoFocus happens, so the shot fires inside the click and the
        // shutter color is already set.
        parameters.setFocusMode("fixed");
        fragment.captureButton.performClick();
        assertEquals(0x9933B5E5, shutterColor());
        // Drains main-looper work from this shot before the next click. The paused background
        // tasks stay queued.
        idle();

        // continuous-picture: a failed focus is tried once more in auto mode, then it shoots anyway
        parameters.setFocusMode("continuous-picture");
        fragment.captureButton.performClick();
        // The first failed focus does not shoot, so the shutter color stays 0. The second failure,
        // from the retry pass, shoots anyway.
        device().focused(false);
        assertEquals(0, shutterColor());
        device().focused(false);
        assertEquals(0x9933B5E5, shutterColor());
    }

    @Test
    public void thumbnailButtonOpensGallery() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DwarfScope");
        dir.mkdirs();
        // A ds_-named JPEG already on disk makes the thumbnail container visible right after
        // launch.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "ds_20240101120000.jpg"))) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        launch();
        assertEquals(View.VISIBLE, fragment.thumbnailContainer.getVisibility());
        // Tapping the thumbnail starts ActivityMyGallery.
        fragment.getView().findViewById(R.id.button_thumbnail).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMyGallery.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void storagePermissionResultPicksImageOrShowsDenial() {
        launch();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A grant for request code 8192 starts a GET_CONTENT picker for any image, with request
        // code 144.
        fragment.onRequestPermissionsResult(8192, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(144, pick.requestCode);
        // an interrupted request delivers empty arrays: nothing starts
        fragment.onRequestPermissionsResult(8192, new String[0], new int[0]);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // A denial while a rationale should be shown brings up no dialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
        fragment.onRequestPermissionsResult(8192, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], false);
        // A denial with no rationale shows a permission_denied dialog and starts nothing.
        fragment.onRequestPermissionsResult(8192, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_denied), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}

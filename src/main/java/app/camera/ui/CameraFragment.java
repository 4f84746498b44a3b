/*
 * Shows a live camera preview on an OpenGL surface, lets the user choose one of four
 * body-distortion filters, takes pictures and opens the gallery. The inner CameraHolder opens and
 * releases the camera, picks preview and picture sizes, sets focus and flash, and works out the
 * display rotation before handing the camera to the renderer. A filter change from an arrow button
 * or a swipe goes into the stored filter index, then through onPageSelected into setFilter, which
 * builds the GPU filter and queues it for the GL thread. onResume opens the camera and registers
 * the page listener, and onPause undoes both, so the two must stay paired. The capture button
 * either starts an autofocus with a callback object or calls takePicture directly, which decodes
 * the JPEG and hands the bitmap to SaveImageTask.
 */
package app.camera.ui;

import app.ads.CameraManager;
import app.ads.CameraUtil;
import app.ads.PermissionHelper;
import app.ads.PickImageRunnable;
import app.ads.SaveImageTask;
import app.dialog.Logger;
import app.dialog.MessageDialogFragment;
import app.filter.Dwarf1Filter;
import app.filter.Dwarf2Filter;
import app.filter.Filter;
import app.filter.LongBodyFilter;
import app.filter.LongLegsFilter;
import app.gpu.filter.CameraRenderer;
import app.gpu.filter.FilterSwitcher;
import app.ui.util.DisplayUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.ThumbnailUtils;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvirio.surya.android.dwarfscope.R;
import com.dalvirio.surya.android.dwarfscope.gui.gallery.ActivityMyGallery;
import com.dalvirio.surya.android.dwarfscope.gui.settings.SettingsActivity;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * Acts as click listener for its buttons, page-change listener for the filter pager and capture
 * listener for SaveImageTask. The host activity must implement CameraHandleProvider.
 */
public class CameraFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, SaveImageTask.CaptureListener {

    public static final String TAG = CameraFragment.class.getSimpleName();
    /**
     * Set by CameraHolder.openCamera from the chosen size pair and read by updatePreviewSize, so
     * it is null until a camera has opened.
     */
    public Camera.Size previewSize;
    public GLSurfaceView surfaceView;
    public CameraRenderer renderer;
    public View shutterAnimationView;
    public ViewPager viewPager;
    public ImageButton rightButton;

    public CameraHandle cameraHandle;

    public ImageButton leftButton;
    public TextView filterNameView;
    public View captureButton;
    public CameraHolder cameraHolder;
    public View progressContainer;
    public View thumbnailContainer;
    public ImageView thumbnailView;

    /**
     * Created in onCreate; onRequestPermissionsResult only handles results whose request code
     * matches this helper's requestCode.
     */
    public PermissionHelper permissionRequest = null;

    public CameraManager cameraManager;

    /**
     * True only when both a front and a back camera exist; recomputed in each onResume and read by
     * onPrepareOptionsMenu.
     */
    public boolean hasMultipleCameras = false;
    /**
     * Mirrors the camera's flash parameter for the menu: None hides the flash item, Off and Torch
     * pick its icon.
     */
    public FlashMode flashMode = FlashMode.None;
    public enum FlashMode {Torch,Off,None;}

    /**
     * Replaced on every setFilter call; its titleResId is shown in filterNameView.
     */
    public Filter currentFilter = null;

    /**
     * Wraps this fragment so PermissionHelper can report back through the callback type.
     */
    public PermissionHelper.PermissionCallback permissionCallback = new FragmentHolder(this);

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The host is checked here, as soon as the fragment attaches, so a wrong host fails before
        // any view or camera work starts.
        if (activity instanceof CameraHandleProvider) {
            cameraHandle = ((CameraHandleProvider) activity).getCameraHandle();
        } else {
            throw new ClassCastException(" must implements " + CameraHandleProvider.class.getSimpleName(
            ));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected to be
        // called at all.
        setHasOptionsMenu(true);

        // The number passed here is the request code that onRequestPermissionsResult later
        // compares against.
        permissionRequest = new PermissionHelper(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                8192, permissionCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is nullable in general, but onCreateView has already returned the inflated
        // layout by this point.
        View view = Objects.requireNonNull(getView());

        shutterAnimationView = view.findViewById(R.id.imageView_shutterAnimation);
        rightButton = (ImageButton)view.findViewById(R.id.rightButton);
        leftButton  = (ImageButton)view.findViewById(R.id.leftButton);

        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        surfaceView = (GLSurfaceView)view.findViewById(R.id.surfaceView);
        surfaceView.setOnClickListener(this);

        viewPager = (ViewPager)view.findViewById(R.id.viewPager);
        // Four pages, one for each filter index 0 to 3 handled in setFilter.
        viewPager.setAdapter(new ColorPagerAdapter(k(), 4));

        renderer = new CameraRenderer(f());
        renderer.glSurfaceView = surfaceView;
        // GLSurfaceView needs the client version and config chooser set before setRenderer: a GLES
        // 2 context with 8 bits per color channel, alpha, a 16-bit depth buffer and no stencil.
        renderer.glSurfaceView.setEGLContextClientVersion(2);
        renderer.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        renderer.glSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
        renderer.glSurfaceView.setRenderer(renderer.imageRenderer);
        // In this mode a frame is drawn only when requestRender is called, which is why setFilter
        // and CameraHolder.release call it after changing renderer state.
        renderer.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        renderer.glSurfaceView.requestRender();

        cameraManager = new CameraManager(f());
        // The holder constructor reads the last saved camera id; onResume and onPause call it
        // without a null check, so it must exist by then.
        cameraHolder = new CameraHolder();

        captureButton = view.findViewById(R.id.button_capture);
        captureButton.setOnClickListener(this);

        this.filterNameView = (TextView)view.findViewById(R.id.textView_filterName);

        progressContainer = view.findViewById(R.id.progressContainer);

        thumbnailContainer = view.findViewById(R.id.thumbnailContainer);
        thumbnailView = (ImageView)view.findViewById(R.id.imageView_thumbnail);
        view.findViewById(R.id.button_thumbnail).setOnClickListener(this);
    }

    /**
     * Must run after previewSize is set. The width comes from the stored display_width, 480 if
     * absent, and the height keeps the preview's width-to-height ratio with the axes swapped: for
     * 480 and a 1280x720 preview, 480 * 1280 / 720 = 853.33, truncated to 853.
     */
    public final void updatePreviewSize() {
        int displayWidth = f().getApplicationContext().getSharedPreferences("static_preference", Context.MODE_PRIVATE).getInt("display_width",480);
        int displayHeight = (int)((float) displayWidth * previewSize.width / previewSize.height);

        surfaceView.getLayoutParams().width  = displayWidth;
        surfaceView.getLayoutParams().height = displayHeight;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.camera, menu);

        // Guards the case where the menu is built before onActivityCreated has created the
        // manager.
        if(cameraManager == null) {
            cameraManager = new CameraManager(f());
        }

        // Switching only makes sense with both facings present; onPrepareOptionsMenu later sets
        // the same item again from hasMultipleCameras.
        if (!cameraManager.api.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT) ||
                !cameraManager.api.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK)) {
            menu.findItem(R.id.action_switch_camera).setVisible(false);
        } else {
            menu.findItem(R.id.action_switch_camera).setVisible(true);
        }

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_switch_camera).setVisible(hasMultipleCameras);

        // None hides the flash item entirely; Off and Torch show it with the matching icon.
        switch (flashMode)
        {
            case None:
                menu.findItem(R.id.action_flash).setVisible(false);
                break;
            case Off:
                menu.findItem(R.id.action_flash).setIcon(R.drawable.ic_10_device_access_flash_off);
                menu.findItem(R.id.action_flash).setVisible(true);
                break;
            case Torch:
                menu.findItem(R.id.action_flash).setIcon(R.drawable.ic_10_device_access_flash_on);
                menu.findItem(R.id.action_flash).setVisible(true);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Objects.requireNonNull(f()).onBackPressed();
                return true;

            case R.id.action_appinfo:
                Intent i = new Intent(f(), SettingsActivity.class);
                startActivity(i);
                return true;

            case R.id.action_flash: {
                if(cameraHolder == null)
                    return false;

                // This local shadows the field and holds the camera's current flash parameter
                // string. It toggles Off to Torch and Torch to Off; an empty or null value sets
                // None; any other value, such as auto, leaves both camera and field as they were.
                final String flashMode = cameraHolder.getFlashMode2();

                if(TextUtils.isEmpty(flashMode)) {
                    this.flashMode = FlashMode.None;
                }
                else if(flashMode.equals(Camera.Parameters.FLASH_MODE_OFF)) {
                    cameraHolder.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    this.flashMode = FlashMode.Torch;
                }
                else if(flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                    cameraHolder.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    this.flashMode = FlashMode.Off;
                }

                // Rebuilds the menu so onPrepareOptionsMenu shows the icon for the new state.
                Objects.requireNonNull(f()).invalidateOptionsMenu();
                return true;
            }

            case R.id.action_switch_camera: {
                return switchCamera();
            }
        }
        return false;
    }

    /**
     * Always returns true, so the menu event counts as handled even when the switch fails and the
     * error dialog is shown instead.
     */
    private boolean switchCamera() {
        if(cameraHolder == null)
            return true;

        // The current camera is released first so the next id can be opened.
        cameraHolder.release();
        final int cameraCount = cameraManager.api.getNumberOfCameras();
        // Also keeps the modulo below from dividing by zero.
        if (cameraCount == 0) {
            showCameraError();
            return true;
        }

        // Steps to the next camera id and wraps around: with 2 cameras, id 1 becomes (1 + 1) % 2 =
        // 0.
        cameraHolder.cameraId = (cameraHolder.cameraId + 1) % cameraCount;
        boolean camera_opened = cameraHolder.openCamera(cameraHolder.cameraId);
        if (!camera_opened) {
            showCameraError();
            return true;
        }
        return true;
    }

    /**
     * One-button error dialog; pressing the positive button finishes the host activity, so a
     * camera failure ends the screen.
     */
    public final void showCameraError()
    {
        MessageDialogFragment dialog = MessageDialogFragment.newOneButtonInstance(-1,
                null,
                d(R.string.msg_camera_error),
                d(android.R.string.ok),false);

        MessageDialogFragment.ButtonDialogListener listener = new MessageDialogFragment.ButtonDialogListener() {

            @Override
            public void onNegative() {
            }

            @Override
            public void onNeutral() {
            }

            @Override
            public void onPositive() {
                Objects.requireNonNull(f()).finish();

            }
        };

        dialog.buttonListener = listener;
        dialog.showDialog(getParentFragmentManager());
    }

    /**
     * Inner class that uses the fragment's renderer, cameraManager and previewSize. camera is null
     * whenever no device is open, and every method checks that before touching it.
     */
    public class CameraHolder
    {
        public Camera camera;
        public int cameraId;

        public CameraHolder()  {
            SharedPreferences imagePrefs = f().getApplicationContext().getSharedPreferences(
                    "camera_util",0);
            // Falls back to camera id 0 when nothing has been saved; openCamera records each
            // opened id through CameraUtil.saveCameraId.
            cameraId = imagePrefs.getInt("camera_id",0);

        }

        /**
         * Detaches the camera from the renderer and redraws before releasing, so the GL side stops
         * using it first. A RuntimeException from the release is ignored so camera is always
         * cleared, and calling this with no camera open does nothing.
         */
        public final void release() {
            if(camera != null) {
                renderer.imageRenderer.releaseCamera();
                renderer.camera = null;
                renderer.requestRender();
                try {
                    camera.setPreviewCallback(null);
                    camera.release();
                } catch (RuntimeException e) {

                }
                camera = null;
            }
        }



        /**
         * Returns false when the camera can't be opened, reports no preview sizes, or any
         * parameter step throws. this.camera is assigned before those checks, so a camera that
         * opened but failed later stays held until release.
         */
        public final boolean openCamera(int camera_id) {

            Camera camera = null;
            try {
                camera = cameraManager.api.openCamera(camera_id);
            } catch(Exception e) {
                e.printStackTrace();
                camera = null;
            }
            try {
                this.camera = camera;
                if (camera == null)
                    return false;

                Parameters parameters = camera.getParameters();

                final List<Camera.Size> camera_sizes = parameters.getSupportedPreviewSizes();
                if (camera_sizes == null)
                    return false;

                // previewSize is stored in the fragment field before updatePreviewSize, which
                // reads it.
                CameraUtil.SizePair sizes = CameraUtil.chooseSizePair(parameters);

                previewSize = sizes.preview;
                Camera.Size picture_size = sizes.picture;

                updatePreviewSize();

                parameters.setPreviewSize(previewSize.width, previewSize.height);
                parameters.setPictureSize(picture_size.width, picture_size.height);

                camera.setParameters(parameters);


                //try to set focus mode
                if(isFocusModeSupported(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                } else if(isFocusModeSupported(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }

                //display orientation
                final Activity activity = Objects.requireNonNull(f());
                final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                final int degrees_rotated;
                // Converts the Surface rotation constant to degrees; any unknown value counts as
                // 0.
                switch (rotation) {
                    case Surface.ROTATION_90:
                        degrees_rotated = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees_rotated = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees_rotated = 270;
                        break;
                    default:
                        degrees_rotated = 0;
                        break;
                }

                Camera.CameraInfo camera_info = new Camera.CameraInfo();
                Camera.getCameraInfo(camera_id, camera_info);

                int result_rotation;
                // Front cameras add the display rotation and back cameras subtract it. A back
                // camera with orientation 90 on a display rotated 90 gives (90 - 90 + 360) % 360 =
                // 0; a front camera with orientation 270 on the same display gives (270 + 90) %
                // 360 = 0.
                if (camera_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                {
                    result_rotation = (camera_info.orientation + degrees_rotated) % 360;
                }
                else
                {
                    result_rotation = (camera_info.orientation - degrees_rotated + 360) % 360;
                }

                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(camera_id, info);

                final boolean is_front_camera = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;

                // Hands the open camera, its rotation and its facing to the renderer for preview.
                renderer.configure(camera, result_rotation, is_front_camera, false);

                // Saving the id lets the holder constructor reopen the same camera next time.
                CameraUtil.saveCameraId(f(), camera_id);

                // Syncs flashMode and the menu with the newly opened camera's flash support.
                updateFlashState(CameraFragment.this);

            } catch (RuntimeException e) {
                e.printStackTrace();
                Logger.logError(e.getMessage());
                return false;
            }

            return true;
        }

        /**
         * On success the stored filter index is applied again so the new preview is filtered; on
         * failure the error dialog is shown.
         */
        public void startPreview() {
            boolean opened = openCamera(cameraId);
            if(opened) {
                setFilter(DisplayUtils.getFilterIndex(f()));
            }
            else showCameraError();
        }

        /**
         * Starts a one-shot autofocus with no callback; errors are ignored.
         */
        public void autoFocus() {
            if(camera == null)
                return;

            try {
                camera.autoFocus(null);
            } catch (RuntimeException e) {
            }
        }

        /**
         * Returns true only when the mode is supported and the parameters were applied without an
         * exception.
         */
        public boolean setFocusMode(String mode) {
            if(camera == null)
                return false;

            boolean supported = isFocusModeSupported(mode);
            if(supported) {
                try {
                    Parameters parameters_focus = camera.getParameters();
                    parameters_focus.setFocusMode(mode);
                    camera.setParameters(parameters_focus);
                    return true;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    Logger.logError(e.getMessage());
                }
            }
            return false;
        }

        /**
         * Returns false when no camera is open, when the supported list is null, or when reading
         * the parameters throws.
         */
        public boolean isFocusModeSupported(String mode) {
            if(camera == null)
                return false;

            try {
                List<String> supported = camera.getParameters().getSupportedFocusModes();
                if(supported == null)
                    return false;

                return supported.contains(mode);
            } catch (RuntimeException e) {
            }
            return false;
        }

        /**
         * Does nothing when no camera is open or the mode is unsupported; errors while applying
         * are logged only.
         */
        public void setFlashMode(String mode) {
            if(camera == null)
                return;

            boolean supported = isFlashModeSupported(mode);
            if(supported) {
                try {
                    Parameters parameters_flash = camera.getParameters();
                    parameters_flash.setFlashMode(mode);
                    camera.setParameters(parameters_flash);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    Logger.logError(e.getMessage());
                }
            }
        }

        public boolean isFlashModeSupported(String mode) {
            if(camera == null)
                return false;

            try {
                List<String> supported = camera.getParameters().getSupportedFlashModes();
                if(supported == null)
                    return false;

                return supported.contains(mode);
            } catch (RuntimeException e) {
            }
            return false;
        }

        /**
         * Returns null when no camera is open or reading fails; Camera.Parameters.getFlashMode
         * also returns null when the device has no flash.
         */
        public String getFlashMode2() {
            if(camera == null)
                return null;

            try {
                return camera.getParameters().getFlashMode();
            }
            catch(RuntimeException e) {
                e.printStackTrace();
                Logger.logError(e.getMessage());
            }

            return null;
        }
    }

    /**
     * Stores the index first. Any value outside 0 to 3 falls to the default case and uses
     * Dwarf1Filter, but the stored index keeps that value, so both arrows end up visible.
     */
    public final void setFilter(int newFilterIndex)
    {
        DisplayUtils.setFilterIndex(f(), newFilterIndex);
        switch(newFilterIndex)
        {
            default: case 0:
            {
                currentFilter = new Dwarf1Filter();
                break;
            }
            case 1:
            {
                currentFilter = new Dwarf2Filter();
                break;
            }
            case 2:
            {
                currentFilter = new LongLegsFilter();
                break;
            }
            case 3:
            {
                currentFilter = new LongBodyFilter();
                break;
            }
        }

        // hand the new GPU filter to the GL thread and redraw
        renderer.filter = currentFilter.createFilter(2);
        // The switch is queued through runOnDraw so it runs on the next draw, and requestRender
        // triggers that draw in when-dirty mode.
        renderer.imageRenderer.runOnDraw(new FilterSwitcher(renderer.imageRenderer, renderer.filter));
        renderer.requestRender();

        // The filter name appears at full opacity and, after a 500 ms start offset, fades out over
        // 1000 ms. Fill-after keeps it hidden once the fade ends.
        filterNameView.setText(currentFilter.titleResId);
        filterNameView.setAlpha(1);
        AlphaAnimation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setDuration(1000);
        fadeOutAnim.setFillAfter(true);
        fadeOutAnim.setFillBefore(true);
        fadeOutAnim.setFillEnabled(true);

        DisplayUtils.setAnimationInterpolator(fadeOutAnim, Animation.INFINITE);
        fadeOutAnim.setRepeatCount(0);
        fadeOutAnim.setRepeatMode(Animation.RESTART);
        fadeOutAnim.setStartOffset(0);
        // This second call overrides the 0 set on the line above.
        fadeOutAnim.setStartOffset(500);
        filterNameView.startAnimation(fadeOutAnim);

        // Reads the stored index back: 0 hides the left arrow, 3 hides the right one, and any
        // other value shows both.
        if(DisplayUtils.getFilterIndex(k()) == 0)
        {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
        }
        else if(DisplayUtils.getFilterIndex(k()) == 3)
        {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        }
        else
        {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // With no open camera every click is ignored, including the arrows and the thumbnail
        // button.
        if(cameraHolder == null) return;

        if(cameraHolder.camera == null) return;

        if(v == captureButton) {

            // The current focus mode picks the capture path: continuous-picture autofocuses with
            // AutoFocusHandler, auto autofocuses with FocusDoneCallback, and any other mode takes
            // the picture at once.
            String focus_mode = null;
            try {
                Parameters parameters_focus = cameraHolder.camera.getParameters();
                focus_mode = parameters_focus.getFocusMode();
            } catch (RuntimeException e) {
                e.printStackTrace();
                Logger.logError(e.getMessage());
            }

            if(focus_mode == null) {
                Logger.logWarning("unknown error");
            }
            else if(focus_mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                try {
                    cameraHolder.camera.autoFocus(new AutoFocusHandler(this));
                } catch (RuntimeException e) {
                    showCameraError();
                }
            }
            else if (focus_mode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                try {
                    cameraHolder.camera.autoFocus(new FocusDoneCallback(this));
                } catch (RuntimeException e) {
                    showCameraError();
                }
            }
            else {
                takePicture();
            }
        }
        else if(v == surfaceView) {
        }
        else if(v == rightButton) {
            // Clamped to the last page: from index 3, min(4, 3) stays 3. Moving the pager triggers
            // onPageSelected, which applies the filter when the page actually changes.
            int nextFilterIndex = Math.min(DisplayUtils.getFilterIndex(k()) + 1, 3);
            DisplayUtils.setFilterIndex(k(), nextFilterIndex);

            viewPager.setCurrentItem(nextFilterIndex, true);
        }
        else if(v == leftButton) {
            // Clamped to the first page: from index 0, max(-1, 0) stays 0.
            int nextFilterIndex = Math.max(DisplayUtils.getFilterIndex(k()) - 1, 0);
            DisplayUtils.setFilterIndex(k(), nextFilterIndex);

            viewPager.setCurrentItem(nextFilterIndex, true);
        }
        else if(v.getId() == R.id.button_thumbnail) {
            Intent intent = new Intent(Objects.requireNonNull(f()).getApplicationContext(), ActivityMyGallery.class);
            startActivity(intent);
        }
    }

    /**
     * Shows the progress container and asks only for the JPEG callback; shutter and raw callbacks
     * are null.
     */
    public final void takePicture() {
        if(cameraHolder == null) return;

        if(cameraHolder.camera == null) return;

        progressContainer.setVisibility(View.VISIBLE);

        try {
            cameraHolder.camera.takePicture(null, null, new Camera.PictureCallback() {
                private Bitmap bitmap = null;

                @Override
                public void onPictureTaken(byte[] jpegData, Camera camera) {
                    // Tints the shutter overlay, then clears it from a Runnable posted to the main
                    // looper, so the tint lasts only until that message runs.
                    shutterAnimationView.setBackgroundColor(0x9933B5E5);
                    new Handler().post( new Runnable() {
                        @Override
                        public void run () {
                            shutterAnimationView.setBackgroundColor(0x0);
                        }
                    } );

                    //vibrate shortly
                    Vibrator vibrator = (Vibrator)Objects.requireNonNull(f()).getSystemService(Context.VIBRATOR_SERVICE);
                    // A 20 ms vibration as capture feedback.
                    vibrator.vibrate(20);

                    surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                    // Decodes the full JPEG into a bitmap, then passes it to SaveImageTask along
                    // with this fragment as its capture listener.
                    bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
                    System.gc();

                    new SaveImageTask(f().getApplicationContext(), CameraFragment.this, renderer, 0).execute(bitmap);
                }
            });
        }
        catch( RuntimeException e) {
            e.printStackTrace();
            Logger.logError(e.getMessage());
            showCameraError();
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { float displayPosition = (DisplayUtils.getFilterIndex(k()) > position) ? 1.0f-positionOffset : positionOffset;
        viewPager.setAlpha(displayPosition);
    }

    @Override
    public void onPageSelected(final int pos) {
        int filterIndex = pos;

        DisplayUtils.setFilterIndex(Objects.requireNonNull(f()).getApplicationContext(), filterIndex);

        setFilter(filterIndex);
    }

    /**
     * Previews the last file in the list returned by DisplayUtils.getDwarfScopeFiles. MP4 files
     * get a video frame, JPG and GIF a 56 dp square crop with a scale-in animation; a null or any
     * other extension, or an empty list, hides the container.
     */
    public final void updateThumbnail() {
        List<File> files = DisplayUtils.getDwarfScopeFiles(f());

        if(files.size() > 0) {
            thumbnailContainer.setVisibility(View.VISIBLE);

            File last_file = files.get(files.size() - 1);
            String ext = DisplayUtils.getSimpleName(last_file.getAbsolutePath());

            if(ext == null) {
                thumbnailContainer.setVisibility(View.GONE);
            }
            else if(ext.toUpperCase().equals("MP4")) {

                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(last_file.getAbsolutePath(), 3);
                @SuppressWarnings("deprecation")
                BitmapDrawable bd = new BitmapDrawable(Objects.requireNonNull(k()).getResources(), thumb);
                thumbnailView.setImageDrawable(bd);

            }
            else if(ext.toUpperCase().equals("JPG") || ext.toUpperCase().equals("GIF")) {
                Bitmap thumb = BitmapFactory.decodeFile(last_file.getAbsolutePath());
                int thumbSize = DisplayUtils.dpToPx(Objects.requireNonNull(f()).getApplicationContext(),56f);
                // Scales and center-crops to thumbSize by thumbSize and recycles the full decoded
                // bitmap, so thumb now refers only to the small copy.
                thumb = ThumbnailUtils.extractThumbnail(thumb,thumbSize,thumbSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

                @SuppressWarnings("deprecation")
                BitmapDrawable bd = new BitmapDrawable(Objects.requireNonNull(k()).getResources(), thumb);

                thumbnailView.setImageDrawable(bd);

                // Scales the container from zero to full size around its center over 500 ms.
                ScaleAnimation animation =  new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(500);
                animation.setRepeatCount(0);
                animation.setRepeatMode(Animation.RESTART);
                DisplayUtils.setAnimationInterpolator(animation, Animation.INFINITE);
                animation.setFillAfter(true);
                animation.setFillEnabled(true);
                animation.setFillBefore(true);
                animation.setStartOffset(0);
                thumbnailContainer.startAnimation(animation);
            }
            else
            {
                thumbnailContainer.setVisibility(View.GONE);
            }
        }
        else{
            thumbnailContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so it takes the fragment as a parameter. flashMode becomes None when there is no
     * holder or no torch support. Otherwise the current parameter maps to Off or Torch, Off is
     * applied to the camera again, and any other value gives None. The menu is rebuilt in every
     * branch.
     */
    public static void updateFlashState(CameraFragment frag) {
        if(frag.cameraHolder == null) {
            frag.flashMode = FlashMode.None;
            Objects.requireNonNull(frag.f()).invalidateOptionsMenu();
        }
        else if(!frag.cameraHolder.isFlashModeSupported(Camera.Parameters.FLASH_MODE_TORCH)) {
            frag.flashMode = FlashMode.None;
            Objects.requireNonNull(frag.f()).invalidateOptionsMenu();
        }
        else {
            switch(frag.cameraHolder.getFlashMode2()) {
                case Camera.Parameters.FLASH_MODE_OFF:
                    frag.flashMode = FlashMode.Off;
                    frag.cameraHolder.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    break;
                case Camera.Parameters.FLASH_MODE_TORCH:
                    frag.flashMode = FlashMode.Torch;
                    break;
                default:

                    frag.flashMode = FlashMode.None;
                    break;
            }

            Objects.requireNonNull(frag.f()).invalidateOptionsMenu();
        }

    }

    /**
     * surfaceView.onResume runs before the camera opens, so the GL thread is running when the
     * renderer is configured.
     */
    @Override
    public void onResume() {
        super.onResume();

        surfaceView.onResume();

        cameraHolder.startPreview();

        // This registration is paired with the removal in onPause(), so the fragment is registered
        // once per resume.
        viewPager.addOnPageChangeListener(this);
        // Moves the pager to the stored filter; onPageSelected fires only if this changes the
        // page.
        viewPager.setCurrentItem(DisplayUtils.getFilterIndex(k()));

        updateThumbnail();

        // Recomputed on each resume so the switch-camera item in onPrepareOptionsMenu matches the
        // hardware.
        hasMultipleCameras = cameraManager.api.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT)
                && cameraManager.api.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        Objects.requireNonNull(f()).invalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        // The camera is released on every pause and reopened by onResume, so no device stays held
        // while the fragment is paused.
        cameraHolder.release();

        viewPager.removeOnPageChangeListener(this);

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == permissionRequest.requestCode)
        {
            boolean permissionEnabled = grantResults.length > 0;

            // One denied result, or none at all when the request was interrupted, marks the whole
            // request as refused.
            for(int result : grantResults)
            {
                if(result == PackageManager.PERMISSION_DENIED)
                {
                    permissionEnabled = false;
                }
            }
            if(permissionEnabled){
                // Only the first permission is passed to PickImageRunnable, which is posted to the
                // main looper and runs after this method returns.
                String permission = permissions[0];
                if(permissionRequest.callback != null)
                    new Handler().post(new PickImageRunnable(permissionRequest,permission));
            }
            else{
                // Becomes false if any permission can no longer show a rationale; in that case,
                // when a callback is set, the denied message from PermissionHelper is shown.
                boolean shouldProvideRationale = true;
                for(int ii = 0; ii < grantResults.length; ii++)
                {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(permissionRequest.activity, permissions[ii])) {

                        shouldProvideRationale = false;
                    }
                }

                if (permissionRequest.callback != null) {
                    if (!shouldProvideRationale) {
                        PermissionHelper.showPermissionDenied((AppCompatActivity) Objects.requireNonNull(f()));
                    }
                }
            }
        }
    }

    /**
     * Empty interface; the instance comes from the host activity in onAttach.
     */
    public interface CameraHandle {
    }

    /**
     * Holds the fragment so it can serve as the PermissionHelper callback.
     */
    public static class FragmentHolder implements PermissionHelper.PermissionCallback {
        public final Fragment fragment;

        public FragmentHolder(Fragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * The host activity must implement this, or onAttach throws ClassCastException.
     */
    public interface CameraHandleProvider {
        CameraHandle getCameraHandle();
    }

}

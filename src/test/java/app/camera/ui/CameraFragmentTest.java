/*
 * Robolectric tests that drive ActivityCamera's CameraFragment against shadow cameras. setUp
 * clears the static remote config, grants camera and storage permissions and registers back camera
 * 0. Tests change shadow camera parameters and shared preferences before calling launch, which
 * builds the activity and drains the main looper before finding the fragment by tag. Tests then
 * check the fragment's fields, the shadow camera state and the options menu. item and select
 * rebuild the menu on every lookup, so visibility and icons reflect the last action. The last test
 * calls CameraUtil.chooseSizePair directly on the back camera's parameters, without launching.
 */
package app.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;

import app.ads.CameraUtil;
import app.ads.RemoteConfigHolder;
import app.filter.Dwarf1Filter;
import app.filter.Dwarf2Filter;
import app.filter.LongBodyFilter;
import app.filter.LongLegsFilter;
import app.ui.util.DisplayUtils;

import com.dalvirio.surya.android.dwarfscope.R;
import com.dalvirio.surya.android.dwarfscope.gui.ActivityCamera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {
    /**
     * FILTERS and NAMES are parallel arrays over indexes 0 to 3. assertFilter reads both at the
     * same index, so reordering one means reordering the other.
     */
    private static final Class<?>[] FILTERS = {Dwarf1Filter.class, Dwarf2Filter.class, LongLegsFilter.class, LongBodyFilter.class};
    private static final int[] NAMES = {R.string.filter_dwarf1, R.string.filter_dwarf2, R.string.filter_longlegs, R.string.filter_longbody};

    private Application app;
    private ActivityController<ActivityCamera> controller;
    /**
     * These are camera 0's parameters, fetched once in setUp. Tests change them in place to alter
     * what the device reports; the flash test and choose both write to this object.
     */
    private Camera.Parameters back;

    @Before
    public void setUp() {
        // The holder is a static field, so it is reset here to keep one test's remote config from
        // carrying into the next.
        RemoteConfigHolder.remoteConfig = null;
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every test starts with one back-facing camera at id 0. Tests that need a front camera
        // add id 1 themselves.
        back = addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /** Adds a camera to the device; the parameters returned are the ones it reports from then on. */
    private static Camera.Parameters addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Every camera added here reports a 90-degree sensor orientation.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
        return Camera.open(id).getParameters();
    }

    private CameraFragment launch() {
        // setup() runs the activity through create, start and resume. The controller is kept so
        // tests can pause or destroy it and read its menu. idle then runs the posted work, so the
        // camera is open before the fragment is returned.
        controller = Robolectric.buildActivity(ActivityCamera.class).setup();
        idle();
        // The fragment is looked up through the framework fragment manager, not the support one,
        // by CameraFragment.TAG.
        return (CameraFragment) controller.get().getFragmentManager().findFragmentByTag(CameraFragment.TAG);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MenuItem item(int id) {
        // Invalidating the menu and then idling makes the menu get built again. Without this the
        // shadow would return items with stale visibility or icons.
        controller.get().invalidateOptionsMenu();
        idle();
        Menu menu = shadowOf(controller.get()).getOptionsMenu();
        return menu.findItem(id);
    }

    private void select(int id) {
        // The item is dispatched through the activity as an options-panel tap. idle lets posted
        // work finish before the test asserts.
        controller.get().onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item(id));
        idle();
    }

    /**
     * Formats a size as width x height, for example "960x720", the same form used in the parameter
     * size lists.
     */
    private static String size(Camera.Size size) {
        return size.width + "x" + size.height;
    }

    @Test
    public void resumeOpensStoredCameraWithChosenSizesAndFilter() {
        Camera.Parameters front = addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // With display_width stored as 720, the test expects 960x720 for both preview and picture.
        // It also expects the surface view to be 720 wide and 960 high, the 4:3 size turned
        // upright.
        front.set("preview-size-values", "1920x1080,1280x720,960x720");
        front.set("picture-size-values", "4000x3000,1920x1080,1280x720,960x720");
        shadowOf(front).setSupportedFocusModes("auto", "continuous-picture");
        // Stored camera_id 1 makes the fragment open the front camera. Filter index 2 is
        // LongLegsFilter in FILTERS order.
        app.getSharedPreferences("camera_util", 0).edit().putInt("camera_id", 1).commit();
        app.getSharedPreferences("static_preference", 0).edit().putInt("display_width", 720).commit();
        DisplayUtils.setFilterIndex(app, 2);

        CameraFragment fragment = launch();
        Camera camera = fragment.cameraHolder.camera;
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals("960x720", size(front.getPreviewSize()));
        assertEquals("960x720", size(front.getPictureSize()));
        assertEquals(720, fragment.surfaceView.getLayoutParams().width);
        assertEquals(960, fragment.surfaceView.getLayoutParams().height);
        assertEquals("continuous-picture", front.getFocusMode());
        // The renderer holds the same Camera instance as the holder, not a separate one.
        assertSame(camera, fragment.renderer.camera);
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(LongLegsFilter.class, fragment.currentFilter.getClass());
        assertEquals(2, fragment.viewPager.getCurrentItem());
        assertEquals(app.getString(R.string.filter_longlegs), fragment.filterNameView.getText().toString());

        // Pausing releases the camera and nulls both references, so the next resume has to open a
        // new camera.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(fragment.cameraHolder.camera);
        assertNull(fragment.renderer.camera);
    }

    @Test
    public void filterChangesBySwipeAndButtonsWithinZeroToThree() {
        CameraFragment fragment = launch();
        // no GL thread runs here: its callbacks are called as it would
        fragment.renderer.imageRenderer.onSurfaceCreated(null, null);
        // This gives the image renderer a surface size before assertFilter draws frames.
        fragment.renderer.imageRenderer.onSurfaceChanged(null, 480, 640);
        assertFilter(fragment, 0);
        // Dragging from 90% to 10% of the width moves the pager to the next page.
        swipe(fragment.viewPager, 0.9f, 0.1f);
        assertFilter(fragment, 1);
        fragment.rightButton.performClick();
        assertFilter(fragment, 2);
        fragment.rightButton.performClick();
        assertFilter(fragment, 3);
        // performClick still runs the listener on a GONE view, so index 3 staying at 3 shows the
        // range stops at the last filter.
        fragment.rightButton.performClick();
        assertFilter(fragment, 3);
        // Dragging from left to right moves back one page, from 3 to 2.
        swipe(fragment.viewPager, 0.1f, 0.9f);
        assertFilter(fragment, 2);
        fragment.leftButton.performClick();
        // Two clicks from index 2 reach 0. The third click below shows the index never goes below
        // 0.
        fragment.leftButton.performClick();
        assertFilter(fragment, 0);
        fragment.leftButton.performClick();
        assertFilter(fragment, 0);
    }

    private void assertFilter(CameraFragment fragment, int index) {
        // idle first so posted page-change work has run before onDrawFrame and the checks.
        idle();
        fragment.renderer.imageRenderer.onDrawFrame(null); // the GL thread takes the new chain
        // The index must agree everywhere it is kept: the stored preference, the pager page, the
        // filter class, the label text and the two buttons.
        assertEquals(index, DisplayUtils.getFilterIndex(app));
        assertEquals(index, fragment.viewPager.getCurrentItem());
        assertSame(FILTERS[index], fragment.currentFilter.getClass());
        assertEquals(app.getString(NAMES[index]), fragment.filterNameView.getText().toString());
        // Each change starts an alpha animation on the filter name label.
        assertTrue(fragment.filterNameView.getAnimation() instanceof AlphaAnimation);
        // The left button is hidden only at index 0 and the right only at index 3.
        assertEquals(index == 0 ? View.GONE : View.VISIBLE, fragment.leftButton.getVisibility());
        assertEquals(index == 3 ? View.GONE : View.VISIBLE, fragment.rightButton.getVisibility());
    }

    /** A horizontal drag across the pager, from and to these fractions of its width. */
    private static void swipe(View pager, float from, float to) {
        // All three events share the down time t; move and up come 50 ms and 100 ms later. A fixed
        // y at mid-height keeps the drag purely horizontal.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() * from, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, pager.getWidth() * to, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, pager.getWidth() * to, y, 0));
    }

    @Test
    public void flashItemTogglesTorch() {
        // Listing "torch" among the supported modes makes the flash item visible. It starts in
        // "off".
        shadowOf(back).setSupportedFlashModes("off", "torch");
        back.setFlashMode("off");
        launch();
        assertTrue(item(R.id.action_flash).isVisible());
        assertIcon(R.drawable.ic_10_device_access_flash_off);

        // Each selection toggles between "off" and "torch" and swaps the icon to match.
        select(R.id.action_flash);
        assertEquals("torch", back.getFlashMode());
        assertIcon(R.drawable.ic_10_device_access_flash_on);

        select(R.id.action_flash);
        assertEquals("off", back.getFlashMode());
        assertIcon(R.drawable.ic_10_device_access_flash_off);
    }

    private void assertIcon(int drawable) {
        // Compares the resource id the icon drawable was created from, read through its shadow.
        assertEquals(drawable, shadowOf(item(R.id.action_flash).getIcon()).getCreatedFromResId());
    }

    @Test
    public void switchCameraCyclesIdsAndShowsErrorWhenOpenFails() {
        launch();
        // With only camera 0 the switch item is hidden. The activity is torn down so the next
        // launch sees camera 1.
        assertFalse(item(R.id.action_switch_camera).isVisible());
        controller.pause().stop().destroy();

        shadowOf(back).setSupportedFlashModes("off", "torch");
        back.setFlashMode("off");
        // Camera 1 declares no flash modes, so the flash item is hidden while it is open.
        Camera.Parameters front = addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        CameraFragment fragment = launch();
        Camera first = fragment.cameraHolder.camera;
        assertTrue(item(R.id.action_switch_camera).isVisible());
        assertTrue(item(R.id.action_flash).isVisible());

        // A switch releases the current camera, opens the next id and stores that id as camera_id
        // in camera_util.
        select(R.id.action_switch_camera);
        assertTrue(shadowOf(first).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, app.getSharedPreferences("camera_util", 0).getInt("camera_id", -1));
        assertFalse(item(R.id.action_flash).isVisible());

        // From id 1 the next id is 0 again, so the ids cycle.
        select(R.id.action_switch_camera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(0, app.getSharedPreferences("camera_util", 0).getInt("camera_id", -1));
        assertTrue(item(R.id.action_flash).isVisible());

        // camera 1 now reports no preview sizes, so opening it fails
        front.remove("preview-size-values");
        // When the open fails, an error dialog appears and the activity keeps running. Only its
        // positive button finishes the activity.
        select(R.id.action_switch_camera);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_camera_error), shadowOf(dialog).getMessage().toString());
        assertFalse(controller.get().isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Each call below overwrites the back camera's size lists, so the cases are independent even
     * though they share one parameters object.
     */
    @Test
    public void chooseSizePairMatchesSizesThenRatiosThenFourThirds() {
        // step 1, equal sizes, largest first: the first pair of at most 4:3 with a picture at most 960 high
        assertEquals("960x720 960x720", choose("1920x1080,960x720,1280x720", "960x720,4000x3000,1280x720,1920x1080"));
        // only wider pairs low enough: the last, i.e. the smallest
        assertEquals("854x480 854x480", choose("854x480,1280x720,1920x1080", "1920x1080,854x480,1280x720"));
        // step 2, no equal sizes: pairs of equal ratio
        assertEquals("640x480 1280x960", choose("1280x720,640x480", "1920x1080,1280x960"));
        // step 3, every picture higher than 960: the first pair
        assertEquals("1280x720 1920x1080", choose("640x480,1280x720", "2048x1536,1920x1080"));
        // no equal size or ratio: the largest preview and picture
        assertEquals("1280x720 1600x1200", choose("640x360,1280x720", "1600x1200,800x600"));
    }

    private String choose(String previews, String pictures) {
        // These keys hold the comma-separated lists that the supported-size getters parse.
        back.set("preview-size-values", previews);
        back.set("picture-size-values", pictures);
        CameraUtil.SizePair pair = CameraUtil.chooseSizePair(back);
        // The result reads as "preview picture", for example "640x480 1280x960".
        return size(pair.preview) + " " + size(pair.picture);
    }
}

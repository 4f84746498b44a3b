/*
 * Robolectric tests of app start. The first test checks what the Application's onCreate sets up:
 * the logger tag, filter flags in static_preference, the remote config default and a fetch
 * listener that activates a newer fetched container, and an interstitial whose first load comes 60
 * s later. To exercise the listener, the test puts containers built by container() into the
 * fetched cache and idles the main looper. The splash tests check the stored camera id and display
 * width, the start of ActivityCamera after 1000 ms unless the splash is finishing, and the
 * permission request with its denial dialog.
 */
package com.dalvirio.surya.android.dwarfscope;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import app.ads.InterstitialAdListener;
import app.ads.InterstitialManager;
import app.ads.RemoteConfigHolder;
import app.dialog.Logger;
import com.dalvirio.surya.android.dwarfscope.gui.ActivityCamera;
import com.dalvirio.surya.android.dwarfscope.gui.ActivitySplash;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The remote config key that every assertion here reads.
     */
    private static final String KEY = "android_settings_message";
    /**
     * The runner creates the application before each test, so its onCreate has already run when
     * the test starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The static holder is reset so each test gets its own remote config state.
        RemoteConfigHolder.remoteConfig = null;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static ConfigContainer container(String value, long fetchTime) throws Exception {
        ConfigContainer.Builder builder = ConfigContainer.newBuilder();
        // fetchTime decides activation. A container with the same time as the active one is
        // skipped, and a later one is activated.
        builder.builderConfigsJson = new JSONObject().put(KEY, value);
        builder.fetchTime = new Date(fetchTime);
        return builder.build();
    }

    @Test
    public void applicationStartSetsUpConfigAndAds() throws Exception {
        assertEquals("dwarfscope", Logger.TAG);
        SharedPreferences prefs = app.getSharedPreferences("static_preference", 0);
        for (String filter : new String[] {"dwarf1", "dwarf2", "longbody", "longlegs"}) {
            assertTrue(filter, prefs.getBoolean(filter, false));
        }
        FirebaseRemoteConfig config = RemoteConfigHolder.getRemoteConfig();
        // The default holds a literal backslash followed by n, written in Java as \\n, not a line
        // break.
        assertEquals("Thank you for using this app!\\nPlease send us your feedback.", config.getString(KEY));

        // The fetch listener posted by onCreate activates a fetched container that differs.
        config.fetchedConfigsCache.updateInMemoryConfigContainer(container("fetched", 1000));
        // idle(0) runs the work already posted without moving the clock forward.
        idle(0);
        assertEquals("fetched", config.getString(KEY));
        // Activating the container empties the fetched cache.
        assertNull(config.fetchedConfigsCache.getBlocking());

        // The ads SDK callback made the interstitial; its first load comes 60 s later.
        InterstitialAd interstitial = InterstitialManager.getInstance().interstitial;
        assertTrue(interstitial.listener instanceof InterstitialAdListener);
        assertNotNull(interstitial.adUnitId);
        // At 59 s no request exists yet; one appears at exactly 60 s.
        idle(59_000);
        assertNull(interstitial.request);
        idle(1_000);
        assertNotNull(interstitial.request);

        // Same fetch time as the active one: not activated; a newer one is.
        config.fetchedConfigsCache.updateInMemoryConfigContainer(container("same time", 1000));
        // Running onCreate again goes through the same fetch-and-activate path for the new cached
        // container.
        app.onCreate();
        idle(0);
        assertEquals("fetched", config.getString(KEY));
        config.fetchedConfigsCache.updateInMemoryConfigContainer(container("newer", 2000));
        app.onCreate();
        idle(0);
        assertEquals("newer", config.getString(KEY));
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Only facing is set; the splash tests read nothing else from the camera info.
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    @Test
    public void splashStoresCameraAndOpensCamera() {
        // Front is id 0 and back is id 1. The splash stores 1, the back camera, even though it is
        // not the first id.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();

        assertEquals(" DwarfScope ", ((TextView) splash.findViewById(R.id.textView_title)).getText().toString());
        assertEquals(" Ver. 1.0.0 ", ((TextView) splash.findViewById(R.id.textView_version)).getText().toString());
        assertEquals(1, app.getSharedPreferences("camera_util", 0).getInt("camera_id", -1));
        // The stored display width equals the screen width in pixels.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels,
                app.getSharedPreferences("static_preference", 0).getInt("display_width", -1));

        // Nothing has started at 900 ms. At 1000 ms ActivityCamera is started and the splash
        // finishes.
        idle(900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityCamera.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Only a front camera: it is stored. Left during the delay: nothing is opened.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);
        ActivitySplash left = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // With only a front camera, its id 0 is stored.
        assertEquals(0, app.getSharedPreferences("camera_util", 0).getInt("camera_id", -1));
        // Finishing before the 1000 ms delay ends means nothing gets started.
        left.finish();
        idle(1000);
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void splashWithoutCameraOrPermissionsAsksAndExplains() {
        // With no cameras and no permissions, a toast appears and camera_id stays unset, so the -1
        // default comes back.
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertEquals("no camera is available", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, app.getSharedPreferences("camera_util", 0).getInt("camera_id", -1));

        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Both permissions are requested together with request code 4096.
        assertEquals(4096, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);

        // The request is recorded as a started activity with this action. Taking it here means the
        // next check sees only later starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        // Results {0, -1} grant the camera and deny storage. ActivityCamera is not started and the
        // denial dialog shows.
        splash.onRequestPermissionsResult(4096, request.requestedPermissions, new int[] {0, -1});
        idle(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.permission_denied),
                shadowOf(dialog).getMessage().toString());
        // The positive button opens this package's app details settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }
}

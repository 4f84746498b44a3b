/*
 * The single test prints each stage as it goes. Camera 0 and both permissions are set up before
 * the splash is built, so the splash takes its granted path. The test then takes the intent the
 * splash started, builds that activity class from the intent's component with the intent itself,
 * and idles before each screenshot. screenshot draws the decor view into a bitmap and writes it as
 * a PNG.
 */
package com.dalvirio.surya.android.dwarfscope;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.dalvirio.surya.android.dwarfscope.gui.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric as Android would, with a back camera on the emulated device:
 * MyApplication, then ActivitySplash, its permissions granted, then ActivityCamera after the
 * splash delay. Writes a screenshot of each screen under target/screenshots.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application created: " + app.getClass().getName());

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // Granting both permissions before the splash is built means it does not ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<ActivitySplash> splash = Robolectric.buildActivity(ActivitySplash.class).setup();
        System.out.println("Launched " + splash.get().getLocalClassName());
        screenshot(splash.get(), "splash");

        // The intent comes back only after the full 1000 ms splash delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("After the splash delay it started " + next.getComponent().getShortClassName());
        // The class is resolved from the intent's component name, so whatever the splash started
        // is what gets launched. Passing the intent in gives the activity its extras.
        Activity camera = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // 500 ms lets the camera fragment's setup and posted work finish before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("Showing " + camera.getLocalClassName() + " with its camera fragment");
        screenshot(camera, "camera");
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size. Real pixels need the class's NATIVE
        // graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The folder is relative to the working directory and created if missing. Each run
        // overwrites files of the same name.
        File dir = new File(System.getProperty("user.dir"), "target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}

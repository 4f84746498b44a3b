/*
 * Shows the app name and version, picks a camera and stores display values. It then makes sure the
 * camera and storage permissions are held before moving on to ActivityCamera after a one-second
 * delay. The back camera is preferred, the front one is used when there is no back camera, and a
 * toast reports when neither exists. On API 23 and later, missing permissions are requested with
 * code 4096, and the result handler either starts the camera screen or shows the permission-denied
 * message; below 23 the camera screen starts at once.
 */
package com.dalvirio.surya.android.dwarfscope.gui;

import app.ads.CameraUtil;
import app.ads.PermissionHelper;
import app.dialog.ToastRunnable;

import app.ui.util.DisplayUtils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dalvirio.surya.android.dwarfscope.R;

import java.util.ArrayList;

public class ActivitySplash extends AppCompatActivity {

    /**
     * Posts to a Handler on the calling thread's looper. The isFinishing check skips the start if
     * the splash is already closing during the 1000 ms wait, and finish removes the splash so back
     * from the camera screen does not return here.
     */
    public final void startCameraAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), ActivityCamera.class);
                startActivity(intent);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }

        setContentView(R.layout.activity_splash);

        TextView title = (TextView)this.findViewById(R.id.textView_title);
        StringBuilder titleBuilder = new StringBuilder();
        // Name and version are each padded with a space on both sides.
        titleBuilder.append(" ");
        titleBuilder.append(getString(R.string.app_name));
        titleBuilder.append(" ");
        title.setText(titleBuilder.toString());

        TextView version = (TextView)this.findViewById(R.id.textView_version);
        StringBuilder versionBuilder = new StringBuilder();
        versionBuilder.append(" Ver. ");
        versionBuilder.append(DisplayUtils.getAppVersionName(this.getApplicationContext()));
        versionBuilder.append(" ");
        version.setText(versionBuilder.toString());

        boolean cameraFound = true;
        // findCameraId returns -1 when no camera faces that way; the lookup is run again to get
        // the id to save.
        if (CameraUtil.findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK) != -1) {
            CameraUtil.saveCameraId(this.getApplicationContext(), CameraUtil.findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK));
        } else if (CameraUtil.findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT) != -1) {
            CameraUtil.saveCameraId(this.getApplicationContext(), CameraUtil.findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT));
        } else {
            runOnUiThread(new ToastRunnable(this, "no camera is available"));
            cameraFound = false;
        }
        // The display values below are stored only when a camera id was saved.
        if (cameraFound) {
            // Offsets are reset to 0, and the current display size is stored as the width and
            // height.
            DisplayUtils.setDisplayOffsetX(this.getApplicationContext(), 0);
            DisplayUtils.setDisplayOffsetY(this.getApplicationContext(), 0);
            DisplayUtils.setDisplayWidth(this.getApplicationContext(), DisplayUtils.getDisplayWidth(this.getApplicationContext()));
            DisplayUtils.setDisplayHeight(this.getApplicationContext(), DisplayUtils.getDisplayHeight(getApplicationContext()));
        }

        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> list = new ArrayList<>();
            // Only the permissions not yet granted are collected; example: camera granted and
            // storage not gives a one-element request.
            String[] requiredGranted = new String[] {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            for (String granted : requiredGranted) {
                int permission = ContextCompat.checkSelfPermission(this.getApplicationContext(), granted);
                if (permission != PackageManager.PERMISSION_GRANTED){
                    list.add(granted);
                }
            }
            if (list.size() == 0) {
                startCameraAfterDelay();
            } else {
                String[] requiredList = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    requiredList[i] = list.get(i);
                }
                // requestPermissions on the activity exists from API 23, which matches the version
                // check; the answer arrives in onRequestPermissionsResult under code 4096.
                requestPermissions(requiredList, 4096);
            }
        } else {
            startCameraAfterDelay();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 4096: {
                // An empty result array counts as not granted, and so does any single denial.
                boolean granted = grantResults.length > 0;
                for (int gr : grantResults) {
                    if (gr == PackageManager.PERMISSION_DENIED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    startCameraAfterDelay();
                } else {
                    // On denial this handler does not start the camera screen.
                    PermissionHelper.showPermissionDenied(this);
                }
                return;
            }
        }
    }
}

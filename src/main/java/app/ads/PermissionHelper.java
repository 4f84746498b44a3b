/*
 * Holds a request code, a callback and the hosting activity, and can show a dialog after a
 * permission is denied. The constructor takes the activity from the fragment. showPermissionDenied
 * shows a two-button MessageDialogFragment: its positive button opens this app's page in system
 * settings, and its cancel button does nothing.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.dialog.MessageDialogFragment;

import com.dalvirio.surya.android.dwarfscope.R;

public class PermissionHelper {
    public int requestCode;
    public AppCompatActivity activity;
    /**
     * PickImageRunnable casts this callback to CameraFragment.FragmentHolder to reach its
     * fragment.
     */
    public PermissionCallback callback;

    // callback
    public interface PermissionCallback {
    }



    public PermissionHelper(Fragment fragment, String msg, int requestCode, PermissionCallback cb){

        this.requestCode = requestCode;
        this.callback = cb;
        // Whatever fragment.f() returns must be an AppCompatActivity, or the cast throws ClassCastException.
        this.activity = (AppCompatActivity)fragment.f();
    }

    public static void showPermissionDenied(final AppCompatActivity activity) {
        MessageDialogFragment dialog = MessageDialogFragment.newTwoButtonInstance(-1, null, activity.getString(R.string.permission_denied), activity.getString(R.string.permission_settings), activity.getString(android.R.string.cancel), true);
        dialog.buttonListener = new MessageDialogFragment.ButtonDialogListener() {
            @Override
            public void onPositive() {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package scheme with this app's package name points the application-details
                // screen at this app.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
            }
            @Override
            public void onNegative() {}
            @Override
            public void onNeutral() {}
        };
        // The dialog is shown through the activity's support fragment manager, which is why an
        // AppCompatActivity is required.
        dialog.showDialog(activity.getSupportFragmentManager());
    }


}

/*
 * Hosts the camera screen. It adds a CameraFragment on first creation, keeps the screen on and
 * loads a banner while resumed, and warns when no network is active. On create it also updates a
 * launch counter kept in the rating preferences, which can show a review dialog, and it starts a
 * consent-info update. A back press opens an exit dialog fragment instead of closing the activity.
 * The activity finishes itself only when request code 2 returns RESULT_OK.
 */
package com.dalvirio.surya.android.dwarfscope.gui;

import app.ads.BannerAdManager;
import app.ads.ConsentHelper;
import app.ads.ConsentUpdateListener;
import app.ads.ExitAdDialog;
import app.ads.InterstitialManager;
import app.camera.ui.CameraBackListener;
import app.camera.ui.CameraFragment;
import app.dialog.MessageDialogFragment;

import app.ui.util.DisplayUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.ads.consent.ConsentInformation;
import com.dalvirio.surya.android.dwarfscope.R;

import rmp.appirater.DialogCancelListener;
import rmp.appirater.Options;
import rmp.appirater.RateCancelClickListener;
import rmp.appirater.RateClickListener;
import rmp.appirater.RateLaterClickListener;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ActivityCamera extends AppCompatActivity implements CameraFragment.CameraHandleProvider {

    /**
     * One banner manager per activity instance: it loads in onResume, pauses in onPause and is
     * destroyed in onDestroy.
     */
    public BannerAdManager adManager = new BannerAdManager();

    @Override
    public CameraFragment.CameraHandle getCameraHandle() {
        // A fresh handle is made on each call, so handles share no state.
        return new CameraFragmentListener();
    }

    /**
     * Declared static, so a handle holds no reference to the activity that created it.
     */
    public static class CameraFragmentListener implements CameraFragment.CameraHandle {
        public InterstitialManager.OnClosedListener delegate = new InterstitialManager.OnClosedListener() {
            @Override
            public void onClosed() {
                // Nothing to do when the ad is closed
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 with RESULT_OK ends this activity; any other code or result leaves
        // it running.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the activity here; an ExitAdDialog is added
        // with no container view under the tag exitad.
        ExitAdDialog dialog = new ExitAdDialog();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(dialog, "exitad");
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setElevation(0.0f);
        }
        setContentView(R.layout.activity_camera);

        // savedInstanceState is null only on first creation; on recreation the fragment manager
        // restores the existing CameraFragment, so adding another would stack a second one.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            CameraFragment fragment = new CameraFragment();
            fragmentTransaction.add(R.id.fragmentContainer, fragment, CameraFragment.TAG);
            fragmentTransaction.commit();
        }

        //Version Check
        SharedPreferences pref = DisplayUtils.getAppiraterPreferences(this);
        // Integer.MIN_VALUE stands for no saved version code.
        int lastVersionCode = pref.getInt("PREF_KEY_APP_VERSION_CODE", Integer.MIN_VALUE);
        int thisVersionCode = Integer.MIN_VALUE;
        try {
            thisVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("RmpAppirater", "Occurred PackageManager.NameNotFoundException", e);
        }
        // When the stored code differs from the installed one, including on the very first launch,
        // every rating counter, date and the do-not-show flag is reset. Example: stored 5,
        // installed 6 resets them all.
        if (lastVersionCode != thisVersionCode) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong("PREF_KEY_APP_LAUNCH_COUNT", 0);
            editor.putLong("PREF_KEY_APP_THIS_VERSION_CODE_LAUNCH_COUNT", 0);
            editor.putLong("PREF_KEY_APP_FIRST_LAUNCHED_DATE", 0);
            // The version code is written back as MIN_VALUE here; the launch-count block below
            // stores the current code.
            editor.putInt("PREF_KEY_APP_VERSION_CODE", Integer.MIN_VALUE);
            editor.putLong("PREF_KEY_RATE_CLICK_DATE", 0);
            editor.putLong("PREF_KEY_REMINDER_CLICK_DATE", 0);
            editor.putBoolean("PREF_KEY_DO_NOT_SHOW_AGAIN", false);
            // commit finishes writing before the reads below, so they see the reset values.
            editor.commit();
        }

        // customText stays null outside Locale.JAPAN; the dialog texts then all come from string
        // resources.
        Options customText = null;
        if (Locale.getDefault().equals(Locale.JAPAN)) {
            customText = new Options("作者からのお願い", "こびとカメラをレビューしてください\nm(_ _)m",
                    "してあげる", "考えとく", "ぜったいイヤ");
        }

        // Count this launch and decide whether to ask for a review
        SharedPreferences launchPref = DisplayUtils.getAppiraterPreferences(this);
        SharedPreferences.Editor launchEditor = launchPref.edit();
        long launchCount = launchPref.getLong("PREF_KEY_APP_LAUNCH_COUNT", 0L);
        long thisVersionLaunchCount = launchPref.getLong("PREF_KEY_APP_THIS_VERSION_CODE_LAUNCH_COUNT", 0L);
        long firstLaunchedDate = launchPref.getLong("PREF_KEY_APP_FIRST_LAUNCHED_DATE", 0L);
        int savedVersionCode = launchPref.getInt("PREF_KEY_APP_VERSION_CODE", Integer.MIN_VALUE);
        int currentVersionCode;
        try {
            currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // After a reset above, savedVersionCode is MIN_VALUE, so the first launch of a new
            // version always lands here and the per-version count restarts at 0.
            if (savedVersionCode != currentVersionCode) {
                thisVersionLaunchCount = 0L;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("RmpAppirater", "Occurred PackageManager.NameNotFoundException", e);
            // MIN_VALUE marks the installed code as unknown; it is then not written back below.
            currentVersionCode = Integer.MIN_VALUE;
        }
        long rateClickMillis = launchPref.getLong("PREF_KEY_RATE_CLICK_DATE", 0L);
        // A stored 0 means never clicked and maps to null.
        Date rateClickDate = rateClickMillis > 0L ? new Date(rateClickMillis) : null;
        long reminderClickMillis = launchPref.getLong("PREF_KEY_REMINDER_CLICK_DATE", 0L);
        Date reminderClickDate;
        if (reminderClickMillis > 0L) {
            reminderClickDate = new Date(reminderClickMillis);
        } else {
            reminderClickDate = null;
        }
        boolean doNotShowAgain = launchPref.getBoolean("PREF_KEY_DO_NOT_SHOW_AGAIN", false);
        // The count includes this launch: on the fifth launch newLaunchCount is 5.
        long newLaunchCount = launchCount + 1L;
        launchEditor.putLong("PREF_KEY_APP_LAUNCH_COUNT", newLaunchCount);
        launchEditor.putLong("PREF_KEY_APP_THIS_VERSION_CODE_LAUNCH_COUNT", thisVersionLaunchCount + 1L);
        // The first-launch date is set only while it is still 0, which includes the launch right
        // after a version-change reset.
        if (firstLaunchedDate == 0L) {
            launchEditor.putLong("PREF_KEY_APP_FIRST_LAUNCHED_DATE", System.currentTimeMillis());
        }
        if (currentVersionCode != Integer.MIN_VALUE) {
            launchEditor.putInt("PREF_KEY_APP_VERSION_CODE", currentVersionCode);
        }
        launchEditor.commit();
        boolean showRate;
        // No prompt once rate was clicked or do-not-show-again is set. Otherwise at least 5
        // launches are needed, and if later was chosen, more than 48 hours (172800000 ms) since
        // that click. Example: later at time T, sixth launch at T+49h shows it, at T+47h it does
        // not.
        if (rateClickDate == null && !doNotShowAgain) {
            if (reminderClickDate != null) {
                // Ask again two days after "later" was chosen
                long remindAt = reminderClickDate.getTime() + 172800000L;
                if (System.currentTimeMillis() <= remindAt || newLaunchCount < 5L) {
                    showRate = false;
                } else {
                    showRate = true;
                }
            } else if (newLaunchCount < 5L) {
                showRate = false;
            } else {
                showRate = true;
            }
        } else {
            showRate = false;
        }
        if (showRate) {
            // The application label is passed as the format argument of every default resource
            // string below.
            String appName = getString(getApplicationInfo().labelRes);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.rmp_appirater_dialog, null);
            TextView messageView = (TextView) layout.findViewById(R.id.message);
            // Each text takes the custom value only when customText exists and that field is
            // non-empty; otherwise the resource string formatted with the app name is used.
            if (customText != null && !TextUtils.isEmpty(customText.message)) {
                messageView.setText(customText.message);
            } else {
                messageView.setText(getString(R.string.rmp_appirater_rate_message, appName));
            }
            Button rateButton = (Button) layout.findViewById(R.id.rate);
            if (customText != null && !TextUtils.isEmpty(customText.rate)) {
                rateButton.setText(customText.rate);
            } else {
                rateButton.setText(getString(R.string.rmp_appirater_rate, appName));
            }
            Button laterButton = (Button) layout.findViewById(R.id.rate_later);
            if (customText != null && !TextUtils.isEmpty(customText.later)) {
                laterButton.setText(customText.later);
            } else {
                laterButton.setText(getString(R.string.rmp_appirater_rate_later, appName));
            }
            Button cancelButton = (Button) layout.findViewById(R.id.rate_cancel);
            if (customText != null && !TextUtils.isEmpty(customText.cancel)) {
                cancelButton.setText(customText.cancel);
            } else {
                cancelButton.setText(getString(R.string.rmp_appirater_rate_cancel, appName));
            }
            // The dialog is cancelable, and cancelling it reaches DialogCancelListener instead of
            // any button listener.
            builder.setOnCancelListener(new DialogCancelListener(this, null));
            builder.setCancelable(true);
            if (customText != null && !TextUtils.isEmpty(customText.title)) {
                builder.setTitle(customText.title);
            } else {
                builder.setTitle(getString(R.string.rmp_appirater_rate_title, appName));
            }
            builder.setView(layout);
            // The dialog is created before the button listeners are set, so each listener can be
            // given it to act on.
            AlertDialog rateDialog = builder.create();
            rateButton.setOnClickListener(new RateClickListener(this, rateDialog, null));
            laterButton.setOnClickListener(new RateLaterClickListener(this, rateDialog, null));
            cancelButton.setOnClickListener(new RateCancelClickListener(this, rateDialog, null));
            rateDialog.show();
        }

        // The consent update starts on every onCreate, including recreation after a configuration
        // change.
        ConsentHelper consentHelper = new ConsentHelper();
        ConsentInformation information = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        ConsentUpdateListener updateListener = new ConsentUpdateListener(consentHelper, information, this);
        // Only the log message differs between test and other devices; the request below is sent
        // in both cases.
        if (information.isTestDevice()) {
            Log.i("ConsentInformation", "This request is sent from a test device.");
        } else {
            String deviceId = information.getHashedDeviceId();
            Log.i("ConsentInformation",
                    new StringBuilder(String.valueOf(deviceId).length() + 93)
                            .append("Use ConsentInformation.getInstance(context).addTestDevice(\"")
                            .append(deviceId).append("\") to get test ads on this device.").toString());
        }
        // The task runs with no arguments; its result goes to updateListener, which holds the
        // helper, the consent information and this activity.
        new ConsentInformation.ConsentInfoUpdateTask("https://adservice.google.com/getconfig/pubvendors", information,
                Arrays.asList(publisherIds), updateListener).execute(new Void[0]);
    }

    @Override
    public void onDestroy() {
        // The banner is torn down before super.onDestroy.
        adManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Keep-screen-on is cleared here and added again in onResume, so it holds only while this
        // activity is in front.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        adManager.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FrameLayout rootLayout = (FrameLayout) findViewById(R.id.adContainer);
        // A banner load is started into the adContainer frame on every resume.
        adManager.loadBanner(this, rootLayout);

        ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network; that case and a network that is neither
        // connected nor connecting both count as offline.
        boolean connected = (info != null) && info.isConnectedOrConnecting();
        if (!connected) {
            // The check runs on every resume, so the warning can show again each time the activity
            // returns while offline; its button is handled by CameraBackListener.
            MessageDialogFragment messageDialog = MessageDialogFragment.newOneButtonInstance(-1, null, getString(R.string.msg_no_connection), getString(android.R.string.ok), false);
            messageDialog.buttonListener = new CameraBackListener(this);
            messageDialog.showDialog(getSupportFragmentManager());
        }
    }
}

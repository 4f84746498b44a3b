/*
 * Drives the camera screen under Robolectric through launch, pause, resume, recreate and teardown.
 * It checks the camera fragment, the keep-screen-on flag, the banner's lifecycle, the offline and
 * exit dialogs, the rating prompt and ad consent. setUp registers one back camera, grants
 * permissions and makes AsyncTask work run inline, so launch() returns with posted work already
 * drained. The rating test keeps its state in the "rmp_appirater" SharedPreferences and the
 * consent test in the ConsentInformation singleton, so each step's assertions depend on the
 * launches before it in the same method.
 */
package com.dalvirio.surya.android.dwarfscope.gui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.ads.InterstitialLoadTask;
import app.ads.InterstitialManager;
import app.camera.ui.CameraFragment;
import com.dalvirio.surya.android.dwarfscope.LastWebView;
import com.dalvirio.surya.android.dwarfscope.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LastWebView.class)
public class ActivityCameraTest {
    /**
     * The Robolectric application, used for system services, string resources, shared preferences
     * and permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Registers one back-facing camera at id 0 and grants camera and storage permissions, so
        // every launch starts with a camera present and both permissions already held.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // AsyncTask background work runs at once on the calling thread, leaving only its posted
        // results for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Cleared so a test can tell whether a launch recorded a WebView.
        LastWebView.last = null;
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due; zero runs
     * only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static ActivityController<ActivityCamera> launch() {
        // setup() drives create, start and resume; idle(0) then runs whatever those callbacks
        // posted before the test inspects the screen.
        ActivityController<ActivityCamera> controller = Robolectric.buildActivity(ActivityCamera.class).setup();
        idle(0);
        return controller;
    }

    private static AdView banner(Dialog dialog, ActivityCamera activity) {
        // The banner is the first child of adContainer, taken from the given dialog or, when
        // dialog is null, from the activity's own layout.
        FrameLayout container = dialog != null ? dialog.findViewById(R.id.adContainer) : activity.findViewById(R.id.adContainer);
        return (AdView) container.getChildAt(0);
    }

    private static boolean keepScreenOn(ActivityCamera activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static Dialog exitDialog(ActivityCamera activity) {
        // The exit dialog lives in a DialogFragment tagged "exitad"; this returns null once that
        // fragment is removed, which is how the tests check dismissal.
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("exitad");
        return fragment == null ? null : fragment.getDialog();
    }

    @Test
    public void hostShowsCameraBannerAndOfflineDialog() {
        // With no active network, the launch shows the no-connection alert as the newest dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<ActivityCamera> controller = launch();
        ActivityCamera activity = controller.get();
        assertTrue(activity.getFragmentManager().findFragmentByTag(CameraFragment.TAG) instanceof CameraFragment);
        assertTrue(keepScreenOn(activity));
        AdView banner = banner(null, activity);
        assertNotNull(banner.request);

        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.msg_no_connection), shadowOf(offline).getMessage().toString());
        // The alert's positive button leads to the exit dialog rather than closing the screen.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(exitDialog(activity).isShowing());

        // Pausing clears keep-screen-on and pauses the banner; resuming restores both and keeps
        // the same banner view instead of building another.
        controller.pause();
        assertFalse(keepScreenOn(activity));
        assertTrue(banner.paused);
        controller.resume();
        idle(0);
        assertTrue(keepScreenOn(activity));
        assertSame(banner, banner(null, activity));
        assertFalse(banner.paused);

        // Recreated: the restored camera fragment is not added twice.
        controller.recreate();
        idle(0);
        assertEquals(1, controller.get().getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CameraFragment).count());
        // The banner of the activity torn down by recreate must have been destroyed along with it.
        assertTrue(banner.destroyed);
    }

    @Test
    public void backShowsExitDialogWhoseButtonsCancelOrFinish() {
        ActivityCamera activity = launch().get();
        // Back opens the exit dialog instead of finishing, and that dialog's own banner has
        // already been given an ad request.
        activity.onBackPressed();
        idle(0);
        Dialog exit = exitDialog(activity);
        assertTrue(exit.isShowing());
        assertNotNull(banner(exit, null).request);

        // Cancel dismisses the dialog and removes its fragment while the activity keeps running; a
        // second back followed by the finish button then ends the activity.
        exit.findViewById(R.id.button_cancel).performClick();
        idle(0);
        assertFalse(exit.isShowing());
        assertNull(exitDialog(activity));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle(0);
        exitDialog(activity).findViewById(R.id.button_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Launches the screen once; returns the rating prompt if it shows. */
    private static AlertDialog prompt(ActivityController<ActivityCamera> controller) {
        // The latest dialog is read before teardown and counts as the prompt only if it is still
        // showing and holds the rate button, which rules out any other dialog left from earlier
        // launches.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each launch is fully destroyed, so the next launch() builds a new activity instance.
        controller.pause().stop().destroy();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rate) != null ? (AlertDialog) dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void ratingPromptFollowsLaunchCountsAndButtons() {
        SharedPreferences prefs = app.getSharedPreferences("rmp_appirater", Context.MODE_PRIVATE);
        // Launches one to four show no prompt; the fifth does, with its message formatted with the
        // app name.
        for (int i = 1; i <= 4; i++) {
            assertNull(prompt(launch()));
        }
        AlertDialog dialog = prompt(launch());
        assertEquals(app.getString(R.string.rmp_appirater_rate_message, "DwarfScope"), text(dialog, R.id.message));
        dialog.findViewById(R.id.rate_later).performClick();
        assertFalse(dialog.isShowing());
        // Later stores the click time, and that stored time blocks the prompt on the next launch.
        long later = prefs.getLong("PREF_KEY_REMINDER_CLICK_DATE", 0);
        assertTrue(later > 0);
        assertNull(prompt(launch()));

        // 48 h after "later": shown again; cancel only dismisses.
        prefs.edit().putLong("PREF_KEY_REMINDER_CLICK_DATE", later - 172_800_000L - 1000).commit();
        dialog = prompt(launch());
        dialog.cancel();
        assertFalse(dialog.isShowing());
        // The locale changes only for the launch that builds the dialog; restoring it right after
        // leaves the text already set, so the Japanese message and button label are checked
        // afterwards.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.JAPAN);
        dialog = prompt(launch());
        Locale.setDefault(locale);
        assertEquals("こびとカメラをレビューしてください\nm(_ _)m", text(dialog, R.id.message));
        assertEquals("ぜったいイヤ", text(dialog, R.id.rate_cancel));
        // The never button sets the do-not-show flag, and no later launch prompts.
        dialog.findViewById(R.id.rate_cancel).performClick();
        assertTrue(prefs.getBoolean("PREF_KEY_DO_NOT_SHOW_AGAIN", false));
        assertNull(prompt(launch()));

        // A new version code resets the counts and choices.
        prefs.edit().putInt("PREF_KEY_APP_VERSION_CODE", 0).commit();
        assertNull(prompt(launch()));
        // The first launch after the reset counts as one.
        assertEquals(1, prefs.getLong("PREF_KEY_APP_LAUNCH_COUNT", 0));
        // Seeding the count at 4 makes the next launch the fifth (4 + 1 = 5), which prompts again.
        prefs.edit().putLong("PREF_KEY_APP_LAUNCH_COUNT", 4).commit();
        ActivityController<ActivityCamera> controller = launch();
        dialog = prompt(controller);
        // Rate stores its click time and opens a market: URI for this package; after that no
        // prompt follows.
        dialog.findViewById(R.id.rate).performClick();
        assertTrue(prefs.getLong("PREF_KEY_RATE_CLICK_DATE", 0) > 0);
        assertEquals("market://details?id=" + app.getPackageName(),
                shadowOf(controller.get()).getNextStartedActivity().getData().toString());
        assertNull(prompt(launch()));
    }

    private static String npa(AdRequest request) {
        // Reads the "npa" value from the AdMob adapter's extras bundle, or returns null when the
        // request carries no adapter extras at all.
        return request.extras.containsKey(AdMobAdapter.class) ? request.extras.get(AdMobAdapter.class).getString("npa") : null;
    }

    @Test
    public void unknownConsentOpensFormAndChoiceReachesAdRequests() {
        // With consent status unknown, the first launch loads the consent form asset into a
        // WebView, and the banner already asks for non-personalized ads (npa "1") before any
        // choice is made.
        ActivityCamera activity = launch().get();
        WebView page = LastWebView.last;
        assertEquals("file:///android_asset/consentform.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("1", npa(banner(null, activity).request));

        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageFinished(page, "file:///android_asset/consentform.html");
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        assertTrue(client.shouldOverrideUrlLoading(page, "consent://non_personalized"));
        assertFalse(form.isShowing());
        ConsentInformation information = ConsentInformation.getInstance(app);
        assertEquals(ConsentStatus.NON_PERSONALIZED, information.getConsentStatus());
        // The interstitial request is checked only after the clock moves a minute ahead; it
        // carries the same choice.
        idle(60_000);
        assertEquals("1", npa(InterstitialManager.getInstance().interstitial.request));

        // Known status: no form; PERSONALIZED adds nothing.
        LastWebView.last = null;
        // With a saved status, a new launch records no form WebView and the banner keeps npa "1".
        assertEquals("1", npa(banner(null, launch().get()).request));
        assertNull(LastWebView.last);
        // Switching to PERSONALIZED drops the npa extra both from the banner and from an
        // interstitial load run directly.
        information.setConsentStatus(ConsentStatus.PERSONALIZED);
        assertNull(npa(banner(null, launch().get()).request));
        new InterstitialLoadTask(InterstitialManager.getInstance(), app).run();
        assertNull(npa(InterstitialManager.getInstance().interstitial.request));
    }
}

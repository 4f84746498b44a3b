/*
 * Checks the settings screen: its row list and texts, the ad banner's lifecycle, which row types
 * are clickable, the intents that row clicks start, web pages pushed over the list, and the GDPR
 * consent row. setUp builds the activity fresh for each test and keeps its list fragment. row()
 * renders a row from the adapter on demand, so texts come from current data. click() performs the
 * item click, then runs the looper a second ahead so dialogs and fragment transitions settle. The
 * GDPR checks act on the WebView each click records in LastWebView.last.
 */
package com.dalvirio.surya.android.dwarfscope.gui.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import app.ads.RemoteConfigHolder;
import app.dialog.web.WebViewFragment;
import app.ui.settings.ListRow;
import app.ui.settings.RowAdapter;
import com.dalvirio.surya.android.dwarfscope.LastWebView;
import com.dalvirio.surya.android.dwarfscope.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LastWebView.class)
public class SettingsActivityTest {

    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;
    private SettingsActivityFragment fragment;

    @Before
    public void setUp() {
        // Cleared before the screen builds its rows; with no remote config the last row shows the
        // text the first test asserts.
        RemoteConfigHolder.remoteConfig = null;
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
        // The list fragment occupies the content view until a page is pushed over it.
        fragment = (SettingsActivityFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Runs the main looper, a second on so fragment transitions end. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View row(int position) {
        ListView list = fragment.getListView();
        // A null convertView makes the adapter inflate a fresh row, independent of what the
        // ListView has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    private void click(int position) {
        // The position doubles as the row id, and the idle lets work posted by the click handler
        // run.
        fragment.getListView().performItemClick(row(position), position, position);
        idle();
    }

    @Test
    public void listsRowsAndRemoteMessage() {
        // Thirteen rows in all; rows 3, 5 and 12 have empty titles and carry their text in
        // bottomDetailTextView instead.
        String[] titles = {"", s(R.string.setting_share_to_friends), s(R.string.setting_applist1), "",
                s(R.string.setting_feedback1), "", s(R.string.setting_app_ver), s(R.string.setting_osl1),
                s(R.string.setting_tos), "GDPR", s(R.string.setting_privacy_policy), s(R.string.setting_developer1), ""};
        assertEquals(titles.length, fragment.getListView().getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(i, R.id.titleTextView));
        }
        assertEquals(s(R.string.setting_contact), text(3, R.id.bottomDetailTextView));
        assertEquals(s(R.string.setting_appinfo), text(5, R.id.bottomDetailTextView));
        assertEquals("1.0.0", text(6, R.id.rightDetailTextView));
        // The GDPR row starts with no status text.
        assertEquals("", text(9, R.id.rightDetailTextView));
        assertEquals(s(R.string.setting_developer2), text(11, R.id.rightDetailTextView));
        assertEquals("Thank you for using this app!\nPlease send us your feedback.",
                text(12, R.id.bottomDetailTextView));
    }

    @Test
    public void bannerFollowsResumePauseDestroy() {
        ViewGroup ads = activity.findViewById(R.id.adContainer);
        AdView banner = (AdView) ads.getChildAt(0);
        assertFalse(banner.paused);
        controller.pause();
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);
        assertEquals(1, ads.getChildCount());
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
    }

    @Test
    public void onlyButtonRowsAreEnabled() {
        // One row per RowType value, in declaration order; of the first four, only position 1 is
        // enabled.
        List<ListRow> rows = new ArrayList<>();
        for (ListRow.RowType type : ListRow.RowType.values()) {
            rows.add(new ListRow(type));
        }
        RowAdapter adapter = new RowAdapter(activity, rows, fragment);
        assertFalse(adapter.isEnabled(0));
        assertTrue(adapter.isEnabled(1));
        assertFalse(adapter.isEnabled(2));
        assertFalse(adapter.isEnabled(3));
    }

    @Test
    public void shareFeedbackAndMyAppsStartIntents() {
        // Row 1 shares plain text through a chooser, which chosen() unwraps.
        click(1);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(s(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(s(R.string.msg_share_to_friends), share.getStringExtra(Intent.EXTRA_TEXT));

        // Row 4 builds a feedback mail whose body appends the app version, the SDK level and the
        // device model, one per line, to mail_body.
        click(4);
        Intent mail = chosen();
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@developer.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(s(R.string.mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(s(R.string.mail_body) + "app_version : 1.0.0\nOS : Android-" + Build.VERSION.SDK_INT
                + "\ndevice : " + Build.MODEL + "\n", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Row 2 opens the store page directly, without a chooser.
        click(2);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID", store.getDataString());
        // With no app to open it, the click is only logged.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity fail when no activity matches, so nothing is
        // recorded as started.
        click(2);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private Intent chosen() {
        // Each sharing row must start a chooser titled with msg_choose_client; the intent it wraps
        // is returned.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(s(R.string.msg_choose_client), chooser.getStringExtra(Intent.EXTRA_TITLE));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void pageRowsOpenWebViewOverListOnBackStack() {
        assertPage(7, "file:///android_asset/library_notices.html");
        assertPage(8, "file:///android_asset/tos.html");
        assertPage(10, "https://developer.example/homepage/privacypolicy.html");
        assertPage(11, "https://developer.example/");
        // The developer row gives a different URL under the Japanese locale; US is set again
        // afterwards.
        Locale.setDefault(Locale.JAPAN);
        assertPage(11, "https://developer.example/index_jp.html");
        Locale.setDefault(Locale.US);
    }

    private void assertPage(int position, String url) {
        click(position);
        // The page fragment replaces the list in android.R.id.content, and its WebView is attached
        // directly to that container.
        WebViewFragment page = (WebViewFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertSame(activity.findViewById(android.R.id.content), page.webView.getParent());
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        // What Activity.onBackPressed does first (Robolectric's shadow of it only finishes).
        activity.getFragmentManager().popBackStack();
        idle();
        // After the pop and a second of looper time, the WebView is detached and the same list
        // fragment instance is back.
        assertNull(page.webView.getParent());
        assertSame(fragment, activity.getFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void gdprChoiceRebuildsRow() {
        // a form that fails to load shows nothing and leaves the row as it is
        String before = text(9, R.id.rightDetailTextView);
        click(9);
        shadowOf(LastWebView.last).getWebViewClient().onReceivedError(LastWebView.last, WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_NAME_NOT_RESOLVED", "file:///android_asset/consentform.html");
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(before, text(9, R.id.rightDetailTextView));
        assertGdprChoice("consent://personalized", "Personalized");
        assertGdprChoice("consent://non_personalized", "Non Personalized");
        // Each choice rewrites the row; the last one, non-personalized, is what the consent
        // SharedPreferences hold under consent_status.
        assertEquals("NON_PERSONALIZED", activity.getSharedPreferences("mobileads_consent", 0)
                .getString("consent_status", null));
    }

    private void assertGdprChoice(String choice, String detail) {
        // Every click on row 9 loads the consent form into the WebView recorded as
        // LastWebView.last.
        click(9);
        WebView form = LastWebView.last;
        assertEquals("file:///android_asset/consentform.html", shadowOf(form).getLastLoadedUrl());
        WebViewClient client = shadowOf(form).getWebViewClient();
        client.onPageFinished(form, "file:///android_asset/consentform.html");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(client.shouldOverrideUrlLoading(form, choice));
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(detail, text(9, R.id.rightDetailTextView));
    }

    private String s(int id) {
        return activity.getString(id);
    }
}

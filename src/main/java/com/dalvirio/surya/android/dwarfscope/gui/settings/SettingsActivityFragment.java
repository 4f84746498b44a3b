/*
 * Builds a settings screen as a list of section, label and button rows, which buildItems creates
 * and RowAdapter draws. The fragment's pause, resume and destroy drive a banner ad. A click on a
 * row switches on its key to share the app, send feedback mail, open the store, reset consent or
 * show a page. Pages open in a WebViewFragment pushed onto the back stack over the activity
 * content. The GDPR row appears only when the consent SDK reports an EEA or unknown location.
 * After the consent flow, ConsentAction rebuilds the list so the row shows the new status.
 */
package com.dalvirio.surya.android.dwarfscope.gui.settings;

import app.ads.BannerAdManager;
import app.ads.ConsentHelper;
import app.ads.RemoteConfigHolder;
import app.dialog.StringUtils;
import app.dialog.web.WebViewFragment;
import app.ui.settings.ListRow;
import app.ui.settings.RowAdapter;
import app.ui.util.DisplayUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import com.google.ads.consent.ConsentInformation;

import com.dalvirio.surya.android.dwarfscope.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class SettingsActivityFragment extends ListFragment
                                      implements RowAdapter.RowListener {

  /*
   * variables
   */
  public BannerAdManager adBanner = new BannerAdManager();
  /**
   * Stays null until onActivityCreated calls buildItems. onListItemClick indexes it by adapter
   * position, so it must stay the list the adapter was built from.
   */
  public List<ListRow> items = null;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    /* setup items for list */
    buildItems();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_settings, container, false);
  }

  @Override
  public void onResume() {
    super.onResume();

    // getView is non-null here because onCreateView runs before onResume.
    FrameLayout adContainer = (FrameLayout) Objects.requireNonNull(getView()).findViewById(R.id.adContainer);
    adBanner.loadBanner(Objects.requireNonNull(getActivity()), adContainer);
  }

  @Override
  public void onDestroy() {
    adBanner.destroy();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    adBanner.pause();
    super.onPause();
  }

  /*
   * keys of the button rows
   */
  private static final int BUTTON_SHARE = 1;
  private static final int BUTTON_FEEDBACK = 2;
  private static final int BUTTON_APPS = 3;
  private static final int BUTTON_OPEN_SOURCE_LICENSE = 4;
  private static final int BUTTON_TOS = 5;
  private static final int BUTTON_RESET_GDPR = 6;
  private static final int BUTTON_PRIVACY_POLICY = 7;
  private static final int BUTTON_DEVELOPER = 8;

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    // Any row, including section and label rows, lands here, and only its key picks the action.
    switch (items.get(position).key) {
      case SettingsActivityFragment.BUTTON_SHARE:
        shareAppLink();
        break;

      case SettingsActivityFragment.BUTTON_FEEDBACK:
        sendEmail();
        break;

      case SettingsActivityFragment.BUTTON_APPS:
        showMyApps();
        break;

      case SettingsActivityFragment.BUTTON_OPEN_SOURCE_LICENSE:
        openUrl("file:///android_asset/library_notices.html");
        break;

      case SettingsActivityFragment.BUTTON_TOS:
        openUrl("file:///android_asset/tos.html");
        break;

      case SettingsActivityFragment.BUTTON_RESET_GDPR:
        resetGdpr();
        break;

      case SettingsActivityFragment.BUTTON_PRIVACY_POLICY:
        openUrl("https://developer.example/homepage/privacypolicy.html");
        break;

      case SettingsActivityFragment.BUTTON_DEVELOPER:
        String url = "https://developer.example/";
        // equals demands both language and country, so only ja_JP gets the Japanese page. A device
        // set to ja with another region gets the default URL.
        if (Locale.getDefault().equals(Locale.JAPAN)) {
          url = "https://developer.example/index_jp.html";
        }

        openUrl(url);
        break;

      // Keys that match none of the button constants do nothing.
      default:
        /* nop */
        break;
    }
  }

  @Override
  public void onSwitchChanged(int key, boolean isChecked) {
    /* nop */
  }

  /**
   * buildItems creates no Switch rows, so every call throws. Adding a switch row means answering
   * its key here and handling it in onSwitchChanged.
   */
  @Override
  public boolean isSwitchOn(int key) {
    /* throw exception with unknown key */
    throw new IllegalArgumentException("unknown id:"+key);
  }
  
  public final void buildItems() {
    // A new list on each call makes a rebuild replace the rows instead of appending to them.
    items = new ArrayList<>();
    ListRow r = null;

    /* top margin */
    r = new ListRow(ListRow.RowType.Section);
    // A section holding only two newlines acts as blank space at the top.
    r.subtitle = "\n\n";
    items.add(r);
    
    /* app share button */
    r = new ListRow(ListRow.RowType.Button, SettingsActivityFragment.BUTTON_SHARE);
    r.title = getString(R.string.setting_share_to_friends);
    items.add(r);

    /* my apps */
    r = new ListRow(ListRow.RowType.Button, SettingsActivityFragment.BUTTON_APPS);
    r.title = getString(R.string.setting_applist1);
    items.add(r);
    
    /*
     * Contact section
     */
    r = new ListRow(ListRow.RowType.Section);
    r.subtitle = getString(R.string.setting_contact);
    items.add(r);
    
    /* send feedback mail */
    r = new ListRow(ListRow.RowType.Button, SettingsActivityFragment.BUTTON_FEEDBACK);
    r.title = getString(R.string.setting_feedback1);
    items.add(r);

    /*
     * App info
     */
    r = new ListRow(ListRow.RowType.Section);
    r.subtitle = getString(R.string.setting_appinfo);
    items.add(r);

    /* app version */    
    r = new ListRow(ListRow.RowType.Label);
    r.title = getString(R.string.setting_app_ver);
    r.detail = DisplayUtils.getAppVersionName(Objects.requireNonNull(getContext()));
    items.add(r);

    /* open sources license */
    r = new ListRow(ListRow.RowType.Button, SettingsActivityFragment.BUTTON_OPEN_SOURCE_LICENSE);
    r.title = getString(R.string.setting_osl1);
    items.add(r);

    /* terms of service */
    r = new ListRow(ListRow.RowType.Button, SettingsActivityFragment.BUTTON_TOS);
    r.title = getString(R.string.setting_tos);
    items.add(r);

    /* reset gdpr */
    ConsentInformation consentInformation = ConsentInformation.getInstance(getContext());
    // Outside the EEA, when the location is known, the GDPR row is left out.
    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
      r = new ListRow(ListRow.RowType.Button, SettingsActivityFragment.BUTTON_RESET_GDPR);
      r.title = "GDPR";
      // UNKNOWN and any unlisted status leave detail null, so the row shows only its title.
      switch (consentInformation.getConsentStatus()) {
        case UNKNOWN:
        default:
          r.detail = null;
          break;
        case NON_PERSONALIZED:
          r.detail = "Non Personalized";
          break;
        case PERSONALIZED:
          r.detail = "Personalized";
          break;
      }
      items.add(r);
    }

    /* privacy policy */
    r = new ListRow(ListRow.RowType.Button, SettingsActivityFragment.BUTTON_PRIVACY_POLICY);
    r.title = getString(R.string.setting_privacy_policy);
    items.add(r);

    /* developer */
    r = new ListRow(ListRow.RowType.Button, SettingsActivityFragment.BUTTON_DEVELOPER);
    r.title = getString(R.string.setting_developer1);
    r.detail = getString(R.string.setting_developer2);
    items.add(r);

    /*
     * Message section
     */
    r = new ListRow(ListRow.RowType.Section);
    // The closing section's text is the remote config value for android_settings_message, run
    // through StringUtils.unescapeNewlines.
    r.subtitle = StringUtils.unescapeNewlines(
        RemoteConfigHolder.getRemoteConfig().getString("android_settings_message"));
    items.add(r);

    // Passing this as the RowListener sends switch queries and changes back to isSwitchOn and
    // onSwitchChanged.
    RowAdapter adapter = new RowAdapter(getActivity(), items, this);
    setListAdapter(adapter);
    getListView().setDivider(null);
  }

  /**
   * Sends a plain-text subject and message through a chooser, so the user picks the app each time.
   */
  private void shareAppLink() {
    /* build share intent */
    Activity activity = Objects.requireNonNull(getActivity());
    String subject = getString(R.string.app_name);
    String text = getString(R.string.msg_share_to_friends);
    String chooserTitle = getString(R.string.msg_choose_client);

    /* setup intent */
    Intent intent = new Intent(Intent.ACTION_SEND);

    /* text type */
    intent.setType("text/plain");

    /* put subject and text */
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, text);

    /* start client chooser */
    activity.startActivity(Intent.createChooser(intent, chooserTitle));
  }

  private void sendEmail() {
    /* build mail intent */
    String address = "feedback@developer.example";
    String subject = getString(R.string.mail_subject);
    // The mail body gets diagnostic lines appended, for example "app_version : 1.2" followed by
    // "OS : Android-30" and the device model.
    String text = getString(R.string.mail_body)
        + "app_version : " + DisplayUtils.getAppVersionName(Objects.requireNonNull(getContext()))
        + "\nOS : Android-" + Build.VERSION.SDK_INT
        + "\ndevice : " + Build.MODEL + "\n";

    /* start mail app */
    Activity activity = getActivity();
    String message = getString(R.string.msg_choose_client);

    /* setup intent */
    Intent intent = new Intent(Intent.ACTION_SEND);

    /* set address as extra */
    if (!TextUtils.isEmpty(address)) {
      // The address is a non-empty literal, so this branch always runs and the recipient is always
      // filled in.
      intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
    }

    /* put subject and text */
    intent.putExtra(Intent.EXTRA_TEXT, text);
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);

    /* mail type */
    intent.setType("message/rfc822");

    /* start client chooser */
    activity.startActivity(Intent.createChooser(intent, message));
  }

  /**
   * Starts the consent flow with a callback that rebuilds this list once the choice changes.
   */
  private void resetGdpr() {
    /* request consent confirmation */
    ConsentHelper consentHelper = new ConsentHelper();
    consentHelper.requestConsent(Objects.requireNonNull(getActivity()), new ConsentAction(this));
  }

  /**
   * A static nested class that keeps a reference to its fragment and calls back into it when
   * consent changes.
   */
  public static class ConsentAction implements ConsentHelper.ConsentCallback {
    public final SettingsActivityFragment fragment;

    public ConsentAction(SettingsActivityFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onConsentChanged() {
      // Delegates to the static helper, which reruns buildItems so the GDPR detail shows the new
      // status.
      rebuildList(fragment);
    }
  }

  public static void rebuildList(SettingsActivityFragment fragment) {
    /* rebuild list */
    fragment.buildItems();
  }

  private void showMyApps() {
    /* show Google Play store */
    try {
      // The store page opens by URL. If no app can handle the intent, the exception is logged and
      // the click has no effect.
      startActivity(new Intent(
          Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
    } catch (android.content.ActivityNotFoundException e) {
      e.printStackTrace();
    }
  }

  private void openUrl(String url) {
    // Adds the page over android.R.id.content and keeps it on the back stack, so Back removes the
    // page and shows the settings list again.
    getFragmentManager().beginTransaction()
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .add(android.R.id.content, WebViewFragment.newInstance(url))
        .addToBackStack(null)
        .commit();
  }
}

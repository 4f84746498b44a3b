/* Stand-in for the Google consent SDK (com.google.ads.consent.ConsentForm): a dialog holding a WebView; the app loads the page. */
package com.google.ads.consent;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URL;

/**
 * When the page finishes loading, loadState becomes LOADED and listener.onConsentFormLoaded() is called; when it
 * fails to load, listener.onConsentFormError(description) is called. The page reports the
 * choice by navigating to URL_PERSONALIZED or URL_NON_PERSONALIZED; the form then does choose(status).
 */
public class ConsentForm {
    public static final String URL_PERSONALIZED = "consent://personalized";
    public static final String URL_NON_PERSONALIZED = "consent://non_personalized";

    public enum LoadState {
        NOT_READY, LOADING, LOADED
    }

    public final Context context;
    public ConsentFormListener listener;
    public LoadState loadState = LoadState.NOT_READY;
    public final WebView webView;
    public final Dialog dialog;

    public ConsentForm(Builder builder, Object unused) {
        context = builder.context;
        listener = builder.listener;
        webView = new WebView(context);
        webView.setWebViewClient(new Client());
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(webView);
    }

    /** The user's choice: stores it in ConsentInformation, dismisses the dialog, reports listener.onConsentFormClosed(status, false). */
    public void choose(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        dialog.dismiss();
        listener.onConsentFormClosed(status, false);
    }

    private final class Client extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            loadState = LoadState.LOADED;
            listener.onConsentFormLoaded();
        }

        /** The old form: the default of the WebResourceError form calls it for the main page. */
        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            listener.onConsentFormError(description);
        }

        /** The String form: the default of the WebResourceRequest form calls it. */
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (URL_PERSONALIZED.equals(url)) {
                choose(ConsentStatus.PERSONALIZED);
                return true;
            }
            if (URL_NON_PERSONALIZED.equals(url)) {
                choose(ConsentStatus.NON_PERSONALIZED);
                return true;
            }
            return false;
        }
    }

    public static class Builder {
        public final Context context;
        public final URL privacyPolicyUrl;
        public ConsentFormListener listener;
        public boolean personalizedAdsOption;
        public boolean nonPersonalizedAdsOption;

        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
            this.privacyPolicyUrl = privacyPolicyUrl;
        }
    }
}

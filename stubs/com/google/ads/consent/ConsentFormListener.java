/* Stand-in for the Google consent SDK (com.google.ads.consent.ConsentFormListener): every callback does nothing unless overridden. */
package com.google.ads.consent;

public abstract class ConsentFormListener {
    /** The form was closed with a choice. */
    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
    }

    /** The form was loaded. */
    public void onConsentFormLoaded() {
    }

    /** The form failed. */
    public void onConsentFormError(String errorDescription) {
    }
}

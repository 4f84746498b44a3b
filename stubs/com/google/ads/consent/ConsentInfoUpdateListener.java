/* Stand-in for the Google consent SDK (com.google.ads.consent.ConsentInfoUpdateListener). */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    /** The consent status was updated. */
    void onConsentInfoUpdated(ConsentStatus status);

    /** The update failed. */
    void onFailedToUpdateConsentInfo(String errorDescription);
}

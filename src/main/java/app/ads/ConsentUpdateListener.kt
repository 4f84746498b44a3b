package app.ads

import android.app.Activity
import app.dialog.Logger
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus

class ConsentUpdateListener(
    private val helper: ConsentHelper,
    private val consentInformation: ConsentInformation,
    private val activity: Activity
) : ConsentInfoUpdateListener {

    /**
     * Statuses are only acted on when isRequestLocationInEeaOrUnknown() is true. UNKNOWN opens the
     * consent form with a null callback, so no settings list is rebuilt afterwards.
     */
    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        // User's consent status successfully updated.
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            when (consentStatus) {
                ConsentStatus.UNKNOWN -> {
                    helper.requestConsent(activity, null)
                }
                ConsentStatus.NON_PERSONALIZED -> {
                    Logger.logDebug("consent - non personalized")
                }
                ConsentStatus.PERSONALIZED -> {
                    Logger.logDebug("consent - personalized")
                }
            }
        }
    }

    /**
     * A failure is only logged and is not retried.
     */
    override fun onFailedToUpdateConsentInfo(errorDescription: String) {
        Logger.logDebug("Failed consentInfoUpdate $errorDescription")
    }
}

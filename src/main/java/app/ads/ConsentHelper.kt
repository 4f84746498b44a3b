/*
 * Brings up the ad-consent form for users whose location is in the EEA or unknown, and refreshes a
 * settings list once they choose. requestConsent builds a ConsentForm, attaches a
 * ConsentFormListenerImpl and starts loading the form's page into its WebView. The listener then
 * shows the dialog when it is told the form is loaded. On close, it rebuilds the settings list
 * through the callback. The listener reaches the form only through a lambda, because the form is
 * created after the listener.
 */
package app.ads

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import app.ui.settings.RowAdapter
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentFormShowListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.dalvirio.surya.android.dwarfscope.gui.settings.SettingsActivityFragment
import java.net.URL

class ConsentHelper() {
    /**
     * Passed from requestConsent to the listener. A null callback means that closing the form
     * refreshes nothing.
     */
    interface ConsentCallback {
        fun onConsentChanged()
    }
    fun requestConsent(activity: Activity, callback: ConsentCallback?) {
        val consentInformation = ConsentInformation.getInstance(activity)
        // When isRequestLocationInEeaOrUnknown() is false this returns at once, so no form is built
        // and the callback is never used.
        if (!consentInformation.isRequestLocationInEeaOrUnknown()) return
        var form: ConsentForm? = null
        val privacyUrl = URL("https://homepage.example/homepage/privacypolicy_en.html")
        val builder = ConsentForm.Builder(activity, privacyUrl)
        // The lambda reads the local form each time it is called, so it sees the form assigned
        // just below even though the listener is built first.
        builder.listener = ConsentFormListenerImpl({ form }, callback)
        builder.personalizedAdsOption = true
        builder.nonPersonalizedAdsOption = true
        val created = ConsentForm(builder, null)
        form = created

        // Starts loading the form unless it is already loading or loaded.
        val loadState = created.loadState
        if (loadState == ConsentForm.LoadState.LOADING) {
            created.listener.onConsentFormError("Cannot simultaneously load multiple consent forms.")
        } else if (loadState == ConsentForm.LoadState.LOADED) {
            created.listener.onConsentFormLoaded()
        } else {
            created.loadState = ConsentForm.LoadState.LOADING
            // Nothing is shown here. ConsentFormListenerImpl.onConsentFormLoaded() shows the form
            // once it is reported loaded.
            created.webView.loadUrl("file:///android_asset/consentform.html")
        }
    }

    class ConsentFormListenerImpl(
        private val form: () -> ConsentForm?,
        private val callback: ConsentCallback?
    ) : ConsentFormListener() {
        override fun onConsentFormClosed(consentStatus: ConsentStatus, userPrefersAdFree: Boolean) {
            // Both choices refresh the settings screen the same way. The callback is cast to
            // SettingsActivityFragment.ConsentAction, its fragment's list is rebuilt, and the
            // RowAdapter is told its data changed so the rows redraw. Closing with UNKNOWN throws
            // a RuntimeException.
            when (consentStatus) {
                ConsentStatus.PERSONALIZED -> {
                    if (callback != null) {
                        val action = callback as SettingsActivityFragment.ConsentAction
                        SettingsActivityFragment.rebuildList(action.fragment)
                        val fragment = action.fragment
                        (fragment.listView.adapter as RowAdapter).notifyDataSetChanged()
                    }
                }
                ConsentStatus.NON_PERSONALIZED -> {
                    if (callback != null) {
                        val action = callback as SettingsActivityFragment.ConsentAction
                        SettingsActivityFragment.rebuildList(action.fragment)
                        val fragment = action.fragment
                        (fragment.listView.adapter as RowAdapter).notifyDataSetChanged()
                    }
                }
                ConsentStatus.UNKNOWN -> throw RuntimeException("consent status unknown")
            }
        }

        // Shows the form once it has been loaded.
        override fun onConsentFormLoaded() {
            // If the form is null, there is nothing to show and the call does nothing.
            val form = form()
            if (form != null) {
                if (form.loadState != ConsentForm.LoadState.LOADED) {
                    form.listener.onConsentFormError("Consent form is not ready to be displayed.")
                } else if (ConsentInformation.getInstance(form.context).isTaggedForUnderAgeOfConsent()) {
                    form.listener.onConsentFormError("Error: tagged for under age of consent")
                } else {
                    // The dialog window is stretched to full screen with a transparent background,
                    // so the form's page fills the screen.
                    form.dialog.window!!.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                    form.dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    form.dialog.setOnShowListener(
                        ConsentFormShowListener(
                            form))
                    form.dialog.show()

                    // show() can return without the dialog showing, so the state is checked right
                    // after the call and a failure is reported as an error.
                    if (!form.dialog.isShowing) {
                        form.listener
                            .onConsentFormError("Consent form could not be displayed.")
                    }
                }
            }

        }

        /**
         * A reported error, including "not ready" and "could not be displayed" from
         * onConsentFormLoaded() above, leaves the consent status as it is, and the app goes on
         * without the form.
         */
        override fun onConsentFormError(errorDescription: String) {
        }

    }
}

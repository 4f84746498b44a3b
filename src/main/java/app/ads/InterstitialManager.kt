/*
 * Holds the app's single InterstitialAd and the listener to run when it closes. getInstance
 * creates the one instance lazily. loadAd builds a request with the consent extras and loads it
 * into that manager's interstitial, which must already be assigned. InterstitialAdListener and
 * InterstitialLoadTask call loadAd again after a close, after a failed load or from a scheduled
 * task.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import app.dialog.Logger
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class InterstitialManager private constructor() {
    /**
     * Reading this in loadAd before it has been set throws UninitializedPropertyAccessException.
     */
    lateinit var interstitial: InterstitialAd
    /**
     * InterstitialAdListener runs this once when the ad closes and then sets it back to null.
     */
    var listener: OnClosedListener? = null
    companion object {
        private var instance:InterstitialManager? = null
        @JvmStatic
        fun getInstance(): InterstitialManager {
            // The constructor is private, so this is the only place an instance is made, and later
            // calls return the same one.
            if (instance == null) {
                instance = InterstitialManager()
            }
            return instance!!
        }

        /**
         * Uses the same consent handling as BannerAdManager.loadBanner: UNKNOWN and
         * NON_PERSONALIZED add "npa" = "1", and nothing is added unless
         * isRequestLocationInEeaOrUnknown() is true.
         */
        fun loadAd(manager: InterstitialManager, context: Context) {
            Logger.logDebug("interstitial: start loading")
            val request = AdRequest.Builder()
            val consentInformation = ConsentInformation.getInstance(context)
            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                val consentStatus = ConsentInformation.getInstance(context).getConsentStatus()

                when (consentStatus) {
                    null -> {}
                    ConsentStatus.UNKNOWN -> {
                        val extras = Bundle()
                        extras.putString("npa", "1")
                        request.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    }
                    ConsentStatus.PERSONALIZED -> {}
                    ConsentStatus.NON_PERSONALIZED -> {
                        val extras = Bundle()
                        extras.putString("npa", "1")
                        request.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    }
                }
            }
            manager.interstitial.loadAd(request.build())
        }
    }
    interface OnClosedListener{
        fun onClosed()
    }
    init {
        // Logged from the constructor, so it appears only when getInstance makes the instance.
        Logger.logWarning("InterstitialManagerがインスタンス化された")
    }
}

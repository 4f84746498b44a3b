/*
 * Owns one adaptive banner AdView per manager. loadBanner builds the view on its first call, sizes
 * it to the container's width, attaches it and loads a request with the consent extras, while
 * later calls only resume it. pause, resume and destroy pass the host's lifecycle on to that same
 * view and do nothing until loadBanner has run. The banner field is the only state, and all four
 * methods share it.
 */
package app.ads

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.FrameLayout
import app.dialog.Logger
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter

class BannerAdManager() {
    /**
     * Null until the first loadBanner call. Once it is non-null, later calls skip building a
     * second view.
     */
    var banner: AdView? = null
    fun pause() {
        banner?.pause()
    }

    fun resume() {
        banner?.resume()
    }

    fun destroy() {
        banner?.destroy()
    }

    fun loadBanner(activity: Activity, adContainer: FrameLayout) {
        if (banner == null) {
            val wm = activity.windowManager
            val display = wm.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density
            // The width is taken in pixels and turned into dp below. A container that has not been
            // laid out yet reports 0, so the screen width is used instead. For example, 1080 px at
            // density 2.625 gives 1080 / 2.625 = 411.4, which is cut to 411 dp.
            var adWidthPixels = adContainer.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
            Logger.logDebug("adSize:" + adSize)

            banner = AdView(activity)
            adContainer.addView(banner!!)
            // The unit id and the size are both set before loadAd is called.
            banner?.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            banner?.adSize = adSize
            val context = activity.applicationContext
            val adRequestBuilder = AdRequest.Builder()
            val consentInformation = ConsentInformation.getInstance(context)
            // The request is only changed when isRequestLocationInEeaOrUnknown() is true. A null
            // status and PERSONALIZED leave it as is, while UNKNOWN is treated like
            // NON_PERSONALIZED and both add "npa" = "1".
            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                val consentStatus = ConsentInformation.getInstance(context).getConsentStatus()

                when (consentStatus) {
                    null -> {}
                    ConsentStatus.UNKNOWN -> {
                        val extras = Bundle()
                        extras.putString("npa", "1")
                        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    }
                    ConsentStatus.PERSONALIZED -> {}
                    ConsentStatus.NON_PERSONALIZED -> {
                        val extras = Bundle()
                        extras.putString("npa", "1")
                        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    }
                }
            }
            val adRequest = adRequestBuilder.build()
            banner?.loadAd(adRequest)
        }
        // This runs on every call, including the first, so a banner that was paused is resumed
        // when the screen comes back.
        banner?.resume()
    }
}

package app.ads

import a.d.b.a.a.d_2
import a.d.b.a.a.e_2
import a.d.b.a.a.g
import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.FrameLayout
import app.dialog.Logger
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter

/**
 * Holds at most one banner. Later loadBanner calls reuse it instead of creating another.
 */
class BannerAdManager() {
    var banner: g? = null
    /**
     * pause and resume do nothing until loadBanner has created the banner.
     */
    fun pause() {
        banner?.a()
    }

    fun resume() {
        banner?.b()
    }

    fun destroy() {
        banner?.d()
    }

    fun loadBanner(activity: Activity, adContainer: FrameLayout) {
        if (banner == null) {
            val wm = activity.windowManager
            val display = wm.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density
            var adWidthPixels = adContainer.width.toFloat()
            // The container width is 0 before layout, so the full screen width is used instead.
            // For example, 1080 px at density 2.625 gives 411 dp.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            val adSize = e_2.a(activity, adWidth)
            Logger.logDebug("adSize:" + adSize.c)

            banner = g(activity)
            adContainer.addView(banner!!)
            banner?.adUnitId = "ca-app-pub-0000000000000000/0000000000"
            banner?.adSize = adSize
            val context = activity.applicationContext
            val adRequestBuilder = d_2.a_2()
            val consentInformation = ConsentInformation.a(context)
            // The request is only changed when d() is true. A null status and PERSONALIZED leave
            // it as is, while UNKNOWN is treated like NON_PERSONALIZED and both add "npa" = "1".
            if (consentInformation.d()) {
                val consentStatus = ConsentInformation.a(context).a()

                when (consentStatus) {
                    null -> {}
                    ConsentStatus.UNKNOWN -> {
                        val extras = Bundle()
                        extras.putString("npa", "1")
                        adRequestBuilder.a(AdMobAdapter::class.java, extras)
                    }
                    ConsentStatus.PERSONALIZED -> {}
                    ConsentStatus.NON_PERSONALIZED -> {
                        val extras = Bundle()
                        extras.putString("npa", "1")
                        adRequestBuilder.a(AdMobAdapter::class.java, extras)
                    }
                }
            }
            val adRequest = adRequestBuilder.a()
            banner?.a(adRequest)
        }
        // Runs on every call, including repeat calls that skip creating the banner.
        banner?.c()
    }
}

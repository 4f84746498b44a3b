/*
 * Handles interstitial events. When an ad closes, it runs and then clears the one-shot close
 * listener and loads the next ad.
 */
package app.ads

import android.content.Context
import android.os.Handler
import app.dialog.Logger
import com.google.android.gms.ads.AdListener

class InterstitialAdListener(
    private val manager: InterstitialManager,
    private val context: Context
) : AdListener() {
    override fun onAdClosed() {
        val l = manager.listener
        l?.onClosed()
        // Cleared after running, so it fires for one close only.
        manager.listener = null
        InterstitialManager.loadAd(manager, context)
    }

    override fun onAdLoaded() {
        Logger.logDebug("interstitial: onAdLoaded()")
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        Logger.logDebug("interstitial: onAdFailedToLoad()")
        // A failed load is retried after 30_000 ms, which is 30 seconds, on a Handler bound to the
        // calling thread's looper.
        Handler().postDelayed(
            object : Runnable{
                override fun run() {
                    InterstitialManager.loadAd(manager, context)
                }
            }, 30_000)
    }
}

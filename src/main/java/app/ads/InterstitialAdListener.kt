package app.ads

import a.d.b.a.a.b_2
import android.content.Context
import android.os.Handler
import app.dialog.Logger

class InterstitialAdListener(
    private val manager: InterstitialManager,
    private val context: Context
) : b_2() {
    /**
     * The listener is cleared after firing so it runs only once per close. The next ad then starts
     * loading straight away.
     */
    override fun a() {
        val l = manager.listener
        l?.onClosed()
        manager.listener = null
        InterstitialManager.loadAd(manager, context)
    }

    override fun d() {
        Logger.logDebug("interstitial: onAdLoaded()")
    }

    override fun a(errorCode: Int) {
        Logger.logDebug("interstitial: onAdFailedToLoad()")
        // Handler() binds to the current thread's Looper. The retry comes after 30 000 ms and
        // repeats after every failure.
        Handler().postDelayed(
            object : Runnable{
                override fun run() {
                    InterstitialManager.loadAd(manager, context)
                }
            }, 30_000)
    }
}

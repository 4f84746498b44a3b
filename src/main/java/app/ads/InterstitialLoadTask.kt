/*
 * Wraps InterstitialManager.loadAd in a Runnable so that a load can be posted or scheduled.
 */
package app.ads

import android.content.Context

class InterstitialLoadTask(
    private val manager: InterstitialManager,
    private val context: Context
) : Runnable {

    override fun run() {
        InterstitialManager.loadAd(manager, context)
    }
}

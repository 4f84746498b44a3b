/*
 * Builds a full-screen dialog with no title that lets the user finish the host activity or stay,
 * with a fixed-size banner ad inside. onCreateDialog sets up the window, wires both buttons to one
 * ClickListener class told apart by an index, then adds the AdView and loads it. ClickListener
 * then acts either on the host or on this dialog.
 */
package app.ads

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.dalvirio.surya.android.dwarfscope.R

class ExitAdDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val builder = Dialog(f()!!)
        // The no-title feature is requested before setContentView, because a window feature cannot
        // be requested once content has been added.
        builder.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        builder.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        builder.setContentView(R.layout.exitad)
        builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Index 0 finishes the host activity and index 1 dismisses this dialog.
        builder.findViewById<View>(R.id.button_finish).setOnClickListener(ClickListener(0, this))
        builder.findViewById<Button>(R.id.button_cancel).setOnClickListener(ClickListener(1, this))
        val container = builder.findViewById<FrameLayout>(R.id.adContainer)
        val banner = AdView(this.k()!!)
        container.addView(banner)
        banner.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        // Unlike the adaptive banner in BannerAdManager, this one uses the fixed standard banner
        // size.
        banner.adSize = AdSize.BANNER
        banner.loadAd(AdRequest.Builder().build())
        return builder
    }

    class ClickListener(private val index: Int, private val dialog: ExitAdDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            // Any index other than 0 or 1 does nothing.
            when (index) {
                0 -> {
                    val activity = dialog.f()!!
                    activity.finish()
                }
                1 -> dialog.dismiss()
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/* Stand-in for the Google consent SDK (com.google.ads.consent): the consent dialog's OnShowListener, which does nothing. */
package com.google.ads.consent;

import android.content.DialogInterface;

public class ConsentFormShowListener implements DialogInterface.OnShowListener {
    public ConsentFormShowListener(ConsentForm form) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}

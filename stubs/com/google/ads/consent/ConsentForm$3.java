/* Stand-in for the Google consent SDK (com.google.ads.consent): the consent dialog's OnShowListener, which does nothing. */
package com.google.ads.consent;

import android.content.DialogInterface;

public class ConsentForm$3 implements DialogInterface.OnShowListener {
    public ConsentForm$3(ConsentForm form) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
    }
}

package com.dalvirio.surya.android.dwarfscope;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/** Test shadow that keeps the WebView that loaded a page last: the consent form's is never attached. */
@Implements(WebView.class)
public class LastWebView extends ShadowWebView {
    public static WebView last;
    @RealObject WebView real;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        last = real;
    }
}

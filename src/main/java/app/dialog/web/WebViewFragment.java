package app.dialog.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Shows one page, given by its URL, in a WebView that fills the fragment.
 */
public class WebViewFragment extends Fragment {
    public WebView webView;

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        // Links open inside the page instead of leaving the app.
        webView.setWebViewClient(new WebViewClient());
        webView.setBackgroundColor(0xFFFFFFFF);
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }
}

/*
 * Creates a WebView with a plain WebViewClient, so followed links load inside the view, and loads
 * element 0 of its data. MainActivity asks handleBackPress first on Back. handleBackPress steps
 * back through the page history and declines only when there is none.
 */
package com.talreto.class12maths.providers.web;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talreto.class12maths.BackPressFragment;
import com.talreto.class12maths.MainActivity;

/**
 * Shows the page at element 0 of the arguments' data; links followed in it stay in it.
 */
public class WebviewFragment extends Fragment implements BackPressFragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view creation makes a new WebView, so returning to this fragment loads the URL from
        // the start.
        webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getStringArray(MainActivity.FRAGMENT_DATA)[0]);
        return webView;
    }

    @Override
    public boolean handleBackPress() {
        if (!webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }
}

/*
 * Builds a WebView in code as the whole content and loads the address from EXTRA_URL once, in
 * onCreate.
 */
package com.mm.michat.common.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The in-app web page screen: shows the page of the "url" extra.
 */
public class WebViewActivity extends Activity {
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}

/*
 * Builds its layout in code instead of XML: a vertical linear layout holds one WebView that fills
 * the screen, has JavaScript enabled and loads a fixed remote HTML page, under a title taken from
 * a string resource.
 */
package com.landalia.commons;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.landalia.hollandtest.R;

public class MyAppsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.myapps);
        LinearLayout.LayoutParams lp;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        // lp sizes the root layout to fill the window when it is passed to setContentView; the
        // WebView gets its own fill-parent params.
        lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        WebView webView = new WebView(this);
        layout.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        setContentView(layout, lp);
        webView.loadUrl("https://apps.example/apps/android/MyAndroidApps.html");
        super.onCreate(savedInstanceState);
    }
}

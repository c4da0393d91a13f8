/*
 * Shows a plain-text privacy notice, bundled as an app asset, in a padded text view inside a
 * scroll view, with the whole view tree built in code. readAsset supplies the text, and any
 * failure to open or read the asset leaves the screen with empty text instead of an error.
 */
package com.landalia.commons;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landalia.hollandtest.R;

import java.io.InputStream;

public class PrivacyActivity extends Activity {
    private static String tag = "PrivacyActivity";

    private String readAsset(String fileName) {
        String res;
        // try-with-resources closes the asset stream on success and failure alike. The whole file
        // is taken in one read into a buffer sized by available() and decoded with the platform
        // default charset.
        try (InputStream is = this.getResources().getAssets().open(fileName)) {
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            res = new String(buffer);
        } catch (Exception e) {
            res = "";
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(R.string.privacy);
        LinearLayout.LayoutParams lp;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ScrollView scrollView = new ScrollView(this);
        layout.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView tv = new TextView(this);
        scrollView.addView(tv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout, lp);

        tv.setText(readAsset("privacyandroid.txt"));
        tv.setTextSize(18.0f);
        // Text size 18 is in scaled pixels (sp), while setPadding takes plain pixels.
        tv.setPadding(16, 8, 16, 8);
        super.onCreate(savedInstanceState);
    }
}

/*
 * Shows the app's about text: an HTML string resource whose "<package_version>" placeholder is
 * replaced by this package's version name and code, then rendered into the layout's text view. If
 * the package lookup fails, the placeholder is replaced by an empty string.
 */
package com.landalia.commons;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.landalia.hollandtest.R;

public class AboutMeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String version="";
        setContentView(R.layout.activity_about_me);

        String content=getString(R.string.app_detail);

        try {
            // ---get the package info---
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            int versionCode = pi.versionCode;
            String versionName = pi.versionName;
            // For version name 1.2 and code 7 this yields "1.2 _ 7".
            version = versionName + " _ " + versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        content=content.replace("<package_version>",  version);
        TextView textView = (TextView) findViewById(R.id.textViewAboutMe);
        textView.setText(Html.fromHtml(content));
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Builds a plain-text send intent with the app name as its subject and the share text as its body,
 * and opens it through a chooser titled with the share string.
 */
package com.landalia.commons;

import android.app.Activity;
import android.content.Intent;

import com.landalia.hollandtest.R;

/**
 * Shares the app as plain text through the system chooser.
 */
public class ShareHelper {
    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}

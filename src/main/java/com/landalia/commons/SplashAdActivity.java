/*
 * Shows a full-screen splash ad from an ad SDK and closes itself when the ad is dismissed, skipped
 * or unavailable, or when ads are turned off. On API 23+ with a 23+ target, onCreate first
 * requests any missing phone-state or storage permission, and loading then starts either directly
 * or from the permission result. The SDK reports back through the listener methods, which update
 * the countdown label or finish. The resumed flag, shared by onResume, onPause and
 * finishIfResumed, makes a dismissal that arrives while the screen is paused close it once it
 * comes back.
 */
package com.landalia.commons;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.landalia.hollandtest.R;

import java.util.ArrayList;
import java.util.List;

public class SplashAdActivity extends Activity implements SplashADListener {

    private TextView skipView;
    private ViewGroup splashContainer;
    private SplashAD splashAd;
    /**
     * True while the activity is in the foreground, or after a dismissal arrived while it was
     * paused; onPause clears it.
     */
    public boolean resumed = false;

    /**
     * Finishes at once if in the foreground. Otherwise it sets the flag, so the next onResume
     * finds it true and finishes then: a dismissal while paused sets resumed to true, and on
     * return onResume calls back here and closes.
     */
    private void finishIfResumed() {
        if (this.resumed) {
            this.finish();
            return;
        }

        this.resumed = true;
    }

    public static void launch(Activity activity) {
        // The intent is implicit, built from an action string, so it resolves only if an activity
        // declares this action in its intent filter.
        Intent intent = new Intent("com.landalia.HollandTest.SplashAdActivity");
        activity.startActivity(intent);
    }

    private void loadAd(Activity activity, ViewGroup container, View skipContainer, String appId, String posId, SplashADListener adListener) {
        // The container receives the ad view, the skip view is passed to the ad as its skip
        // control, and this activity is the listener for every callback.
        this.splashAd = new SplashAD(activity, container, skipContainer, appId, posId, adListener, 0);
    }

    public void onADClicked() {
    }

    public void onADDismissed() {
        this.finishIfResumed();
    }

    public void onADPresent() {
    }

    public void onADTick(long millisUntilFinished) {
        // Rounds to the nearest whole second: 4600 ms gives 5, and 4400 ms gives 4.
        int seconds = Math.round(millisUntilFinished / 1000.0F);
        this.skipView.setText(String.format("点击跳过 %d", seconds));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        this.setContentView(R.layout.activity_splash_ad);
        this.splashContainer = (ViewGroup) this.findViewById(R.id.splash_container);
        this.skipView = (TextView) this.findViewById(R.id.skip_view);
        // Tapping the skip view closes the screen directly, without waiting for the ad to be
        // dismissed.
        this.skipView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        if (!AppHelper.isAdEnabled(this, true)) {
            this.finish();
        } else {
            int targetSdkVersion = this.getApplicationContext().getApplicationInfo().targetSdkVersion;
            // Runtime permission checks apply only when both the device and the target SDK are M
            // or higher; otherwise permissions were granted at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> permissions = new ArrayList<>();
                // Only permissions not yet granted are collected, so the request shows just the
                // missing ones.
                if (this.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                    permissions.add("android.permission.READ_PHONE_STATE");
                }

                if (this.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                }

                // With none missing, the ad loads now; otherwise loading waits for
                // onRequestPermissionsResult with request code 1024.
                if (permissions.size() == 0) {
                    this.loadAd(this, this.splashContainer, this.skipView, "YOUR_GDT_APP_ID", "YOUR_SPLASH_POS_ID", this);
                } else {
                    String[] requested = new String[permissions.size()];
                    permissions.toArray(requested);
                    this.requestPermissions(requested, 1024);
                }
            } else {
                this.loadAd(this, this.splashContainer, this.skipView, "YOUR_GDT_APP_ID", "YOUR_SPLASH_POS_ID", this);
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch(keyCode) {
            // Home and back are consumed so the ad can't be skipped by key; the skip view is the
            // only way out.
            case KeyEvent.KEYCODE_HOME:
                handled = true;
                break;
            case KeyEvent.KEYCODE_BACK:
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    public void onNoAD(AdError adError) {
        this.finish();
    }

    protected void onPause() {
        super.onPause();
        // Cleared so that a dismissal while paused defers finishing to the next onResume.
        this.resumed = false;
    }

    /**
     * The ad loads only when every result is granted; any denied one, or a different request
     * code, shows the message and closes.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            int length = grantResults.length;
                int index = 0;
                boolean allGranted;
                // The labeled loop stops at the first denied result. Reaching the end sets
                // allGranted, so a zero-length result array also counts as all granted and loads
                // the ad.
                scan:
                while(true) {
                    if (index < length) {
                        int result = grantResults[index];
                        if (result == PackageManager.PERMISSION_DENIED) {
                            allGranted = false;
                            break scan;
                        }

                        ++index;
                        continue;
                    }

                    allGranted = true;
                    break;
                }

                if (allGranted) {
                    this.loadAd(this, this.splashContainer, this.skipView, "YOUR_GDT_APP_ID", "YOUR_SPLASH_POS_ID", this);
                    return;
                }
        }

        // Reached on any denial and on any other request code: the message asks the user to turn
        // on the needed permissions, and the screen then closes.
        String message = "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。";
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        this.finish();
    }

    protected void onResume() {
        super.onResume();
        // True here only when finishIfResumed ran while the screen was paused, so a dismissal
        // during the pause closes the screen now.
        if (this.resumed) {
            this.finishIfResumed();
        }

        this.resumed = true;
    }
}

package com.landalia.commons;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.landalia.hollandtest.MainActivity;
import com.landalia.hollandtest.R;

/**
 * Brief full-screen splash that opens the main screen and then closes itself.
 */
public class SplashScreenActivity extends AppCompatActivity {
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Content transitions must be requested before setContentView, or requestFeature throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_splash_screen);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.launch(SplashScreenActivity.this);
            }
        }, 1000);

        // Closing two seconds after the main screen opens lets its transition finish over this
        // window. Both runs are removed if the splash is closed before they fire.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashScreenActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

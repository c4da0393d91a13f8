/*
 * Entry screen: each creation points the question bank at the application context, and the first
 * creation in a process restores the saved history from private storage. Its two buttons open the
 * question screen or the history screen, and its toolbar menu opens the share chooser or one of
 * three info screens. TestState reads its resources through the bank's context, so that field has
 * to be set before a test starts.
 */
package com.landalia.hollandtest;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.transition.Visibility;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.landalia.commons.AboutMeActivity;
import com.landalia.commons.MyAppsActivity;
import com.landalia.commons.PrivacyActivity;
import com.landalia.commons.ShareHelper;
import com.landalia.hollandtest.model.HistoryStore;
import com.landalia.hollandtest.model.QuestionBank;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * The main screen: starts the test, opens the history, and from its menu shares the app and opens
 * the About, My apps and Privacy screens.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Opens the main screen by its action string; the fade is set as both the exit and the enter
     * transition of the calling window, and it drives the scene transition animation.
     */
    public static void launch(Activity activity) {
        Visibility transition = new Fade();
        Intent intent = new Intent("com.landalia.HollandTest.MainActivity");
        activity.getWindow().setExitTransition(transition);
        activity.getWindow().setEnterTransition(transition);
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is stored because the singleton outlives this activity.
        QuestionBank.getInstance().context = getApplicationContext();
        HistoryStore historyStore = HistoryStore.getInstance();
        // A non-null context marks the history as already loaded; reading it again on a later
        // creation would replace entries added in memory since then.
        if (historyStore.context == null) {
            // First start in this process: read back the history that the result screen saved.
            historyStore.context = getApplicationContext();
            try (FileInputStream fileStream = historyStore.context.openFileInput("historyList.dat");
                 ObjectInputStream objectStream = new ObjectInputStream(fileStream)) {
                // The list is replaced only after a complete read. A missing or unreadable file
                // leaves it as it was, and since the context is already set, the read is not tried
                // again in this process.
                historyStore.history = (ArrayList<HistoryStore.Entry>) objectStream.readObject();
            } catch (Exception e) {
                // No saved history yet, or unreadable: start with an empty one.
            }
        }

        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.startButton).setOnClickListener(this);
        findViewById(R.id.historyButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons use this listener, so any other id means the history button.
        if (view.getId() == R.id.startButton) {
            QuestionActivity.launch(this);
        } else {
            HistoryActivity.launch(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share) {
            ShareHelper.share(this);
        } else if (id == R.id.about) {
            startActivity(new Intent(this, AboutMeActivity.class));
        } else if (id == R.id.myApps) {
            startActivity(new Intent(this, MyAppsActivity.class));
        } else if (id == R.id.privacy) {
            startActivity(new Intent(this, PrivacyActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }
}

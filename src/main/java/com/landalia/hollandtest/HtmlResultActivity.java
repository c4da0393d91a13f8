/*
 * Shows a test result as HTML in a zoomable WebView. On creation it first writes the history list
 * to private storage if HistoryStore is marked dirty. It then picks the HTML: in history mode it
 * rebuilds the result of the entry at HistoryStore.selectedPosition, and otherwise it takes the
 * result of the test just finished in QuestionBank. Going back shows AdManager's ad when one is
 * ready, and otherwise starts the splash ad screen.
 */
package com.landalia.hollandtest;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.transition.Visibility;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.landalia.commons.AdManager;
import com.landalia.commons.AppHelper;
import com.landalia.commons.ShareHelper;
import com.landalia.commons.SplashAdActivity;
import com.landalia.hollandtest.model.HistoryStore;
import com.landalia.hollandtest.model.QuestionBank;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class HtmlResultActivity extends AppCompatActivity {
    public static void launch(Activity activity) {
        Visibility transition = new Fade();
        Intent intent = new Intent("com.landalia.HollandTest.HtmlResultActivity");
        activity.getWindow().setExitTransition(transition);
        activity.getWindow().setEnterTransition(transition);
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    @Override
    public void onBackPressed() {
        AdManager adManager = AdManager.getInstance();
        // The ad is shown only when it exists and reports ready; otherwise the splash ad screen
        // opens. In both cases super still runs, so this screen closes.
        if (adManager.ad != null && adManager.ad.isReady()) {
            adManager.ad.show();
        } else {
            SplashAdActivity.launch(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // persist pending history changes
        HistoryStore historyStore = HistoryStore.getInstance();
        if (historyStore.dirty) {
            // The whole list goes into one private file that replaces its previous contents.
            // writeObject needs every entry to be serializable, and any exception, including that
            // one, lands in the catch and shows a toast.
            try (FileOutputStream fileStream = historyStore.context.openFileOutput("historyList.dat", Context.MODE_PRIVATE);
                 ObjectOutputStream objectStream = new ObjectOutputStream(fileStream)) {
                objectStream.writeObject(historyStore.history);
                objectStream.close();
                fileStream.close();
                // Cleared only once the file is complete; on a failure it stays dirty and is
                // written again on the next result.
                historyStore.dirty = false;
            } catch (Exception e) {
                Toast.makeText(this, R.string.history_not_saved, Toast.LENGTH_LONG).show();
            }
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_html_result);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titleTextView = (TextView)findViewById(R.id.titleTextView);
        titleTextView.setText(getString(R.string.title_for_result));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        WebView webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // support zoom
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // A wide viewport with overview mode starts the page zoomed out to fit the screen width,
        // and the single-column layout fits text to that column.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        String html;
        if (QuestionBank.getInstance().isHistoryMode()) {
            // selectedPosition must index an existing entry; it is set by a tap in the history
            // list. The test is found by the entry's tag plus "_title", so tag t looks up t_title,
            // and its buildResultHtml turns the stored result into the page.
            HistoryStore.Entry entry = historyStore.history.get(historyStore.selectedPosition);
            String titleName = entry.tag + "_title";
            html = QuestionBank.getInstance().findTest(titleName).buildResultHtml(entry.result);
        } else {
            html = QuestionBank.getInstance().current.getResultHtml();
        }

        // The asset folder is the base URL, so relative links and images in the HTML resolve to
        // bundled assets; the HTML is decoded as UTF-8.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        AppHelper.setupAds(this, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share) {
            ShareHelper.share(this);
        }

        return super.onOptionsItemSelected(item);
    }
}

/*
 * Runs one questionnaire from QuestionBank. onCreate starts a fresh test and shows its questions
 * in a list with a description header and a submit footer, plus a progress bar sized to the
 * question count. Each answer the adapter reports updates the progress bar and marks the session
 * as changed. Submitting with questions left shows how many remain and scrolls to the first of
 * them. With every question answered, it adds the result to HistoryStore when the test asks for
 * that, then opens the result screen.
 */
package com.landalia.hollandtest;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.transition.Visibility;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landalia.commons.ShareHelper;
import com.landalia.hollandtest.model.HistoryStore;
import com.landalia.hollandtest.model.QuestionBank;

public class QuestionActivity extends AppCompatActivity implements View.OnClickListener, QuestionAdapter.QuestionAdapterListener {
    QuestionAdapter adapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * The same object as QuestionBank's current test, captured after startTest.
     */
    private QuestionBank.TestState question;
    /**
     * Set by any answer change and cleared in onResume. Returning from the result screen and
     * submitting again without edits therefore shows the no-change message instead of adding
     * another entry.
     */
    boolean hasChanged =false;

    public static void launch(Activity activity) {
        Visibility transition = new Fade();
        Intent intent = new Intent("com.landalia.HollandTest.QuestionActivity");
        activity.getWindow().setExitTransition(transition);
        activity.getWindow().setEnterTransition(transition);
        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }

    @Override
    public void onClick(View view) {
        int left = QuestionBank.getInstance().current.unansweredCount();
        if (left == 0) {
            if (hasChanged) {
                // shouldSave lets a test stay out of history; when it is true, the title and
                // result are added before the result screen opens.
                if (question.shouldSave()) {
                    String testTitle = question.getTitle();
                    String hollandTagResult = question.getResult();
                    HistoryStore.getInstance().addHistory(testTitle, hollandTagResult);
                }
                HtmlResultActivity.launch(this);
            } else {
                String noChangeText = getString(R.string.no_change);
                Snackbar.make(findViewById(R.id.coordinatorLayout), noChangeText, Snackbar.LENGTH_SHORT).show();
            }
            return;
        }

        String leftQuestionText = getString(R.string.left_question, left);

        Snackbar.make(findViewById(R.id.coordinatorLayout), leftQuestionText, Snackbar.LENGTH_SHORT).show();
        // The +1 skips the header row at adapter position 0, so a first unanswered question at
        // index 3 sits at row 4.
        int newPosition = question.firstUnansweredIndex() + 1;
        recyclerView.smoothScrollToPosition(newPosition);
    }

    @Override
    public void onItemValueChanged(int position, int index) {
        // Progress is set from the test's answered count on every change, not incremented.
        int progress = QuestionBank.getInstance().current.answeredCount();
        progressBar.setProgress(progress);
        hasChanged = true;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startTest must run before current is read, so that question and the screen's counts
        // refer to the new test.
        QuestionBank.getInstance().startTest();
        question = QuestionBank.getInstance().current;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_question);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        int size = question.size();
        progressBar.setMax(size);
        progressBar.setProgress(0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        toolbar.setTitle(QuestionBank.getInstance().getTitle());

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new QuestionAdapter(this);

        View header = LayoutInflater.from(this).inflate(R.layout.recycleview_header, recyclerView, false);
        TextView headerText = (TextView) header.findViewById(R.id.headerTextView);
        headerText.setText(question.getDescription());
        adapter.headerView = header;
        // Once both views are attached, the header sits at position 0 and the footer at the last
        // position, getItemCount() - 1.
        adapter.notifyItemInserted(0);

        View inflatedFooter = LayoutInflater.from(this).inflate(R.layout.recycleview_footer, recyclerView, false);
        Button button = (Button) inflatedFooter.findViewById(R.id.submitButton);
        button.setOnClickListener(this);
        adapter.footerView = inflatedFooter;
        adapter.notifyItemInserted(adapter.getItemCount() - 1);

        recyclerView.setAdapter(adapter);
        adapter.listener = this;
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

    @Override
    protected void onResume() {
        super.onResume();
        hasChanged = false;
    }
}

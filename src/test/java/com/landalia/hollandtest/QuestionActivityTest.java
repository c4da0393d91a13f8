/*
 * Walks one Holland test through the question screen under Robolectric. It covers answering, the
 * progress bar, submitting with a statement left, submitting the full test, and submitting again
 * with nothing changed. Each test begins in a fresh process, with the question screen started from
 * the main screen.
 */
package com.landalia.hollandtest;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landalia.hollandtest.model.HistoryStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
    private QuestionActivity questions;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        questions = TestSupport.startTest(TestSupport.launchApp());
    }

    private String snackbar() {
        // The snackbar is added as the coordinator's last child only once the main looper runs, so
        // the looper is idled before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup coordinator = (ViewGroup) questions.findViewById(R.id.coordinatorLayout);
        TextView text = (TextView) coordinator.getChildAt(coordinator.getChildCount() - 1)
                .findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void takingTheTestSavesItOnceAndShowsTheResult() throws Exception {
        assertEquals(questions.getString(R.string.holland_title), ((Toolbar) questions.findViewById(R.id.toolbar)).getTitle());
        assertEquals(questions.getString(R.string.holland_description),
                ((TextView) questions.adapter.headerView.findViewById(R.id.headerTextView)).getText().toString());
        // Yes to every Artistic, Social and Enterprising statement; statement 17 is left.
        for (int i = 0; i < 17; i++) {
            TestSupport.answer(questions, i, i % 6 >= 2 && i % 6 <= 4);
        }
        // Seventeen answers, Yes or No, move the progress bar to 17.
        assertEquals(17, ((ProgressBar) questions.findViewById(R.id.progressBar)).getProgress());

        RecyclerView list = (RecyclerView) questions.findViewById(R.id.my_recycler_view);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 18 holds statement index 17 because the header takes position 0; with
        // the list scrolled to the top, that row is not yet visible.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() < 18);
        questions.adapter.footerView.findViewById(R.id.submitButton).performClick();
        assertEquals(questions.getString(R.string.left_question, 1), snackbar());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds after the one-left snackbar, the list has moved far enough to show
        // position 18, the unanswered statement.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() >= 18);

        TestSupport.answer(questions, 17, false);
        questions.adapter.footerView.findViewById(R.id.submitButton).performClick();
        assertEquals(1, HistoryStore.getInstance().history.size());
        HtmlResultActivity result = TestSupport.next(questions);
        String html = TestSupport.html(result);
        // With 18 statements each type has three, so Artistic, Social and Enterprising score 3 Yes
        // each and the rest score 0. The three-way tie keeps RIASEC order, which gives ASE.
        assertTrue(html, html.contains("ASE") && html.contains("Artistic") && html.contains("Social") && html.contains("Enterprising"));

        // Resuming the question screen and submitting the same answers gives the same code, so
        // shouldSave returns false, no_change is shown and no second entry is added.
        getInstrumentation().callActivityOnResume(questions);
        questions.adapter.footerView.findViewById(R.id.submitButton).performClick();
        assertEquals(questions.getString(R.string.no_change), snackbar());
        assertEquals(1, HistoryStore.getInstance().history.size());
    }
}

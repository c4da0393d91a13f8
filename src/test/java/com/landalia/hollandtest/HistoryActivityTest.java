/*
 * Robolectric checks of the history screen over the shared HistoryStore. Saved results appear as
 * rows, a tap opens one result page, and a swipe menu deletes a row. The list survives a simulated
 * restart through the file that the main screen reads. The tests also cover leaving history mode
 * for a new test and a corrupt history file.
 */
package com.landalia.hollandtest;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalia.hollandtest.model.HistoryStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        main = TestSupport.launchApp();
    }

    private HistoryActivity openHistory() throws Exception {
        main.findViewById(R.id.historyButton).performClick();
        return TestSupport.next(main);
    }

    private static RecyclerView.ViewHolder row(HistoryActivity history, int position) {
        return ((RecyclerView) history.findViewById(R.id.my_recycler_view)).findViewHolderForAdapterPosition(position);
    }

    /** Taps the row's content, inside the swipe layout. */
    private static HtmlResultActivity tap(HistoryActivity history, int position) throws Exception {
        ((View) row(history, position).itemView.findViewById(android.R.id.text1).getParent()).performClick();
        return TestSupport.next(history);
    }

    @Test
    public void savedResultsAreListedOpenedOnceDeletedAndReadBackAfterARestart() throws Exception {
        TestSupport.takeTest(main, 0);
        TestSupport.takeTest(main, 3);
        HistoryActivity history = openHistory();
        // Two tests taken give two rows; entries are appended, so row 0 is the first one saved,
        // with the code RIA.
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        TextView title = (TextView) row(history, 1).itemView.findViewById(android.R.id.text1);
        assertEquals(history.getString(R.string.holland_title), title.getText().toString());
        assertEquals("RIA", ((TextView) row(history, 0).itemView.findViewById(android.R.id.text2)).getText().toString());

        assertTrue(TestSupport.html(tap(history, 1)).contains("<h1>SEC</h1>"));
        // The single start made by the tap was consumed by TestSupport.next, so a null here shows
        // that the tap opened exactly one screen.
        assertNull(shadowOf(history).getNextStartedActivity());

        View swipeRow = row(history, 0).itemView;
        // Each step is {action, x}: the row is pressed at x 300 and dragged left to 0, which opens
        // the menu on the row's right side. The x value also serves as the event time, and y stays
        // at 10.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            swipeRow.dispatchTouchEvent(MotionEvent.obtain(0, step[1], step[0], step[1], 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup deleteMenu = (ViewGroup) row(history, 0).itemView.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        deleteMenu.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        // Only the SEC entry is left at row 0, so the row deleted was the RIA one.
        assertTrue(TestSupport.html(tap(openHistory(), 0)).contains("<h1>SEC</h1>"));

        // A new process and a fresh launch make MainActivity read historyList.dat again, which
        // shows that the deletion reached the file.
        TestSupport.newProcess();
        TestSupport.launchApp();
        assertEquals(1, HistoryStore.getInstance().history.size());
        assertEquals("SEC", HistoryStore.getInstance().history.get(0).result);
    }

    @Test
    public void aNewTestAfterASavedResultShowsTheNewResult() throws Exception {
        TestSupport.takeTest(main, 3);
        HistoryActivity history = openHistory();
        // Opening a saved entry puts the store in history mode. The next takeTest must still show
        // the new code, which relies on startTest resetting the selected position to -1.
        assertTrue(TestSupport.html(tap(history, 0)).contains("<h1>SEC</h1>"));
        assertTrue(TestSupport.html(TestSupport.takeTest(main, 0)).contains("<h1>RIA</h1>"));
    }

    @Test
    public void anUnreadableSavedHistoryStartsEmpty() throws Exception {
        FileOutputStream file = main.openFileOutput("historyList.dat", 0);
        // These bytes lack a serialization stream header, so ObjectInputStream fails while opening
        // and MainActivity's catch leaves the list empty.
        file.write("not a list".getBytes());
        file.close();
        TestSupport.newProcess();
        TestSupport.launchApp();
        assertEquals(0, HistoryStore.getInstance().history.size());
    }
}

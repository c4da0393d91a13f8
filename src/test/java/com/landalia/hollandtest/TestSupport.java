package com.landalia.hollandtest;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.landalia.hollandtest.model.HistoryStore;
import com.landalia.hollandtest.model.QuestionBank;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does and follows the screens it opens.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** A new process: the singletons are built afresh. */
    public static void newProcess() throws Exception {
        // Statics outlive a test in the same JVM, so each singleton's field named instance is
        // cleared and getInstance builds it afresh. Renaming that field makes getDeclaredField
        // throw.
        for (Class<?> type : new Class<?>[]{HistoryStore.class, QuestionBank.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Starts the launcher activity that the package manager resolves. */
    public static Activity startLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage keeps the lookup to this app's own launcher.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // This makes the intent explicit, because start reads getComponent and would get null
        // otherwise.
        intent.setClassName(app, info.activityInfo.name);
        return start(intent);
    }

    /** Starts the app from its launcher and returns the main screen that the splash opens. */
    public static MainActivity launchApp() throws Exception {
        Activity splash = startLauncher();
        // The splash opens the main screen after one second, as StartTest checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next(splash);
    }

    /** Opens the test from the main screen's start button. */
    public static QuestionActivity startTest(MainActivity main) throws Exception {
        main.findViewById(R.id.startButton).performClick();
        return next(main);
    }

    /** Taps Yes or No on the row of the given statement, scrolling to it first. */
    public static void answer(QuestionActivity activity, int index, boolean yes) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.my_recycler_view);
        // Adapter positions are one ahead of statement indexes.
        list.scrollToPosition(index + 1);
        // Lays out the scrolled rows, since findViewHolderForAdapterPosition gives null for a row
        // that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(index + 1).itemView.findViewById(yes ? R.id.yesButton : R.id.noButton).performClick();
    }

    /** Takes the test from the main screen, Yes to each type from firstYesType on, and opens its result. */
    public static HtmlResultActivity takeTest(MainActivity main, int firstYesType) throws Exception {
        QuestionActivity questions = startTest(main);
        for (int i = 0; i < 18; i++) {
            // i % 6 walks the types R, I, A, S, E, C. For example, firstYesType 3 answers Yes to
            // S, E and C in all three rounds.
            answer(questions, i, i % 6 >= firstYesType);
        }
        questions.adapter.footerView.findViewById(R.id.submitButton).performClick();
        return next(questions);
    }

    /** The HTML that a result screen shows. */
    public static String html(HtmlResultActivity result) {
        return shadowOf((WebView) result.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    /** Starts the screen that the given one asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // The intent is taken off the queue, so a second call for the same screen gets the next
        // one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ComponentName component = intent.resolveActivity(from.getPackageManager());
        return (T) start(intent.setComponent(component));
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume. idle then runs what those
        // posted.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}

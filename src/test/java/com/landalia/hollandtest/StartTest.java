/*
 * Starts the launcher activity in a fresh process and moves the main looper's clock forward in
 * steps, checking that the main screen is started only once one second has passed and that the
 * launcher starts finishing only once three seconds have passed.
 */
package com.landalia.hollandtest;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        // Clears the singletons so that no state from an earlier test carries over.
        TestSupport.newProcess();
    }

    @Test
    public void launcherHandsOverToTheMainScreenAfterOneSecondAndFinishesAfterThree() throws Exception {
        Activity splash = TestSupport.startLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // The clock now stands at 1000 ms in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().resolveActivity(splash.getPackageManager()).getClassName());
        // The clock now stands at 2800 ms in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
    }
}

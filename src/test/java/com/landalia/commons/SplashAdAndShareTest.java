/*
 * Robolectric checks of the splash ad screen and of the share menu item. The splash tests cover
 * its permission request, its countdown label, the keys it blocks and its skip button. They also
 * cover three cases where it closes at once: a refused permission, granted permissions with no ad
 * shown, and ads switched off. The share test fires the share item on four screens and checks the
 * chooser that each one starts.
 */
package com.landalia.commons;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.landalia.hollandtest.HtmlResultActivity;
import com.landalia.hollandtest.MainActivity;
import com.landalia.hollandtest.QuestionActivity;
import com.landalia.hollandtest.R;
import com.landalia.hollandtest.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdAndShareTest {
    private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        main = TestSupport.launchApp();
    }

    private SplashAdActivity openSplashAd() throws Exception {
        SplashAdActivity.launch(main);
        return TestSupport.next(main);
    }

    @Test
    public void backOnTheResultOpensTheSplashAdWhichAsksForPermissionsTicksAndSkips() throws Exception {
        HtmlResultActivity result = TestSupport.takeTest(main, 0);
        // Back on a result screen finishes it and starts the splash ad, which asks for both
        // permissions under request code 1024.
        result.onBackPressed();
        assertTrue(result.isFinishing());
        SplashAdActivity splashAd = TestSupport.next(result);
        assertEquals(1024, shadowOf(splashAd).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMISSIONS, shadowOf(splashAd).getLastRequestedPermission().requestedPermissions);

        splashAd.onADTick(2600);
        assertTrue(((TextView) splashAd.findViewById(R.id.skip_view)).getText().toString().endsWith(" 3"));
        // Key codes 3 and 4 are Home and Back; both are consumed and neither one closes the
        // screen, which leaves the skip label as the way out.
        assertTrue(splashAd.onKeyDown(3, null) && splashAd.onKeyDown(4, null));
        assertFalse(splashAd.isFinishing());
        splashAd.findViewById(R.id.skip_view).performClick();
        assertTrue(splashAd.isFinishing());
    }

    @Test
    public void splashAdClosesWithAdsOffWithNoAdAndOnARefusedPermission() throws Exception {
        SplashAdActivity refused = openSplashAd();
        // Grant results of 0 and -1 mean granted and denied, so one refused permission is enough
        // to close the screen and show a toast.
        refused.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{0, -1});
        assertTrue(refused.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());

        shadowOf(main.getApplication()).grantPermissions(PERMISSIONS);
        SplashAdActivity noAd = openSplashAd();
        assertNull(shadowOf(noAd).getLastRequestedPermission());
        assertTrue(noAd.isFinishing());

        // With ads off the screen asks for nothing even though the permissions are denied, so the
        // ads setting is read before the permissions are checked.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean(AppHelper.ADS_KEY, false).commit();
        shadowOf(main.getApplication()).denyPermissions(PERMISSIONS);
        SplashAdActivity adsOff = openSplashAd();
        assertNull(shadowOf(adsOff).getLastRequestedPermission());
        assertTrue(adsOff.isFinishing());
    }

    @Test
    public void everyShareMenuItemStartsTheShareChooser() throws Exception {
        HtmlResultActivity result = TestSupport.takeTest(main, 0);
        QuestionActivity questions = TestSupport.startTest(main);
        main.findViewById(R.id.historyButton).performClick();
        // The fourth screen is the one TestSupport.next returns after the history button click,
        // the last screen started from the main screen.
        for (Activity screen : new Activity[]{main, questions, result, TestSupport.next(main)}) {
            ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("text/plain", share.getType());
            // ShareHelper puts the app name only in the subject, so this check passes only while
            // the share_text string itself contains the app name.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.app_name)));
        }
    }
}

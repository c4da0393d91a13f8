/*
 * Robolectric checks of the three info screens reached from the main toolbar menu. Each test
 * starts from TestSupport.newProcess and a launched main screen. It fires a menu item, takes the
 * activity that item started and inspects the root of its layout.
 */
package com.landalia.commons;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landalia.hollandtest.MainActivity;
import com.landalia.hollandtest.R;
import com.landalia.hollandtest.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonScreensTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        main = TestSupport.launchApp();
    }

    /**
     * Firing the item runs the main screen's onOptionsItemSelected, which starts the screen that
     * TestSupport.next then returns.
     */
    private <T extends Activity> T openFromMenu(int id) throws Exception {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        return TestSupport.next(main);
    }

    private static ViewGroup layout(Activity activity) {
        // The first child of the content frame is the root view that the activity set as its
        // content.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void aboutShowsTheAppTextWithItsVersion() throws Exception {
        AboutMeActivity about = openFromMenu(R.id.about);
        String text = ((TextView) about.findViewById(R.id.textViewAboutMe)).getText().toString();
        // The text must carry the version line and no literal bold tag, which shows the markup was
        // rendered rather than shown raw.
        assertTrue(text, text.contains("Version 1.0 _ 1") && !text.contains("<b>"));
    }

    @Test
    public void myAppsLoadsTheAppsPage() throws Exception {
        MyAppsActivity myApps = openFromMenu(R.id.myApps);
        assertEquals(main.getString(R.string.myapps), myApps.getTitle().toString());
        assertEquals("https://apps.example/apps/android/MyAndroidApps.html",
                shadowOf((WebView) layout(myApps).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void privacyShowsTheAssetText() throws Exception {
        PrivacyActivity privacy = openFromMenu(R.id.privacy);
        InputStream asset = privacy.getAssets().open("privacyandroid.txt");
        // The \A delimiter matches only the start of input, so next() returns the whole asset as a
        // single token.
        String expected = new Scanner(asset, "UTF-8").useDelimiter("\\A").next();
        TextView text = (TextView) ((ScrollView) layout(privacy).getChildAt(0)).getChildAt(0);
        assertEquals(expected, text.getText().toString());
    }
}

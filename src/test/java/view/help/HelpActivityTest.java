/*
 * Checks that HelpActivity loads into its web view exactly the URL in the static HelpActivity.url
 * field, which is set before the activity is built and started.
 */
package view.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpPageLoadsItsAssetUrl() {
        HelpActivity.url = "file:///android_asset/help/help.html";
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(HelpActivity.url, shadowOf(a.webView).getLastLoadedUrl());
    }
}

/*
 * Opens MoreAppActivity from the home tab's More link and checks that its button sends a Play
 * Store view intent for the app's details page, pinned to the store's package. When Robolectric is
 * told to check that some activity resolves the intent, the same click starts nothing and toasts
 * Error.
 */
package com.zaltabex.module_host;

import static com.zaltabex.testsupport.AppFlow.app;
import static com.zaltabex.testsupport.AppFlow.open;
import static com.zaltabex.testsupport.AppFlow.startMain;
import static com.zaltabex.testsupport.AppFlow.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zaltabex.module_host.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "More" opens MoreAppActivity, whose button asks the Play Store for the app's page. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    @Test
    public void goLookSendsTheMarketIntentOrToastsWhenNothingTakesIt() {
        MainActivity main = startMain().get();
        ((HomeFragment) main.getFragmentList().get(0)).getBinding().tvMore.performClick();
        MoreAppActivity more = open(MoreAppActivity.class);

        more.getBinding().btnGoLook.performClick();
        Intent market = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.selranor.audioedittor", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());

        // checkActivities(true) makes startActivity fail for intents that nothing resolves, which
        // is the case the screen turns into a toast.
        shadowOf(app()).checkActivities(true);
        more.getBinding().btnGoLook.performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("Error", toast());
    }
}

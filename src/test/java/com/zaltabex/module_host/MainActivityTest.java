/*
 * Covers the main screen's tab bar, its double-back exit and HostModel's timer. Tab clicks move
 * the pager and swap each tab between its selected and plain icon. A first back press only toasts;
 * a second one sends the home intent, while one made 3.2 s later only warns again. The model test
 * registers HostModel in a ViewModelStore so that clearing the store clears it, then checks that
 * its time value stops changing and that its coroutine scope is no longer active.
 */
package com.zaltabex.module_host;

import static com.zaltabex.testsupport.AppFlow.startMain;
import static com.zaltabex.testsupport.AppFlow.toast;
import static com.zaltabex.testsupport.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import kotlinx.coroutines.CoroutineScopeKt;

/** The main screen's tabs and its two-step exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Uses the resource id the drawable was created from, so icons are compared as ids rather than
     * as images.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceGoesHome() {
        MainActivity main = startMain().get();
        assertEquals(0, main.getBinding().viewPager.getCurrentItem());
        assertEquals(R.mipmap.icon_tab_video_selected, icon(main.getBinding().ivVideo));

        main.getBinding().ivAudio.performClick();
        assertEquals(1, main.getBinding().viewPager.getCurrentItem());
        assertEquals(R.mipmap.icon_tab_audio_selected, icon(main.getBinding().ivAudio));
        assertEquals(R.mipmap.icon_tab_video, icon(main.getBinding().ivVideo));
        main.getBinding().ivVideo.performClick();
        assertEquals(0, main.getBinding().viewPager.getCurrentItem());
        assertEquals(R.mipmap.icon_tab_audio, icon(main.getBinding().ivAudio));

        main.onBackPressed();
        assertEquals("Press again to exit", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        // Exit sends ACTION_MAIN with CATEGORY_HOME, taking the user to the home screen.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void aSecondBackAfterThreeSecondsOnlyWarnsAgain() throws InterruptedException {
        MainActivity main = startMain().get();
        main.onBackPressed();
        // 3.2 s of real time pass between the presses; the test expects this to be past the exit
        // window, so the second press only warns again.
        Thread.sleep(3200);
        main.onBackPressed();
        assertEquals("Press again to exit", toast());
        // Two toasts: each press was treated as a first press.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void clearingTheModelStopsItsTimerAndItsCoroutines() throws InterruptedException {
        HostModel model = new HostModel();
        ViewModelStore store = new ViewModelStore();
        // A factory that returns the prebuilt model makes the store hold it, so store.clear()
        // reaches the model's onCleared.
        new ViewModelProvider(store, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> type) {
                return type.cast(model);
            }
        }).get(HostModel.class);
        model.startTime();
        // Waits for the time value to reach 1000, so the timer is known to be running before the
        // store is cleared.
        waitUntil(() -> Long.valueOf(1000).equals(model.getTimeData().getValue()));

        store.clear();
        ShadowLooper.idleMainLooper();
        // The value left after clearing is kept; 1.5 s of real time and another idle must leave it
        // unchanged.
        Long time = model.getTimeData().getValue();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(time, model.getTimeData().getValue());
        // HostModel is itself a CoroutineScope, and clearing must cancel it.
        assertFalse(CoroutineScopeKt.isActive(model));
    }
}

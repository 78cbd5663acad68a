/*
 * Checks the launcher's two paths to the main screen. With phone-state permission granted, nothing
 * starts in the first 900 ms and back is ignored; by 1100 ms the main screen has been started and
 * the launcher is finishing. Without that permission, the launcher requests it and waits, and
 * after a denial it still goes on to the main screen.
 */
package com.zaltabex.module_host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start, from the launcher to the main screen through the ARouter route. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void withPhonePermissionTheLauncherOpensMainAfterOneSecond() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // At 900 ms, just before the one-second delay, back must neither finish the launcher nor
        // start anything.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        // 200 ms more crosses the 1 s mark and lets the delayed start run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withoutPhonePermissionTheLauncherAsksAndGoesOnAfterTheAnswer() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Two seconds pass without an answer and the launcher has only asked, so it is waiting for
        // the result rather than for a timer.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        // Robolectric records a permission request as a started activity with this action, and
        // nothing else has been started.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(launcher).getNextStartedActivity().getAction());
        assertNull(shadowOf(launcher).peekNextStartedActivity());

        launcher.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}

/*
 * Exercises the video tab's project list. It creates projects from the card and from the
 * empty-list tips, and lists drafts with their name, update time and duration. It also reopens a
 * draft, deletes one through its menu and confirm dialog, and exports from an open editor. Drafts
 * are read from the editor library's shared MediaApplication list, so the counts grow with each
 * new project opened. A third test denies storage and checks that tapping a draft asks for
 * permission and then opens nothing.
 */
package com.zaltabex.module_host;

import static com.zaltabex.testsupport.AppFlow.app;
import static com.zaltabex.testsupport.AppFlow.open;
import static com.zaltabex.testsupport.AppFlow.row;
import static com.zaltabex.testsupport.AppFlow.startMain;
import static com.zaltabex.testsupport.AppFlow.text;
import static com.zaltabex.testsupport.AppFlow.toast;
import static com.zaltabex.testsupport.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;

import com.huawei.hms.videoeditor.ui.api.DraftInfo;
import com.huawei.hms.videoeditor.ui.api.MediaApplication;
import com.huawei.hms.videoeditor.ui.api.VideoEditorActivity;
import com.zaltabex.module_host.databinding.FragmentHomeBinding;
import com.zaltabex.module_host.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** A new video project and the drafts on the video tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Reads the library's draft list on each call, so the assertions see its current state.
     */
    private static List<DraftInfo> drafts() {
        return MediaApplication.getInstance().getDraftList();
    }

    @Test
    public void newProjectFromTheCardAndFromTheEmptyListTips() {
        MainActivity main = startMain().get();
        FragmentHomeBinding home = ((HomeFragment) main.getFragmentList().get(0)).getBinding();
        // With no drafts yet the tips view is shown; its action button is the second way to start
        // a project.
        waitUntil(() -> home.baseTipsView.getVisibility() == View.VISIBLE);

        home.cvVideoEditorContainer.performClick();
        open(VideoEditorActivity.class);
        assertTrue(main.isClickEditVideoBtn());
        // Opening the editor for a new project records one draft.
        assertEquals(1, drafts().size());

        home.baseTipsView.findViewById(com.zaltabex.lib_base.R.id.btnAction).performClick();
        open(VideoEditorActivity.class);
        assertEquals(2, drafts().size());
    }

    @Test
    public void draftsAreListedOpenedDeletedAndExported() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        HomeFragment fragment = (HomeFragment) main.getFragmentList().get(0);
        FragmentHomeBinding home = fragment.getBinding();
        home.cvVideoEditorContainer.performClick();
        open(VideoEditorActivity.class);
        home.cvVideoEditorContainer.performClick();
        VideoEditorActivity editor = open(VideoEditorActivity.class);
        // The list is expected to reload on resume, which picks up the drafts made while the
        // editors were in front.
        controller.pause().resume();

        waitUntil(() -> home.rvDraftView.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, home.baseTipsView.getVisibility());
        DraftInfo first = drafts().get(0);
        View row = row(home.rvDraftView, 0);
        assertEquals("Draft 1", text(row, R.id.tvDraftName));
        // The update time is formatted with the default locale's yyyy-MM-dd HH:mm pattern, after
        // an "update：" prefix with a full-width colon.
        assertEquals("update：" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(first.getDraftUpdateTime())), text(row, R.id.tvUpdateTime));
        // Nothing was added to these projects, and their duration shows as 00:00.
        assertEquals("00:00", text(row, R.id.tvDraftDuration));

        row.performClick();
        // Tapping a row reopens that draft, passing its id as the draftId extra, and no new draft
        // is made.
        assertEquals(first.getDraftId(), open(VideoEditorActivity.class).getIntent().getStringExtra("draftId"));
        assertEquals(2, drafts().size());

        row.findViewById(R.id.ivMoreAction).performClick();
        // Item 0 of the row's menu asks to delete. Idling the looper lets the confirm dialog
        // appear, and it becomes the latest dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.home_delete_tips_content),
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> home.rvDraftView.getAdapter().getItemCount() == 1);
        // Deleting removes the draft from the library's list as well as from the screen.
        assertFalse(drafts().stream().anyMatch(d -> d.getDraftId().equals(first.getDraftId())));

        // Export is triggered in the editor opened earlier, and the main screen is expected to
        // learn of its success.
        clickExport(editor);
        assertEquals("Success", toast());
        assertTrue(main.isExportSuccess());
    }

    @Test
    public void aDraftStaysClosedWhenStorageIsDenied() {
        ActivityController<MainActivity> controller = startMain();
        MainActivity main = controller.get();
        FragmentHomeBinding home = ((HomeFragment) main.getFragmentList().get(0)).getBinding();
        home.cvVideoEditorContainer.performClick();
        open(VideoEditorActivity.class);
        controller.pause().resume();
        View row = row(home.rvDraftView, 0);
        // Storage is denied only after the draft exists, so creating it above was unaffected.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        row.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Robolectric does not answer permission requests by itself, so the denial is delivered
        // here by hand.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        // The only activity started is the permission request; no editor may follow the denial.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The editor's root layout is expected to hold its export control as its second child.
     */
    private static void clickExport(VideoEditorActivity editor) {
        android.view.ViewGroup layout = (android.view.ViewGroup)
                ((android.view.ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
    }
}

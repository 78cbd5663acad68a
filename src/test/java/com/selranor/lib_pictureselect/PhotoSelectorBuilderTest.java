/*
 * Drives the media picker end to end under Robolectric. Each test sets options through
 * PhotoSelectorBuilder on a plain host activity and starts the picker from the intent the host
 * recorded. It then checks the picker's grids, selection badges, bottom strip, preview, dialogs
 * and copies against the shared lists in MediaSelectDataUtils and the lists the result listener
 * collects. setUp fills a fake media store with three videos and three images in two folders
 * before every test, and tearDown undoes RxJava scheduler hooks and destroys the picker held in
 * the field. Since that field holds one controller, a test that opens a second picker closes the
 * first itself.
 */
package com.selranor.lib_pictureselect;

import static com.selranor.lib_pictureselect.PickerTestSupport.badge;
import static com.selranor.lib_pictureselect.PickerTestSupport.cell;
import static com.selranor.lib_pictureselect.PickerTestSupport.clickBadge;
import static com.selranor.lib_pictureselect.PickerTestSupport.clickNext;
import static com.selranor.lib_pictureselect.PickerTestSupport.file;
import static com.selranor.lib_pictureselect.PickerTestSupport.grid;
import static com.selranor.lib_pictureselect.PickerTestSupport.openPicker;
import static com.selranor.lib_pictureselect.PickerTestSupport.text;
import static com.zaltabex.testsupport.AppFlow.toast;
import static com.selranor.lib_pictureselect.PickerTestSupport.video;
import static com.zaltabex.testsupport.AppFlow.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.selranor.lib_pictureselect.activity.MaterialPreviewActivity;
import com.selranor.lib_pictureselect.activity.PictureSelectActivity;
import com.selranor.lib_pictureselect.activity.PlayVideoActivity;
import com.selranor.lib_pictureselect.config.PhotoConfig;
import com.selranor.lib_pictureselect.config.PhotoSelectMode;
import com.selranor.lib_pictureselect.dialog.HandlerVideoDialog;
import com.selranor.lib_pictureselect.dialog.SelectRatioDialog;
import com.selranor.lib_pictureselect.entity.SelectMediaEntity;
import com.selranor.lib_pictureselect.fragment.LocalMediaContainerFragment;
import com.selranor.lib_pictureselect.fragment.SelectAllFragment;
import com.selranor.lib_pictureselect.fragment.SelectPhotoFragment;
import com.selranor.lib_pictureselect.fragment.SelectVideoFragment;
import com.selranor.lib_pictureselect.interfaces.OnRatioResultListener;
import com.selranor.lib_pictureselect.utils.MediaSelectDataUtils;
import com.selranor.lib_pictureselect.viewmodel.BaseViewModel;
import com.zaltabex.lib_pictureselect.R;
import com.zaltabex.testsupport.FakeMediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The media picker through its public builder, one test per option. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorBuilderTest {
    /**
     * Started and resumed by setUp; the builder starts the picker from it, and its shadow keeps
     * the intent that openPicker and the load-cancel test read back.
     */
    private AppCompatActivity host;
    /**
     * Null until open runs and again after close, so tearDown destroys only a picker that is still
     * alive.
     */
    private ActivityController<PictureSelectActivity> picker;
    /**
     * One entry per delivery to the listener that open installs; tests check its size to prove a
     * choice arrives once, or not at all.
     */
    private final List<List<SelectMediaEntity>> results = new ArrayList<>();
    /**
     * Content URIs the fake store hands back, kept to compare as strings with each entity's
     * getUri().
     */
    private Uri clip1, clip2, imageA, imageB, gif;

    /**
     * Grid positions used below follow the newest-first order of these adds: in the All grid
     * imageB is 0, imageA 1, clip2 2 and clip1 3; the video grid holds clip2 then clip1 and the
     * photo grid imageB then imageA.
     */
    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // a new process: no picker data left by an earlier test in this JVM
        MediaSelectDataUtils.clearAll();
        // Installed before any add call, so that every media item below lands in the store a fresh
        // picker will query.
        FakeMediaStore.install();
        File camera = new File(app.getCacheDir(), "DCIM/Camera");
        File shots = new File(app.getCacheDir(), "Pictures/Shots");
        // All three videos carry the same bundled MP4 bytes, so they differ only by the store's
        // duration argument: 65_000 ms later shows as 01:05, and the 300 ms clip is one the picker
        // leaves out of its lists.
        clip1 = FakeMediaStore.addVideo(video(camera, "clip1.mp4"), "video/mp4", 1600, 32, 32);
        clip2 = FakeMediaStore.addVideo(video(camera, "clip2.mp4"), "video/mp4", 65_000, 32, 32);
        FakeMediaStore.addVideo(video(camera, "blink.mp4"), "video/mp4", 300, 32, 32);
        // Each image gets distinct bytes so the copy test can tell b.png's copy from the others by
        // content, {4, 5, 6, 7}.
        imageA = FakeMediaStore.addImage(file(shots, "a.jpg", new byte[]{1, 2, 3}), "image/jpeg", 8, 8);
        imageB = FakeMediaStore.addImage(file(shots, "b.png", new byte[]{4, 5, 6, 7}), "image/png", 8, 8);
        gif = FakeMediaStore.addImage(file(shots, "c.gif", new byte[]{8, 9}), "image/gif", 8, 8);
        // The folder names DCIM/Camera and Pictures/Shots are what the album list shows as Camera
        // and Shots.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Several tests swap TestScheduler in for the io or computation scheduler; resetting here
        // keeps those hooks from reaching the next test's picker.
        RxJavaPlugins.reset();
        // Tests that built their own controller, or called close, leave this null.
        if (picker != null) {
            picker.pause().stop().destroy();
        }
    }

    @Test
    public void allModeShowsTabsOverTheirGridsAndPicksAnAlbum() throws Exception {
        PictureSelectActivity a = open(mode(PhotoConfig.Mode.ALL));
        assertEquals("All", text(a, R.id.tvAlbumName));
        assertEquals(View.GONE, a.findViewById(R.id.tvSingleSelectName).getVisibility());
        List<String> titles = new ArrayList<>();
        // The tab strip's first child's first child holds one TextView per tab, read in on-screen
        // order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.localTabView)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("All", "Video", "Photo"), titles);
        // Tapping the third tab moves the pager to index 2, which is the Photo page.
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.localViewPager)).getCurrentItem());
        // newest first; the GIF and the 300 ms video are left out
        assertEquals(uris(imageB, imageA, clip2, clip1), uris(MediaSelectDataUtils.allSelectMediaEntityList));
        assertEquals(4, grid(page(SelectAllFragment.class)).getAdapter().getItemCount());
        assertEquals(uris(clip2, clip1), uris(MediaSelectDataUtils.videoSelectMediaEntityList));
        assertEquals(uris(imageB, imageA), uris(MediaSelectDataUtils.imageSelectMediaEntityList));

        RecyclerView albums = a.findViewById(R.id.rvAlbumView);
        assertEquals(View.GONE, albums.getVisibility());
        a.findViewById(R.id.tvAlbumName).performClick();
        // Lets the album list finish showing before its view holders are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, albums.getVisibility());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < albums.getAdapter().getItemCount(); i++) {
            View row = albums.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.tvAlbumName)).getText() + "" + ((TextView) row.findViewById(R.id.tvAlbumCount)).getText());
        }
        // Each row is the folder name joined with its count: All has 4 (two images, two videos),
        // Shots 2 (a.jpg and b.png, not the GIF) and Camera 2 (clip1 and clip2, not the 300 ms
        // clip).
        assertEquals(List.of("All(4)", "Shots(2)", "Camera(2)"), rows);
        // Row 2 is Camera; choosing it refilters all three pages: two videos under All and Video,
        // nothing under Photo.
        albums.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, albums.getVisibility());
        assertEquals("Camera", text(a, R.id.tvAlbumName));
        assertEquals(2, grid(page(SelectAllFragment.class)).getAdapter().getItemCount());
        assertEquals(2, grid(page(SelectVideoFragment.class)).getAdapter().getItemCount());
        assertEquals(0, grid(page(SelectPhotoFragment.class)).getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedContainerViewKeepsItsThreePagesInStep() throws Exception {
        PictureSelectActivity a = open(mode(PhotoConfig.Mode.ALL));
        FragmentManager fm = a.getSupportFragmentManager();
        Fragment container = page(LocalMediaContainerFragment.class);
        // Detaching then attaching in two commitNow transactions tears down and rebuilds the
        // container's view while the fragment itself stays.
        fm.beginTransaction().detach(container).commitNow();
        fm.beginTransaction().attach(container).commitNow();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(3, ((ViewPager) a.findViewById(R.id.localViewPager)).getAdapter().getCount());
        // All-grid position 2 is clip2, which is position 0 of the video grid, so a badge set from
        // one page must show on the other after the rebuild.
        clickBadge(grid(page(SelectAllFragment.class)), 2);
        assertEquals("1", badge(grid(page(SelectVideoFragment.class)), 0));
    }

    @Test
    public void photoVideoAndGifModesListOnlyTheirMedia() throws Exception {
        PictureSelectActivity a = open(mode(PhotoConfig.Mode.PHOTO));
        assertEquals("Photo", text(a, R.id.tvSingleSelectName));
        assertEquals(View.GONE, a.findViewById(R.id.tvAlbumName).getVisibility());
        assertEquals(uris(imageB, imageA), uris(MediaSelectDataUtils.imageSelectMediaEntityList));
        assertEquals(2, grid(page(SelectPhotoFragment.class)).getAdapter().getItemCount());
        // Each open reads the host's next started intent, so the earlier picker is closed before
        // the builder starts another.
        close();
        a = open(mode(PhotoConfig.Mode.VIDEO));
        assertEquals("Video", text(a, R.id.tvSingleSelectName));
        assertEquals(uris(clip2, clip1), uris(MediaSelectDataUtils.videoSelectMediaEntityList));
        assertEquals(2, grid(page(SelectVideoFragment.class)).getAdapter().getItemCount());
        // clip2's stored duration of 65_000 ms is 65 s, shown as minutes and seconds: 01:05.
        assertEquals("01:05", ((TextView) cell(grid(page(SelectVideoFragment.class)), 0).findViewById(R.id.tvDuration)).getText().toString());
        close();
        open(mode(PhotoConfig.Mode.GIF));
        // In GIF mode the image list holds only c.gif, while JPEG and PNG files are left out.
        assertEquals(uris(gif), uris(MediaSelectDataUtils.imageSelectMediaEntityList));
    }

    @Test
    public void withoutExternalStorageThePickerStillShowsItsPage() throws Exception {
        // With the state unknown the picker still sets up; no loading dialog stays up and the
        // video page's grid is empty.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        open(mode(PhotoConfig.Mode.VIDEO));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, grid(page(SelectVideoFragment.class)).getAdapter().getItemCount());
    }

    @Test
    public void closingThePickerWhileItLoadsDropsTheLoad() {
        // open cannot be used here because it waits for the pager's adapter, and with this
        // scheduler the load does not run until triggerActions.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        mode(PhotoConfig.Mode.ALL).listener(results::add);
        // Setting the listener above is what makes the host start the picker, so its intent is
        // read straight from the host.
        ActivityController<PictureSelectActivity> c = Robolectric.buildActivity(PictureSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Destroyed before the queued io work runs; triggering it afterwards must neither fill the
        // shared list nor give the pager an adapter.
        c.pause().stop().destroy();
        io.triggerActions();
        ShadowLooper.idleMainLooper();
        assertTrue(MediaSelectDataUtils.allSelectMediaEntityList.isEmpty());
        assertNull(((ViewPager) c.get().findViewById(R.id.viewPager)).getAdapter());
    }

    @Test
    public void filterListLeavesThoseMediaOut() throws Exception {
        // The filter is matched by URI string; dropping clip2 and imageA leaves imageB and clip1,
        // still newest first.
        open(mode(PhotoConfig.Mode.ALL).setFilterList(uris(clip2, imageA)));
        assertEquals(uris(imageB, clip1), uris(MediaSelectDataUtils.allSelectMediaEntityList));
        assertEquals(uris(clip1), uris(MediaSelectDataUtils.videoSelectMediaEntityList));
    }

    @Test
    public void selectionStopsAtMaxCountAndGridsStripAndCountsStayInStep() throws Exception {
        PictureSelectActivity a = open(mode(PhotoConfig.Mode.ALL).minCount(1).maxCount(2));
        // Text for minCount 1 and maxCount 2; the strip stays hidden and Next unselected until
        // something is chosen.
        assertEquals("Select at least 1", text(a, R.id.tvCountTips));
        assertEquals("up to 2", text(a, R.id.tvCanSelectCount));
        RecyclerView all = grid(page(SelectAllFragment.class));
        RecyclerView videos = grid(page(SelectVideoFragment.class));
        RecyclerView strip = a.findViewById(R.id.bottomRecyclerView);
        View next = a.findViewById(R.id.tvGoNext);
        assertEquals(View.GONE, strip.getVisibility());
        assertFalse(next.isSelected());

        // Tapping clip2 (All position 2) then imageB (position 0) records that order, and each
        // badge shows its place in it: 1 and 2.
        clickBadge(all, 2);
        clickBadge(all, 0);
        assertEquals(uris(clip2, imageB), uris(MediaSelectDataUtils.alreadySelectMediaEntityList));
        assertEquals("1", badge(all, 2));
        assertEquals("2", badge(all, 0));
        // clip2 is position 0 of the video grid, so its badge there mirrors the All grid's.
        assertEquals("1", badge(videos, 0));
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(2, strip.getAdapter().getItemCount());
        assertTrue(next.isSelected());

        // A third pick (clip1) exceeds maxCount 2: a toast, no badge, the selection size
        // unchanged.
        clickBadge(all, 3);
        assertEquals("You can select up to 2 item(s)", toast());
        assertEquals("", badge(all, 3));
        assertEquals(2, MediaSelectDataUtils.alreadySelectMediaEntityList.size());

        // Deleting strip item 0 removes clip2; imageB moves up and is renumbered to 1, and clip2's
        // video badge clears.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(uris(imageB), uris(MediaSelectDataUtils.alreadySelectMediaEntityList));
        assertEquals("1", badge(all, 0));
        assertEquals("", badge(videos, 0));
        // Tapping a selected badge again deselects it; with nothing left the strip hides and Next
        // turns unselected again.
        clickBadge(all, 0);
        assertTrue(MediaSelectDataUtils.alreadySelectMediaEntityList.isEmpty());
        assertEquals(View.GONE, strip.getVisibility());
        assertFalse(next.isSelected());
    }

    @Test
    public void nextDeliversTheChoiceOnceAndClosesThePicker() throws Exception {
        PictureSelectActivity a = open(mode(PhotoConfig.Mode.VIDEO).minCount(1).maxCount(1));
        // Video grid position 1 is clip1, the older video.
        clickBadge(grid(page(SelectVideoFragment.class)), 1);
        clickNext(a);
        assertEquals(1, results.size());
        assertEquals(uris(clip1), uris(results.get(0)));
        // Without the copy option getAndroidQPath is the media file's own path under the cache
        // folder.
        assertEquals(new File(ApplicationProvider.getApplicationContext().getCacheDir(), "DCIM/Camera/clip1.mp4").getPath(),
                results.get(0).get(0).getAndroidQPath());
        assertTrue(a.isFinishing());
        // A second Next after the picker is finishing must not deliver again; results still holds
        // one list.
        clickNext(a);
        assertEquals(1, results.size());
    }

    @Test
    public void nextBelowMinCountToastsAndDeliversNothing() throws Exception {
        PictureSelectActivity a = open(mode(PhotoConfig.Mode.ALL).minCount(2).maxCount(3));
        clickNext(a);
        assertEquals("Please select at least 2 item(s)", toast());
        // One pick is still below minCount 2, so the same toast repeats, nothing is delivered and
        // the picker stays open.
        clickBadge(grid(page(SelectAllFragment.class)), 0);
        clickNext(a);
        assertEquals("Please select at least 2 item(s)", toast());
        assertTrue(results.isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void previewPagesTheTabsListAndItsCheckBoxSelectsForThePicker() throws Exception {
        PictureSelectActivity a = open(mode(PhotoConfig.Mode.ALL).maxCount(2));
        RecyclerView photos = grid(page(SelectPhotoFragment.class));
        // Photo grid position 1 is imageA, so the preview opens on its second page of two, shown
        // as 2/2.
        cell(photos, 1).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MaterialPreviewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MaterialPreviewActivity> pc = Robolectric.buildActivity(MaterialPreviewActivity.class, intent).setup();
        MaterialPreviewActivity p = pc.get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        CheckBox checkbox = p.findViewById(R.id.checkbox);
        assertEquals("2/2", text(p, R.id.tvPosition));
        assertFalse(checkbox.isChecked());

        // The select container toggles the shared selection for the page shown, so imageA becomes
        // selected right away.
        p.findViewById(R.id.selectContainer).performClick();
        assertTrue(checkbox.isChecked());
        assertEquals(uris(imageA), uris(MediaSelectDataUtils.alreadySelectMediaEntityList));
        ((ViewPager2) p.findViewById(R.id.materialPreviewContainer)).setCurrentItem(0, false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("1/2", text(p, R.id.tvPosition));
        assertFalse(checkbox.isChecked());
        // Checking imageB on page 0 makes the selection imageA then imageB, which fills maxCount
        // 2.
        checkbox.performClick();
        ((ViewPager2) p.findViewById(R.id.materialPreviewContainer)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(checkbox.isChecked());
        // Unchecking imageA on page 1 leaves only imageB in the shared list.
        checkbox.performClick();
        assertEquals(uris(imageB), uris(MediaSelectDataUtils.alreadySelectMediaEntityList));
        p.findViewById(R.id.ivClosePreview).performClick();
        assertTrue(p.isFinishing());
        pc.pause().stop().destroy();

        // After the preview closes, the picker's grid and strip reflect what the preview changed:
        // imageB numbered 1, imageA cleared, one strip item.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("1", badge(photos, 0));
        assertEquals("", badge(photos, 1));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.bottomRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aVideoPagePlaysTheVideo() throws Exception {
        PictureSelectActivity a = open(mode(PhotoConfig.Mode.VIDEO));
        // Video grid position 0 is clip2, whose URI the player must receive.
        cell(grid(page(SelectVideoFragment.class)), 0).performClick();
        AtomicInteger coverLoads = new AtomicInteger();
        // Counts every AsyncTask the preview submits and runs only the first four, so the
        // cover-load count stays bounded.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            if (coverLoads.incrementAndGet() < 5) {
                r.run();
            }
        });
        MaterialPreviewActivity p = Robolectric.buildActivity(MaterialPreviewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the store has no thumbnail for the video: one failed cover load, not one per rebind (a 5th is not run)
        assertEquals(1, coverLoads.get());
        RecyclerView pages = (RecyclerView) ((ViewPager2) p.findViewById(R.id.materialPreviewContainer)).getChildAt(0);
        View play = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPlay);
        assertEquals(View.VISIBLE, play.getVisibility());
        Thread.sleep(310);
        play.performClick();

        Intent intent = shadowOf(p).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        PlayVideoActivity v = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) v.findViewById(R.id.videoView));
        assertEquals(clip2.toString(), video.getVideoURIString());
        // The callback is called by hand because the shadow does not prepare on its own; once
        // called, the shadow reports that playback started.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        v.findViewById(R.id.ivClose).performClick();
        assertTrue(v.isFinishing());
    }

    @Test
    public void withTheRatioOptionTheChosenRatioGoesToTheRatioListener() throws Exception {
        List<Integer> ratios = new ArrayList<>();
        // Both callbacks are implemented so the ratio path shows up in ratios while results still
        // counts every delivery.
        mode(PhotoConfig.Mode.PHOTO).isShowSelectRatio(true).maxCount(1).listener(new OnRatioResultListener() {
            @Override
            public void onRatioResult(int ratio, List<SelectMediaEntity> result) {
                ratios.add(ratio);
                results.add(result);
            }

            @Override
            public void onResult(List<SelectMediaEntity> result) {
                results.add(result);
            }
        });
        // open would replace this listener with results::add, so the picker is started directly.
        picker = openPicker(host);
        PictureSelectActivity a = picker.get();
        // Photo grid position 0 is imageB.
        clickBadge(grid(page(SelectPhotoFragment.class)), 0);
        clickNext(a);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectRatioDialog);
        // Cancel closes the ratio dialog without delivering; the picker stays usable for a second
        // Next.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(results.isEmpty());

        clickNext(a);
        dialog = ShadowDialog.getLatestDialog();
        // Picking the 4:3 row checks it and clears the 16:9 mark; Determine then reports ratio 3
        // with the chosen list.
        dialog.findViewById(R.id.ratio_4v3_ll).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ivCheck43).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ivCheck169).getVisibility());
        dialog.findViewById(R.id.tvDetermine).performClick();
        assertEquals(List.of(3), ratios);
        assertEquals(uris(imageB), uris(results.get(0)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void copyToPrivateCopiesTheChoiceIntoTheAppsPicturesFolder() throws Exception {
        PictureSelectActivity a = open(mode(PhotoConfig.Mode.ALL).isCopyToPrivate(true).maxCount(2));
        RecyclerView all = grid(page(SelectAllFragment.class));
        // clip2 then imageB, so the copies come back in that order.
        clickBadge(all, 2);
        clickBadge(all, 0);
        clickNext(a);
        // The copy dialog appears at once; delivery happens later, so the test waits for results
        // instead of idling.
        assertTrue(ShadowDialog.getLatestDialog() instanceof HandlerVideoDialog);
        waitUntil(() -> !results.isEmpty());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        File dir = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        List<SelectMediaEntity> r = results.get(0);
        assertEquals(uris(clip2, imageB), uris(r));
        // Copies keep their file names under the app's external Pictures folder, and
        // getAndroidQPath points at the copy, while getPath still names the source compared byte
        // for byte.
        assertEquals(new File(dir, "clip2.mp4").getPath(), r.get(0).getAndroidQPath());
        assertEquals(new File(dir, "b.png").getPath(), r.get(1).getAndroidQPath());
        assertArrayEquals(Files.readAllBytes(new File(r.get(0).getPath()).toPath()), Files.readAllBytes(new File(dir, "clip2.mp4").toPath()));
        assertArrayEquals(new byte[]{4, 5, 6, 7}, Files.readAllBytes(new File(dir, "b.png").toPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aCopyThatFailsToastsAndKeepsThePickerOpen() throws Exception {
        PictureSelectActivity a = open(mode(PhotoConfig.Mode.VIDEO).isCopyToPrivate(true));
        // Video grid position 1 is clip1; deleting its file before Next makes the copy step fail.
        clickBadge(grid(page(SelectVideoFragment.class)), 1);
        new File(MediaSelectDataUtils.alreadySelectMediaEntityList.get(0).getPath()).delete();
        clickNext(a);
        // The dialog is dismissed when the copy fails; idling afterwards lets the toast be posted.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals("Failed to copy the chosen media, please try again", toast());
        assertTrue(results.isEmpty());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aClearedViewModelStopsItsTimers() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ViewModelStore store = new ViewModelStore();
        // Obtained through a ViewModelStore so that store.clear() runs the model's clearing, as an
        // activity's end would.
        BaseViewModel vm = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory()).get(BaseViewModel.class);
        vm.startTime();
        vm.startCountDownTime(5);
        // Runs only the work due at time zero, which sets the first values before the clear.
        clock.triggerActions();
        ShadowLooper.idleMainLooper();
        store.clear();
        // Three seconds past the clear no tick runs: the elapsed time stays 0 and the five-second
        // countdown stays 5000.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(0L, (long) vm.timeData.getValue());
        assertEquals(5000, (int) vm.countDownTime.getValue());
    }

    /**
     * Every test chains its options onto this and ends with listener, which is the call that makes
     * the host start the picker.
     */
    private PhotoSelectMode mode(PhotoConfig.Mode mode) {
        return PhotoSelectorBuilder.builder(host).mode(mode);
    }

    /**
     * Installs results::add as the listener, then starts the picker and waits for its media.
     */
    private PictureSelectActivity open(PhotoSelectMode mode) throws Exception {
        mode.listener(results::add);
        picker = openPicker(host);
        return picker.get();
    }

    /**
     * Clears the field so tearDown does not destroy the same controller twice.
     */
    private void close() {
        picker.pause().stop().destroy();
        picker = null;
    }

    /**
     * Always searches the current picker held in the field.
     */
    private Fragment page(Class<? extends Fragment> type) {
        return PickerTestSupport.page(picker.get(), type);
    }

    /**
     * Keeps list order, so comparing two such lists checks the order of entries as well as which
     * are present.
     */
    private static List<String> uris(List<SelectMediaEntity> list) {
        List<String> out = new ArrayList<>();
        for (SelectMediaEntity e : list) {
            out.add(e.getUri());
        }
        return out;
    }

    private static List<String> uris(Uri... list) {
        List<String> out = new ArrayList<>();
        for (Uri u : list) {
            out.add(u.toString());
        }
        return out;
    }
}

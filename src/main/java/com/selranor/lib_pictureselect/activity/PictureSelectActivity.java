/*
 * Lets the user pick photos and videos from the device and hands the chosen items to the result
 * listener held by PhotoConfig. loadMedia reads the media on an IO thread, drops filtered URIs and
 * fills the static lists in MediaSelectDataUtils. initData then builds a single pager page that
 * matches the configured mode. The selection lives in
 * MediaSelectDataUtils.alreadySelectMediaEntityList, and the pages, the preview screen and the
 * bottom strip all read it, so every change goes through refreshAllItem and setStatus. On "next",
 * the code checks the minimum count, may ask for a ratio, and may copy files to app-private
 * storage on Android Q and later before delivering.
 */
package com.selranor.lib_pictureselect.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selranor.lib_pictureselect.PhotoSelectorBuilder;
import com.selranor.lib_pictureselect.adapter.AlbumAdapter;
import com.selranor.lib_pictureselect.adapter.PictureBottomPreviewItemAdapter;
import com.selranor.lib_pictureselect.adapter.PicturePagerAdapter;
import com.selranor.lib_pictureselect.config.PhotoConfig;
import com.selranor.lib_pictureselect.constants.MediaType;
import com.selranor.lib_pictureselect.dialog.HandlerVideoDialog;
import com.selranor.lib_pictureselect.dialog.SelectRatioDialog;
import com.selranor.lib_pictureselect.entity.AlbumEntity;
import com.selranor.lib_pictureselect.entity.SelectMediaEntity;
import com.selranor.lib_pictureselect.fragment.LocalMediaContainerFragment;
import com.selranor.lib_pictureselect.fragment.SelectAllFragment;
import com.selranor.lib_pictureselect.fragment.SelectPhotoFragment;
import com.selranor.lib_pictureselect.fragment.SelectVideoFragment;
import com.selranor.lib_pictureselect.interfaces.OnListItemListener;
import com.selranor.lib_pictureselect.interfaces.OnRatioListener;
import com.selranor.lib_pictureselect.interfaces.OnRatioResultListener;
import com.selranor.lib_pictureselect.utils.FileQUtils;
import com.selranor.lib_pictureselect.utils.HorizontalItemDecoration;
import com.selranor.lib_pictureselect.utils.LoadThumbnailUtils;
import com.selranor.lib_pictureselect.utils.MediaLoadManager;
import com.selranor.lib_pictureselect.utils.MediaSelectDataUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zaltabex.lib_pictureselect.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements ChoiceMaterialListener so the preview screen started by goPreview or
 * goMaterialLibPreview can report selection changes back through onChoiceChange.
 */
public class PictureSelectActivity extends BaseSelectActivity implements MaterialPreviewActivity.ChoiceMaterialListener {
    /**
     * Pages for the pager, rebuilt on each initData call. Every mode branch there adds exactly one
     * fragment, so the pager shows a single page.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private PicturePagerAdapter picturePagerAdapter;
    private ViewPager viewPager;
    private TextView tvGoNext;
    private SelectPhotoFragment selectPhotoFragment;
    private TextView tvCountTips;
    private TextView tvCanSelectCount;
    /**
     * App-specific pictures directory ending in a separator, set during loadMedia. moveVideo
     * builds copy targets by appending the media name straight onto it.
     */
    private String cachePath;
    private HandlerVideoDialog handlerVideoDialog;

    /**
     * Stays -1 until the ratio dialog reports a choice. When the dialog is off, -1 is what
     * OnRatioResultListener receives.
     */
    private int currentRatio = -1;
    private RecyclerView bottomRecyclerView;
    private PictureBottomPreviewItemAdapter pictureBottomPreviewItemAdapter;

    private ImageView ivClose;

    /**
     * Only the fragment matching the configured mode is created, so the refresh methods null-check
     * each of these before use.
     */
    private SelectVideoFragment selectVideoFragment;
    private LocalMediaContainerFragment localMediaContainerFragment;
    private SelectAllFragment selectAllFragment;
    private SelectRatioDialog selectRatioDialog;
    private TextView tvAlbumName;
    private TextView tvSingleSelectName;

    private RecyclerView rvAlbumView;
    private AlbumAdapter albumAdapter;

    /**
     * Page index from the pager listener. It decides whether a tap on the album name switches
     * pages or toggles the album list, and which colour that name gets.
     */
    private int currentTabPosition = 0;

    /**
     * Kept so onDestroy can dispose of a load that is still running.
     */
    private Disposable loadDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_select);
        initView();
        showLoadingDialog();
        LoadThumbnailUtils.getInstance().setApplication(getApplication());
        initAlbumAdapter();
        loadMedia();
    }

    /**
     * Does all loading on an IO thread and emits once to the main thread, where initData builds
     * the UI. The emitted list itself is ignored; initData reads the shared static lists directly.
     */
    private void loadMedia() {
        Observable.create((ObservableOnSubscribe<List<SelectMediaEntity>>) emitter -> {
            cachePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + File.separator;
            FileUtils.createOrExistsDir(cachePath);
            // These lists are static and outlive the activity, so they are emptied first.
            // Otherwise a new session would start with an old selection or with items from a
            // previous load.
            MediaSelectDataUtils.alreadySelectMediaEntityList.clear();
            MediaSelectDataUtils.allSelectMediaEntityList.clear();
            MediaSelectDataUtils.imageSelectMediaEntityList.clear();
            MediaSelectDataUtils.videoSelectMediaEntityList.clear();
            List<SelectMediaEntity> selectMediaEntities = MediaLoadManager.loadAllMediaData(PictureSelectActivity.this, PhotoConfig.getInstance().getMode());
            // Removes each loaded entity whose URI string equals any entry in the filter list. The
            // break matters because iterator.remove may be called only once per next().
            if (PhotoConfig.getInstance().getFilterMediaList() != null) {
                Iterator<SelectMediaEntity> iterator = selectMediaEntities.iterator();
                List<String> filterList = PhotoConfig.getInstance().getFilterMediaList();
                while (iterator.hasNext()) {
                    SelectMediaEntity selectMediaEntity = iterator.next();
                    for (String filterPath : filterList) {
                        if (TextUtils.equals(selectMediaEntity.getUri(), filterPath)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            // The full loaded list is kept as the origin, and the working list gets a copy via
            // addAll. Picking an album later clears and refills the working list without emptying
            // the origin.
            MediaSelectDataUtils.originAllMediaEntityList = selectMediaEntities;
            MediaSelectDataUtils.allSelectMediaEntityList.addAll(MediaSelectDataUtils.originAllMediaEntityList);
            // Runs before emitting, so any album data it prepares is ready when initData passes
            // albumEntityList to the adapter.
            MediaSelectDataUtils.handlerAlbumData();
            emitter.onNext(MediaSelectDataUtils.allSelectMediaEntityList);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SelectMediaEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadDisposable = d;
                    }

                    @Override
                    public void onNext(List<SelectMediaEntity> selectMediaEntities) {
                        initData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load still builds the pages from what was loaded and hides the
                        // loading dialog, so the screen can be used or closed.
                        initData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Chooses the page by mode. VIDEO copies every loaded item into the video list, and PHOTO and
     * GIF copy every item into the image list, neither checking item type. Any other mode shows
     * the container page with a tappable album header.
     */
    private void initData() {
        // Cleared first so the pager never keeps pages from an earlier call.
        fragmentList.clear();
        if (PhotoConfig.getInstance().getMode() == PhotoConfig.Mode.VIDEO) {
            tvAlbumName.setVisibility(View.GONE);
            tvSingleSelectName.setVisibility(View.VISIBLE);
            MediaSelectDataUtils.videoSelectMediaEntityList.addAll(MediaSelectDataUtils.allSelectMediaEntityList);
            tvSingleSelectName.setText(getString(R.string.select_tab_video));
            selectVideoFragment = SelectVideoFragment.newInstance();
            fragmentList.add(selectVideoFragment);
        } else if (PhotoConfig.getInstance().getMode() == PhotoConfig.Mode.PHOTO ||
                PhotoConfig.getInstance().getMode() == PhotoConfig.Mode.GIF) {
            tvAlbumName.setVisibility(View.GONE);
            tvSingleSelectName.setVisibility(View.VISIBLE);
            MediaSelectDataUtils.imageSelectMediaEntityList.addAll(MediaSelectDataUtils.allSelectMediaEntityList);
            tvSingleSelectName.setText(getString(R.string.select_tab_photo));
            selectPhotoFragment = SelectPhotoFragment.newInstance();
            fragmentList.add(selectPhotoFragment);
        } else {
            tvAlbumName.setVisibility(View.VISIBLE);
            tvSingleSelectName.setVisibility(View.GONE);

            localMediaContainerFragment = LocalMediaContainerFragment.newInstance();
            fragmentList.add(localMediaContainerFragment);
            tvAlbumName.setText(getString(R.string.select_tab_all));

            // On a page other than 0, this jumps back to page 0 without animation and recolours
            // the header. On page 0, it opens or closes the album list instead.
            tvAlbumName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(currentTabPosition!=0) {
                        currentTabPosition = 0;
                        viewPager.setCurrentItem(0,false);
                        changSelectStatus();
                    }else{
                        if(rvAlbumView.getVisibility()==View.VISIBLE){
                            rvAlbumView.setVisibility(View.GONE);
                        }else {
                            rvAlbumView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
            // The adapter starts empty in initAlbumAdapter and gets its albums only here, once
            // loading has finished.
            if(albumAdapter!=null){
                albumAdapter.refreshData(MediaSelectDataUtils.albumEntityList);
            }

        }
        viewPager.setOffscreenPageLimit(3);
        tvCountTips.setText(getString(R.string.select_count_photo_tips, PhotoConfig.getInstance().getMinCount()));
        tvCanSelectCount.setText(getString(R.string.select_can_count_photo_tips, PhotoConfig.getInstance().getMaxCount()));
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is moved to the
        // resumed state.
        picturePagerAdapter = new PicturePagerAdapter(getSupportFragmentManager(), fragmentList, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(picturePagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTabPosition = position;
                changSelectStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The bottom strip adapter is created last. Until then, setStatus skips refreshing it,
        // which matters because onResume can run before loading finishes.
        hideLoadingDialog();
        initBottomAdapter();
    }

    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        tvGoNext = findViewById(R.id.tvGoNext);
        tvCountTips = findViewById(R.id.tvCountTips);
        tvCanSelectCount = findViewById(R.id.tvCanSelectCount);
        bottomRecyclerView = findViewById(R.id.bottomRecyclerView);
        ivClose = findViewById(R.id.ivClose);
        tvAlbumName = findViewById(R.id.tvAlbumName);
        tvSingleSelectName = findViewById(R.id.tvSingleSelectName);
        rvAlbumView = findViewById(R.id.rvAlbumView);
        tvGoNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within the 500 ms window are ignored, so a double tap cannot open two
                // dialogs or deliver the result twice.
                if (isFastClick()) {
                    return;
                }
                // For example, with a minimum of 3 and 2 items selected, a toast appears and
                // nothing is delivered.
                if (MediaSelectDataUtils.alreadySelectMediaEntityList.size() < PhotoConfig.getInstance().getMinCount()) {
                    ToastUtils.showShort(getString(R.string.select_count_small_mincount, PhotoConfig.getInstance().getMinCount()));
                    return;
                }
                // When the ratio dialog is used, delivery happens only in its callback after a
                // ratio is picked. Closing the dialog without a choice delivers nothing.
                if (PhotoConfig.getInstance().isShowSelectRatio()) {
                    showSelectRatioDialog();
                } else {
                    handlerClick();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * The album header is black while page 0 is shown and grey on any other page.
     */
    private void changSelectStatus(){
        if(currentTabPosition==0){
            tvAlbumName.setTextColor(Color.parseColor("#000000"));
        }else{
            tvAlbumName.setTextColor(Color.parseColor("#999999"));
        }
    }
    private void showSelectRatioDialog() {
        // Any earlier ratio dialog is dismissed first, so at most one is ever showing.
        hideRatioDialog();
        selectRatioDialog = new SelectRatioDialog(PictureSelectActivity.this, new OnRatioListener() {
            @Override
            public void onRatio(int ratio) {
                currentRatio = ratio;
                handlerClick();
            }
        });
        selectRatioDialog.show();
    }

    private void hideRatioDialog() {
        if (selectRatioDialog != null) {
            selectRatioDialog.dismiss();
            selectRatioDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open album list first. Only a second press leaves the screen.
        if(rvAlbumView!=null&&rvAlbumView.getVisibility()==View.VISIBLE){
            rvAlbumView.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Does nothing when no result listener is set. The list is a snapshot, so later changes to the
     * shared selection do not alter what the caller receives.
     */
    private void handlerClick() {
        if (PhotoConfig.getInstance().getOnSelectResultListener() != null) {
            List<SelectMediaEntity> resultList = new ArrayList<>(MediaSelectDataUtils.alreadySelectMediaEntityList);
            if (PhotoConfig.getInstance().isCopyToPrivate()) {
                // Files are copied to private storage only on Android Q and later. Below Q,
                // callBack uses the plain paths even when copying is configured.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    moveVideo(resultList);
                } else {
                    callBack(resultList);
                }
            } else {
                callBack(resultList);
            }
        }
    }

    /**
     * Fills androidQPath with the ordinary path so callers can read that field either way. The
     * listener is cleared after delivery, so any later handlerClick finds none and does nothing.
     */
    private void callBack(List<SelectMediaEntity> resultList) {
        for (SelectMediaEntity entity : resultList) {
            entity.setAndroidQPath(entity.getPath());
        }
        if (PhotoConfig.getInstance().getOnSelectResultListener() instanceof OnRatioResultListener) {
            ((OnRatioResultListener) PhotoConfig.getInstance().getOnSelectResultListener()).onRatioResult(currentRatio, resultList);
        } else {
            PhotoConfig.getInstance().getOnSelectResultListener().onResult(resultList);
        }
        PhotoConfig.getInstance().setOnSelectResultListener(null);
        finish();
    }

    /**
     * The dialog cannot be cancelled, so the user cannot dismiss it while copying runs.
     */
    private void showHandlerDialog() {
        if (handlerVideoDialog != null) {
            handlerVideoDialog.dismiss();
            handlerVideoDialog = null;
        }
        handlerVideoDialog = new HandlerVideoDialog(PictureSelectActivity.this);
        handlerVideoDialog.setCancelable(false);
        handlerVideoDialog.show();
    }

    private void hideHandlerDialog() {
        if (handlerVideoDialog != null) {
            handlerVideoDialog.dismiss();
            handlerVideoDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAllItem();
    }

    /**
     * Each of the three refresh calls ends in setStatus, so the button and bottom strip are
     * updated three times in a row.
     */
    public void refreshAllItem() {
        if (localMediaContainerFragment != null) {
            localMediaContainerFragment.refreshAllPosition();
        }
        refreshAllPosition();
        refreshPhotoPosition();
        refreshVideoPosition();
    }

    /**
     * Shows the progress dialog, then copies each selected item into cachePath on an IO thread. If
     * a copy already exists, it is reused. The first failed copy stops the loop and leaves the
     * screen open with a toast.
     */
    private void moveVideo(List<SelectMediaEntity> resultList) {
        showHandlerDialog();
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            boolean success = true;
            for (int i = 0; i < resultList.size(); i++) {
                SelectMediaEntity entity = resultList.get(i);
                // A file that already exists is treated as a finished copy only when its byte
                // length equals the entity's recorded size. A shorter or longer file is copied
                // again.
                String androidQCopyPath = cachePath + entity.getMediaName();
                File file = new File(androidQCopyPath);
                if (!file.exists()) {
                    androidQCopyPath = FileQUtils.moveFileToPrivate(PictureSelectActivity.this, Uri.parse(resultList.get(i).getUri()), cachePath);
                    // An empty returned path means the copy failed, so success turns false and the
                    // remaining items are skipped.
                    if (TextUtils.isEmpty(androidQCopyPath)) {
                        success = false;
                        break;
                    }
                    resultList.get(i).setAndroidQPath(androidQCopyPath);
                } else {
                    LogUtils.d("文件大小：" + file.length() + "---->" + entity.getSize());
                    if (file.length() == entity.getSize()) {
                        resultList.get(i).setAndroidQPath(androidQCopyPath);
                        LogUtils.d("文件已经存在不需要在拷贝-------------》" + entity.getMediaName());
                        //文件已经存在
                    } else {
                        //文件存在但是不完整
                        androidQCopyPath = FileQUtils.moveFileToPrivate(PictureSelectActivity.this, Uri.parse(resultList.get(i).getUri()), cachePath);
                        if (TextUtils.isEmpty(androidQCopyPath)) {
                            success = false;
                            break;
                        }
                        resultList.get(i).setAndroidQPath(androidQCopyPath);
                        LogUtils.d("文件已经存在但不完整-------------》" + entity.getMediaName());
                    }
                }
                // Computed after item i is done, so with 4 items the dialog gets 0, 25, 50 and 75.
                // It never receives 100 from this loop.
                double percent = (double) i / resultList.size() * 100.0;
                // setProgress posts to the UI thread because this loop runs on an IO thread.
                setProgress((int) percent, i);

            }
            emitter.onNext(success);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean b) {
                        // Delivers the same way callBack does, but keeps the private-copy paths
                        // that the loop already set in androidQPath.
                        if (b) {
                            hideHandlerDialog();
                            if (PhotoConfig.getInstance().getOnSelectResultListener() instanceof OnRatioResultListener) {
                                ((OnRatioResultListener) PhotoConfig.getInstance().getOnSelectResultListener()).onRatioResult(currentRatio, resultList);
                            } else {
                                PhotoConfig.getInstance().getOnSelectResultListener().onResult(resultList);
                            }
                            PhotoConfig.getInstance().setOnSelectResultListener(null);
                            finish();
                        } else {
                            // On failure nothing is delivered and the listener stays set, so the
                            // user can press next again.
                            hideHandlerDialog();
                            ToastUtils.showShort(getString(R.string.material_select_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posted with runOnUiThread because the copy loop calls this from a background thread. The
     * null check covers a dialog already hidden before the runnable runs.
     */
    public void setProgress(int progress, int currentPosition) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (handlerVideoDialog != null) {
                    handlerVideoDialog.setProgress(progress, currentPosition);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load still running is dropped, so its result never reaches this closed screen.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        // The shared lists are static, so they are cleared here to keep this session's data out of
        // the next one.
        MediaSelectDataUtils.clearAll();
        LoadThumbnailUtils.getInstance().removeListener();
        PhotoSelectorBuilder.destroy();
        hideLoadingDialog();
        hideHandlerDialog();
        hideRatioDialog();
    }

    /**
     * The strip is bound to the shared selection list. A click on an item triggers a full refresh,
     * so the pages and the next button reflect whatever the adapter changed.
     */
    private void initBottomAdapter() {
        pictureBottomPreviewItemAdapter = new PictureBottomPreviewItemAdapter(PictureSelectActivity.this, MediaSelectDataUtils.alreadySelectMediaEntityList);
        pictureBottomPreviewItemAdapter.setOnItemClickListener(new OnListItemListener<SelectMediaEntity>() {
            @Override
            public void onItemClick(int position, SelectMediaEntity selectMediaEntity) {
                refreshAllItem();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Adds 12 dp of spacing between items, converted to pixels.
        bottomRecyclerView.addItemDecoration(new HorizontalItemDecoration(ConvertUtils.dp2px(12)));
        bottomRecyclerView.setLayoutManager(layoutManager);
        bottomRecyclerView.setAdapter(pictureBottomPreviewItemAdapter);
    }

    /**
     * These three refresh methods each update only their own fragment, if it exists, then sync the
     * button and the strip.
     */
    public void refreshAllPosition() {
        if (selectAllFragment != null) {
            selectAllFragment.refreshPosition();
        }
        setStatus();
    }

    public void refreshPhotoPosition() {
        if (selectPhotoFragment != null) {
            selectPhotoFragment.refreshPosition();
        }
        setStatus();
    }

    public void refreshVideoPosition() {
        if (selectVideoFragment != null) {
            selectVideoFragment.refreshPosition();
        }
        setStatus();
    }

    /**
     * The strip shows, and the next button is selected in white text, only while at least one item
     * is selected. Otherwise the strip is hidden and the button turns grey.
     */
    private void setStatus() {
        if (MediaSelectDataUtils.alreadySelectMediaEntityList.size() > 0) {
            bottomRecyclerView.setVisibility(View.VISIBLE);
            tvGoNext.setSelected(true);
            tvGoNext.setTextColor(Color.parseColor("#ffffff"));
        } else {
            bottomRecyclerView.setVisibility(View.GONE);
            tvGoNext.setSelected(false);
            tvGoNext.setTextColor(Color.parseColor("#999999"));
        }
        if (pictureBottomPreviewItemAdapter != null) {
            pictureBottomPreviewItemAdapter.refreshData(MediaSelectDataUtils.alreadySelectMediaEntityList);
        }
    }

    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so the click window is shared by every instance of this activity. It is also updated
     * on ignored taps.
     */
    private static long lastClickTime;

    /**
     * Returns true when this tap comes at most 500 ms after the previous one. For example, taps at
     * 1000, 1400 and 1800 ms give false, true, true, because each ignored tap still moves the
     * reference time forward.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = false;
        if (currentTime - lastClickTime <= MIN_CLICK_DELAY_TIME) {
            isFastClick = true;
        }
        lastClickTime = currentTime;
        return isFastClick;
    }

    /**
     * Registers this activity as the static listener before starting the preview, so the preview
     * can call onChoiceChange.
     */
    public void goPreview(int Position, int page) {
        MaterialPreviewActivity.choiceMaterialListener = PictureSelectActivity.this;
        MaterialPreviewActivity.start(PictureSelectActivity.this, Position, page);
    }

    public void goMaterialLibPreview(int Position, int page) {
        MaterialPreviewActivity.choiceMaterialListener = PictureSelectActivity.this;
        MaterialPreviewActivity.startForMaterial(PictureSelectActivity.this, Position, page);
    }

    @Override
    public void onChoiceChange() {
        refreshAllItem();
        setStatus();
    }

    private void initAlbumAdapter() {
        // The album list starts empty. initData supplies the albums once loading has finished.
        rvAlbumView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        albumAdapter = new AlbumAdapter(this,new ArrayList<>());
        albumAdapter.setOnItemClickListener(new OnListItemListener<AlbumEntity>() {
            @Override
            public void onItemClick(int position, AlbumEntity data) {
                // Picking an album refills the working lists from that album's entities. VIDEO
                // items go to the video list and every other type to the image list. The origin
                // list is left untouched.
                rvAlbumView.setVisibility(View.GONE);
                MediaSelectDataUtils.videoSelectMediaEntityList.clear();
                MediaSelectDataUtils.imageSelectMediaEntityList.clear();
                MediaSelectDataUtils.allSelectMediaEntityList.clear();
                // An album with a null entity list leaves all three working lists empty.
                if(data.getSelectMediaEntities()!=null){
                    MediaSelectDataUtils.allSelectMediaEntityList.addAll(data.getSelectMediaEntities());
                }
                for (SelectMediaEntity entity:MediaSelectDataUtils.allSelectMediaEntityList){
                    if(entity.getType() == MediaType.Type.VIDEO){
                        MediaSelectDataUtils.videoSelectMediaEntityList.add(entity);
                    }else{
                        MediaSelectDataUtils.imageSelectMediaEntityList.add(entity);
                    }
                }
                refreshAllItem();
                tvAlbumName.setText(data.getAlbumName());
            }
        });
        rvAlbumView.setAdapter(albumAdapter);
    }
}

/*
 * Chooses its list from the intent extras and binds it to a ViewPager2 at the requested position.
 * The list is either a library list from MediaSelectDataUtils.materialLibMap or one of the three
 * shared media lists. Each page change refreshes the counter and check box through showPage. Taps
 * on the check box or its container go through changeChoice, which edits the shared selected list
 * and then notifies the static choiceMaterialListener. On destroy the listener is cleared and
 * playback is stopped, so callers must set the listener again before every start.
 */
package com.selranor.lib_pictureselect.activity;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ToastUtils;
import com.selranor.lib_pictureselect.adapter.PreviewMaterialAdapter;
import com.selranor.lib_pictureselect.config.PhotoConfig;
import com.selranor.lib_pictureselect.entity.SelectMediaEntity;
import com.selranor.lib_pictureselect.utils.MediaSelectDataUtils;
import com.selranor.lib_pictureselect.viewmodel.BaseViewBindActivity;
import com.zaltabex.lib_pictureselect.R;
import com.zaltabex.lib_pictureselect.databinding.ActivityMaterialPreviewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through one of the picker's lists full screen; the check box selects or unselects the
 * shown item in MediaSelectDataUtils.alreadySelectMediaEntityList, within the max count.
 */
public class MaterialPreviewActivity extends BaseViewBindActivity<ActivityMaterialPreviewBinding> {
    /**
     * When KEY_MATERIAL is present, initView ignores KEY_LIST.
     */
    private static final String KEY_LIST = "key_list";
    private static final String KEY_MATERIAL = "key_material";
    private static final String KEY_POSITION = "key_position";

    public interface ChoiceMaterialListener {
        void onChoiceChange();
    }

    /**
     * Told of every selection change; set by the picker before each start.
     */
    public static ChoiceMaterialListener choiceMaterialListener;

    /**
     * The same list object that MediaSelectDataUtils holds is assigned here, so entities taken
     * from it are the shared instances that the selected list holds.
     */
    private List<SelectMediaEntity> list;
    private PreviewMaterialAdapter adapter;

    /**
     * @param listIndex 0 = all media, 1 = videos, 2 = images (as the picker's tabs)
     * @param position  the item shown first
     */
    public static void start(Context context, int listIndex, int position) {
        Intent intent = new Intent(context, MaterialPreviewActivity.class);
        intent.putExtra(KEY_LIST, listIndex);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * Previews the list MediaSelectDataUtils.materialLibMap holds under key.
     */
    public static void startForMaterial(Context context, int key, int position) {
        Intent intent = new Intent(context, MaterialPreviewActivity.class);
        intent.putExtra(KEY_MATERIAL, key);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected ActivityMaterialPreviewBinding createViewBinding() {
        return ActivityMaterialPreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_MATERIAL)) {
            // An entry missing from the map becomes an empty list, so the adapter never receives
            // null.
            list = MediaSelectDataUtils.materialLibMap.get(intent.getIntExtra(KEY_MATERIAL, 0));
            if (list == null) {
                list = new ArrayList<>();
            }
        } else {
            int listIndex = intent.getIntExtra(KEY_LIST, 0);
            // Index 1 picks videos, 2 picks images, and any other value (including the default 0)
            // picks all media.
            list = listIndex == 1 ? MediaSelectDataUtils.videoSelectMediaEntityList
                    : listIndex == 2 ? MediaSelectDataUtils.imageSelectMediaEntityList
                    : MediaSelectDataUtils.allSelectMediaEntityList;
        }
        int position = intent.getIntExtra(KEY_POSITION, 0);
        adapter = new PreviewMaterialAdapter(this, list);
        binding.materialPreviewContainer.setAdapter(adapter);
        // Passing false jumps straight to the page without the scroll animation.
        binding.materialPreviewContainer.setCurrentItem(position, false);
        binding.materialPreviewContainer.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // This call is needed because the callback was registered after setCurrentItem and so
        // never saw the first page.
        showPage(position);
        binding.selectContainer.setOnClickListener(v -> changeChoice());
        binding.checkbox.setOnClickListener(v -> changeChoice());
        binding.ivClosePreview.setOnClickListener(v -> finish());
    }

    private void showPage(int position) {
        // The counter is 1-based: position 0 in a list of 12 shows 1/12.
        binding.tvPosition.setText((position + 1) + "/" + list.size());
        // SelectMediaEntity does not override equals, so contains matches the identical shared
        // instance.
        binding.checkbox.setChecked(MediaSelectDataUtils.alreadySelectMediaEntityList.contains(list.get(position)));
    }

    private void changeChoice() {
        // Uses the pager's current page, so a tap always acts on the item on screen.
        SelectMediaEntity entity = list.get(binding.materialPreviewContainer.getCurrentItem());
        List<SelectMediaEntity> selected = MediaSelectDataUtils.alreadySelectMediaEntityList;
        if (selected.contains(entity)) {
            selected.remove(entity);
        } else if (selected.size() >= PhotoConfig.getInstance().getMaxCount()) {
            ToastUtils.showShort(getString(R.string.picker_max_count_tips, PhotoConfig.getInstance().getMaxCount()));
        } else {
            selected.add(entity);
        }
        // The check box is read back from the list, so it stays unchecked after a refused add.
        binding.checkbox.setChecked(selected.contains(entity));
        // The listener fires on every tap, including a refused add.
        if (choiceMaterialListener != null) {
            choiceMaterialListener.onChoiceChange();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playback the pages started; clearing the static listener drops this screen's
        // hold on the caller.
        adapter.stopAllPlay();
        choiceMaterialListener = null;
    }
}

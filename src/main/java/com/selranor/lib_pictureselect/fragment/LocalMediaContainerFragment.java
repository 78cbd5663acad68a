/*
 * Builds a three-tab media picker that shows all, video and photo pages in a pager driven by a tab
 * indicator. When the view is created, initData splits the shared full list in
 * MediaSelectDataUtils into its video and image lists. It then builds the tab titles and the child
 * page list in the same order (All, Video, Photo) and wires both to one ViewPager.
 * refreshAllPosition lets outside code push the shared lists back into every page that has been
 * built.
 */
package com.selranor.lib_pictureselect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selranor.lib_pictureselect.adapter.PicturePagerAdapter;
import com.selranor.lib_pictureselect.adapter.SelectMediaTabAdapter;
import com.selranor.lib_pictureselect.constants.MediaType;
import com.selranor.lib_pictureselect.entity.SelectMediaEntity;
import com.selranor.lib_pictureselect.utils.MediaSelectDataUtils;
import com.zaltabex.lib_pictureselect.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * @des 进入的选择图片容器类
 */
public class LocalMediaContainerFragment extends Fragment {

    private ViewPager localViewPager;
    private MagicIndicator localTabView;

    /**
     * Tab titles, indexed 0 All, 1 Video, 2 Photo; this order must match fragmentList.
     */
    private List<String> tabTitleList;
    /**
     * The page list lives as long as this fragment instance, not its view, so it stays filled
     * across view recreation.
     */
    private List<Fragment> fragmentList=new ArrayList<>();
    private SelectMediaTabAdapter selectMediaTabAdapter;
    private PicturePagerAdapter picturePagerAdapter;

    /**
     * These three stay null until initData first runs; refreshAllPosition checks each one before
     * using it.
     */
    private SelectAllFragment selectAllFragment;
    private SelectPhotoFragment selectPhotoFragment;
    private SelectVideoFragment selectVideoFragment;

    /**
     * No arguments are set, so the pages read everything from the shared lists.
     */
    public static LocalMediaContainerFragment newInstance() {
        LocalMediaContainerFragment fragment = new LocalMediaContainerFragment();
        return fragment;
    }

    public LocalMediaContainerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView= inflater.inflate(R.layout.fragment_local_media_container, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views must be found before initData, which uses them at once.
        localViewPager=view.findViewById(R.id.localViewPager);
        localTabView=view.findViewById(R.id.localTabView);
        initData();
    }

    private void initData() {
        // Splits the shared full list by type: only VIDEO entries go to the video list, and every
        // other type goes to the image list. Both are cleared first, so a recreated view lists
        // each entry once.
        MediaSelectDataUtils.videoSelectMediaEntityList.clear();
        MediaSelectDataUtils.imageSelectMediaEntityList.clear();
        for (SelectMediaEntity selectMediaEntity : MediaSelectDataUtils.allSelectMediaEntityList) {
            if (selectMediaEntity.getType() == MediaType.Type.VIDEO){
                MediaSelectDataUtils.videoSelectMediaEntityList.add(selectMediaEntity);
            }else {
                MediaSelectDataUtils.imageSelectMediaEntityList.add(selectMediaEntity);
            }
        }
        // A new title list is built from string resources on each view creation; index 0 All, 1
        // Video, 2 Photo also matches the first number each page passes to goPreview.
        tabTitleList=new ArrayList<>();
        tabTitleList.add(getString(R.string.select_tab_all));
        tabTitleList.add(getString(R.string.select_tab_video));
        tabTitleList.add(getString(R.string.select_tab_photo));
        // Made once: a recreated view gets back the pages that the child fragment manager still
        // holds.
        if (fragmentList.isEmpty()) {
            selectAllFragment = SelectAllFragment.newInstance();
            selectPhotoFragment = SelectPhotoFragment.newInstance();
            selectVideoFragment = SelectVideoFragment.newInstance();
            fragmentList.add(selectAllFragment);
            fragmentList.add(selectVideoFragment);
            fragmentList.add(selectPhotoFragment);
        }
        selectMediaTabAdapter =new SelectMediaTabAdapter(tabTitleList);
        selectMediaTabAdapter.setViewPager(localViewPager);
        CommonNavigator commonNavigator=new CommonNavigator(getContext());
        commonNavigator.setAdapter(selectMediaTabAdapter);
        // Adjust mode spreads the three tabs across the indicator's width.
        commonNavigator.setAdjustMode(true);
        localTabView.setNavigator(commonNavigator);
        // A limit of 3 covers the 2 pages beside the current one, so all three pages and their
        // grids stay alive while swiping.
        localViewPager.setOffscreenPageLimit(3);
        // Pages use the child fragment manager because they are nested in this fragment; with this
        // behavior only the visible page is resumed.
        picturePagerAdapter=new PicturePagerAdapter(getChildFragmentManager(),fragmentList,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        localViewPager.setAdapter(picturePagerAdapter);
        // Binding after setAdapter makes the indicator follow the pager's scrolling and page
        // changes.
        ViewPagerHelper.bind(localTabView, localViewPager);
    }

    /**
     * Refreshes each built page from its shared list; pages whose view does not exist yet skip the
     * refresh. The video and image lists are not split again here, so they keep what the last
     * initData put in them.
     */
    public void refreshAllPosition(){
        if (selectAllFragment != null) {
            selectAllFragment.refreshPosition();
        }
        if (selectPhotoFragment != null) {
            selectPhotoFragment.refreshPosition();
        }
        if (selectVideoFragment != null) {
            selectVideoFragment.refreshPosition();
        }
    }


}

/*
 * Feeds a MagicIndicator CommonNavigator with one text tab per title string and a line indicator.
 * Tapping a tab jumps the ViewPager to that page without animation, but only after setViewPager
 * has been called; until then taps do nothing. Tab count follows the size of the title list.
 */
package com.selranor.lib_pictureselect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SelectMediaTabAdapter extends CommonNavigatorAdapter {

    private List<String> tabTitleList;

    private ViewPager viewPager;

    public SelectMediaTabAdapter(List<String> tabTitleList) {
        this.tabTitleList = tabTitleList;
    }

    /**
     * May be called before or after the navigator builds its titles, since the click listener
     * reads the field when it fires.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return tabTitleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // Unselected titles use a half-transparent grey and selected ones black, at 16sp with 18dp
        // padding on each side.
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setText(tabTitleList.get(index));
        colorTransitionPagerTitleView.setPadding(ConvertUtils.dp2px(18), 0, ConvertUtils.dp2px(18), 0);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#80999999"));
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#000000"));
        colorTransitionPagerTitleView.setTextSize(16.0f);
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    // Passing false skips the scroll animation, so distant tabs switch at once.
                    viewPager.setCurrentItem(index, false);
                }
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // MODE_EXACTLY keeps the line at a fixed 20dp under each tab, whatever the title's width,
        // drawn in white.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(ConvertUtils.dp2px(20));
        indicator.setColors(Color.parseColor("#FFFFFF"));
        return indicator;
    }
}

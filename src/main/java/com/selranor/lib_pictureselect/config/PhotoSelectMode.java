/*
 * Starts a fluent setup of the picker: construction resets the shared PhotoConfig and sets the
 * mode, each chained call writes one setting straight into it, and listener ends the chain by
 * storing the callback and opening PictureSelectActivity. Since the settings live in the
 * singleton, not in this object, the last values written before the screen reads them are the ones
 * used.
 */
package com.selranor.lib_pictureselect.config;

import android.content.Intent;

import com.selranor.lib_pictureselect.PhotoSelectorBuilder;
import com.selranor.lib_pictureselect.activity.PictureSelectActivity;
import com.selranor.lib_pictureselect.entity.SelectMediaEntity;
import com.selranor.lib_pictureselect.interfaces.OnSelectResultListener;

import java.util.List;

/**
 * 创建PhotoSelectMode对象时，重置了PhotoConfig，其中的Mode被重新设置使用
 */
public class PhotoSelectMode {

    private PhotoSelectorBuilder photoSelectorBuilder;

    /**
     * The field initializer runs before the constructor body, so the reset happens first and the
     * mode set in the constructor survives it.
     */
    private PhotoConfig photoConfig = PhotoConfig.getInstance(true);

    public PhotoSelectMode(PhotoConfig.Mode mode, PhotoSelectorBuilder builder) {
        photoConfig.setMode(mode);
        photoSelectorBuilder = builder;
    }

    /**
     * 设置可选文件最大个数
     */
    public PhotoSelectMode maxCount(int maxCount) {
        photoConfig.setMaxCount(maxCount);
        return this;
    }

    /**
     * 设置可选文件最小个数
     */
    public PhotoSelectMode minCount(int minCount) {
        photoConfig.setMinCount(minCount);
        return this;
    }

    /**
     * 设置所选的图片或者视频是否要拷贝到私密文件夹
     *
     * @param isCopyToPrivate true：拷贝；false：不拷贝
     */
    public PhotoSelectMode isCopyToPrivate(boolean isCopyToPrivate) {
        photoConfig.setCopyToPrivate(isCopyToPrivate);
        return this;
    }

    /**
     * 是否显示比例信息
     */
    public PhotoSelectMode isShowSelectRatio(boolean isShowSelectRatio) {
        photoConfig.setShowSelectRatio(isShowSelectRatio);
        return this;
    }

    /**
     * 过滤传入列表中的图片或视频
     */
    public PhotoSelectMode setFilterList(List<String> filterMediaList) {
        photoConfig.setFilterMediaList(filterMediaList);
        return this;
    }

    /**
     * 设置回调监听后，启动图片选择页面
     */
    public void listener(OnSelectResultListener<List<SelectMediaEntity>> onSelectResultListener) {
        photoConfig.setOnSelectResultListener(onSelectResultListener);
        Intent intent = new Intent(photoSelectorBuilder.getActivity(), PictureSelectActivity.class);
        photoSelectorBuilder.getActivity().startActivity(intent);
    }

}

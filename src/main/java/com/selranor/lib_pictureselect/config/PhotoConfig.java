/*
 * Holds the picker's settings in one process-wide instance: the media mode, count limits, whether
 * to copy files privately, whether to show ratio info, a filter list and the result callback.
 * getInstance() returns the shared object as is, while getInstance(boolean) also restores
 * defaults, so any holder of the old values sees them reset. The result listener stored here is
 * what the selection screens read back.
 */
package com.selranor.lib_pictureselect.config;

import com.selranor.lib_pictureselect.PhotoSelectorBuilder;
import com.selranor.lib_pictureselect.entity.SelectMediaEntity;
import com.selranor.lib_pictureselect.interfaces.OnSelectResultListener;

import java.util.List;

/**
 * 保存PhotoSelector配置的单例类
 */
public class PhotoConfig {

    /**
     * volatile makes the double-checked locking in both getInstance methods publish a fully built
     * object.
     */
    private static volatile PhotoConfig instance;

    private Mode mode = Mode.ALL;

    private int maxCount = 9;

    /**
     * Defaults of 9 and 1 match the values that resumeDefault restores.
     */
    private int minCount = 1;

    /**
     * 图片/视频是否要拷贝到私有文件夹
     */
    private boolean isCopyToPrivate = false;

    /**
     * 是否显示选择比例信息
     */
    private boolean isShowSelectRatio = false;

    private OnSelectResultListener<List<SelectMediaEntity>> onSelectResultListener;

    private PhotoSelectorBuilder photoSelectorBuilder;

    /**
     * 屏蔽的列表
     */
    private List<String> filterMediaList;

    public static PhotoConfig getInstance() {
        if (instance == null) {
            synchronized (PhotoConfig.class) {
                if (instance == null) {
                    instance = new PhotoConfig();
                }
            }
        }
        return instance;
    }

    /**
     * The argument is never read; every call to this overload resets the shared settings, true or
     * false.
     */
    public static PhotoConfig getInstance(boolean isResume) {
        if (instance == null) {
            synchronized (PhotoConfig.class) {
                if (instance == null) {
                    instance = new PhotoConfig();
                }
            }
        }
        instance.resumeDefault();
        return instance;
    }

    /**
     * 恢复默认设置
     */
    private void resumeDefault() {
        mode = Mode.ALL;
        maxCount = 9;
        minCount = 1;
        onSelectResultListener = null;
        isCopyToPrivate = false;
        isShowSelectRatio = false;
        filterMediaList = null;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * 选取的最大文件数量
     */
    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public boolean isCopyToPrivate() {
        return isCopyToPrivate;
    }

    public void setCopyToPrivate(boolean copyToPrivate) {
        isCopyToPrivate = copyToPrivate;
    }

    public void setOnSelectResultListener(OnSelectResultListener<List<SelectMediaEntity>> onSelectResultListener) {
        this.onSelectResultListener = onSelectResultListener;
    }

    public OnSelectResultListener<List<SelectMediaEntity>> getOnSelectResultListener() {
        return onSelectResultListener;
    }

    public boolean isShowSelectRatio() {
        return isShowSelectRatio;
    }

    public void setShowSelectRatio(boolean showSelectRatio) {
        isShowSelectRatio = showSelectRatio;
    }

    public List<String> getFilterMediaList() {
        return filterMediaList;
    }

    public void setFilterMediaList(List<String> filterMediaList) {
        this.filterMediaList = filterMediaList;
    }

    /**
     * Chooses which kind of media the picker offers; ALL is the default.
     */
    public enum Mode {
        PHOTO,
        VIDEO,
        ALL,
        GIF
    }
}

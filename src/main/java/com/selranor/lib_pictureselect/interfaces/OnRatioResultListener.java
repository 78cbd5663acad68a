package com.selranor.lib_pictureselect.interfaces;

import com.selranor.lib_pictureselect.entity.SelectMediaEntity;

import java.util.List;

/**
 * A result listener that also gets the ratio picked in SelectRatioDialog (-1 when none was asked
 * for); the picker calls onRatioResult instead of onResult.
 */
public interface OnRatioResultListener extends OnSelectResultListener<List<SelectMediaEntity>> {
    void onRatioResult(int ratio, List<SelectMediaEntity> result);
}

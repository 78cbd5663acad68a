package com.selranor.lib_pictureselect.interfaces;

/**
 * Ratio codes of SelectRatioDialog: 0 = 16:9, 1 = 1:1, 2 = 3:4, 3 = 4:3, 4 = 9:16.
 */
public interface OnRatioListener {
    void onRatio(int ratio);
}

/*
 * Receives the picker's result; OnRatioResultListener uses it with a list of SelectMediaEntity.
 */
package com.selranor.lib_pictureselect.interfaces;

public interface OnSelectResultListener<T> {
    void onResult(T result);
}

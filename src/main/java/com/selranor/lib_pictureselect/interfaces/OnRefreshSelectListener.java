package com.selranor.lib_pictureselect.interfaces;

/**
 * Element type of MediaSelectDataUtils.onRefreshSelectListenerList; nothing calls it yet.
 */
public interface OnRefreshSelectListener {
}

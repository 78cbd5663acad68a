/*
 * Callback for a tapped item, giving its adapter position and its data.
 */
package com.selranor.lib_pictureselect.interfaces;

public interface OnListItemListener<T> {
    void onItemClick(int position, T data);
}

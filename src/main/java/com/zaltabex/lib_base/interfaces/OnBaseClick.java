/*
 * Generic callback receiving the clicked item as its argument.
 */
package com.zaltabex.lib_base.interfaces;

public interface OnBaseClick<T> {
    void onClick(T obj);
}

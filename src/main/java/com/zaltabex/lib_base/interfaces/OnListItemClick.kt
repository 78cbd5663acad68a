/*
 * Callback for a list item click, passing the clicked item's data and its position.
 */
package com.zaltabex.lib_base.interfaces

interface OnListItemClick<T> {
    fun onItemClick(data: T, position: Int)
}

/*
 * Shorthand visibility setters; invisible keeps the view's layout space, while gone releases it.
 */
package com.zaltabex.lib_base.extension

import android.view.View

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

/*
 * Immutable value holding a function's name, integer icon and type.
 */
package com.zaltabex.lib_data.entity

data class FunData(
    val funName: String = "",
    val funIcon: Int,
    val funType: Int
)

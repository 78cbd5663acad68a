/*
 * Event message with a required integer code and two optional mutable payloads.
 */
package com.zaltabex.lib_data.event

data class EventEntity(
    val code: Int,
    var data: Any? = null,
    var other: Any? = null
)

/*
 * Integer codes naming the login-success and export-success events.
 */
package com.zaltabex.lib_data.constants

object EventConstants {
    const val CODE_LOGIN_SUCCESS = 1001
    const val EXPORT_SUCCESS = 1000
}

/*
 * Refresh body whose token is sent under the JSON key refresh_token.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class RefreshRequest(@SerializedName("refresh_token") val refreshToken: String)

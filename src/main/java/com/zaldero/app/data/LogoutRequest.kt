package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

/**
 * Wraps the refresh token for JSON, written under the key refresh_token.
 */
data class LogoutRequest(
    @SerializedName("refresh_token") val refreshToken: String,
)

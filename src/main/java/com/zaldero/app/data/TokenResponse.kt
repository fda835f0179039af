package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

/**
 * The tokens and the signed-in user, as returned by OTP verify, refresh and Google login.
 */
data class TokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    val user: UserOut,
)

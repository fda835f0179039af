package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Gson keeps ok true, expiresIn 300 and retryAfterSec 0 when keys
 * are missing.
 */
data class OtpRequested(
    val ok: Boolean = true,
    @SerializedName("expires_in") val expiresIn: Int = 300,
    @SerializedName("retry_after_sec") val retryAfterSec: Int = 0,
)

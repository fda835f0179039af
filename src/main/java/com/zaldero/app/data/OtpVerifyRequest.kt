/*
 * Request body that pairs a phone number with its code and an optional device label.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class OtpVerifyRequest(
    val phone: String,
    val code: String,
    @SerializedName("device_label") val deviceLabel: String? = "zaldero-android",
)

package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

/**
 * Body carrying only the phone; deviceLabel defaults to "zaldero-android" unless overridden.
 */
data class PhoneRequest(
    val phone: String,
    @SerializedName("device_label") val deviceLabel: String? = "zaldero-android",
)

package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

/**
 * Premium state from JSON; premium defaults to false and premiumUntil to null.
 */
data class BillingStatus(
    val premium: Boolean = false,
    @SerializedName("premium_until") val premiumUntil: String? = null,
)

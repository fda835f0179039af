/*
 * Verification result holding an ok flag and a nullable premiumUntil string read from
 * premium_until.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class VerifyOut(
    val ok: Boolean,
    @SerializedName("premium_until") val premiumUntil: String? = null,
)

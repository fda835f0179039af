package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

/**
 * Carries the chosen plan id, written to JSON under the key plan_id.
 */
data class OrderRequest(
    @SerializedName("plan_id") val planId: String,
)

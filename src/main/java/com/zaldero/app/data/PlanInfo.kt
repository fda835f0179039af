/*
 * Plan summary whose period length is read from the JSON key period_days.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class PlanInfo(
    val code: String,
    val name: String,
    @SerializedName("period_days") val periodDays: Int,
)

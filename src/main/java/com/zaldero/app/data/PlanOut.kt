/*
 * Plan entry that carries an id and a price counted as a whole number of paise.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class PlanOut(
    val id: String,
    val code: String,
    val name: String,
    @SerializedName("amount_paise") val amountPaise: Int,
    @SerializedName("period_days") val periodDays: Int,
)

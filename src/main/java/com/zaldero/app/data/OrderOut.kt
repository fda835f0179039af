/*
 * Holds an order from JSON: payment and order ids, the amount as whole paise, a key id, the
 * currency and the PlanInfo it concerns.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class OrderOut(
    @SerializedName("payment_id") val paymentId: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("amount_paise") val amountPaise: Int,
    val currency: String = "INR",
    @SerializedName("key_id") val keyId: String,
    val plan: PlanInfo,
)

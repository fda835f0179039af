/*
 * Carries a Razorpay order id, payment id and signature, each serialized under its razorpay_
 * prefixed snake_case key.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class VerifyRequest(
    @SerializedName("razorpay_order_id") val razorpayOrderId: String,
    @SerializedName("razorpay_payment_id") val razorpayPaymentId: String,
    @SerializedName("razorpay_signature") val razorpaySignature: String,
)

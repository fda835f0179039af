// Stand-in for the Razorpay checkout SDK, a billing service that can't be had here. It never takes
// a payment: open() answers unpaid, through the activity's PaymentResultListener.
package com.razorpay

import android.app.Activity
import org.json.JSONObject

class Checkout {
    private var keyId: String? = null

    fun setKeyID(keyId: String) {
        this.keyId = keyId
    }

    fun open(activity: Activity, options: JSONObject) {
        (activity as? PaymentResultListener)?.onPaymentError(0, "Payment not completed (checkout stand-in, key $keyId)")
    }
}

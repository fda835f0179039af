/*
 * Acts as the app's Compose host and Razorpay payment result listener; creation enables
 * edge-to-edge drawing, initializes ApiClient with the application context, then shows RootApp.
 */
package com.zaldero.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.razorpay.PaymentResultListener
import com.zaldero.app.data.ApiClient

class MainActivity : ComponentActivity(), PaymentResultListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Runs before setContent, so ApiClient is set up before RootApp first composes.
        ApiClient.init(applicationContext)
        setContent { RootApp() }
    }

    override fun onPaymentSuccess(razorpayPaymentId: String?) {
    }

    override fun onPaymentError(code: Int, description: String?) {
    }
}

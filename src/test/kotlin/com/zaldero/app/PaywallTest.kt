/*
 * Checks the paywall for a premium test: all three plans are listed, and Continue to Payment works
 * with the preselected plan. Without a payment key the server sends back a note with the order id.
 * With a key, checkout opens and the user stays unpaid.
 */
package com.zaldero.app

import androidx.compose.ui.test.assertHasClickAction
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zaldero.app.data.ApiClient
import com.zaldero.stubs.AppHost
import org.junit.Test

class PaywallTest : AppTest() {
    private fun openPaywallAndPay() {
        waitFor("Test Series").performClick()
        waitFor("LWO Full Mock 1").performClick()
        waitFor("Premium Quarterly")
        compose.onNodeWithText("Premium Monthly").assertExists()
        compose.onNodeWithText("Premium Yearly").assertExists()
        // A plan is preselected, so the button is live before any plan is tapped.
        compose.onNodeWithText("Continue to Payment").assertHasClickAction().performClick()
    }

    @Test
    fun withoutKeyShowsServerNoteWithOrder() {
        signIn()
        launch().use {
            openPaywallAndPay()
            // The order id is in the same text node as the note.
            waitFor("Payments not configured on the server", substring = true)
                .assertTextContains("Order order_", substring = true)
        }
    }

    @Test
    fun withKeyOpensCheckoutAndStaysUnpaid() {
        // The key is read when the backend comes up, so it is stopped and brought up again with
        // the property set. The property is cleared in finally so later tests start without it.
        backend.stop()
        System.setProperty("zaldero.stub.razorpayKeyId", "rzp_test_stub")
        try {
            backend = AppHost.bringUp(0)
        } finally {
            System.clearProperty("zaldero.stub.razorpayKeyId")
        }
        // The new backend is on another free port, so ApiClient must be initialised again to reach
        // it.
        ApiClient.init(ApplicationProvider.getApplicationContext())
        signIn()
        launch().use {
            openPaywallAndPay()
            waitFor("Complete the payment in the Razorpay sheet.")
            // The paywall is still shown, because nothing has marked the user premium.
            compose.onNodeWithText("Go Premium").assertExists()
        }
    }
}

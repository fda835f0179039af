/*
 * Shows a premium purchase screen that loads the plan list from the backend once, lets the user
 * pick a plan, and hands the chosen plan id to a checkout routine. The composable keeps plans,
 * selection, message text and a busy flag in remembered state. The plan fetch runs in a
 * LaunchedEffect, and the payment button starts checkout in the composition's coroutine scope.
 * checkout asks the backend for an order, opens the Razorpay sheet with the returned key and order
 * id, and reports back through a callback. PlanCard draws one plan and forwards taps.
 */
package com.zaldero.app.ui.screens

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.razorpay.Checkout
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.OrderRequest
import com.zaldero.app.data.PlanOut
import com.zaldero.app.data.SessionManager
import com.zaldero.app.data.await
import com.zaldero.app.ui.theme.Body
import com.zaldero.app.ui.theme.Canvas
import com.zaldero.app.ui.theme.ErrorRed
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.Outline
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.Secondary
import com.zaldero.app.ui.theme.Surface
import com.zaldero.app.ui.theme.White
import kotlinx.coroutines.launch
import org.json.JSONObject

@Composable
fun PaywallScreen(onDone: () -> Unit, onBack: () -> Unit = onDone) {
    // Plans come only from the single fetch below; until it finishes the list is empty and no
    // cards are drawn.
    var plans by remember { mutableStateOf<List<PlanOut>>(emptyList()) }
    // Holds the id of the chosen plan; null keeps the payment button disabled.
    var selected by remember { mutableStateOf<String?>(null) }
    // Holds both load and checkout messages, shown in red under the plan cards.
    var error by remember { mutableStateOf<String?>(null) }
    // Set while an order request is in flight, which disables the button and swaps its label.
    var busy by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val ctx = LocalContext.current

    // Keyed on Unit, so the fetch runs once each time the screen enters composition. The second
    // plan is preselected: for plans [A, B, C], B starts selected. With fewer than two plans,
    // getOrNull gives null and the user must tap a card.
    LaunchedEffect(Unit) {
        when (val r = ApiClient.api.plans().await()) {
            is ApiResult.Ok -> { plans = r.value; selected = r.value.getOrNull(1)?.id }
            is ApiResult.Err -> error = r.message
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(Canvas)
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(8.dp))
        Text("Go Premium", color = Headline, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
        Spacer(Modifier.height(6.dp))
        Text(
            "Full-length mocks, PYQ papers and sectional tests\nfor every exam on ZaldeRo.",
            color = Body, fontSize = 12.5.sp, fontFamily = Poppins,
            textAlign = TextAlign.Center, lineHeight = 18.sp,
        )
        Spacer(Modifier.height(20.dp))

        plans.forEach { p ->
            PlanCard(p, best = p.periodDays == 90, selected = selected == p.id) { selected = p.id }
            Spacer(Modifier.height(12.dp))
        }

        error?.let {
            Text(it, color = ErrorRed, fontSize = 12.sp, fontFamily = Poppins)
            Spacer(Modifier.height(10.dp))
        }
        Spacer(Modifier.height(6.dp))
        // Requiring a selection and a clear busy flag keeps a second order from being requested
        // while one is pending.
        MaroonButton(
            text = if (busy) "Processing…" else "Continue to Payment",
            enabled = selected != null && !busy,
            onClick = onClick@{
                // The lambda reads the current selection at click time, and it returns before busy
                // is set if nothing is chosen.
                val planId = selected ?: return@onClick
                busy = true
                scope.launch {
                    // The cast gives null when the context is not an Activity itself, and checkout
                    // then reports that instead of opening the sheet.
                    checkout(ctx as? Activity, planId) { ok, msg ->
                        busy = false
                        error = msg
                        if (ok) onDone()
                    }
                }
            },
        )
        Spacer(Modifier.height(10.dp))
        Text("Cancel anytime · Secure payment via Razorpay", color = Secondary, fontSize = 10.5.sp, fontFamily = Poppins)
        Spacer(Modifier.height(24.dp))
    }
}

/** Creates an order with the backend and presents the Razorpay checkout sheet. */
private suspend fun checkout(activity: Activity?, planId: String, done: (Boolean, String) -> Unit) {
    // The order is always created first, so a server error is passed through as the message
    // without touching the sheet.
    when (val order = ApiClient.api.createOrder(OrderRequest(planId)).await()) {
        is ApiResult.Err -> done(false, order.message)
        is ApiResult.Ok -> {
            val o = order.value
            // A blank key means no sheet can be opened, although the order already exists on the
            // server.
            if (o.keyId.isBlank()) {
                done(false, "Payments not configured on the server (RAZORPAY_KEY_ID missing). Order ${o.orderId} was created — premium activates once the webhook captures it.")
                return
            }
            // The activity is checked only after the order was created, so an order can exist even
            // when this returns here.
            if (activity == null) {
                done(false, "Checkout needs a foreground activity.")
                return
            }
            try {
                // The key is set on the Checkout instance before open is called.
                val checkout = Checkout().apply { setKeyID(o.keyId) }
                val options = JSONObject().apply {
                    put("name", "ZaldeRo")
                    put("description", o.plan.name)
                    put("order_id", o.orderId)
                    put("theme", JSONObject().put("color", "#6B1F3C"))
                    // The phone number from the session is used to prefill the contact field.
                    put("prefill", JSONObject().put("contact", SessionManager.userPhone))
                }
                // The options object is nested under an "options" key in the object passed to
                // open.
                val payload = JSONObject().apply { put("options", options) }
                checkout.open(activity, payload)
                // The outcome is not known when open returns, so the user is asked to finish the
                // payment in the sheet.
                done(false, "Complete the payment in the Razorpay sheet.")
            } catch (e: Exception) {
                // Any exception raised while building the options or opening the sheet becomes a
                // message instead of a crash.
                done(false, "Checkout unavailable: ${e.message}")
            }
        }
    }
}

@Composable
private fun PlanCard(plan: PlanOut, best: Boolean, selected: Boolean, onClick: () -> Unit) {
    // The border colour marks selection, and the whole card area is the tap target.
    Column(
        Modifier
            .fillMaxWidth()
            .background(Surface, RoundedCornerShape(18.dp))
            .border(
                1.4.dp,
                if (selected) MaroonPrimary else Outline,
                RoundedCornerShape(18.dp),
            )
            .clickable(onClick = onClick)
            .padding(16.dp),
    ) {
        Row(
            Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(plan.name, color = Headline, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
                    if (best) {
                        Spacer(Modifier.width(8.dp))
                        Box(
                            Modifier.background(MaroonPrimary, RoundedCornerShape(50)).padding(horizontal = 9.dp, vertical = 3.dp),
                        ) { Text("Best Value", color = White, fontSize = 9.sp, fontWeight = FontWeight.Medium, fontFamily = Poppins) }
                    }
                }
                Text("${plan.periodDays} days of premium access", color = Secondary, fontSize = 11.sp, fontFamily = Poppins)
            }
            // Integer division drops the paise, so 49950 shows as ₹499.
            Text(
                "₹${plan.amountPaise / 100}",
                color = MaroonPrimary, fontSize = 19.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins,
            )
        }
    }
}

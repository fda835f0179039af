/*
 * Runs a two-stage phone sign-in: the phone stage takes a 10-digit number and asks the server for
 * an OTP, and on success the OTP stage takes a 6-digit code and verifies it against the same
 * number. Both requests go through ApiClient and are awaited as ApiResult values inside a
 * composition-scoped coroutine. A shared busy flag disables the active button for the whole round
 * trip, and a shared error string shows the server message under it. A successful verification
 * saves the session through SessionManager and then hands control back through onAuthed.
 * MaroonButton is the pill button used by both stages, and it shows a spinner while busy.
 */
package com.zaldero.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.OtpVerifyRequest
import com.zaldero.app.data.PhoneRequest
import com.zaldero.app.data.SessionManager
import com.zaldero.app.data.await
import com.zaldero.app.ui.theme.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// ─── AUTH SCREEN ─────────────────────────────────────────────────────────────
@Composable
fun AuthScreen(onAuthed: () -> Unit) {
    // Only "phone" and "otp" are ever assigned, and any other value would fall through to the OTP
    // branch below.
    var stage by remember { mutableStateOf("phone") }   // "phone" | "otp"
    var phone by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    // Set before each request is launched and cleared after its result is handled, so a second tap
    // cannot start an overlapping request.
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // Seconds left on the resend hint. It only changes the hint text and never blocks a button.
    var countdown by remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()

    // Ticks the resend countdown down once per second
    LaunchedEffect(countdown) {
        // The effect is keyed on countdown, so each decrement restarts it for another one-second
        // wait. Setting 30 therefore counts 30, 29, … 0 over about 30 seconds and stops at 0.
        if (countdown > 0) { delay(1000); countdown -= 1 }
    }

    Column(
        Modifier.fillMaxSize().background(Canvas).padding(horizontal = 28.dp).imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(84.dp))
        // Logo
        Box(
            Modifier.size(72.dp).background(MaroonPrimary, RoundedCornerShape(22.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text("R", color = White, fontSize = 34.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
        }
        Spacer(Modifier.height(18.dp))
        Text("Welcome to zaldero", color = Headline, fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
        Spacer(Modifier.height(6.dp))
        Text(
            if (stage == "phone") "Prepare with Focus. Perform with Confidence."
            else "Enter the 6-digit code sent to $phone",
            color = Body, fontSize = 13.sp, fontFamily = Poppins, textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(30.dp))

        if (stage == "phone") {
            OutlinedTextField(
                value = phone,
                onValueChange = { phone = it.filter(Char::isDigit).take(10) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Mobile number") },
                prefix = { Text("+91  ") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = MaroonPrimary)
            )
            Spacer(Modifier.height(18.dp))
            MaroonButton(
                text = "Send OTP", enabled = phone.length == 10 && !busy, busy = busy,
                onClick = {
                    busy = true; error = null
                    scope.launch {
                        // On Ok the screen switches to the OTP stage and starts the 30-second
                        // hint. On Err it stays on this stage and shows the message.
                        when (val r = ApiClient.api.requestOtp(PhoneRequest("+91$phone")).await()) {
                            is ApiResult.Ok -> { stage = "otp"; countdown = 30 }
                            is ApiResult.Err -> error = r.message
                        }
                        // Runs after either branch, so the button is enabled again whether the
                        // request succeeded or failed.
                        busy = false
                    }
                })
            error?.let { Spacer(Modifier.height(10.dp)); Text(it, color = ErrorRed, fontSize = 12.sp, fontFamily = Poppins) }

            // The weighted spacer takes the leftover height and pushes the Google button toward
            // the bottom of the screen.
            Spacer(Modifier.weight(1f))
            // Google sign-in: the button only reveals an explanatory note.
            var googleNote by remember { mutableStateOf(false) }
            TextButton(onClick = { googleNote = true }) { Text("Continue with Google", color = MaroonPrimary, fontFamily = Poppins) }
            if (googleNote)
                Text("Google Sign-In activates once the server has your Google client ID configured.",
                    color = Body, fontSize = 11.sp, fontFamily = Poppins, textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 6.dp))
            Spacer(Modifier.height(24.dp))
        } else {
            OutlinedTextField(
                value = code,
                onValueChange = { code = it.filter(Char::isDigit).take(6) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("OTP code") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = MaroonPrimary)
            )
            Spacer(Modifier.height(6.dp))
            // The countdown is not tied to any resend action, so it only chooses which hint text
            // is shown.
            Text(
                if (countdown > 0) "Resend available in ${countdown}s"
                else "Didn't get the code? Tap Verify to retry",
                color = Body, fontSize = 11.sp, fontFamily = Poppins
            )
            Spacer(Modifier.height(18.dp))
            MaroonButton(
                text = "Verify & Continue", enabled = code.length == 6 && !busy, busy = busy,
                onClick = {
                    busy = true; error = null
                    scope.launch {
                        // Uses the same "+91"-prefixed number as the OTP request. On success the
                        // session is saved before onAuthed is called.
                        when (val r = ApiClient.api.verifyOtp(OtpVerifyRequest("+91$phone", code)).await()) {
                            is ApiResult.Ok -> { SessionManager.saveSession(r.value); onAuthed() }
                            is ApiResult.Err -> error = r.message
                        }
                        busy = false
                    }
                })
            error?.let { Spacer(Modifier.height(10.dp)); Text(it, color = ErrorRed, fontSize = 12.sp, fontFamily = Poppins) }
            Spacer(Modifier.weight(1f))
            // Clearing the code means a later OTP stage starts empty. The phone number and any
            // current error are kept, and a running countdown keeps ticking because its effect
            // sits outside both branches.
            TextButton(onClick = { stage = "phone"; code = "" }) {
                Text("Change number", color = Body, fontFamily = Poppins)
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

// ─── Shared button (maroon pill, outline colour when disabled) ───────────────
@Composable
fun MaroonButton(text: String, enabled: Boolean = true, busy: Boolean = false, onClick: () -> Unit) {
    // When disabled the button is drawn in Outline. The click handler is attached only when it is
    // enabled and not busy, so taps do nothing otherwise.
    Box(
        Modifier.fillMaxWidth().height(52.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(if (enabled) MaroonPrimary else Outline, RoundedCornerShape(16.dp))
            .then(if (enabled && !busy) Modifier.clickable(onClick = onClick) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        // While busy, a spinner takes the place of the label, so the button keeps the same size.
        if (busy) CircularProgressIndicator(Modifier.size(22.dp), color = White, strokeWidth = 2.dp)
        else Text(text, color = White, fontSize = 15.sp,
            fontWeight = FontWeight.Medium, fontFamily = Poppins)
    }
}

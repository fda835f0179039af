package com.zaldero.app

import androidx.compose.ui.test.assertHasClickAction
import androidx.compose.ui.test.assertHasNoClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.zaldero.app.data.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Checks phone sign-in: a wrong OTP shows the server's message and keeps the user signed out, and
 * the right one signs in and stores the phone with its country prefix. The second test checks the
 * Google note, the ten-digit rule and going back to change the number.
 */
class SignInTest : AppTest() {
    private val phone = "+919876543210"

    private fun requestCode() {
        // Ten digits are typed, and the stored phone is the same number with the +91 prefix.
        waitFor("Mobile number").performTextInput("9876543210")
        compose.onNodeWithText("Send OTP").performClick()
        waitFor("OTP code")
    }

    @Test
    fun wrongCodeShowsServerMessageThenRightCodeSignsIn() {
        launch().use {
            requestCode()
            val code = backend.sentCodes.getValue(phone)
            // Picks whichever fixed code differs from the one the backend sent, so this attempt is
            // always wrong.
            compose.onNodeWithText("OTP code").performTextInput(if (code == "000000") "111111" else "000000")
            compose.onNodeWithText("Verify & Continue").performClick()
            waitFor("The code is invalid or has expired", substring = true)
            assertFalse(SessionManager.isLoggedIn())
            // The field keeps the wrong code, so it is cleared before the right one is typed.
            compose.onNodeWithText("OTP code").performTextClearance()
            compose.onNodeWithText("OTP code").performTextInput(code)
            compose.onNodeWithText("Verify & Continue").performClick()
            waitFor("Latest from Blog")
            assertTrue(SessionManager.isLoggedIn())
            assertEquals(phone, SessionManager.userPhone)
        }
    }

    @Test
    fun googleNoteTenDigitRuleAndChangeNumber() {
        launch().use {
            compose.onNodeWithText("Continue with Google").performClick()
            waitFor("Google Sign-In activates", substring = true)
            // Only digits count, and Send OTP needs exactly ten of them.
            waitFor("Mobile number").performTextInput("98765")
            // Five digits are not enough, so Send OTP has no click action yet.
            compose.onNodeWithText("Send OTP").assertHasNoClickAction()
            // This text is appended to the earlier input. The hyphen is ignored, which makes
            // exactly ten digits.
            compose.onNodeWithText("Mobile number").performTextInput("-43210")
            compose.onNodeWithText("Send OTP").assertHasClickAction().performClick()
            waitFor("OTP code")
            // Change number leaves the OTP step and shows the phone field again.
            compose.onNodeWithText("Change number").performClick()
            waitFor("Mobile number")
            compose.onNodeWithText("OTP code").assertDoesNotExist()
        }
    }
}

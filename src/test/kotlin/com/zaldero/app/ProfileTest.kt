package com.zaldero.app

import android.os.Looper
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.SessionManager
import com.zaldero.app.data.UserUpdate
import com.zaldero.app.data.await
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Checks the profile screen: it shows the default name and the phone number, and a language tap is
 * saved on the device at once and on the server later. Logout returns to auth, keeps the language,
 * and leaves nothing to go back to.
 */
class ProfileTest : AppTest() {
    /** The server's copy of the user (an empty PATCH changes nothing and returns it). */
    private fun serverLanguage() =
        runBlocking { (ApiClient.api.updateMe(UserUpdate()).await() as? ApiResult.Ok)?.value?.preferredLanguage }

    @Test
    fun showsUserSavesLanguageAndLogoutReturnsToAuthWithEmptyBackStack() {
        signIn()
        launch().use { scenario ->
            waitFor("U").performClick() // avatar; no name yet
            waitFor("ZaldeRo Learner")
            compose.onNodeWithText("+919876543210").assertExists()

            compose.onNodeWithText("हिन्दी").performClick()
            // The local language changes at once, before any server call has finished.
            assertEquals("hi", SessionManager.preferredLanguage)
            // The server update runs on the main looper, so the looper is idled on each poll until
            // the server reports "hi".
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); serverLanguage() == "hi" }

            compose.onNodeWithText("Logout").performClick()
            waitFor("Welcome to zaldero")
            assertFalse(SessionManager.isLoggedIn())
            assertEquals("hi", SessionManager.preferredLanguage) // the language outlives the session
            // Back on the auth screen finishes the activity, so logout left no screens on the back
            // stack.
            scenario.onActivity {
                it.onBackPressedDispatcher.onBackPressed()
                assertTrue(it.isFinishing)
            }
        }
    }
}

/*
 * Checks which first screen MainActivity shows: the auth screen with no session, or Home with the
 * bottom bar after signIn has saved one.
 */
package com.zaldero.app

import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class LaunchTest : AppTest() {
    @Test
    fun loggedOutShowsAuth() {
        launch().use {
            waitFor("Welcome to zaldero")
            compose.onNodeWithText("Send OTP").assertExists()
        }
    }

    @Test
    fun loggedInShowsHomeWithBottomBar() {
        signIn()
        launch().use {
            waitFor("Latest from Blog")
            // A bottom-bar label, showing the bar is present on Home.
            compose.onNodeWithText("Daily Practice").assertExists()
        }
    }
}

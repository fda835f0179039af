/*
 * Checks the notifications screen: only active announcements are listed, its back arrow returns
 * Home, and an unreachable server shows the error text instead of a spinner.
 */
package com.zaldero.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Test

class NotificationsTest : AppTest() {
    private fun openFromHome() {
        waitFor("Latest from Blog")
        compose.onNodeWithContentDescription("Notifications").performClick()
    }

    @Test
    fun listsActiveAnnouncementsAndBackReturnsHome() {
        signIn()
        launch().use {
            openFromHome()
            waitFor("Labour codes added")
            compose.onNodeWithText("New mini mock").assertExists()
            // This announcement exists but is not shown, because only active announcements are
            // listed.
            compose.onNodeWithText("Scheduled maintenance").assertDoesNotExist()
            // hasClickAction matches a single node only because the back arrow is the screen's one
            // clickable element.
            compose.onNode(hasClickAction()).performClick() // the back arrow, the screen's only control
            waitFor("Latest from Blog")
        }
    }

    @Test
    fun unreachableServerShowsMessageInsteadOfSpinner() {
        signIn()
        // The session is saved before the backend stops, so the app gets past sign-in and only the
        // later request fails.
        backend.stop()
        launch().use {
            openFromHome()
            waitFor("Failed to connect", substring = true)
            // No node carries progress semantics, so the loading indicator is gone once the error
            // shows.
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertDoesNotExist()
        }
    }
}

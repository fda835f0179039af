/*
 * Checks the test and practice lists. Premium tests carry a Premium label and open the paywall,
 * while the free test and practice topics open the runner. A stopped backend shows an error
 * instead of a spinner.
 */
package com.zaldero.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zaldero.app.data.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Test

class TestSeriesTest : AppTest() {
    @Test
    fun listsTestsPremiumOpensPaywallFreeOpensRunner() {
        signIn()
        launch().use { s ->
            waitFor("Test Series").performClick()
            waitFor("LWO Mini Mock 1")
            // A node with both texts is the premium test's card, found by its merged text. The
            // free test's card must not carry the label.
            compose.onNode(hasText("LWO Full Mock 1") and hasText("Premium", substring = true)).assertExists()
            compose.onNode(hasText("LWO Mini Mock 1") and hasText("Premium", substring = true)).assertDoesNotExist()
            compose.onNodeWithText("LWO Full Mock 1").performClick()
            waitFor("Go Premium")
            // Back from the paywall returns to the list, where the free test can be opened.
            s.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor("LWO Mini Mock 1").performClick()
            waitFor("Question 1 of 8")
            // The runner's mode label reads "Test" here and "Practice" for topics.
            compose.onNodeWithText("Test").assertExists()
        }
    }

    @Test
    fun backendDownShowsErrorNotSpinner() {
        signIn()
        backend.stop()
        launch().use {
            waitFor("Test Series").performClick()
            // The error text replaces the list, and no progress indicator is left on screen.
            waitFor("Failed to connect", substring = true)
            compose.onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)).assertDoesNotExist()
        }
    }

    @Test
    fun practiceListsTopicsAndStartsInPreferredLanguage() {
        signIn()
        // Set before launch, so the practice attempt is started with this language.
        SessionManager.preferredLanguage = "hi"
        launch().use {
            waitFor("Daily Practice").performClick()
            waitFor("Industrial Relations")
            listOf("Wages and Social Security", "Factories and Working Conditions", "Welfare Institutions")
                .forEach { compose.onNodeWithText(it).assertExists() }
            compose.onNodeWithText("Industrial Relations").performClick()
            waitFor("Question 1 of 4")
            compose.onNodeWithText("Practice").assertExists()
            // The runner's attempt detail carries the language the attempt was started in.
            assertEquals("hi", NavState.runner!!.detail.languageCode)
        }
    }
}

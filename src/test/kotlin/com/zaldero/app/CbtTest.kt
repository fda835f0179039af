/*
 * UI tests of the test runner on the free mini mock. They cover answering, marking, palette jumps,
 * clearing, submission, the result screen with its review toggle, the autosave debounce, and the
 * flush made when leaving. inFreeTest signs in, opens the free test from Test Series and waits for
 * the first question before running the body.
 */
package com.zaldero.app

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.await
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class CbtTest : AppTest() {
    private fun inFreeTest(body: () -> Unit) {
        signIn()
        launch().use {
            waitFor("Test Series").performClick()
            waitFor("LWO Mini Mock 1").performClick()
            waitFor("Question 1 of 8")
            body()
        }
    }

    /**
     * Only a clickable node with this text matches, so "3" finds the palette button and not some
     * other label. The scroll reaches options below the fold.
     */
    private fun tap(text: String) = compose.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

    private fun counts(answered: Int, marked: Int) =
        compose.onNodeWithText("Answered $answered · Marked $marked").assertExists()

    @Test
    fun answerMarkJumpClearSubmitAndReview() = inFreeTest {
        compose.onNodeWithText("9 min left").assertExists()
        tap("14 days") // Q1 right
        counts(1, 0)
        tap("Save & Next")
        waitFor("Question 2 of 8")
        tap("Labour Court") // Q2 wrong
        tap("Mark for review")
        counts(2, 1)
        compose.onNodeWithText("Unmark").assertExists()
        // Palette button for question 3.
        tap("3")
        waitFor("Question 3 of 8")
        tap("The Code on Wages, 2019") // Q3 right
        tap("4")
        waitFor("Question 4 of 8")
        tap("15 days")
        tap("Clear") // Q4 skipped
        counts(3, 1)
        tap("Submit")
        waitFor("Test Complete!")
        val s = screen()
        // Three of eight are answered: two right and one wrong, which leaves five skipped.
        // Accuracy 2/3 is shown as 66%.
        assertTrue(s, s.contains("66%|Accuracy"))
        assertTrue(s, s.contains("3.5/16|Score|2|Correct|1|Wrong|5|Skipped"))
        // Both Industrial Relations answers given were scored, one right, so 1/2 · 50%.
        assertTrue(s, s.contains("Industrial Relations|1/2 · 50%"))
        val q1 = "Under Section 22"
        // Question texts are hidden on the result screen until Review answers is tapped, and a
        // second tap hides them again.
        compose.onNodeWithText(q1, substring = true).assertDoesNotExist()
        tap("Review answers")
        waitFor(q1, substring = true)
        compose.onNodeWithText("your pick").assertExists() // only Q2 was a wrong pick
        tap("Review answers")
        compose.onNodeWithText(q1, substring = true).assertDoesNotExist()
        tap("Back to Home")
        waitFor("Latest from Blog")
    }

    @Test
    fun autosavesAfterDebounceAndShowsSubmitError() = inFreeTest {
        val runner = NavState.runner!!
        tap("14 days")
        tap("Save & Next")
        // Advances the main looper clock past the 2 s debounce, so the scheduled autosave runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_100))
        compose.waitUntil(10_000) { !runner.getCells()[0].dirty }
        // Submitting through the API returns the saved choice, which proves the autosave reached
        // the server. It also makes the later in-app Submit fail and leaves the runner on question
        // 2.
        val r = runBlocking { ApiClient.api.submitAttempt(runner.detail.id).await() }
        assertEquals(1, (r as ApiResult.Ok).value.questions[0].selectedOption)
        tap("Submit")
        waitFor("This attempt has already been submitted.")
        compose.onNodeWithText("Question 2 of 8").assertExists()
    }

    @Test
    fun leavingFlushesBeforeTheDebounce() = inFreeTest {
        val runner = NavState.runner!!
        tap("14 days")
        // The main looper's clock stands still, so the 2 s autosave can't fire: only leaving flushes.
        compose.onNodeWithContentDescription("Back").performClick()
        // The looper is idled on every poll, so the flush posted by leaving the screen gets to
        // run.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); !runner.getCells()[0].dirty }
        val r = runBlocking { ApiClient.api.submitAttempt(runner.detail.id).await() }
        assertEquals(1, (r as ApiResult.Ok).value.questions[0].selectedOption)
    }
}

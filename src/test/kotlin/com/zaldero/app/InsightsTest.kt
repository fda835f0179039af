/*
 * Checks the insights figures before and after one submitted attempt, by setting InsightsScreen as
 * the activity's whole content. The attempt is created, answered and submitted through the API
 * between the two renders.
 */
package com.zaldero.app

import androidx.activity.compose.setContent
import androidx.compose.runtime.key
import com.zaldero.app.data.AnswerUpsert
import com.zaldero.app.data.AnswersBatch
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.await
import com.zaldero.app.ui.screens.InsightsScreen
import com.zaldero.app.ui.theme.ZalderoTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

class InsightsTest : AppTest() {
    @Test
    fun dashWithoutAnswersThenFiguresAfterASubmittedAttempt() {
        signIn()
        launch().use { s ->
            // "insights" has no control leading to it, so the screen is shown on its own.
            fun show(k: Int) = s.onActivity { it.setContent { key(k) { ZalderoTheme { InsightsScreen() } } } }
            // A new key on each show discards the earlier composition, so the screen loads its
            // figures again.
            show(0)
            waitFor("Overall accuracy")
            // With no attempts, accuracy shows a dash instead of a percentage.
            assertTrue(screen(), screen().contains("0|Attempts|0 / 0|Attempted / seen|0|Correct|—|Overall accuracy"))
            runBlocking {
                // Two answers on the eight-question free test, then a submit, so the second render
                // has one attempt with 2 of 8 attempted.
                val a = (ApiClient.api.startTestAttempt("test-lwo-free-1").await() as ApiResult.Ok).value
                val answers = AnswersBatch(listOf(AnswerUpsert("q-ir-1", 1), AnswerUpsert("q-ir-2", 0)))
                ApiClient.api.saveAnswers(a.id, answers).await()
                ApiClient.api.submitAttempt(a.id).await()
            }
            show(1)
            waitFor("50%")
            // One of the two answers is correct, which gives 50% overall accuracy.
            assertTrue(screen(), screen().contains(
                "1|Attempts|2 / 8|Attempted / seen|1|Correct|50%|Overall accuracy|9%|Avg test score"))
        }
    }
}

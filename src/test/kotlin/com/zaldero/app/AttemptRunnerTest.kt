/*
 * Drives AttemptRunner directly against a MockWebServer to check palette states, answer counts,
 * index clamping and how flush batches and resends dirty answers. Each test builds a runner over
 * five four-option questions, some preloaded with saved answer states, and reads the PUT bodies
 * the server captured. JUnit runs AppTest's @Before first, so the @Before here repoints the base
 * URL and re-initialises ApiClient after the local backend has already been set up.
 */
package com.zaldero.app

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.zaldero.app.cbt.AttemptRunner
import com.zaldero.app.cbt.PaletteState.ANSWERED
import com.zaldero.app.cbt.PaletteState.MARKED
import com.zaldero.app.cbt.PaletteState.MARKED_ANSWERED
import com.zaldero.app.cbt.PaletteState.UNVISITED
import com.zaldero.app.cbt.PaletteState.VISITED
import com.zaldero.app.data.AnswerStateOut
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.AttemptDetailOut
import com.zaldero.app.data.AttemptQuestionOut
import com.zaldero.app.data.QuestionOut
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.concurrent.TimeUnit.SECONDS

class AttemptRunnerTest : AppTest() {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server and its own
     * request count.
     */
    private val server = MockWebServer()

    // Its scheduler is never advanced, so the 2 s autosave never runs behind the assertions.
    private fun runner(vararg loaded: AnswerStateOut) = AttemptRunner(
        AttemptDetailOut("att-1", "test", questions = List(5) {
            // Question ids run from q0 to q4, and loaded.getOrElse gives question i the i-th
            // preloaded state or a fresh default one.
            AttemptQuestionOut(QuestionOut("q$it", "Q$it", listOf("a", "b", "c", "d"), "easy"),
                loaded.getOrElse(it) { AnswerStateOut() })
        }),
        ApiClient.api, TestScope())

    /** The question ids of the next PUT and its first answer. */
    private fun sent() = JsonParser.parseString((server.takeRequest(10, SECONDS) ?: error("nothing sent")).body.readUtf8()).asJsonObject
        .getAsJsonArray("answers").map { it.asJsonObject }.let { a -> a.map { it["question_id"].asString } to a[0] }

    @Before
    fun pointAtMockServer() {
        System.setProperty("zaldero.baseUrl", server.url("/").toString())
        ApiClient.init(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopMockServer() = server.shutdown()

    @Test
    fun paletteMarkingOutranksAnsweringAndMovesClamp() {
        // Only the fifth question starts with a saved state: option 1, marked and visited.
        val r = runner(AnswerStateOut(), AnswerStateOut(), AnswerStateOut(), AnswerStateOut(),
            AnswerStateOut(selectedOption = 1, markedForReview = true, visited = true))
        r.moveTo(0); r.select(2); r.toggleMark()
        r.moveTo(1); r.toggleMark()
        r.moveTo(2); r.select(0)
        r.moveTo(3); r.select(3); r.clearSelection()
        r.moveTo(4); r.toggleMark()
        // Q0 was picked and marked, Q1 only marked, and Q2 only picked. Q3 was picked and then
        // cleared, so it shows as just visited. Q4 was loaded as marked and answered, then
        // unmarked, so it shows as answered.
        assertEquals(listOf(MARKED_ANSWERED, MARKED, ANSWERED, VISITED, ANSWERED), List(5) { r.paletteState(it) })
        // The pair is (answered, marked): Q0, Q2 and Q4 are answered, and Q0 and Q1 are marked.
        assertEquals(3 to 2, r.counts())
        // next on the last question stays at index 4, and a negative moveTo clamps to 0.
        r.next()
        assertEquals(4, r.index)
        r.moveTo(-3)
        assertEquals(0, r.index)
        // A fresh runner has not marked question 0 visited.
        assertEquals(UNVISITED, runner().paletteState(0))
    }

    @Test
    fun flushSendsOnlyDirtyCellsAndKeepsThemDirtyOnError() = runBlocking {
        val r = runner()
        // With nothing dirty, flush reports success without sending a request.
        assertTrue(r.flush())
        assertEquals(0, server.requestCount)

        r.moveTo(1); r.select(2)
        // The 500 makes flush fail, but the PUT has still been sent, so its body can be read.
        server.enqueue(MockResponse().setResponseCode(500))
        assertFalse(r.flush())
        val (ids, first) = sent()
        assertEquals(listOf("q1"), ids)
        assertEquals(2, first["selected_option"].asInt)
        assertTrue(first["visited"].asBoolean)

        // Visiting q3 makes it dirty. q1 stayed dirty after the failed save, so the next PUT
        // carries both.
        r.moveTo(3)
        server.enqueue(MockResponse().setBody("{}"))
        assertTrue(r.flush())
        assertEquals(listOf("q1", "q3"), sent().first)
        // After a successful save nothing is dirty, so this flush sends nothing and the count
        // stays at 2.
        assertTrue(r.flush())
        assertEquals(2, server.requestCount)
    }

    @Test
    fun changeMadeWhileASaveIsInFlightIsSentNext() = runBlocking {
        val r = runner()
        r.moveTo(1); r.select(2)
        // With no response queued, MockWebServer holds the request open, so the flush waits on the
        // IO thread while the body is read here.
        val first = async(Dispatchers.IO) { r.flush() }
        assertEquals(2, sent().second["selected_option"].asInt) // no response queued yet: in flight
        // This change arrives while the first save is still pending. Its success must not clear
        // q1's new dirty state, so the next flush sends option 3.
        r.select(3)
        server.enqueue(MockResponse().setBody("{}"))
        assertTrue(first.await())
        server.enqueue(MockResponse().setBody("{}"))
        assertTrue(r.flush())
        assertEquals(2, server.requestCount)
        assertEquals(3, sent().second["selected_option"].asInt)
    }
}

/*
 * Checks how await maps API calls to ApiResult. An HTTP error becomes Err with the status code and
 * a message, a success with no body or a null body is also an Err, and a connection failure gives
 * an Err with a null code and a non-blank message.
 */
package com.zaldero.app

import androidx.test.core.app.ApplicationProvider
import com.zaldero.app.data.AnswersBatch
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.await
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AwaitTest : AppTest() {
    @Test
    fun errorsMapToCodeAndMessageAndAnEmptySuccessIsAnError() = runBlocking {
        val server = MockWebServer()
        System.setProperty("zaldero.baseUrl", server.url("/").toString())
        ApiClient.init(ApplicationProvider.getApplicationContext())
        fun reply(status: String, body: String = "") =
            server.enqueue(MockResponse().setStatus(status).setBody(body))
        suspend fun tests() = ApiClient.api.tests().await()

        // The message comes from the JSON detail field when one exists. Otherwise it is the reason
        // phrase, even when there is an HTML body, and with no phrase it falls back to "Request
        // failed (code)".
        reply("HTTP/1.1 400 Bad Request", """{"detail":"Bad code"}""")
        assertEquals(ApiResult.Err(400, "Bad code"), tests())
        reply("HTTP/1.1 502 Gateway Down", "<html>upstream broke</html>")
        assertEquals(ApiResult.Err(502, "Gateway Down"), tests())
        reply("HTTP/1.1 503 Try Later")
        assertEquals(ApiResult.Err(503, "Try Later"), tests())
        reply("HTTP/1.1 500")
        assertEquals(ApiResult.Err(500, "Request failed (500)"), tests())

        // A 204 has no body, so even a batch save counts as an error. A literal null body on a 200
        // keeps the code 200.
        reply("HTTP/1.1 204 No Content")
        assertTrue(ApiClient.api.saveAnswers("a1", AnswersBatch(emptyList())).await() is ApiResult.Err)
        reply("HTTP/1.1 200 OK", "null")
        assertEquals(200, (tests() as ApiResult.Err).code)

        // Once the server is shut down, the connection fails before any response, so no status
        // code exists.
        server.shutdown()
        val down = tests() as ApiResult.Err
        assertNull(down.code)
        assertTrue(down.message.isNotBlank())
    }
}

/*
 * Checks the app's token handling. A 401 leads to one refresh with the stored refresh token, the
 * new tokens are saved, and the request is retried. A failed refresh, or no refresh token at all,
 * returns the 401 and clears the session. The session counts as logged in only with both tokens,
 * and clear keeps only the preferred language. The third test uses a MockWebServer to count and
 * read each request.
 */
package com.zaldero.app

import androidx.test.core.app.ApplicationProvider
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.SessionManager
import com.zaldero.app.data.await
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TokenRefreshTest : AppTest() {
    @Test
    fun staleAccessTokenIsRefreshedSavedAndRetried() = runBlocking {
        signIn()
        val oldRefresh = SessionManager.refreshToken
        // The backend rejects this token, so the call only succeeds after a refresh and a retry.
        SessionManager.accessToken = "stale"
        assertTrue(ApiClient.api.tests().await() is ApiResult.Ok)
        assertFalse(SessionManager.accessToken.isNullOrBlank() || SessionManager.accessToken == "stale")
        // The refresh also replaces the refresh token, not just the access token.
        assertNotEquals(oldRefresh, SessionManager.refreshToken)
        assertTrue(SessionManager.isLoggedIn())
    }

    @Test
    fun failedRefreshReturns401AndClearsSessionButKeepsLanguage() = runBlocking {
        signIn()
        SessionManager.preferredLanguage = "hi"
        // Both tokens are bad, so the refresh fails too. The 401 reaches the caller, and the
        // session is cleared except for the language.
        SessionManager.accessToken = "stale"
        SessionManager.refreshToken = "bogus"
        val r = ApiClient.api.tests().await()
        assertEquals(401, (r as ApiResult.Err).code)
        assertFalse(SessionManager.isLoggedIn())
        assertNull(SessionManager.accessToken)
        assertNull(SessionManager.userId)
        assertEquals("hi", SessionManager.preferredLanguage)
    }

    @Test
    fun refreshIsTriedAtMostOnceAndNeverWithoutARefreshToken() = runBlocking {
        // The mock server replaces the backend so the number and order of requests can be checked.
        val server = MockWebServer()
        System.setProperty("zaldero.baseUrl", server.url("/").toString())
        ApiClient.init(ApplicationProvider.getApplicationContext())
        try {
            // No refresh token: the 401 comes back as it is and the session goes.
            SessionManager.accessToken = "only-access"
            server.enqueue(MockResponse().setResponseCode(401))
            assertEquals(401, (ApiClient.api.tests().await() as ApiResult.Err).code)
            assertEquals(1, server.requestCount)
            assertNull(SessionManager.accessToken)

            // A server that rejects the new token too: one refresh, one retry, then the 401.
            SessionManager.accessToken = "a1"
            SessionManager.refreshToken = "r1"
            server.enqueue(MockResponse().setResponseCode(401))
            server.enqueue(MockResponse().setBody(
                """{"access_token":"a2","refresh_token":"r2","user":{"id":"u1","preferred_language":"en"}}"""))
            server.enqueue(MockResponse().setResponseCode(401))
            assertEquals(401, (ApiClient.api.tests().await() as ApiResult.Err).code)
            // One request from the first part plus the call, the refresh and one retry here. No
            // second refresh is made.
            assertEquals(1 + 3, server.requestCount)
            // Skips the first part's request.
            server.takeRequest()
            // The first call carries the old token, the refresh posts r1 to /auth/refresh, and the
            // retry carries a2 from the refresh body.
            assertEquals("Bearer a1", server.takeRequest().getHeader("Authorization"))
            val refresh = server.takeRequest()
            assertEquals("/auth/refresh", refresh.path)
            assertTrue(refresh.body.readUtf8().contains("r1"))
            assertEquals("Bearer a2", server.takeRequest().getHeader("Authorization"))
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun sessionNeedsBothTokensAndClearKeepsOnlyTheLanguage() {
        // An access token alone does not count as logged in, and neither does a refresh token
        // alone.
        SessionManager.accessToken = "a"
        assertFalse(SessionManager.isLoggedIn())
        SessionManager.refreshToken = "r"
        assertTrue(SessionManager.isLoggedIn())
        SessionManager.accessToken = null
        assertFalse(SessionManager.isLoggedIn())
        SessionManager.accessToken = "a"
        SessionManager.userName = "Asha"
        SessionManager.premiumUntil = "2030-01-01"
        SessionManager.preferredLanguage = "ta"
        // clear drops the tokens, name and premium date, but keeps the preferred language.
        SessionManager.clear()
        assertFalse(SessionManager.isLoggedIn())
        assertNull(SessionManager.refreshToken)
        assertNull(SessionManager.userName)
        assertNull(SessionManager.premiumUntil)
        assertEquals("ta", SessionManager.preferredLanguage)
    }
}

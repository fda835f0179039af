package com.zaldero.app.data

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * On a 401, trades the stored refresh token for new tokens and retries the request with the new
 * bearer token. With no refresh token, or when the refresh fails, the session is cleared and the
 * 401 is returned. Synchronized, so parallel 401s share one refresh.
 */
class TokenAuthenticator(private val refreshApi: () -> ZalderoApi) : Authenticator {
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        val sent = response.request.header("Authorization")?.removePrefix("Bearer ")
        val newest = SessionManager.accessToken
        // Another call refreshed while this one waited, so the newer token is retried as it is.
        if (newest != null && newest != sent) return withToken(response, newest)
        // This request was already the retry with the newest token: give up rather than loop.
        if (response.priorResponse != null) return null
        val tokens = SessionManager.refreshToken?.let { token ->
            runCatching { refreshApi().refresh(RefreshRequest(token)).execute() }.getOrNull()
        }?.takeIf { it.isSuccessful }?.body()
        if (tokens == null) {
            SessionManager.clear()
            return null
        }
        SessionManager.saveSession(tokens)
        return withToken(response, tokens.accessToken)
    }

    private fun withToken(response: Response, token: String): Request =
        response.request.newBuilder().header("Authorization", "Bearer $token").build()
}

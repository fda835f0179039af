/*
 * Rewrites every outgoing OkHttp request to carry the preferred language and, when SessionManager
 * holds an access token, a Bearer Authorization header.
 */
package com.zaldero.app.data

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept-Language", SessionManager.preferredLanguage)
            .apply {
                // With no token the request goes out without Authorization, and header() replaces
                // any earlier value.
                SessionManager.accessToken?.let { token ->
                    header("Authorization", "Bearer $token")
                }
            }
            .build()
        return chain.proceed(request)
    }
}

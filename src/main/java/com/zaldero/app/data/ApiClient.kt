/*
 * Builds the app's Retrofit API once and turns calls into ApiResult values. init derives two
 * OkHttp clients from one base that carries AuthInterceptor and logging: a refresh client with no
 * authenticator, and a main client whose TokenAuthenticator creates the refresh API on demand.
 * init must run before api is read, since a lateinit property read earlier throws. The await
 * extension runs a call off the main thread and folds success, HTTP errors and exceptions into
 * ApiResult.
 */
package com.zaldero.app.data

import android.content.Context
import com.google.gson.GsonBuilder
import com.zaldero.app.BuildConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    lateinit var api: ZalderoApi
        private set

    private const val BASE_URL = "https://app-server.example/api/v1/"

    fun init(context: Context) {
        // SessionManager is set up before any client is built.
        SessionManager.init(context)
        // The server address setting: the JVM system property zaldero.baseUrl, else BASE_URL.
        val baseUrl = System.getProperty("zaldero.baseUrl", BASE_URL)

        val logging = HttpLoggingInterceptor().apply {
            // Only debug builds log, and BASIC logs request and response lines without headers or
            // bodies.
            level = if (BuildConfig.DEBUG)
                HttpLoggingInterceptor.Level.BASIC
            else
                HttpLoggingInterceptor.Level.NONE
        }

        val http = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor())
            .addInterceptor(logging)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

        // Client for refresh calls, without an authenticator.
        val refreshClient = http.newBuilder()
            .authenticator(Authenticator.NONE)
            .build()
        val refreshRetrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(refreshClient)
            .addConverterFactory(GsonConverterFactory.create(
                GsonBuilder().setLenient().create()))
            .build()

        // Main client uses TokenAuthenticator, which creates the refresh API on demand.
        val authedHttp = http.newBuilder()
            .authenticator(TokenAuthenticator { refreshRetrofit.create(ZalderoApi::class.java) })
            .build()

        api = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(authedHttp)
            .addConverterFactory(GsonConverterFactory.create(
                GsonBuilder().setLenient().create()))
            .build()
            .create(ZalderoApi::class.java)
    }
}

/** Runs the call on the IO dispatcher; error messages come from a JSON "detail" field when present. */
suspend fun <T> Call<T>.await(): ApiResult<T> = withContext(Dispatchers.IO) {
    try {
        // execute blocks the thread, which is why this runs on the IO dispatcher.
        val response = execute()
        val body = response.body()
        // A successful response with no body, such as a 204, is reported as an error too.
        if (response.isSuccessful && body != null) {
            ApiResult.Ok(body)
        } else {
            val msg = try {
                val raw = response.errorBody()?.string().orEmpty()
                // A body of {"detail":"Not found"} gives "Not found"; a non-JSON body makes
                // JSONObject throw, so the HTTP reason phrase is used.
                JSONObject(raw).optString("detail", raw.ifBlank { response.message() })
            } catch (e: Exception) { response.message() }
            // If every source is blank, a 500 yields "Request failed (500)".
            ApiResult.Err(response.code(), msg.ifBlank { "Request failed (${response.code()})" })
        }
    } catch (e: Exception) {
        // A null code marks a failure with no HTTP response, such as a timeout or a lost
        // connection.
        ApiResult.Err(null, e.message ?: "Network error — check your connection")
    }
}

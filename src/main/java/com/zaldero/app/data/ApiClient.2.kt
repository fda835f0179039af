package com.zaldero.app.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call

/** Runs the call on the IO dispatcher; error messages come from a JSON "detail" field when present. */
suspend fun <T> Call<T>.await(): ApiResult<T> = withContext(Dispatchers.IO) {
    try {
        val response = execute()
        val body = response.body()
        // A successful response with a null body is reported as an error, not as Ok.
        if (response.isSuccessful && body != null) {
            ApiResult.Ok(body)
        } else {
            val msg = try {
                val raw = response.errorBody()?.string().orEmpty()
                // Non-JSON error bodies throw here and fall back to the HTTP reason phrase.
                JSONObject(raw).optString("detail", raw.ifBlank { response.message() })
            } catch (e: Exception) { response.message() }
            ApiResult.Err(response.code(), msg.ifBlank { "Request failed (${response.code()})" })
        }
    } catch (e: Exception) {
        // A null code means no HTTP response was obtained.
        ApiResult.Err(null, e.message ?: "Network error — check your connection")
    }
}

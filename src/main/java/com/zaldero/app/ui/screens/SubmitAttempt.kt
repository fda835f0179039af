package com.zaldero.app.ui.screens

import com.zaldero.app.cbt.AttemptRunner
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.AttemptResultOut
import com.zaldero.app.data.await

/**
 * Flushes the runner's pending answers, then submits the attempt. Returns null once the result has
 * been handed to onSubmitted, or the error message so the screen can show it and allow a retry.
 */
internal suspend fun submit(runner: AttemptRunner, onSubmitted: (AttemptResultOut) -> Unit): String? {
    // A failed flush doesn't block the submit; its cells stay dirty for the next flush.
    flushAttempt(runner)
    return when (val r = ApiClient.api.submitAttempt(runner.detail.id).await()) {
        is ApiResult.Ok -> {
            onSubmitted(r.value)
            null
        }
        is ApiResult.Err -> r.message
    }
}

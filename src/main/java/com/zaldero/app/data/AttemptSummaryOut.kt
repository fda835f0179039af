/*
 * Carries one attempt's summary as Gson reads it from JSON, with SerializedName mapping snake_case
 * keys onto these properties; testId, submittedAt, accuracy and durationMs may be null.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class AttemptSummaryOut(
    val id: String,
    val mode: String,
    @SerializedName("test_id") val testId: String? = null,
    @SerializedName("started_at") val startedAt: String,
    @SerializedName("submitted_at") val submittedAt: String? = null,
    @SerializedName("question_count") val questionCount: Int,
    val score: Double,
    @SerializedName("max_score") val maxScore: Double,
    val accuracy: Double? = null,
    @SerializedName("duration_ms") val durationMs: Int? = null,
)

/*
 * Holds the scored outcome of a finished attempt, with snake_case JSON keys mapped to fields
 * through Gson's SerializedName.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

/**
 * Correct, wrong and skipped counts arrive as separate fields. Accuracy may be null, and
 * durationMs defaults to 0.
 */
data class AttemptResultOut(
    @SerializedName("attempt_id") val attemptId: String,
    val mode: String,
    val score: Double,
    @SerializedName("max_score") val maxScore: Double,
    @SerializedName("correct_count") val correctCount: Int,
    @SerializedName("wrong_count") val wrongCount: Int,
    @SerializedName("skipped_count") val skippedCount: Int,
    val accuracy: Double? = null,
    @SerializedName("duration_ms") val durationMs: Int = 0,
    @SerializedName("topic_stats") val topicStats: List<TopicStatOut> = emptyList(),
    val questions: List<ResultQuestionOut> = emptyList(),
)

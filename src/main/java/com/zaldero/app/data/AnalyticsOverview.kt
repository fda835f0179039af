/*
 * Holds an analytics summary decoded from JSON, with @SerializedName mapping snake_case keys onto
 * camelCase properties; attempts and bestDay carry no annotation, so their JSON keys match the
 * property names.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class AnalyticsOverview(
    val attempts: Int = 0,
    @SerializedName("questions_seen") val questionsSeen: Int = 0,
    @SerializedName("questions_attempted") val questionsAttempted: Int = 0,
    @SerializedName("questions_correct") val questionsCorrect: Int = 0,
    @SerializedName("overall_accuracy") val overallAccuracy: Double? = null,
    @SerializedName("avg_test_score_pct") val avgTestScorePct: Double = 0.0,
    @SerializedName("total_time_ms") val totalTimeMs: Long = 0,
    @SerializedName("streak_days") val streakDays: Int = 0,
    @SerializedName("active_days") val activeDays: Int = 0,
    val bestDay: BestDay? = null
)

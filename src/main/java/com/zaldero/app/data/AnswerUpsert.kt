/*
 * Request body for saving one answer, keyed by question_id; visited defaults to true, unlike
 * AnswerStateOut, so omitting it marks the question visited.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class AnswerUpsert(
    @SerializedName("question_id") val questionId: String,
    @SerializedName("selected_option") val selectedOption: Int? = null,
    @SerializedName("time_spent_ms") val timeSpentMs: Int = 0,
    @SerializedName("marked_for_review") val markedForReview: Boolean = false,
    val visited: Boolean = true
)

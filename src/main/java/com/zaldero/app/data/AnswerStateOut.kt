/*
 * Decoded state of one answer; selectedOption is nullable, so null stays apart from every option
 * index.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class AnswerStateOut(
    @SerializedName("selected_option") val selectedOption: Int? = null,
    @SerializedName("marked_for_review") val markedForReview: Boolean = false,
    @SerializedName("time_spent_ms") val timeSpentMs: Int = 0,
    val visited: Boolean = false
)

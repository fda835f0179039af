package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

/** Question with correct answers revealed. */
data class ResultQuestionOut(
    @SerializedName("question_id") val questionId: String,
    val text: String,
    val options: List<String>,
    @SerializedName("correct_option") val correctOption: Int,
    @SerializedName("selected_option") val selectedOption: Int? = null,
    @SerializedName("is_correct") val isCorrect: Boolean? = null,
    val explanation: String? = null,
    val difficulty: String,
    @SerializedName("time_spent_ms") val timeSpentMs: Int = 0,
)

/*
 * Question with its answer options and difficulty, plus an optional previous-year flag and year.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class QuestionOut(
    val id: String,
    val text: String,
    val options: List<String>,
    val difficulty: String,
    @SerializedName("is_previous_year") val isPreviousYear: Boolean = false,
    val year: Int? = null,
)

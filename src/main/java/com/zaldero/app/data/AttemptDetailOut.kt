/*
 * Describes one attempt and its questions as read from JSON with Gson. SerializedName maps
 * snake_case keys onto camelCase fields.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

/**
 * endsAt and submittedAt stay raw nullable strings, and languageCode defaults to "en".
 */
data class AttemptDetailOut(
    val id: String,
    val mode: String,
    val timed: Boolean = false,
    @SerializedName("ends_at") val endsAt: String? = null,
    @SerializedName("submitted_at") val submittedAt: String? = null,
    @SerializedName("language_code") val languageCode: String = "en",
    val questions: List<AttemptQuestionOut> = emptyList(),
)

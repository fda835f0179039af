/*
 * Starts practice on one topic; given only topicId, it asks for ten untimed questions.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class PracticeStartRequest(
    @SerializedName("topic_id") val topicId: String,
    val count: Int = 10,
    val timed: Boolean = false,
    val minutes: Int = 10,
)

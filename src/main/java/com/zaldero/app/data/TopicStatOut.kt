/*
 * Answer counts for one topic as mapped by Gson, with the topic_id key read into topicId and name
 * and accuracy left nullable.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class TopicStatOut(
    @SerializedName("topic_id") val topicId: String,
    val name: String? = null,
    val total: Int,
    val correct: Int,
    val wrong: Int,
    val skipped: Int,
    val accuracy: Double? = null,
)

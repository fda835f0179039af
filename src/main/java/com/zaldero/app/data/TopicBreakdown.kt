package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

/**
 * One topic in a strong / weak / developing bucket; accuracy may be missing.
 */
data class TopicBreakdown(
    @SerializedName("topic_id") val topicId: String,
    val name: String? = null,
    val accuracy: Double? = null,
)

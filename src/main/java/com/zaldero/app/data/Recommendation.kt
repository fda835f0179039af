/*
 * Topic suggestion that sets the topic's accuracy beside overall accuracy; both default to 0.0,
 * the topic name to null, and the suggested question count to 15.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class Recommendation(
    @SerializedName("topic_id") val topicId: String,
    @SerializedName("topic_name") val topicName: String? = null,
    @SerializedName("topic_accuracy") val topicAccuracy: Double = 0.0,
    @SerializedName("overall_accuracy") val overallAccuracy: Double = 0.0,
    @SerializedName("suggested_questions") val suggestedQuestions: Int = 15,
)

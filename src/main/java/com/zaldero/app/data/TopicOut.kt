package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

/**
 * One topic of a syllabus subject; questionCount is how many questions it holds.
 */
data class TopicOut(
    val id: String,
    val name: String,
    @SerializedName("question_count") val questionCount: Int = 0,
)

/*
 * Holds one syllabus subject parsed from JSON, with its topics and question count.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class SyllabusSubjectOut(
    val id: String,
    val code: String,
    val name: String,
    val topics: List<TopicOut> = emptyList(),
    @SerializedName("question_count") val questionCount: Int = 0,
)

package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

/**
 * A published test; durationSec is in seconds and negativeMark is what a wrong answer costs.
 */
data class TestOut(
    val id: String,
    val name: String,
    @SerializedName("question_count") val questionCount: Int = 0,
    @SerializedName("duration_sec") val durationSec: Int = 0,
    @SerializedName("negative_mark") val negativeMark: Double = 0.0,
    @SerializedName("is_premium") val isPremium: Boolean = false,
)

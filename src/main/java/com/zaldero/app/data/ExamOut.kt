package com.zaldero.app.data

/**
 * Describes one exam from JSON; description is the only field allowed to be missing.
 */
data class ExamOut(
    val id: String,
    val code: String,
    val icon: String,
    val name: String,
    val description: String? = null,
)

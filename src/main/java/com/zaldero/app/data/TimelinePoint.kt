package com.zaldero.app.data

/**
 * Questions answered on one day; the date stays a raw string.
 */
data class TimelinePoint(val date: String, val questions: Int = 0)

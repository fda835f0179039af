/*
 * Pairs a date string with the number of questions counted for it.
 */
package com.zaldero.app.data

data class BestDay(val date: String, val questions: Int)

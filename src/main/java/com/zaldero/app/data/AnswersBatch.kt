/*
 * Wraps AnswerUpsert entries, serialized as an object holding an answers array.
 */
package com.zaldero.app.data

data class AnswersBatch(val answers: List<AnswerUpsert>)

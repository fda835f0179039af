/*
 * Pairs one question with its answer state, defaulting to a no-argument AnswerStateOut.
 */
package com.zaldero.app.data

data class AttemptQuestionOut(val question: QuestionOut, val answer: AnswerStateOut = AnswerStateOut())

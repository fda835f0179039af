/*
 * Passes both arguments straight to submit, exactly as submitAttemptOnce does.
 */
package com.zaldero.app.ui.screens

import com.zaldero.app.cbt.AttemptRunner
import com.zaldero.app.data.AttemptResultOut

internal suspend fun submitAttemptAgain(runner: AttemptRunner, onSubmitted: (AttemptResultOut) -> Unit) = submit(runner, onSubmitted)

/*
 * Suspends until the runner's flush call finishes, returning whatever it returns.
 */
package com.zaldero.app.ui.screens

import com.zaldero.app.cbt.AttemptRunner

internal suspend fun flushAttempt(runner: AttemptRunner) = runner.flush()

package com.zaldero.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import com.zaldero.app.cbt.AttemptRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CbtTestScreenDisposable(
    private val scope: CoroutineScope,
    private val runner: AttemptRunner,
) : DisposableEffectResult {
    // Flushes the runner's pending state when the screen leaves composition.
    override fun dispose() {
        // dispose cannot suspend, so the flush is launched in scope and may finish after dispose
        // returns.
        scope.launch { flushAttempt(runner) }
    }
}

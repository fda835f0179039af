package com.zaldero.app.ui.screens

import androidx.compose.runtime.MutableState
import com.zaldero.app.data.TopicOut

/**
 * Sets busy before calling onStartPractice, so the flag is already true while the callback runs.
 */
private fun startPractice(
    onStartPractice: (AttemptLaunch) -> Unit,
    t: TopicOut,
    busy: MutableState<Boolean>,
) {
    busy.value = true
    onStartPractice(AttemptLaunch.Practice(t))
}

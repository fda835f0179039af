package com.zaldero.app.ui.screens

import com.zaldero.app.data.TopicOut

/** What to launch in the attempt screen. */
sealed interface AttemptLaunch {
    /** Practice mode for a single topic. */
    data class Practice(val topic: TopicOut) : AttemptLaunch
    /** Timed test identified by `testId`, lasting `durationSec` seconds. */
    data class Test(val testId: String, val durationSec: Int) : AttemptLaunch
}

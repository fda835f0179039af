/*
 * Hosts the daily practice screen. Each attempt the screen asks to start goes to startAttempt,
 * together with the coroutine scope, navigation controller and starting flag given to this class.
 */
package com.zaldero.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldero.app.ui.screens.AttemptLaunch
import com.zaldero.app.ui.screens.DailyPracticeScreen

import kotlinx.coroutines.CoroutineScope

/**
 * The caller owns starting, so other destinations built with the same MutableState can share this
 * flag.
 */
internal class DailyPracticeContent(
    private val coroutineScope: CoroutineScope,
    private val nav: NavHostController,
    private val starting: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The screen builds the AttemptLaunch value, and it is passed on unchanged.
        DailyPracticeScreen(
            onStartPractice = { attempt -> startAttempt(coroutineScope, starting, nav, attempt) },
        )
    }
}

/*
 * Hosts the test series list. Starting a test builds an AttemptLaunch.Test from the chosen test's
 * id and duration in seconds, then passes it to startAttempt with the shared scope, navigation
 * controller and starting flag. A locked item instead navigates to the paywall.
 */
package com.zaldero.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldero.app.ui.screens.AttemptLaunch
import com.zaldero.app.ui.screens.TestSeriesScreen

import kotlinx.coroutines.CoroutineScope

internal class TestSeriesContent(
    private val coroutineScope: CoroutineScope,
    private val nav: NavHostController,
    private val starting: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // onPaywall pushes the paywall on top of this route, so the paywall's back pop returns
        // here.
        TestSeriesScreen(
            onStartTest = { t ->
                startAttempt(
                    coroutineScope, starting, nav,
                    AttemptLaunch.Test(t.id, t.durationSec),
                )
            },
            onPaywall = { nav.navigate(Routes.PAYWALL) },
        )
    }
}

/*
 * Shows the test screen for the attempt in NavState.runner with the minutes left, and sends a
 * finished attempt to the result route through the shared result state.
 */
package com.zaldero.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.zaldero.app.data.AttemptResultOut
import com.zaldero.app.ui.screens.CbtTestScreen
import java.time.Duration
import java.time.Instant

@Composable
internal fun AnimatedContentScope.CbtContent(
    nav: NavHostController,
    resultState: MutableState<AttemptResultOut?>,
) {
    // With no runner set, nothing is drawn.
    val runner = NavState.runner ?: return
    // Whole minutes left until the attempt's endsAt, never below zero.
    val minutesLeft = runner.detail.endsAt?.let { end ->
        runCatching {
            // An unparseable endsAt becomes null; division truncates, so 90 seconds left gives 1.
            val mins = Duration.between(
                Instant.now(), Instant.parse(end),
            ).seconds / 60
            mins.toInt()
        }.getOrNull()
    }?.coerceAtLeast(0)
    val onResult = remember(nav) { { result: AttemptResultOut ->
        resultState.value = result
        nav.navigate("result") { popUpTo("cbt") { inclusive = true } }
    } }
    // Unit makes the lambda return Unit rather than popBackStack's Boolean.
    val onBack = remember(nav) { { nav.popBackStack(); Unit } }
    CbtTestScreen(runner = runner, minutesLeft = minutesLeft, onResult = onResult, onBack = onBack)
}

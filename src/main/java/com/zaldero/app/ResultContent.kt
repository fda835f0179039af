/*
 * Shows the result that the test flow stored in the shared state, and draws nothing while that
 * state is null.
 */
package com.zaldero.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.zaldero.app.data.AttemptResultOut
import com.zaldero.app.ui.screens.ResultScreen

@Composable
internal fun AnimatedContentScope.ResultContent(
    resultState: MutableState<AttemptResultOut?>,
    nav: NavHostController,
) {
    val r = resultState.value ?: return
    val onHome = remember(nav) { {
        // Home is pushed with popUpTo(0) instead of popping back to an earlier entry.
        nav.navigate("home") { popUpTo(0) }
    }}
    ResultScreen(r, onDone = onHome)
}

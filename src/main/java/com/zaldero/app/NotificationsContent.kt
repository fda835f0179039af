/*
 * Shows the notifications screen, whose back callback pops the top navigation entry.
 */
package com.zaldero.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldero.app.ui.screens.NotificationsScreen

internal class NotificationsContent(
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // popBackStack returns false when nothing could be popped, and that result is ignored
        // here.
        NotificationsScreen(
            onBack = { nav.popBackStack() },
        )
    }
}

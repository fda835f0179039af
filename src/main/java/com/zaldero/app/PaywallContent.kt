/*
 * Shows the paywall screen and leaves it by popping the back stack once the screen reports it is
 * done.
 */
package com.zaldero.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldero.app.ui.screens.PaywallScreen

internal class PaywallContent(
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Popping rather than navigating returns the user to the route that opened the paywall,
        // such as the test series list.
        PaywallScreen(
            onDone = { nav.popBackStack() },
        )
    }
}

/*
 * Shows a web page whose address and title come from the shared NavState object rather than from
 * route arguments.
 */
package com.zaldero.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldero.app.ui.screens.WebViewScreen

internal class WebViewContent(
    private val nav: NavHostController,
) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Both values are read during composition, so NavState must hold the intended page before
        // navigation to the webview route.
        val url = NavState.webUrl
        val title = NavState.webTitle
        WebViewScreen(
            url = url,
            title = title,
            onBack = { nav.popBackStack() },
        )
    }
}

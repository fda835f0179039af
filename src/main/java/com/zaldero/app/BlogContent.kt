/*
 * Shows the blog route as an in-app web page at a fixed address, with a back action that pops the
 * navigation stack.
 */
package com.zaldero.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldero.app.ui.screens.WebViewScreen

internal class BlogContent(
    private val nav: NavHostController,
) {
    /**
     * The back callback pops the top entry, which returns the user to the screen that opened the
     * blog.
     */
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Blog opens in an in-app WebView.
        WebViewScreen(
            url = "https://learning-portal.example/blog/",
            title = "Blog",
            onBack = { nav.popBackStack() },
        )
    }
}

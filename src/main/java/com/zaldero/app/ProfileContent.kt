package com.zaldero.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zaldero.app.ui.screens.ProfileScreen

internal class ProfileContent(
    private val nav: NavHostController,
) {
    /**
     * After logout, back from the login screen has no earlier destination to return to within the
     * app.
     */
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Logout returns to the login screen and clears the whole back stack.
        ProfileScreen(
            onLogout = {
                nav.navigate(Routes.AUTH) { popUpTo(0) }
            },
        )
    }
}

package com.zaldero.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.zaldero.app.ui.screens.AuthScreen

/**
 * remember(nav) keeps one lambda per controller, so AuthScreen gets the same callback on every
 * recomposition.
 */
@Composable
internal fun AnimatedContentScope.AuthContent(nav: NavHostController) {
    // Going home pops the auth route, inclusive, off the back stack.
    val onHome = remember(nav) { { nav.navigate("home") { popUpTo("auth") { inclusive = true } } } }
    AuthScreen(onAuthed = onHome)
}

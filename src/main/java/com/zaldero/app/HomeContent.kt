/*
 * Builds the home screen from the session's user name and gives each tile a navigation route.
 * Exams and resources reuse the tests route, and tracking reuses practice.
 */
package com.zaldero.app

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.zaldero.app.data.SessionManager
import com.zaldero.app.ui.screens.HomeScreen

@Composable
internal fun AnimatedContentScope.HomeContent(nav: NavHostController) {
    val name = SessionManager.userName
    val onPractice = remember(nav) { { nav.navigate("practice") } }
    val onTests = remember(nav) { { nav.navigate("tests") } }
    val onProfile = remember(nav) { { nav.navigate("profile") } }
    val onNotifications = remember(nav) { { nav.navigate("notifications") } }
    // The blog link calls openWeb with the URL and a fixed title, then pushes the webview route.
    val openBlog = remember(nav) { { url: String -> openWeb(url, "zaldero blog"); nav.navigate("webview") } }
    HomeScreen(
        userName = name,
        onPractice = onPractice,
        onTests = onTests,
        onExams = onTests,
        onResources = onTests,
        onTrack = onPractice,
        onNotifications = onNotifications,
        onProfile = onProfile,
        onBlog = openBlog,
    )
}

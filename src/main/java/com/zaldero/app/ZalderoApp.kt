/*
 * Builds the app's root Compose UI: a Scaffold whose bottom bar shows only on five top-level
 * routes, wrapped around a NavHost that maps route strings to screens. The NavHost starts at
 * "home" when SessionManager reports a login, and at "auth" otherwise. To start an attempt,
 * startAttempt raises the shared `starting` flag, which draws a blocking spinner, then awaits the
 * API call, stores an AttemptRunner in NavState and opens "cbt". A 402 error sends the user to
 * "paywall" instead. The "cbt" and "result" destinations share lastResult, which ZalderoApp holds.
 */
package com.zaldero.app

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.zaldero.app.cbt.AttemptRunner
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.AttemptDetailOut
import com.zaldero.app.data.AttemptResultOut
import com.zaldero.app.data.PracticeStartRequest
import com.zaldero.app.data.SessionManager
import com.zaldero.app.data.await
import com.zaldero.app.ui.components.BottomTab
import com.zaldero.app.ui.components.ZalderoBottomNavBar
import com.zaldero.app.ui.screens.AttemptLaunch
import com.zaldero.app.ui.screens.InsightsScreen
import com.zaldero.app.ui.screens.NotesScreen
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.ZalderoTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Only records the URL and title in NavState; it performs no navigation itself.
 */
fun openWeb(url: String, title: String) {
    NavState.webUrl = url; NavState.webTitle = title
}

// Starts a test or practice attempt, then opens the CBT runner (or the paywall on 402)
fun startAttempt(scope: CoroutineScope, starting: MutableState<Boolean>, nav: NavHostController, launch: AttemptLaunch) {
    // Set before the coroutine launches so the overlay appears on the same frame as the tap.
    starting.value = true
    scope.launch {
        // Both branches share one ApiResult type, so the Ok/Err handling below serves tests and
        // practice alike; practice also sends SessionManager.preferredLanguage.
        val res: ApiResult<AttemptDetailOut> = when (launch) {
            is AttemptLaunch.Test -> ApiClient.api.startTestAttempt(launch.testId).await()
            is AttemptLaunch.Practice -> ApiClient.api.startPractice(
                SessionManager.preferredLanguage,
                PracticeStartRequest(launch.topic.id, 10, true, 10)
            ).await()
        }
        // Cleared as soon as the call returns, before branching, so the overlay is gone for both
        // success and error.
        starting.value = false
        // Error codes other than 402 cause no navigation, so the user stays on the current screen.
        when (res) {
            is ApiResult.Ok -> {
                // The runner must be stored before navigating because the "cbt" destination
                // reads it from NavState. It uses this composition's scope, so its coroutines
                // end when ZalderoApp leaves composition.
                NavState.runner = AttemptRunner(res.value, ApiClient.api, scope)
                nav.navigate("cbt")
            }
            is ApiResult.Err -> if (res.code == 402) nav.navigate("paywall")
        }
    }
}

@Composable
fun RootApp() {
    ZalderoTheme { ZalderoApp() }
}

@Composable
fun ZalderoApp() {
    val nav = rememberNavController()
    val scope = rememberCoroutineScope()
    val backStack by nav.currentBackStackEntryAsState()
    val route = backStack?.destination?.route
    // Decides both whether the bottom bar is drawn and whether bottom padding applies; a null
    // route (no back stack entry yet) is not in the set.
    val topLevel = setOf("home", "tests", "practice", "notes", "blog")
    val lastResult = remember { mutableStateOf<AttemptResultOut?>(null) }
    val starting = remember { mutableStateOf(false) }

    Scaffold(
        bottomBar = {
            if (route in topLevel) {
                // The else arm is reached only by "home", because this block runs only for routes
                // in topLevel.
                val tab = when(route) {
                    "practice" -> BottomTab.DAILY_PRACTICE
                    "blog" -> BottomTab.BLOG
                    "notes" -> BottomTab.NOTES
                    "tests" -> BottomTab.TEST_SERIES
                    else -> BottomTab.HOME
                }
                ZalderoBottomNavBar(current = tab) { selectedTab ->
                    val targetRoute = when(selectedTab) {
                        BottomTab.HOME -> "home"
                        BottomTab.TEST_SERIES -> "tests"
                        BottomTab.DAILY_PRACTICE -> "practice"
                        BottomTab.NOTES -> "notes"
                        BottomTab.BLOG -> "blog"
                    }
                    // popUpTo("home") with saveState keeps at most one tab above home and saves
                    // the tab being left, launchSingleTop stops a reselected tab from stacking a
                    // second copy, and restoreState brings back that tab's saved state.
                    nav.navigate(targetRoute) { popUpTo("home") { saveState = true }; launchSingleTop = true; restoreState = true }
                }
            }
        }
    ) { inner ->
        val bottomPad = if (route in topLevel) inner.calculateBottomPadding() else 0.dp
        // Routes without the bar get zero padding and use the full height.
        Box(Modifier.fillMaxSize().padding(bottom = bottomPad)) {
            NavHost(navController = nav, startDestination = if (SessionManager.isLoggedIn()) "home" else "auth") {
                composable("auth") { AuthContent(nav) }
                composable("home") { HomeContent(nav) }
                // TestSeriesContent returns a function, which is then called with this
                // destination's scope and back stack entry; the other `(this, it)` calls work the
                // same way.
                composable("tests") { TestSeriesContent(scope, nav, starting)(this, it) }
                composable("practice") { DailyPracticeContent(scope, nav, starting)(this, it) }
                composable("notes") { NotesScreen() }
                composable("blog") { BlogContent(nav)(this, it) }
                composable("insights") { InsightsScreen() }
                composable("paywall") { PaywallContent(nav)(this, it) }
                composable("profile") { ProfileContent(nav)(this, it) }
                composable("notifications") { NotificationsContent(nav)(this, it) }
                composable("webview") { WebViewContent(nav)(this, it) }
                // lastResult is remembered in ZalderoApp, above the NavHost, so a value written
                // during the "cbt" screen is still there when "result" reads it.
                composable("cbt") { CbtContent(nav, lastResult) }
                composable("result") { ResultContent(lastResult, nav) }
            }
            // Loading overlay while starting an attempt
            if (starting.value) {
                // Drawn after NavHost so it covers the screen, and its pointer input takes the taps
                // while the request runs.
                Box(Modifier.fillMaxSize().pointerInput(Unit) {}, contentAlignment = Alignment.Center) {
                    // The empty pointerInput on the enclosing Box takes taps, so nothing
                    // underneath can start a second attempt while the request runs.
                    CircularProgressIndicator(color = MaroonPrimary)
                }
            }
        }
    }
}

/*
 * Checks that every Home control reaches its screen and that back returns Home, and that a blog
 * post opens in the web view at its address. webViewUrl walks the activity's view tree for
 * WebViews and returns the address Robolectric records as last loaded.
 */
package com.zaldero.app

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.zaldero.app.data.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The address the single WebView on screen was last asked to load. */
internal fun MainActivity.webViewUrl(): String? {
    // Collects WebViews depth-first, descending through every ViewGroup child.
    fun find(v: View): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
        else -> emptyList()
    }
    // single throws unless exactly one WebView is in the tree.
    return shadowOf(find(window.decorView).single()).lastLoadedUrl
}

class HomeTest : AppTest() {
    @Test
    fun topBarShowsInitialAndEachControlReachesItsScreen() {
        signIn()
        // The top bar avatar shows the initial of this name, capitalised.
        SessionManager.userName = "asha"
        launch().use { scenario ->
            waitFor("Latest from Blog")
            // Each control is paired with text that only its target screen shows. The three
            // test-series entries all lead to the same test list.
            listOf(
                hasContentDescription("Notifications") to "Notifications",
                hasText("A") to "Preferred language", // the avatar shows the capital initial
                hasText("APFC Test Series") to "LWO Mini Mock 1",
                hasText("Take a Free Test") to "LWO Mini Mock 1",
                hasText("APFC PYQs") to "LWO Mini Mock 1",
                hasText("Continue Studying →") to "Industrial Relations",
                hasText("Track Progress →") to "Industrial Relations",
            ).forEach { (control, screen) ->
                compose.onNode(control).performScrollTo().performClick()
                waitFor(screen)
                // System back must come back to Home before the next control is tried.
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                waitFor("Latest from Blog")
            }

            // The post card should load this post's address, not the blog index.
            val post = "https://learning-portal.example/blog/apfc-90-day-study-plan/"
            compose.onNodeWithText("The 90-Day APFC 2026 Study Plan That Actually Works").performScrollTo().performClick()
            // Title of the in-app web view screen.
            waitFor("zaldero blog")
            scenario.onActivity { assertEquals(post, it.webViewUrl()) }
            compose.onNodeWithContentDescription("Back").performClick()
            waitFor("Latest from Blog")
        }
    }
}

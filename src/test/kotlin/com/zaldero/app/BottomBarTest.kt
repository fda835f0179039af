/*
 * Checks the bottom bar: each tab opens its own screen, and system back from any tab returns to
 * Home rather than to the tab visited before. open taps a tab by content description and waits for
 * a node that only that tab's screen shows.
 */
package com.zaldero.app

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test

class BottomBarTest : AppTest() {
    private val home = "Latest from Blog"
    /**
     * Each matcher is something only that tab's screen shows. Blog is recognised by its title
     * sitting beside a Back button.
     */
    private val tabs = listOf(
        "Test Series" to hasText("LWO Mini Mock 1"),
        "Daily Practice" to hasText("Industrial Relations"),
        "Notes" to hasText("Notes are coming soon"),
        "Blog" to (hasText("Blog") and hasAnySibling(hasContentDescription("Back"))), // the web view's title
    )

    private fun open(tab: String, screen: SemanticsMatcher) {
        compose.onNodeWithContentDescription(tab).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(screen).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun tabsSwitchAndBackFromAnyTabLandsOnHome() {
        signIn()
        launch().use { scenario ->
            val back = { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() } }
            waitFor(home)
            // Visiting every tab in turn builds no history: one back from Blog lands on Home, not
            // on Notes.
            tabs.forEach { (tab, screen) -> open(tab, screen) } // tab to tab, ending on Blog
            scenario.onActivity { assertEquals("https://learning-portal.example/blog/", it.webViewUrl()) }
            back()
            waitFor(home) // not Notes, the tab before

            // Each tab is opened straight from Home and left with system back.
            tabs.forEach { (tab, screen) -> open(tab, screen); back(); waitFor(home) }

            open("Notes", tabs[2].second)
            open("Home", hasText(home))
            open("Blog", tabs[3].second)
            // The Blog screen's own Back arrow also returns to Home.
            compose.onNodeWithContentDescription("Back").performClick()
            waitFor(home)
        }
    }
}

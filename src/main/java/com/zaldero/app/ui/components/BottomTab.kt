/*
 * Defines the fixed set of bottom navigation tabs, each pairing a visible label with an outlined
 * Material icon.
 */
package com.zaldero.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Article
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Quiz
import androidx.compose.material.icons.outlined.StickyNote2
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Declaration order sets each tab's ordinal and its position in entries, so reordering constants
 * changes both.
 */
enum class BottomTab(val label: String, val icon: ImageVector) {
    HOME("Home", Icons.Outlined.Home),
    TEST_SERIES("Test Series", Icons.Outlined.Quiz),
    DAILY_PRACTICE("Daily Practice", Icons.Outlined.CalendarMonth),
    NOTES("Notes", Icons.Outlined.StickyNote2),
    BLOG("Blog", Icons.Outlined.Article),
}

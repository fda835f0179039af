package com.zaldero.app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Private at top level, so only code in this file can create or read it.
 */
private data class ActionCard(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val tint: Color,
    val iconBg: Color,
)

/*
 * Carries one blog entry's display data; every field but url, which has a default, is required.
 */
package com.zaldero.app.ui.components

import androidx.compose.ui.graphics.Color

data class BlogPost(
    val category: String,
    val categoryTint: Color,
    val categoryBg: Color,
    val date: String,
    val title: String,
    val thumb: Color,
    val url: String = "https://app.example/blog/",
)

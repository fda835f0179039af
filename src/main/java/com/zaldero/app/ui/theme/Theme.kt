/*
 * Builds the app's Material 3 light and dark color schemes from the brand palette and wraps
 * content in a MaterialTheme that uses one of them with ZalderoTypography.
 */
package com.zaldero.app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles not listed here, such as error containers or onTertiary, keep the lightColorScheme
 * defaults.
 */
private val LightColors = lightColorScheme(
    primary = MaroonPrimary,
    onPrimary = White,
    primaryContainer = PlumSoft,
    onPrimaryContainer = MaroonDeep,
    secondary = PlumAccent,
    onSecondary = White,
    secondaryContainer = PlumSoft,
    onSecondaryContainer = MaroonDeep,
    tertiary = PlumMid,
    background = Canvas,
    onBackground = Headline,
    surface = Surface,
    onSurface = Headline,
    surfaceVariant = Tile,
    onSurfaceVariant = Body,
    error = ErrorRed,
    outline = Outline,
    outlineVariant = Outline
)

/**
 * Background, surface and their on-colors are inline values rather than palette constants; error,
 * onSecondary and the outline roles are not set, so darkColorScheme defaults apply to them.
 */
private val DarkColors = darkColorScheme(
    primary = PlumMid,
    onPrimary = MaroonDeep,
    primaryContainer = MaroonDeep,
    onPrimaryContainer = PlumSoft,
    secondary = PlumMid,
    secondaryContainer = MaroonDeep,
    tertiary = PlumMid,
    background = Color(0xFF2A1220),
    onBackground = Color(0xFFF3E7EE),
    surface = Color(0xFF331726),
    onSurface = Color(0xFFF3E7EE),
    surfaceVariant = Color(0xFF3D1E2E),
    onSurfaceVariant = Color(0xFFD9C6D1)
)

/**
 * darkTheme defaults to the system setting when composed; passing it explicitly forces either
 * scheme.
 */
@Composable
fun ZalderoTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        typography = ZalderoTypography,
        content = content
    )
}

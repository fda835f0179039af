/*
 * Defines the Poppins font family and a Material 3 Typography whose styles all use it, which
 * ZalderoTheme hands to MaterialTheme.
 */
package com.zaldero.app.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.zaldero.app.R

/**
 * Only three weights are bundled, so a request for another weight, such as Bold, is served by the
 * closest of these.
 */
val Poppins = FontFamily(
    Font(R.font.poppins_regular, FontWeight.Normal),
    Font(R.font.poppins_medium, FontWeight.Medium),
    Font(R.font.poppins_semibold, FontWeight.SemiBold),
)

/**
 * Roles not set here, such as the display styles and bodyLarge, keep Material defaults without
 * Poppins. Most styles carry a fixed palette color, which a Text using them shows in either scheme
 * unless the call passes its own color; labelMedium and labelSmall set none, so they take the
 * surrounding content color.
 */
val ZalderoTypography = Typography(
    headlineLarge  = TextStyle(fontFamily = Poppins, fontWeight = FontWeight.SemiBold, fontSize = 21.sp, lineHeight = 27.sp, color = Headline),
    headlineMedium = TextStyle(fontFamily = Poppins, fontWeight = FontWeight.SemiBold, fontSize = 17.sp, lineHeight = 22.sp, color = Headline),
    titleMedium    = TextStyle(fontFamily = Poppins, fontWeight = FontWeight.Medium,   fontSize = 14.5.sp, lineHeight = 19.sp, color = Headline),
    titleSmall     = TextStyle(fontFamily = Poppins, fontWeight = FontWeight.Medium,   fontSize = 13.sp, lineHeight = 17.sp, color = Headline),
    bodyMedium     = TextStyle(fontFamily = Poppins, fontWeight = FontWeight.Normal,   fontSize = 13.5.sp, lineHeight = 19.sp, color = Body),
    bodySmall      = TextStyle(fontFamily = Poppins, fontWeight = FontWeight.Normal,   fontSize = 11.5.sp, lineHeight = 16.sp, color = Secondary),
    labelLarge     = TextStyle(fontFamily = Poppins, fontWeight = FontWeight.Medium,   fontSize = 13.sp, lineHeight = 17.sp, color = White),
    labelMedium    = TextStyle(fontFamily = Poppins, fontWeight = FontWeight.Medium,   fontSize = 11.sp, lineHeight = 14.sp),
    labelSmall     = TextStyle(fontFamily = Poppins, fontWeight = FontWeight.Medium,   fontSize = 9.5.sp, lineHeight = 12.sp, letterSpacing = 0.4.sp),
)

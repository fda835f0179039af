package com.zaldero.app.ui.theme

import androidx.compose.ui.graphics.Color

// Primary brand — the maroon/plum signature.
val MaroonPrimary = Color(0xFF6B1F3C)     // primary
val MaroonDark    = Color(0xFF5C1A38)
/**
 * Also the dark scheme's onPrimary and its primary/secondary containers, so changing it changes
 * both modes.
 */
val MaroonDeep    = Color(0xFF4A142C)     // onPrimaryContainer
val PlumAccent    = Color(0xFF8A3460)     // secondary
val PlumSoft      = Color(0xFFF3E3EA)     // primary / secondary containers
val PlumMid       = Color(0xFFB98CA6)     // tertiary

// Surfaces — soft warm ground, white cards.
val Canvas        = Color(0xFFF7F5F4)
/**
 * Same value as White but kept separate: surface uses this, while onPrimary and onSecondary use
 * White.
 */
val Surface       = Color(0xFFFFFFFF)
val Tile          = Color(0xFFF6F1F3)      // surfaceVariant
val Outline       = Color(0xFFE5E3E2)

// Text — dark, not pure black.
val Headline      = Color(0xFF3D1F2E)
val Body          = Color(0xFF5A5A5E)
val Secondary     = Color(0xFF9C939B)

// Accents.
val Alert         = Color(0xFFE23D3D)
val Success       = Color(0xFF2E9E5B)
val SuccessSoft   = Color(0xFFE3F4E9)
val Amber         = Color(0xFFF2A93B)
val AmberSoft     = Color(0xFFFBF0DC)
val VioletMark    = Color(0xFF7C5CD6)
val VioletSoft    = Color(0xFFEAE4F8)
val SkyVisited    = Color(0xFF5B8DEF)
val SkySoft       = Color(0xFFE4EDFC)
val ErrorRed      = Color(0xFFC62F2F)

// Neutrals.
val White         = Color(0xFFFFFFFF)
val Black         = Color(0xFF000000)
/**
 * The alpha byte is 00, so this draws nothing whatever the color bytes hold.
 */
val Transparent   = Color(0x00000000)

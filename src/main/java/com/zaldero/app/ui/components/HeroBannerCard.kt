/*
 * Renders a rounded banner with a cropped background image. Over the image it layers a title chip,
 * a headline, a two-line tagline and a tappable pill, and a row of indicator dots sits beneath the
 * banner. Every string comes from a parameter with a default, except the button label. The only
 * interaction passed back to the caller is onContinue. The dots are drawn from constants, so four
 * dots always show with the first one highlighted.
 */
package com.zaldero.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldero.app.R
import com.zaldero.app.ui.theme.Alert
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.White

/**
 * With no arguments the card shows its default texts, and onContinue does nothing when tapped.
 */
@Composable
fun HeroBannerCard(
    title: String = "UPSC APFC 2026",
    headline: String = "Prepare with Focus.\nPerform with Confidence.",
    tagline1: String = "Discipline today,",
    tagline2: String = "A stronger tomorrow",
    onContinue: () -> Unit = {},
) {
    // The outer column stacks the banner above the dot row, so the dots fall outside the banner's
    // clipped, fixed-height area.
    Column(modifier = Modifier.fillMaxWidth()) {
        // Padding comes before height and clip, so the rounded 24dp corners are cut on the inset
        // rectangle 20dp in from each side. With clip placed first, the corners would be cut on
        // the outer bounds and the padding would sit outside the rounding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(196.dp)
                .clip(RoundedCornerShape(24.dp))
        ) {
            // Crop scales the picture until it covers the whole 196dp-high box and trims the
            // overflow; the parent's clip then rounds the trimmed edges.
            Image(
                painter = painterResource(id = R.drawable.ic_hero_mountains),
                contentDescription = "Misty mountain landscape",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )

            // This column fills the same box as the image, so its children draw on top of the
            // picture, inset 18dp from every edge.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(18.dp),
            ) {
                // Pill title chip at top-left
                Box(
                    modifier = Modifier
                        .background(Color(0xCCFFFFFF), RoundedCornerShape(50))
                        .padding(horizontal = 12.dp, vertical = 5.dp),
                ) {
                    // In the chip's background, RoundedCornerShape(50) means 50 percent corners,
                    // which keeps it a full pill whatever the title length. The alpha byte in the
                    // ARGB literal lets some of the image show through.
                    Text(
                        text = title,
                        color = MaroonPrimary,
                        fontSize = 11.5.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = Poppins,
                        letterSpacing = 0.3.sp,
                    )
                }

                Spacer(modifier = Modifier.height(12.dp))

                // The default headline's newline forces two lines, each spaced 26sp apart.
                Text(
                    text = headline,
                    color = Headline,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Poppins,
                    lineHeight = 26.sp,
                )

                // The weighted spacer takes all leftover height and pins the bottom row to the
                // lower edge. If the chip and headline grow taller, the spacer shrinks toward zero
                // instead of pushing the row out.
                Spacer(modifier = Modifier.weight(1f))

                // Bottom bar
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Two-line tagline with an accent bar between the lines
                    Column {
                        Text(
                            text = tagline1,
                            color = Color(0xFF5D4149),
                            fontSize = 12.5.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = Poppins,
                        )
                        // The accent bar has a fixed 132dp width, so it does not follow the length
                        // of either tagline.
                        Box(
                            modifier = Modifier
                                .padding(top = 1.dp)
                                .width(132.dp)
                                .height(2.dp)
                                .background(Alert, RoundedCornerShape(2.dp)),
                        )
                        Text(
                            text = tagline2,
                            color = Headline,
                            fontSize = 12.5.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = Poppins,
                        )
                    }

                    // CTA pill
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .background(MaroonPrimary)
                            .clickable { onContinue() }
                            .padding(horizontal = 18.dp, vertical = 10.dp),
                    ) {
                        // On the pill, clip comes before clickable so the press ripple stays
                        // inside the rounded shape. Padding comes after clickable, so taps
                        // anywhere on the padded pill count, not only on this text.
                        Text(
                            text = "Continue Studying →",
                            color = White,
                            fontSize = 12.5.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = Poppins,
                        )
                    }
                }
            }
        }

        // Dot indicators
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // With 4 dots and 3dp padding on each side, the row's width works out to 16 + 3×6 +
            // 4×6 = 58dp.
            val dotCount = 4
            val activeDot = 0
            for (i in 0 until dotCount) {
                // Only index 0 matches, so the first dot becomes a 16×6 capsule in the primary
                // colour. The others are 6×6 circles, since 50 percent corners on a square make a
                // circle.
                val active = i == activeDot
                Box(
                    modifier = Modifier
                        .padding(horizontal = 3.dp)
                        .size(
                            width = if (active) 16.dp else 6.dp,
                            height = 6.dp,
                        )
                        .background(
                            if (active) MaroonPrimary else Color(0xFFD9CDD3),
                            RoundedCornerShape(50),
                        ),
                )
            }
        }
    }
}

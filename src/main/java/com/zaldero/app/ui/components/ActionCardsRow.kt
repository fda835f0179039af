/*
 * Draws a full-width row of three equal-width tappable cards, each with a white circular icon
 * badge, a title, a subtitle and a small forward-arrow badge at the bottom right. The card data
 * and the click handlers are kept in two parallel lists and paired by position. Every handler
 * defaults to a no-op, so a caller can leave any card inert.
 */
package com.zaldero.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.material.icons.outlined.TrackChanges
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import com.zaldero.app.ui.theme.Body
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.PlumSoft
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.White

@Composable
fun ActionCardsRow(
    onTestSeries: () -> Unit = {},
    onFreeTest: () -> Unit = {},
    onPyqs: () -> Unit = {}
) {
    // The fourth value tints the icon, and the fifth colors the whole card background, not the
    // icon badge, which stays white.
    val cards = listOf(
        ActionCard("APFC Test Series", "Full-Length & Sectional Tests", Icons.Outlined.Description, Color(0xFF7A4B74), PlumSoft),
        ActionCard("Take a Free Test", "Experience the Platform", Icons.Outlined.TrackChanges, Color(0xFF9C5A56), Color(0xFFF6E6DF)),
        ActionCard("APFC PYQs", "Previous Year Questions with Solutions", Icons.Outlined.MenuBook, Color(0xFF6E5E92), Color(0xFFECE8F5))
    )
    // Click handlers, matched to the cards by index
    val actions = listOf(onTestSeries, onFreeTest, onPyqs)
    // With 20dp side padding and two 10dp gaps, a 400dp-wide screen leaves 400 - 40 - 20 = 340dp,
    // so each weighted card gets about 113.3dp.
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // A new card needs its handler at the same position in actions, or actions[index] throws
        // IndexOutOfBoundsException.
        cards.forEachIndexed { index, card ->
            Column(
                Modifier
                    .weight(1f)
                    .background(card.iconBg, RoundedCornerShape(18.dp))
                    .clickable(onClick = actions[index])
                    .padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The card title doubles as the icon's content description for accessibility.
                Box(
                    Modifier.size(34.dp).background(White, CircleShape),
                    contentAlignment = Alignment.Center
                ) { Icon(card.icon, card.title, Modifier.size(18.dp), card.tint) }
                Spacer(Modifier.height(10.dp))
                Text(
                    card.title,
                    color = Headline,
                    fontSize = 12.5.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Poppins,
                    lineHeight = 16.sp
                )
                Spacer(Modifier.height(3.dp))
                // Rows are top-aligned and not stretched, so a longer subtitle makes only its own
                // card taller.
                Text(
                    card.subtitle,
                    color = Body,
                    fontSize = 9.8.sp,
                    fontFamily = Poppins,
                    lineHeight = 13.sp
                )
                Spacer(Modifier.height(10.dp))
                // The arrow carries no content description, so accessibility services skip it and
                // the card is announced by its main icon's description.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                    Box(
                        Modifier.size(24.dp).background(MaroonPrimary, CircleShape),
                        contentAlignment = Alignment.Center
                    ) { Icon(Icons.AutoMirrored.Filled.ArrowForward, null, Modifier.size(13.dp), White) }
                }
            }
        }
    }
}

/**
 * Holds the per-card text, icon and colors read by ActionCardsRow; it is private to this file.
 */
private data class ActionCard(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val tint: Color,
    val iconBg: Color,
)

/*
 * Draws a top app bar as one row, with a brand mark at the start and search, notifications and a
 * profile avatar at the end. It holds no state of its own: the bar is rebuilt only from its
 * arguments, and each tap goes straight to the callback the caller passed in. Every callback
 * defaults to an empty lambda, so the bar can be shown before any handlers are wired up. The
 * avatar letter comes from userName, with a fixed fallback letter when there is no usable name.
 */
package com.zaldero.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.White
import java.util.Locale

/**
 * A caller wires only the handlers it needs; a tap on a control left at its default does nothing.
 */
@Composable
fun AppTopBar(
    userName: String? = null,
    onSearch: () -> Unit = {},
    onNotifications: () -> Unit = {},
    onProfile: () -> Unit = {}
) {
    // SpaceBetween pushes the brand group to the start edge and the action group to the end edge,
    // inside 20dp of horizontal padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The 38dp badge matches the 38dp icon buttons, so both ends of the bar share one
            // height.
            Box(
                modifier = Modifier
                    .size(38.dp)
                    .background(MaroonPrimary, RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "R",
                    color = White,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 19.sp,
                    fontFamily = Poppins
                )
            }
            Text(
                "zaldero",
                color = Headline,
                fontWeight = FontWeight.SemiBold,
                fontSize = 19.sp,
                fontFamily = Poppins,
                modifier = Modifier.padding(start = 9.dp)
            )
        }

        // Search, notifications and avatar sit 4dp apart in the order they are declared.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button is sized to 38dp while its icon stays at 20dp, leaving a larger tap area
            // around the glyph.
            IconButton(onClick = onSearch, modifier = Modifier.size(38.dp)) {
                Icon(
                    Icons.Default.Search,
                    contentDescription = "Search",
                    tint = Headline,
                    modifier = Modifier.size(20.dp)
                )
            }
            IconButton(onClick = onNotifications, modifier = Modifier.size(38.dp)) {
                Icon(
                    Icons.Default.Notifications,
                    contentDescription = "Notifications",
                    tint = Headline,
                    modifier = Modifier.size(20.dp)
                )
            }

            // Avatar showing the user's initial
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(Color(0xFFE8C7D4), CircleShape)
                    .border(2.dp, White, CircleShape)
                    .clickable(onClick = onProfile),
                contentAlignment = Alignment.Center
            ) {
                // The name is trimmed before the blank check, so null, "" and "   " all fall back
                // to "U", and "  maria" gives "M". first() cannot throw here because takeIf only
                // passes non-blank text. Locale.ROOT keeps the uppercase result the same whatever
                // the device locale is.
                val initial = userName
                    ?.trim()
                    ?.takeIf { it.isNotBlank() }
                    ?.first()
                    ?.toString()
                    ?.uppercase(Locale.ROOT)
                    ?: "U"
                // The letter is drawn in MaroonPrimary on the pink circle, the reverse of the
                // brand badge's white-on-maroon.
                Text(
                    text = initial,
                    color = MaroonPrimary,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 15.sp,
                    fontFamily = Poppins
                )
            }
        }
    }
}

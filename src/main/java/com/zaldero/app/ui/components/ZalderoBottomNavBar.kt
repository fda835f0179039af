/*
 * Draws a bottom navigation bar on a white background, padded above the system navigation bar,
 * with one tappable column for each BottomTab entry in enum order. The caller owns the selection:
 * it passes current in and receives taps through onSelect. The bar keeps no state, so the
 * highlight moves only when the caller recomposes it with a new current. The active tab gets the
 * maroon indicator, icon tint and medium-weight label.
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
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
import com.zaldero.app.ui.theme.Secondary
import com.zaldero.app.ui.theme.White

/**
 * Bottom nav berisi semua [BottomTab].
 * Maroon dipakai sebagai aksen penunjuk halaman aktif (bukan warna latar tombol).
 */
@Composable
fun ZalderoBottomNavBar(current: BottomTab, onSelect: (BottomTab) -> Unit) {
    // Kept in locals so the indicator, icon and label choices below share one pair of colors.
    val inactiveItem = Secondary
    val accentLine = MaroonPrimary

    Column(
        modifier = Modifier
            .background(White)
            .navigationBarsPadding()
    ) {
        // A 1dp divider line separates the bar from the content above it.
        Box(Modifier.fillMaxWidth().height(1.dp).background(Color(0xFFEFEAEC)))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // Adding an enum value adds a tab here with no other change, and SpaceEvenly shares
            // the width among however many entries exist.
            BottomTab.entries.forEach { tab ->
                val active = tab == current
                // clickable comes before padding, so the padded area also counts as part of the
                // tap target.
                Column(
                    modifier = Modifier
                        .clickable { onSelect(tab) }
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // indikator 22×3dp di atas ikon aktif
                    Box(
                        modifier = Modifier
                            .size(width = 22.dp, height = 3.dp)
                            .background(
                                if (active) accentLine else Color.Transparent,
                                RoundedCornerShape(50)
                            )
                    )
                    // The indicator is made transparent rather than removed when inactive, so
                    // every tab keeps the same 3dp plus 4dp offset and icons do not jump when the
                    // selection changes.
                    Spacer(Modifier.height(4.dp))
                    Icon(
                        imageVector = if (active && tab == BottomTab.HOME) {
                            Icons.Filled.Home
                        } else {
                            tab.icon
                        },
                        contentDescription = tab.label,
                        modifier = Modifier.size(21.dp),
                        tint = if (active) accentLine else inactiveItem,
                    )
                    Spacer(Modifier.height(2.dp))
                    // maxLines = 1 keeps a long label from wrapping, so every column stays the
                    // same height.
                    Text(
                        text = tab.label,
                        color = if (active) accentLine else Headline,
                        fontSize = 9.sp,
                        fontWeight = if (active) FontWeight.Medium else FontWeight.Normal,
                        fontFamily = Poppins,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

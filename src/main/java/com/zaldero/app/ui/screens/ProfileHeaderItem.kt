/*
 * Draws a profile header for a lazy list: a 56dp circular avatar holding an initial, a 14dp gap,
 * then the user's name above their phone number. All three texts are read straight from
 * SessionManager's userName and userPhone during composition, and each has its own fallback when
 * the value is null.
 */
package com.zaldero.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldero.app.data.SessionManager
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.PlumSoft
import com.zaldero.app.ui.theme.Secondary

@Composable
internal fun LazyItemScope.ProfileHeaderItem() {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Avatar showing the upper-cased first letter of the user's name
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(PlumSoft, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // firstOrNull makes both a null and an empty name fall back to "U"; for example "zoe"
            // gives "Z".
            val initial = SessionManager.userName?.firstOrNull()?.toString()?.uppercase() ?: "U"
            Text(initial, color = MaroonPrimary, fontSize = 22.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
        }
        Spacer(Modifier.size(14.dp))
        Column {
            // Only a null name gets the placeholder; an empty name is shown as empty text, while
            // the avatar shows "U".
            Text(SessionManager.userName ?: "ZaldeRo Learner", color = Headline, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
            // A null phone number still emits this Text, with an empty string.
            Text(SessionManager.userPhone ?: "", color = Secondary, fontSize = 12.sp, fontFamily = Poppins)
        }
    }
}

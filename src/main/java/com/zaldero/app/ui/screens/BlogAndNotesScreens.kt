/*
 * Shows a fixed placeholder for the notes section: a soft plum block, a headline and a two-line
 * message, stacked in a column on the canvas background. It takes no parameters and holds no
 * state, so it draws the same content every time.
 */
package com.zaldero.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldero.app.ui.theme.Body
import com.zaldero.app.ui.theme.Canvas
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.PlumSoft
import com.zaldero.app.ui.theme.Poppins

@Composable
fun NotesScreen() {
    // The full-size Box centers the column on both axes, so the content sits mid-screen even
    // though the column arranges its children from the top.
    Box(Modifier.fillMaxSize().background(Canvas), contentAlignment = Alignment.Center) {
        Column(Modifier.padding(horizontal = 40.dp),
            horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top
        ) {
            // This is a decorative empty block, 40% of the column's width and 90 dp tall.
            Box(Modifier.fillMaxWidth(0.4f).height(90.dp).background(PlumSoft, RoundedCornerShape(20.dp)))
            Spacer(Modifier.height(16.dp))
            Text("Notes are coming soon", color = Headline, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
            Spacer(Modifier.height(6.dp))
            // The \n forces a break after the first sentence, and an 18 sp line height at a 12 sp
            // font gives 1.5× line spacing.
            Text("Concise revision notes for every APFC topic are being written.\nUntil then, daily practice is the best revision.",
                color = Body, fontSize = 12.sp, fontFamily = Poppins, lineHeight = 18.sp)
        }
    }
}

/*
 * Draws one Daily Practice topic row and turns a tap into a practice launch. The caller owns the
 * busy flag. A tap calls startPractice, which raises the flag through setBusy and then passes
 * AttemptLaunch.Practice for the topic to onStartPractice. The row can't be tapped while busy is
 * true.
 */
package com.zaldero.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldero.app.data.TopicOut
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.Secondary
import com.zaldero.app.ui.theme.Surface
import com.zaldero.app.ui.theme.White

private fun startPractice(
    onStartPractice: (AttemptLaunch) -> Unit,
    t: TopicOut,
    busy: (Boolean) -> Unit,
) {
    // The flag is raised before the launch, so a second tap is blocked once the caller feeds it
    // back as busy. Nothing in this file lowers it again.
    busy(true)
    onStartPractice(AttemptLaunch.Practice(t))
}

/** One topic row of Daily Practice; tapping it starts a practice attempt unless one is starting. */
@Composable
fun DailyPracticeItem(
    topic: TopicOut,
    onStartPractice: (AttemptLaunch) -> Unit,
    busy: Boolean,
    setBusy: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(Surface, RoundedCornerShape(18.dp))
            .clickable(enabled = !busy) { startPractice(onStartPractice, topic, setBusy) }
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width left over, which pushes the pill to the
        // right edge even for long names.
        Column(Modifier.weight(1f)) {
            Text(topic.name, color = Headline, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
            Spacer(Modifier.height(3.dp))
            Text("${topic.questionCount} questions", color = Secondary, fontSize = 10.5.sp, fontFamily = Poppins)
        }
        Spacer(Modifier.width(12.dp))
        Box(
            Modifier.background(MaroonPrimary, RoundedCornerShape(50))
                .padding(horizontal = 14.dp, vertical = 6.dp),
        ) {
            Text("Start", color = White, fontSize = 11.5.sp, fontWeight = FontWeight.Medium, fontFamily = Poppins)
        }
    }
}

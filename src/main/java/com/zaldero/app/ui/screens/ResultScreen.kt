/*
 * Renders the summary shown after a test attempt: an animated accuracy ring, a row of small
 * confetti squares, four score tiles, optional per-topic progress bars, a toggleable answer review
 * and a button that hands control back through onDone. All state lives in ResultScreen. reviewOpen
 * shows or hides the review list, while played and petals are set once by a startup effect so that
 * the ring sweep and the confetti appear together. ScoreCard, TopicBar and ReviewCard hold no
 * state and only draw what they are passed. Accuracy values are read as 0–100 percentages and
 * divided by 100 wherever a fraction is needed.
 */
package com.zaldero.app.ui.screens

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldero.app.data.AttemptResultOut
import com.zaldero.app.ui.theme.Amber
import com.zaldero.app.ui.theme.Body
import com.zaldero.app.ui.theme.Canvas
import com.zaldero.app.ui.theme.ErrorRed
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.PlumMid
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.Secondary
import com.zaldero.app.ui.theme.Success
import com.zaldero.app.ui.theme.Surface
import com.zaldero.app.ui.theme.White
import kotlinx.coroutines.delay

@Composable
fun ResultScreen(result: AttemptResultOut, onDone: () -> Unit) {
    // Starts false, so the question list stays hidden until the review button is pressed.
    var reviewOpen by remember { mutableStateOf(false) }
    // A null accuracy becomes 0, which leaves the ring empty and the label at 0%.
    val target = (result.accuracy ?: 0.0).toFloat()
    var played by remember { mutableStateOf(false) }
    // Until played flips, the target is 0. After that, the ring animates over 900 ms to the
    // fraction of a full circle. For example, an accuracy of 75.0 animates from 0 to 0.75.
    val ring by animateFloatAsState(if (played) target / 100f else 0f, animationSpec = tween(900))
    var petals by remember { mutableStateOf(0) }
    // Keyed on Unit, so it runs once when the screen enters composition. The 150 ms delay holds
    // the ring at zero before the sweep starts, and the 14 confetti squares appear at the same
    // moment.
    LaunchedEffect(Unit) {
        delay(150); played = true; petals = 14
    }

    Column(
        Modifier.fillMaxSize().background(Canvas).verticalScroll(rememberScrollState()).padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(8.dp))
        Text("Test Complete!", fontFamily = Poppins, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, color = Headline)
        Spacer(Modifier.height(16.dp))
        Box(contentAlignment = Alignment.Center) {
            Canvas(Modifier.size(150.dp)) {
                // Ring spans 86% of the canvas, centered within it
                val d = Size(size.width * 0.86f, size.height * 0.86f)
                // Offsets the reduced square so that equal margins surround it. On a 150-pixel
                // canvas, the ring is 129 pixels wide and inset 10.5 pixels on each side.
                val topLeft = Offset((size.width - d.width) / 2f, (size.height - d.height) / 2f)
                // The light full circle is the track. The second arc is drawn over it, starting at
                // 12 o'clock (-90°) and sweeping clockwise by ring × 360°, so 0.75 gives 270°.
                drawArc(Color(0xFFEDE4E8), -90f, 360f, false, topLeft = topLeft, size = d, style = Stroke(14f))
                drawArc(MaroonPrimary, -90f, ring * 360f, false, topLeft = topLeft, size = d, style = Stroke(14f))
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // toInt truncates, so an accuracy of 87.9 is shown as 87%.
                Text("${target.toInt()}%", fontFamily = Poppins, fontSize = 30.sp, fontWeight = FontWeight.SemiBold, color = Headline)
                Text("Accuracy", fontFamily = Poppins, fontSize = 11.sp, color = Secondary)
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
            // Colours cycle through the four-entry list by index. Each square is tilted by (i ×
            // 37) mod 360 degrees, so square 10 sits at 370 mod 360 = 10°.
            repeat(petals) { i ->
                val c = listOf(MaroonPrimary, PlumMid, Success, Amber)[i % 4]
                Box(Modifier.padding(2.dp).size(7.dp).rotate((i * 37 % 360).toFloat()).background(c, RoundedCornerShape(2.dp)))
            }
        }
        Spacer(Modifier.height(18.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // The maximum is truncated to an integer, so a value of 20.0 reads "20". Equal weights
            // give the four tiles equal shares of the row's width.
            ScoreCard("Score", "${result.score}/${result.maxScore.toInt()}", Modifier.weight(1f))
            ScoreCard("Correct", "${result.correctCount}", Modifier.weight(1f), tint = Success)
            ScoreCard("Wrong", "${result.wrongCount}", Modifier.weight(1f), tint = ErrorRed)
            ScoreCard("Skipped", "${result.skippedCount}", Modifier.weight(1f), tint = Secondary)
        }
        Spacer(Modifier.height(16.dp))
        // The heading and bars are skipped entirely when there are no topic stats. A missing name
        // falls back to "Topic", and a missing accuracy falls back to 0.
        if (result.topicStats.isNotEmpty()) {
            Text("Topic breakdown", Modifier.fillMaxWidth(), fontFamily = Poppins, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = Headline)
            Spacer(Modifier.height(8.dp))
            result.topicStats.forEach { t ->
                TopicBar(t.name ?: "Topic", (t.accuracy ?: 0.0).toFloat(), t.correct, t.total)
                Spacer(Modifier.height(8.dp))
            }
        }
        Spacer(Modifier.height(12.dp))
        // Each press flips the review list between shown and hidden.
        MaroonButton("Review answers", true, onClick = { reviewOpen = !reviewOpen })
        if (reviewOpen) {
            Spacer(Modifier.height(12.dp))
            result.questions.forEachIndexed { i, q ->
                ReviewCard(i + 1, q.text, q.options, q.correctOption, q.selectedOption, q.explanation)
                Spacer(Modifier.height(10.dp))
            }
        }
        Spacer(Modifier.height(12.dp))
        // Calls onDone directly and does not reset any state on this screen.
        MaroonButton("Back to Home", true, onClick = onDone)
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
private fun ScoreCard(label: String, value: String, modifier: Modifier = Modifier, tint: Color = MaroonPrimary) {
    Column(modifier.background(Surface, RoundedCornerShape(14.dp)).padding(vertical = 12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(value, fontFamily = Poppins, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = tint)
        Text(label, fontFamily = Poppins, fontSize = 10.sp, color = Secondary)
    }
}

@Composable
private fun TopicBar(name: String, accuracyPct: Float, correct: Int, total: Int) {
    Column(Modifier.fillMaxWidth().background(Surface, RoundedCornerShape(14.dp)).padding(12.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(name, fontFamily = Poppins, fontSize = 12.sp, fontWeight = FontWeight.Medium, color = Headline)
            // Both the count and the truncated percentage are shown, for example "3/5 · 60%".
            Text("$correct/$total · ${accuracyPct.toInt()}%", fontFamily = Poppins, fontSize = 11.sp, color = Secondary)
        }
        Spacer(Modifier.height(6.dp))
        Box(Modifier.fillMaxWidth().height(6.dp).background(Color(0xFFEDE4E8), RoundedCornerShape(3.dp))) {
            Box(Modifier.fillMaxWidth(accuracyPct / 100f).height(6.dp).background(if (accuracyPct >= 60f) Success else MaroonPrimary, RoundedCornerShape(3.dp)))
        }
    }
}

@Composable
private fun ReviewCard(index: Int, text: String, options: List<String>, correct: Int, selected: Int?, explanation: String?) {
    Column(Modifier.fillMaxWidth().background(Surface, RoundedCornerShape(14.dp)).padding(14.dp)) {
        Text("Q$index. $text", fontFamily = Poppins, fontSize = 13.sp, fontWeight = FontWeight.Medium, color = Headline)
        Spacer(Modifier.height(8.dp))
        options.forEachIndexed { oi, opt ->
            val isCorrect = oi == correct
            val isWrongPick = selected != null && oi == selected && selected != correct
            Row(Modifier.fillMaxWidth().padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
                Box(
                    Modifier.size(20.dp).background(
                        when { isCorrect -> Success; isWrongPick -> ErrorRed; else -> Color(0xFFEFEAEC) },
                        RoundedCornerShape(6.dp)
                    ),
                    contentAlignment = Alignment.Center
                ) { Text(('A' + oi).toString(), fontFamily = Poppins, fontSize = 10.sp, color = if (isCorrect || isWrongPick) White else Secondary) }
                Spacer(Modifier.width(8.dp))
                Text(opt, fontFamily = Poppins, fontSize = 12.sp, color = if (isCorrect) Success else Headline)
                if (isWrongPick) { Spacer(Modifier.width(6.dp)); Text("your pick", fontFamily = Poppins, fontSize = 9.sp, color = ErrorRed) }
            }
        }
        // The explanation block, along with its spacing, is omitted when the result gives no
        // explanation.
        if (explanation != null) {
            Spacer(Modifier.height(8.dp))
            Text(explanation, fontFamily = Poppins, fontSize = 11.5.sp, color = Body, lineHeight = 17.sp)
        }
    }
}

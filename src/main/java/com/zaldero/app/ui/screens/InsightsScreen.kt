/*
 * Loads the analytics overview once and shows it as a two-column grid of stat cards, with a
 * spinner while loading and an empty state on error. The request runs in a launched effect and
 * writes either overview or error, and the body picks its branch from those two states on each
 * recomposition. The numbers are first formatted into label and value strings, then chunked into
 * pairs with one row per pair.
 */
package com.zaldero.app.ui.screens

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldero.app.data.AnalyticsOverview
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.await
import com.zaldero.app.ui.theme.Canvas
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.Secondary
import com.zaldero.app.ui.theme.Surface

import kotlin.math.roundToInt

/** The analytics overview as a grid of stat cards. */
@Composable
fun InsightsScreen() {
    // Null means the request is still in flight.
    var overview by remember { mutableStateOf<AnalyticsOverview?>(null) }
    // Set only on failure; once set, it wins over any overview.
    var error by remember { mutableStateOf<String?>(null) }

    // Keyed on Unit, so it runs once each time the screen enters composition; nothing here retries
    // a failed load.
    LaunchedEffect(Unit) {
        when (val r = ApiClient.api.analyticsOverview().await()) {
            is ApiResult.Ok -> overview = r.value
            is ApiResult.Err -> error = r.message
        }
    }

    Column(Modifier.fillMaxSize().background(Canvas)) {
        Text(
            "Insights",
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
            color = Headline, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins,
        )
        // Read once into a local so it smart-casts below.
        val o = overview
        when {
            // error is a delegated var and can't smart-cast, hence the elvis to give EmptyState a
            // non-null String.
            error != null -> EmptyState(error ?: "")
            o == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = MaroonPrimary)
            }
            else -> {
                // Accuracies are percents (as in the result screen). A null accuracy means nothing
                // answered yet, so it shows a dash rather than 0%.
                val stats = listOfNotNull(
                    "Attempts" to "${o.attempts}",
                    "Attempted / seen" to "${o.questionsAttempted} / ${o.questionsSeen}",
                    "Correct" to "${o.questionsCorrect}",
                    "Overall accuracy" to (o.overallAccuracy?.let { "${it.roundToInt()}%" } ?: "—"),
                    "Avg test score" to "${o.avgTestScorePct.roundToInt()}%",
                    "Total time" to "${o.totalTimeMs / 60_000} min",
                    "Day streak" to "${o.streakDays}",
                    "Active days" to "${o.activeDays}",
                    o.bestDay?.let { "Best day · ${it.date}" to "${it.questions} questions" },
                )
                // listOfNotNull drops the best-day entry when bestDay is null, which leaves eight
                // cards instead of nine. Total time uses integer division, so 150000 ms shows as 2
                // min. roundToInt rounds ties upward, so 72.5 shows as 73%.
                Column(
                    Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                        .padding(start = 20.dp, end = 20.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Nine cards chunk into four pairs and a final single.
                    stats.chunked(2).forEach { row ->
                        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            // Each card takes weight 1, so two cards split the row equally.
                            row.forEach { (label, value) -> StatCard(label, value, Modifier.weight(1f)) }
                            // Keeps a lone last card at half width.
                            if (row.size == 1) Spacer(Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

/**
 * The value leads in large maroon type with the label beneath in small secondary type; the caller
 * sets the width through modifier.
 */
@Composable
private fun StatCard(label: String, value: String, modifier: Modifier = Modifier) {
    Column(modifier.background(Surface, RoundedCornerShape(18.dp)).padding(14.dp)) {
        Text(value, color = MaroonPrimary, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
        Spacer(Modifier.height(2.dp))
        Text(label, color = Secondary, fontSize = 11.sp, fontFamily = Poppins)
    }
}

/*
 * Fetches the published tests once when the screen enters composition, then shows a spinner, an
 * error or empty message, or a scrolling list of cards. The fetch writes into two remembered state
 * holders, and the display branch reads them with the error taking priority over data. Tapping a
 * card sends premium tests to the paywall callback and all others to the start callback with the
 * tapped test. The centered message composable is internal and serves both the error and empty
 * cases.
 */
package com.zaldero.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Quiz
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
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

import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.TestOut
import com.zaldero.app.data.await
import com.zaldero.app.ui.theme.Body
import com.zaldero.app.ui.theme.Canvas
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.PlumSoft
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.Secondary
import com.zaldero.app.ui.theme.Surface

/** Test Series home: lists the published tests, tap a card to take it. */
@Composable
fun TestSeriesScreen(
    onStartTest: (TestOut) -> Unit,
    onPaywall: () -> Unit = {},
) {
    // Null means the fetch has not finished; an empty list is a finished fetch and shows the "no
    // tests" message instead.
    var tests by remember { mutableStateOf<List<TestOut>?>(null) }
    var error by remember { mutableStateOf<String?>(null) }

    // The constant Unit key runs the fetch only when the screen enters composition, not on every
    // recomposition; leaving composition cancels it.
    LaunchedEffect(Unit) {
        // Exactly one of tests or error is set per fetch, so the loading branch ends either way.
        when (val r = ApiClient.api.tests().await()) {
            is ApiResult.Ok -> tests = r.value
            is ApiResult.Err -> error = r.message
        }
    }

    Column(Modifier.fillMaxSize().background(Canvas)) {
        Text(
            "Test Series",
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
            color = Headline, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins,
        )
        // Branch order matters: error is checked before tests, and the non-null assertions below
        // rely on the loading branch having already caught null.
        when {
            // Delegated state properties cannot be smart-cast, so the elvis default is only there
            // to satisfy the type and is never shown.
            error != null -> EmptyState(error ?: "")
            tests == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = MaroonPrimary)
            }
            tests!!.isEmpty() -> EmptyState("No tests published yet — check back soon.")
            else -> LazyColumn(
                contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The premium check happens at tap time, so premium tests never reach onStartTest
                // from this list.
                items(tests!!) { t -> TestCard(t) { if (t.isPremium) onPaywall() else onStartTest(t) } }
            }
        }
    }
}

@Composable
private fun TestCard(t: TestOut, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(Surface, RoundedCornerShape(18.dp))
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Weight gives this inner row all width left after the arrow, keeping the arrow pinned to
        // the right edge for long names.
        Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.size(42.dp).background(PlumSoft, RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.Center,
            ) {
                // Only the lock gets a content description; the quiz icon is decorative and
                // skipped by screen readers.
                if (t.isPremium) Icon(Icons.Outlined.Lock, contentDescription = "Premium", modifier = Modifier.size(20.dp), tint = MaroonPrimary)
                else Icon(Icons.Outlined.Quiz, contentDescription = null, modifier = Modifier.size(20.dp), tint = MaroonPrimary)
            }
            Spacer(Modifier.size(12.dp))
            Column {
                Text(t.name, color = Headline, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
                Spacer(Modifier.height(3.dp))
                // Minutes use integer division, so 90 seconds shows as 1 min and 59 seconds as 0
                // min.
                Text(
                    "${t.questionCount} questions · ${t.durationSec / 60} min · −${t.negativeMark} negative" +
                        if (t.isPremium) " · Premium" else "",
                    color = Secondary, fontSize = 10.5.sp, fontFamily = Poppins,
                )
            }
        }
        // The auto-mirrored arrow flips direction in right-to-left layouts.
        Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null, modifier = Modifier.size(18.dp), tint = Body)
    }
}

/**
 * Fills the parent and centers its text, so callers should place it where it can take the
 * remaining space.
 */
@Composable
internal fun EmptyState(message: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(message, modifier = Modifier.padding(horizontal = 40.dp), color = Body, fontSize = 13.sp, fontFamily = Poppins)
    }
}

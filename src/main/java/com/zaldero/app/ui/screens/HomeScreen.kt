/*
 * Lays out the home dashboard as one scrolling column of sections and only wires callbacks: each
 * section gets the handler for its action, and the screen holds no state of its own. userName goes
 * to the top bar. The blog section reports the chosen url through onBlog, and the quick-action
 * cards and the progress link route through onTests, onExams, onResources and onTrack.
 */
package com.zaldero.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldero.app.ui.components.ActionCardsRow
import com.zaldero.app.ui.components.AppTopBar
import com.zaldero.app.ui.components.BlogSection
import com.zaldero.app.ui.components.HeroBannerCard
import com.zaldero.app.ui.components.MotivationalQuoteCard
import com.zaldero.app.ui.theme.Canvas
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.Poppins

/** Home dashboard: top bar, hero banner, quick actions, a quote and the latest blog posts. */
@Composable
fun HomeScreen(
    userName: String?,
    onPractice: () -> Unit,
    onTests: () -> Unit,
    onExams: () -> Unit,
    onResources: () -> Unit,
    onTrack: () -> Unit,
    onNotifications: () -> Unit,
    onProfile: () -> Unit,
    onBlog: (String) -> Unit,
) {
    // The scroll state is remembered here, so the position survives recomposition; the whole page,
    // top bar included, scrolls as one.
    Column(
        Modifier
            .fillMaxSize()
            .background(Canvas)
            .verticalScroll(rememberScrollState()),
    ) {
        AppTopBar(userName, onNotifications = onNotifications, onProfile = onProfile)
        Spacer(Modifier.height(4.dp))
        // The hero's only action reads "Continue Studying", so it opens practice.
        HeroBannerCard(onContinue = onPractice)
        Spacer(Modifier.height(18.dp))
        // Section header in the style of the blog section's, its link being the progress entry.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Start Preparing", color = Headline, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
            // Only the link text is clickable, not the whole header row.
            Text(
                "Track Progress →",
                modifier = Modifier.clickable(onClick = onTrack),
                color = MaroonPrimary, fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = Poppins,
            )
        }
        Spacer(Modifier.height(10.dp))
        // onTestSeries gets onTests, onFreeTest gets onExams and onPyqs gets onResources.
        ActionCardsRow(onTestSeries = onTests, onFreeTest = onExams, onPyqs = onResources)
        Spacer(Modifier.height(18.dp))
        // The quote card takes no input and triggers no callback.
        MotivationalQuoteCard()
        Spacer(Modifier.height(20.dp))
        // BlogSection passes a url string, which onBlog receives unchanged.
        BlogSection(onOpen = onBlog)
        Spacer(Modifier.height(24.dp))
    }
}

/*
 * Shows a notifications screen that fetches announcements from the API once and renders them as
 * cards under a header with a back button. Two remembered state values drive the body: a failure
 * message shows as centred text, no data yet shows a spinner, an empty list shows a placeholder
 * message, and otherwise a scrolling list of cards appears. The two helper composables only lay
 * out text.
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
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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

import com.zaldero.app.data.AnnouncementOut
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.await
import com.zaldero.app.ui.theme.Body
import com.zaldero.app.ui.theme.Canvas
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.Secondary
import com.zaldero.app.ui.theme.Surface
import com.zaldero.app.ui.theme.Poppins

// Announcements feed loaded from the backend.

@Composable
fun NotificationsScreen(onBack: () -> Unit) {
    // Null means the request has not finished, which is kept apart from an empty list so each gets
    // its own screen.
    var items by remember { mutableStateOf<List<AnnouncementOut>?>(null) }
    // This is set only on ApiResult.Err. Because it is checked before items, a failed request
    // replaces the spinner with the message.
    var error by remember { mutableStateOf<String?>(null) }

    // The Unit key runs the request once when the screen enters composition, and recompositions do
    // not fetch again. Leaving the screen cancels the coroutine.
    LaunchedEffect(Unit) {
        when (val r = ApiClient.api.announcements().await()) {
            is ApiResult.Ok -> items = r.value
            is ApiResult.Err -> error = r.message
        }
    }

    Column(Modifier.fillMaxSize().background(Canvas)) {
        Row(Modifier.fillMaxWidth().background(Surface).padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = Headline)
            }
            Text("Notifications", color = Headline, fontWeight = FontWeight.SemiBold, fontSize = 17.sp, fontFamily = Poppins)
        }

        when {
            // Delegated properties cannot be smart-cast, so the elvis operator stands in for a
            // non-null cast. It only falls back when error is already non-null here.
            error != null -> Empty(error ?: "")
            items == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = MaroonPrimary)
            }
            // The !! is reached only after the null branch above has been passed over.
            items!!.isEmpty() -> Empty("No announcements right now. New mocks, features and exam updates will land here.")
            else -> LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) { items(items!!) { AnnouncementCard(it) } }
        }
    }
}

@Composable
private fun Empty(message: String) = Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
    Text(message, color = Body, fontFamily = Poppins, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 40.dp))
}

@Composable
private fun AnnouncementCard(announcement: AnnouncementOut) {
    // Background is applied before padding, so the 14dp inset falls inside the rounded surface
    // rather than around it.
    Column(Modifier.fillMaxWidth().background(Surface, RoundedCornerShape(18.dp)).padding(14.dp)) {
        Text(announcement.title, color = Headline, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
        Spacer(Modifier.height(4.dp))
        Text(announcement.body, color = Body, fontSize = 12.5.sp, fontFamily = Poppins, lineHeight = 18.sp)
        Spacer(Modifier.height(6.dp))
        // createdAt is shown exactly as the server sent it.
        Text(announcement.createdAt, color = Secondary, fontSize = 10.5.sp, fontFamily = Poppins)
    }
}

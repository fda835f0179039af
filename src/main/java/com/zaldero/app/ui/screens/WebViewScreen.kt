/*
 * Shows a web page in a platform WebView embedded through AndroidView, below a one-line title bar
 * with a back arrow. The WebView is created once per url and loads that url on creation; nothing
 * updates it afterwards.
 */
package com.zaldero.app.ui.screens

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import com.zaldero.app.ui.theme.Canvas
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.Surface

/** Shows [url] in an in-app WebView under a back bar titled [title]. */
@Composable
fun WebViewScreen(url: String, title: String, onBack: () -> Unit) {
    Column(Modifier.fillMaxSize().background(Canvas)) {
        Row(Modifier.fillMaxWidth().background(Surface).padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // The arrow only calls onBack; it doesn't step back through the WebView's own page
            // history.
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Headline)
            }
            // Long titles are cut to one line with an ellipsis.
            Text(title, color = Headline, fontWeight = FontWeight.SemiBold, fontSize = 17.sp, fontFamily = Poppins,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // factory runs once per view, so keying on url builds a fresh WebView when the url changes.
        key(url) {
            AndroidView(
                factory = {
                    WebView(it).apply {
                        // JavaScript is turned on, so pages that build their content with scripts
                        // can render.
                        settings.javaScriptEnabled = true
                        // With a WebViewClient set, tapped links load inside this WebView instead
                        // of being handed to an external browser.
                        webViewClient = WebViewClient()
                        loadUrl(url)
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/*
 * Shows the profile page as a lazy list: a title, the header item, a language chooser and a logout
 * button. The chosen language lives in a MutableState seeded from SessionManager and shared with
 * the chooser item, which also gets this screen's coroutine scope. Logout runs on that scope: it
 * calls the server, clears the local session and only then hands control back through onLogout.
 */
package com.zaldero.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.LogoutRequest
import com.zaldero.app.data.SessionManager
import com.zaldero.app.data.await
import com.zaldero.app.ui.theme.Canvas
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.Poppins

import kotlinx.coroutines.launch

/** Language choices as (ISO 639-1 code, native name), shown three to a row by the chooser. */
internal val LANGUAGES = listOf(
    "en" to "English",
    "hi" to "हिन्दी",
    "bn" to "বাংলা",
    "ta" to "தமிழ்",
    "te" to "తెలుగు",
    "mr" to "मराठी",
)

@Composable
fun ProfileScreen(onLogout: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Read from SessionManager once, when first composed; after that the chooser item changes it
    // through this state.
    val langState = remember { mutableStateOf(SessionManager.preferredLanguage) }
    var busy by remember { mutableStateOf(false) }

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(Canvas),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item {
            Text("Profile", color = Headline, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
        }
        item { ProfileHeaderItem() }
        item {
            Text("Preferred language", color = Headline, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
        }
        // ProfileScreenLanguageItem returns a function, which is called here with the item's
        // LazyItemScope receiver.
        item { ProfileScreenLanguageItem(scope, langState)(this) }
        item {
            // busy is set here and never reset, so the button stays busy until onLogout takes the
            // user off this screen.
            MaroonButton("Logout", busy = busy) {
                busy = true
                scope.launch {
                    // The result is ignored: the local session is cleared even when the server
                    // call fails, so the user can always log out.
                    ApiClient.api.logout(LogoutRequest(SessionManager.refreshToken ?: "")).await()
                    // Clearing must follow the request, because the request reads the refresh
                    // token from the session.
                    SessionManager.clear()
                    onLogout()
                }
            }
        }
    }
}

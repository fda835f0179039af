/*
 * Draws a panel of selectable language chips and saves the chosen language. The LANGUAGES entries
 * are split into rows of three, and each chip compares its code with langState to pick its colors.
 * A click writes the code to the shared langState, then to SessionManager, then sends it to the
 * server in a coroutine launched on the given scope. The local choice therefore changes before the
 * network call finishes, and the shown code never reverts it.
 */
package com.zaldero.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldero.app.data.ApiClient
import com.zaldero.app.data.SessionManager
import com.zaldero.app.data.UserUpdate
import com.zaldero.app.data.await
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.Outline
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.Surface
import com.zaldero.app.ui.theme.Tile
import com.zaldero.app.ui.theme.White
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The composable item content, invoked with the LazyItemScope from inside a lazy-list item (a
 * composable function type can't be a supertype). It shares langState with its caller.
 */
class ProfileScreenLanguageItem(
    private val scope: CoroutineScope,
    private val langState: MutableState<String>,
) {

    /**
     * The caller invokes this from inside a lazy-list item. Each chip reads langState.value, so
     * changing the selection recomposes every chip.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Surface, RoundedCornerShape(16.dp))
                .padding(12.dp),
        ) {
            // Language chips, three per row
            LANGUAGES.chunked(3).forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    // Each entry splits into a code and a name. The code is compared with the
                    // selection and saved, while the name is only displayed. With seven entries,
                    // chunked(3) gives rows of 3, 3 and 1. Because SpaceEvenly spaces each row on
                    // its own, a short last row is centered.
                    row.forEach { (code, name) ->
                        val active = code == langState.value
                        // Outer padding leaves a 4dp gap around the chip. The padding after
                        // clickable puts the chip's inner padding inside the touch area.
                        Box(
                            modifier = Modifier
                                .padding(4.dp)
                                .background(
                                    if (active) MaroonPrimary else Tile,
                                    RoundedCornerShape(10.dp),
                                )
                                .border(
                                    1.dp,
                                    if (active) MaroonPrimary else Outline,
                                    RoundedCornerShape(10.dp),
                                )
                                .clickable(
                                    onClick = remember(code, scope) {
                                        {
                                            // The state is set first so the highlight moves at
                                            // once, without waiting for the server.
                                            langState.value = code
                                            SessionManager.preferredLanguage = code
                                            // The call runs in a coroutine on the given scope, so
                                            // the click handler does not block.
                                            scope.launch {
                                                // await suspends until the request completes. The
                                                // response is discarded, and only preferredLanguage
                                                // is set on UserUpdate.
                                                ApiClient.api.updateMe(UserUpdate(preferredLanguage = code)).await()
                                            }
                                        }
                                    },
                                )
                                .padding(horizontal = 14.dp, vertical = 9.dp),
                        ) {
                            // The label switches to white medium text on the active chip so it
                            // stays readable on the maroon fill.
                            Text(
                                name,
                                color = if (active) White else Headline,
                                fontSize = 11.sp,
                                fontFamily = Poppins,
                                fontWeight = if (active) FontWeight.Medium else FontWeight.Normal,
                            )
                        }
                    }
                }
            }
        }
    }
}

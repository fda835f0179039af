/*
 * Runs one computer-based test attempt: a header with the mode and answer counts, the current
 * question with its options, three action buttons, a numbered palette of every question and a
 * submit button. Every value on screen is read from the AttemptRunner, whose fields aren't Compose
 * state, so each user action calls a runner method and then bumps a tick counter that makes the
 * screen recompose and read the runner again. A launched effect adds one second of visible time
 * per second while the screen is shown. A disposable effect gives the runner to a flush that runs
 * on an app-wide scope after the screen leaves. Submitting runs on the composition's own scope and
 * calls a different function once a first submit has been made.
 */
package com.zaldero.app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldero.app.cbt.AttemptRunner
import com.zaldero.app.cbt.PaletteState
import com.zaldero.app.data.AttemptResultOut
import com.zaldero.app.ui.theme.Amber
import com.zaldero.app.ui.theme.AmberSoft
import com.zaldero.app.ui.theme.Body
import com.zaldero.app.ui.theme.Canvas
import com.zaldero.app.ui.theme.ErrorRed
import com.zaldero.app.ui.theme.Headline
import com.zaldero.app.ui.theme.MaroonPrimary
import com.zaldero.app.ui.theme.Outline
import com.zaldero.app.ui.theme.PlumSoft
import com.zaldero.app.ui.theme.Poppins
import com.zaldero.app.ui.theme.Secondary
import com.zaldero.app.ui.theme.SkySoft
import com.zaldero.app.ui.theme.SkyVisited
import com.zaldero.app.ui.theme.Success
import com.zaldero.app.ui.theme.SuccessSoft
import com.zaldero.app.ui.theme.Surface
import com.zaldero.app.ui.theme.VioletMark
import com.zaldero.app.ui.theme.VioletSoft
import com.zaldero.app.ui.theme.White
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// The leave-flush can't use rememberCoroutineScope(): that scope is cancelled on dispose, before
// the launched flush runs. This one lives as long as the app.
private val cbtFlushScope = MainScope()

/**
 * minutesLeft is shown as given, or left out when null; the screen counts nothing down itself, so
 * the figure changes only when the caller recomposes with a new value. onResult is passed to the
 * submit functions, and onBack is bound to the back arrow.
 */
@Composable
fun CbtTestScreen(runner: AttemptRunner, minutesLeft: Int?, onResult: (AttemptResultOut) -> Unit, onBack: () -> Unit) {
    // The runner's fields aren't snapshot state: every runner call bumps tick to redraw.
    var tick by remember { mutableIntStateOf(0) }
    // submitting keeps the button busy for the length of one submit coroutine; submitError holds
    // the last failure message and is cleared when a new submit starts.
    var submitting by remember { mutableStateOf(false) }
    var submitError by remember { mutableStateOf<String?>(null) }
    // Stays false until the first submit finishes, whether it worked or not; from then on the
    // button calls submitAttemptAgain instead of submitAttemptOnce.
    var submittedOnce by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val scroll = rememberScrollState()

    // Keyed on runner, so a new runner restarts it; it is cancelled when the screen leaves
    // composition, which ends the timing loop.
    LaunchedEffect(runner) {
        // An attempt with no questions gets no first visit and no timing.
        if (runner.getTotal() == 0) return@LaunchedEffect
        // Opening the screen visits the question it shows.
        runner.moveTo(runner.index)
        tick++
        while (true) {
            delay(1000)
            runner.accumulateVisibleTime(1000)
        }
    }
    // Keyed on runner, so switching runners disposes the old runner's effect before the new one
    // starts.
    DisposableEffect(runner) { CbtTestScreenDisposable(cbtFlushScope, runner) }

    // Reading tick here makes this scope recompose, and re-read the runner, after each bump.
    val index = tick.let { runner.index }
    // These are all read from the runner again on each recomposition; states holds one palette
    // state per question, with index 0 for question 1.
    val total = runner.getTotal()
    val (answered, marked) = runner.counts()
    val states = List(total) { runner.paletteState(it) }
    // getOrNull turns an index past the end, or an empty list, into null and the no-questions text
    // instead of a crash.
    val question = runner.detail.questions.getOrNull(index)?.question

    Column(Modifier.fillMaxSize().background(Canvas)) {
        Row(
            Modifier.fillMaxWidth().background(Surface).padding(start = 8.dp, end = 16.dp, top = 6.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Headline)
            }
            Column(Modifier.weight(1f)) {
                // The mode is compared ignoring case, so "PRACTICE" and "Practice" both show
                // Practice; any other mode shows Test.
                Text(if (runner.detail.mode.equals("practice", ignoreCase = true)) "Practice" else "Test",
                    color = Headline, fontWeight = FontWeight.SemiBold, fontSize = 17.sp, fontFamily = Poppins)
                Text("Answered $answered · Marked $marked", color = Secondary, fontSize = 11.sp, fontFamily = Poppins)
            }
            // With null the chip is left out entirely, while 0 still shows as "0 min left".
            if (minutesLeft != null) {
                Text("$minutesLeft min left", color = MaroonPrimary, fontSize = 12.sp, fontWeight = FontWeight.Medium,
                    fontFamily = Poppins, modifier = Modifier.background(PlumSoft, RoundedCornerShape(10.dp))
                        .padding(horizontal = 10.dp, vertical = 4.dp))
            }
        }

        Column(Modifier.weight(1f).verticalScroll(scroll).padding(horizontal = 20.dp, vertical = 16.dp)) {
            if (question == null) {
                Text("This attempt has no questions.", color = Body, fontSize = 13.sp, fontFamily = Poppins)
            } else {
                val selected = runner.current.selected
                Column(
                    Modifier.fillMaxWidth().background(Surface, RoundedCornerShape(18.dp)).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text("Question ${index + 1} of $total", color = Secondary, fontSize = 12.sp, fontFamily = Poppins)
                    Text(question.text, color = Headline, fontSize = 15.sp, fontWeight = FontWeight.Medium, fontFamily = Poppins)
                    // Options are lettered by position, so option 0 is A and option 2 is C; a row
                    // is highlighted when selected equals its index.
                    question.options.forEachIndexed { i, option ->
                        OptionRow(('A' + i).toString(), option, selected == i) { runner.select(i); tick++ }
                    }
                }
                Spacer(Modifier.height(12.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each button calls one runner method and then bumps tick, so the counts, the
                    // highlight, the palette and the question all refresh together. The weights
                    // 0.8, 1.3 and 1.1 give Mark for review the widest slot.
                    CbtAction("Clear", Surface, Headline, Modifier.weight(0.8f)) { runner.clearSelection(); tick++ }
                    val isMarked = runner.current.marked
                    CbtAction(if (isMarked) "Unmark" else "Mark for review", if (isMarked) VioletSoft else Surface,
                        if (isMarked) VioletMark else Headline, Modifier.weight(1.3f)) { runner.toggleMark(); tick++ }
                    CbtAction("Save & Next", MaroonPrimary, White, Modifier.weight(1.1f)) { runner.saveAndNext(); tick++ }
                }
                Spacer(Modifier.height(12.dp))
                // Bounded height: a lazy grid can't measure inside the unbounded vertical scroll.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(44.dp),
                    modifier = Modifier.fillMaxWidth().heightIn(max = 200.dp)
                        .background(Surface, RoundedCornerShape(16.dp)).padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Border rule: the current cell gets a 2 dp maroon edge, unvisited cells a 1
                    // dp outline, and all others a 1 dp edge in their own fill colour, so only the
                    // fill shows. With index 4, cell 4 is maroon-edged whatever its state, while
                    // an answered cell 7 is plain SuccessSoft.
                    items(total) { i ->
                        val (fill, ink) = paletteColors(states[i])
                        val edge = when {
                            i == index -> MaroonPrimary
                            states[i] == PaletteState.UNVISITED -> Outline
                            else -> fill
                        }
                        val shape = RoundedCornerShape(10.dp)
                        // PaletteGridItemClick builds the click handler for cell i and is given
                        // the tick bump to run.
                        Box(
                            Modifier.aspectRatio(1f).clip(shape).background(fill)
                                .border(if (i == index) 2.dp else 1.dp, edge, shape)
                                .clickable(onClick = PaletteGridItemClick(runner, i) { tick++ }),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Cells are numbered from 1, while indices start at 0.
                            Text("${i + 1}", color = ink, fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = Poppins)
                        }
                    }
                }
            }
            // Submit sits outside the question branch, so it shows even when the attempt has no
            // questions.
            Spacer(Modifier.height(16.dp))
            // The coroutine gets back null on success, after onResult has already run, or an error
            // message on failure. It stores the result and clears submitting, which ends the busy
            // state either way.
            MaroonButton("Submit", busy = submitting) {
                submitting = true
                submitError = null
                scope.launch {
                    val err = if (submittedOnce) submitAttemptAgain(runner, onResult) else submitAttemptOnce(runner, onResult)
                    submittedOnce = true
                    submitError = err
                    submitting = false
                }
            }
            // The message stays under the button until the next press clears it.
            submitError?.let {
                Text(it, color = ErrorRed, fontSize = 12.sp, fontFamily = Poppins, modifier = Modifier.padding(top = 8.dp))
            }
        }
    }
}

// Fill and text colour of a palette cell.
private fun paletteColors(state: PaletteState): Pair<Color, Color> = when (state) {
    // Each state maps to a soft fill and a stronger text colour of the same hue. Because the when
    // has no else branch, a new PaletteState won't compile until it gets a pair here.
    PaletteState.UNVISITED -> Surface to Secondary
    PaletteState.VISITED -> SkySoft to SkyVisited
    PaletteState.ANSWERED -> SuccessSoft to Success
    PaletteState.MARKED -> VioletSoft to VioletMark
    PaletteState.MARKED_ANSWERED -> AmberSoft to Amber
}

/**
 * A selected option gets a plum fill, a maroon border and a maroon letter badge with white text;
 * an unselected one uses surface, outline and a canvas badge. The whole row is the click target.
 */
@Composable
private fun OptionRow(letter: String, text: String, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(14.dp)
    Row(
        Modifier.fillMaxWidth().clip(shape).background(if (selected) PlumSoft else Surface)
            .border(1.dp, if (selected) MaroonPrimary else Outline, shape)
            .clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(28.dp).background(if (selected) MaroonPrimary else Canvas, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(letter, color = if (selected) White else Body, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, fontFamily = Poppins)
        }
        Spacer(Modifier.width(12.dp))
        Text(text, color = Headline, fontSize = 14.sp, fontFamily = Poppins)
    }
}

/**
 * Filled buttons get a border in their own fill colour, so only Surface buttons show an outline.
 * Labels stay on one line and are ellipsized when the weighted width is too narrow.
 */
@Composable
private fun CbtAction(text: String, fill: Color, ink: Color, modifier: Modifier, onClick: () -> Unit) {
    val shape = RoundedCornerShape(14.dp)
    Box(
        modifier.height(44.dp).clip(shape).background(fill)
            .border(1.dp, if (fill == Surface) Outline else fill, shape)
            .clickable(onClick = onClick).padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = ink, fontSize = 12.5.sp, fontWeight = FontWeight.Medium, fontFamily = Poppins,
            maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

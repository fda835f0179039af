package com.zaldero.app.cbt

import com.zaldero.app.data.AnswerUpsert
import com.zaldero.app.data.AnswersBatch
import com.zaldero.app.data.ApiResult
import com.zaldero.app.data.AttemptDetailOut
import com.zaldero.app.data.ZalderoApi
import com.zaldero.app.data.await
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Local, screen-agnostic state machine for one CBT attempt.
 *
 * Owns the answer state for every question in the attempt, batches dirty
 * cells to the server with a 2s debounced autosave, and tracks visit /
 * mark / time-spent for the palette.
 *
 * Constructor takes the [api] so the runner can autosave itself; the
 * [onTick] callback fires after navigation and answer changes so the
 * screen can refresh.
 */
public class AttemptRunner(
        val detail: AttemptDetailOut,
        private val api: ZalderoApi,
        private val scope: CoroutineScope,
        private val onTick: () -> Unit = {}
) {
    data class Cell(
            val questionId: String,
            var selected: Int? = null,
            var visited: Boolean = false,
            var marked: Boolean = false,
            var timeSpentMs: Int = 0,
            var dirty: Boolean = false
    )

    // Cells start clean, so only changes made after loading are sent; an unchanged attempt never
    // triggers a save.
    private val cells: List<Cell> =
            detail.questions.map {
                Cell(
                        questionId = it.question.id,
                        selected = it.answer.selectedOption,
                        visited = it.answer.visited,
                        marked = it.answer.markedForReview,
                        timeSpentMs = it.answer.timeSpentMs
                )
            }

    fun getCells(): List<Cell> = cells

    fun getTotal(): Int = cells.size

    var index: Int = 0
        private set

    val current: Cell
        get() = cells[index]

    fun paletteState(i: Int): PaletteState {
        val c = cells[i]
        return when {
            // Marking is checked before answering, so a marked answered cell shows as
            // MARKED_ANSWERED rather than ANSWERED.
            c.marked && c.selected != null -> PaletteState.MARKED_ANSWERED
            c.marked -> PaletteState.MARKED
            c.selected != null -> PaletteState.ANSWERED
            c.visited -> PaletteState.VISITED
            else -> PaletteState.UNVISITED
        }
    }

    // Returns (answered, marked); a marked answered cell counts in both.
    fun counts(): Pair<Int, Int> {
        val answered = cells.count { it.selected != null }
        val marked = cells.count { it.marked }
        return answered to marked
    }

    fun moveTo(i: Int) {
        // Clamping makes next() on the last question stay there instead of throwing.
        index = i.coerceIn(0, cells.lastIndex)
        markVisited()
        onTick()
    }

    fun next() {
        moveTo(index + 1)
    }

    fun saveAndNext() {
        // Saving is left to the autosave debounce.
        next()
    }

    fun select(option: Int) {
        current.selected = option
        current.dirty = true
        scheduleAutosave()
        onTick()
    }

    fun clearSelection() {
        current.selected = null
        current.dirty = true
        scheduleAutosave()
        onTick()
    }

    fun toggleMark() {
        current.marked = !current.marked
        current.dirty = true
        scheduleAutosave()
        onTick()
    }

    private fun markVisited() {
        if (!current.visited) {
            current.visited = true
            current.dirty = true
            scheduleAutosave()
        }
    }

    /** Adds visible time to the current cell. */
    fun accumulateVisibleTime(deltaMs: Int) {
        // Marks the cell dirty without scheduling an autosave, so time is sent with the next flush
        // another change or caller triggers.
        current.timeSpentMs += deltaMs
        current.dirty = true
    }

    private var autosaveJob: Job? = null

    private fun scheduleAutosave() {
        // Cancelling the pending job restarts the 2s timer, so bursts collapse into one save:
        // changes at 0s and 1.5s flush once at about 3.5s.
        autosaveJob?.cancel()
        autosaveJob =
                scope.launch {
                    delay(2_000)
                    flush()
                }
    }

    /** Push every dirty cell to the server in one batch call. Returns true on success. */
    suspend fun flush(): Boolean {
        val dirty = cells.filter { it.dirty }
        // Nothing dirty means no network call, reported as success.
        if (dirty.isEmpty()) return true
        val payload =
                AnswersBatch(
                        dirty.map {
                            AnswerUpsert(
                                    questionId = it.questionId,
                                    selectedOption = it.selected,
                                    timeSpentMs = it.timeSpentMs,
                                    markedForReview = it.marked,
                                    visited = it.visited
                            )
                        }
                )
        // What was sent, to tell the cells changed while the call is in flight.
        val sent = dirty.map { it.copy() }
        // On Err nothing is cleared, so the same cells are resent on the next flush.
        return when (api.saveAnswers(detail.id, payload).await()) {
            is ApiResult.Ok -> {
                // A cell changed since the payload was built stays dirty for the next flush.
                dirty.zip(sent).forEach { (cell, copy) -> if (cell == copy) cell.dirty = false }
                true
            }
            is ApiResult.Err -> false
        }
    }
}

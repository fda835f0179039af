/*
 * Click handler that moves the runner to its fixed index, then invokes onPick.
 */
package com.zaldero.app.ui.screens

import com.zaldero.app.cbt.AttemptRunner

internal class PaletteGridItemClick(private val runner: AttemptRunner, private val index: Int, private val onPick: () -> Unit) : () -> Unit {
    private fun moveAndPick() {
        // Runs before onPick, so the callback sees the runner already moved.
        runner.moveTo(index)
        onPick()
    }

    override fun invoke() = moveAndPick()
}

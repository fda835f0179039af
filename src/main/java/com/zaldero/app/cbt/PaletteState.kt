package com.zaldero.app.cbt

/** Five-state palette for the question grid. */
public enum class PaletteState {
    /**
     * Every cell maps to exactly one state; marking outranks answering.
     */
    UNVISITED,
    VISITED,
    ANSWERED,
    MARKED,
    MARKED_ANSWERED
}

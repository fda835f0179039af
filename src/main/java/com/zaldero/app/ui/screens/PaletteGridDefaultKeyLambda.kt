package com.zaldero.app.ui.screens

object PaletteGridDefaultKeyLambda : (Any?) -> Any? {
    /**
     * Returns null for every item, so no item gets an explicit key.
     */
    override fun invoke(p1: Any?) = null
}

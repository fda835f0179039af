/*
 * Key function that returns null for every item it is given.
 */
package com.zaldero.app.ui.screens

object PaletteGridDefaultKeyLambda : (Any?) -> Any? {
    override fun invoke(item: Any?) = null
}

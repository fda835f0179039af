/*
 * Maps a grid index to its item, then applies the key function to it.
 */
package com.zaldero.app.ui.screens

class PaletteGridKeyLambda(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}

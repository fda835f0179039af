/*
 * Maps a grid index to its item, then to that item's content type.
 */
package com.zaldero.app.ui.screens

class PaletteGridContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}

/*
 * Turns an item-to-content-type function into a lookup by index; out-of-range indexes throw.
 */
package com.zaldero.app.ui.screens

private class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

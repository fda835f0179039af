/*
 * Supplies a key function that ignores its item and returns null.
 */
package com.zaldero.app.ui.screens

private fun defaultKey(item: Any?): Any? {
    return null
}

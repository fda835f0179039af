/*
 * Wraps a call outcome: Ok carries a value, while Err carries a message and an optional numeric
 * code.
 */
package com.zaldero.app.data

sealed interface ApiResult<out T> {
    data class Ok<T>(val value: T) : ApiResult<T>
    data class Err(val code: Int?, val message: String) : ApiResult<Nothing>
}

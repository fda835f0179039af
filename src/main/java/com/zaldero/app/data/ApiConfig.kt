/*
 * Holds the fixed root addresses used for API calls and blog pages.
 */
package com.zaldero.app.data

object ApiConfig {
    const val BASE_URL = "https://app.example/api/v1/"
    const val BLOG_URL = "https://app.example/blog/"
}

/*
 * Holds the string route names that the navigation code uses to identify destinations.
 */
package com.zaldero.app

/**
 * Each value must stay unique, because it identifies one destination for every navigate call.
 */
object Routes {
    const val AUTH = "auth"
    const val HOME = "home"
    const val TESTS = "tests"
    const val PRACTICE = "practice"
    const val INSIGHTS = "insights"
    const val PROFILE = "profile"
    const val CBT = "cbt"
    const val RESULT = "result"
    const val NOTES = "notes"
    const val NOTIFICATIONS = "notifications"
    const val PAYWALL = "paywall"
    const val WEBVIEW = "webview"
    const val BLOG = "blog"
}

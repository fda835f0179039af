package com.zaldero.app

import com.zaldero.app.cbt.AttemptRunner

// Simple non-composed navigation state shared across screens.
object NavState {
    // Attempt runner handed off between screens.
    var runner: AttemptRunner? = null
    /**
     * Default web target and title, kept until a screen assigns another.
     */
    var webUrl: String = "https://lumora.example/blog/"
    var webTitle: String = "lumora blog"
}

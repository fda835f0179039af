/*
 * User profile mapped by Gson, where preferred_language and premium_until use snake_case keys and
 * premiumUntil stays an unparsed string.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class UserOut(
    val id: String,
    val name: String? = null,
    val phone: String? = null,
    @SerializedName("preferred_language") val preferredLanguage: String = "en",
    val role: String = "user",
    @SerializedName("premium_until") val premiumUntil: String? = null,
)

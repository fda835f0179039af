/*
 * Profile change request where both fields are nullable, so either can be left unset.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class UserUpdate(
    val name: String? = null,
    @SerializedName("preferred_language") val preferredLanguage: String? = null,
)

/*
 * Announcement decoded from JSON; the created_at key maps to createdAt, which is kept as a string.
 */
package com.zaldero.app.data

import com.google.gson.annotations.SerializedName

data class AnnouncementOut(
    val id: String,
    val title: String,
    val body: String,
    val active: Boolean = true,
    @SerializedName("created_at") val createdAt: String
)

/*
 * Stores auth tokens and user profile fields as strings in an EncryptedSharedPreferences file,
 * with keys encrypted by AES256-SIV and values by AES256-GCM under an AES256-GCM master key. init
 * must run before anything else here, because every accessor reads the lateinit prefs and throws
 * until it is set. Each property maps to one key and writes with apply, which updates the
 * in-memory values at once and saves to disk later. saveSession copies a TokenResponse into these
 * properties, and clear wipes all of them except the language.
 */
package com.zaldero.app.data

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/** Persists auth tokens (encrypted) and user state. */
object SessionManager {

    private lateinit var prefs: SharedPreferences

    private const val KEY_ACCESS = "access_token"
    private const val KEY_REFRESH = "refresh_token"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_USER_NAME = "user_name"
    private const val KEY_USER_PHONE = "user_phone"
    private const val KEY_LANG = "preferred_language"
    private const val KEY_PREMIUM = "premium_until"

    fun init(context: Context) {
        // Later calls return early, so the master key and file are built only once per process,
        // whatever context is passed.
        if (::prefs.isInitialized) return
        // The application context is used so the singleton holds no reference to a short-lived
        // Activity.
        val masterKey = MasterKey.Builder(context.applicationContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        prefs = EncryptedSharedPreferences.create(
            context.applicationContext,
            "zaldero_secure_session",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    var accessToken: String?
        get() = prefs.getString(KEY_ACCESS, null)
        set(value) = prefs.edit().putString(KEY_ACCESS, value).apply()

    var refreshToken: String?
        get() = prefs.getString(KEY_REFRESH, null)
        set(value) = prefs.edit().putString(KEY_REFRESH, value).apply()

    var userId: String?
        get() = prefs.getString(KEY_USER_ID, null)
        set(value) = prefs.edit().putString(KEY_USER_ID, value).apply()

    var userName: String?
        get() = prefs.getString(KEY_USER_NAME, null)
        set(value) = prefs.edit().putString(KEY_USER_NAME, value).apply()

    var userPhone: String?
        get() = prefs.getString(KEY_USER_PHONE, null)
        set(value) = prefs.edit().putString(KEY_USER_PHONE, value).apply()

    /**
     * A missing key yields "en"; the elvis only satisfies the non-null property type.
     */
    var preferredLanguage: String
        get() = prefs.getString(KEY_LANG, "en") ?: "en"
        set(value) = prefs.edit().putString(KEY_LANG, value).apply()

    var premiumUntil: String?
        get() = prefs.getString(KEY_PREMIUM, null)
        set(value) = prefs.edit().putString(KEY_PREMIUM, value).apply()

    /**
     * Both tokens must be non-blank, so a store holding only one token counts as logged out.
     */
    fun isLoggedIn(): Boolean = !accessToken.isNullOrBlank() && !refreshToken.isNullOrBlank()

    /**
     * Each assignment is its own edit and apply, so the fields are written one at a time rather
     * than in one transaction.
     */
    fun saveSession(tokens: TokenResponse) {
        accessToken = tokens.accessToken
        refreshToken = tokens.refreshToken
        userId = tokens.user.id
        userName = tokens.user.name
        userPhone = tokens.user.phone
        preferredLanguage = tokens.user.preferredLanguage
        premiumUntil = tokens.user.premiumUntil
    }

    fun clear() {
        // The language is read before the clear; both applies are queued in order, so it is
        // written back after the wipe and survives logout.
        val lang = preferredLanguage
        prefs.edit().clear().apply()
        preferredLanguage = lang
    }
}

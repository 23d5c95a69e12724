package com.belrivio.firebase.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Wraps the app's default SharedPreferences; ClickRouter reads "app_url" from it.
 */
class TinyDB(context: Context) {
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}

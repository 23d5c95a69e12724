package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import androidx.core.content.edit
import java.util.Locale

/**
 * Process-wide singleton. getInstance uses double-checked locking on the volatile INSTANCE so that
 * only one instance is ever published.
 */
class LanguageManager private constructor() {

    companion object {
        private const val PREF_NAME = "language_pref"
        private const val KEY_LANGUAGE = "selected_language"
        private const val KEY_FIRST_TIME = "is_first_time"
        private const val DEFAULT_LANGUAGE = "en"

        @Volatile
        private var INSTANCE: LanguageManager? = null

        fun getInstance(): LanguageManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: LanguageManager().also { INSTANCE = it }
            }
        }
    }

    /**
     * Applies the saved language or a given one to a context.
     *
     * @param context The context to apply the language to.
     * @param languageCode The language code to apply. Defaults to the saved language.
     * @return The context with the applied locale.
     */
    fun applyLanguage(context: Context, languageCode: String = getSavedLanguage(context)): Context {
        // A resource-style code such as "zh-rCN" becomes the language "zh" with the region "CN".
        val locale = Locale.forLanguageTag(languageCode.replace("-r", "-"))
        // Changes the JVM default locale for the whole process, which also affects formatting
        // outside resources.
        Locale.setDefault(locale)

        // Works on a copy so that the context's own configuration is not changed on API 24+.
        val configuration = Configuration(context.resources.configuration)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale)
            // On API 24+ a new context is returned and the passed one is left unchanged, so
            // callers must use the return value.
            context.createConfigurationContext(configuration)
        } else {
            configuration.locale = locale
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
            context
        }
    }

    /**
     * Provides access to the SharedPreferences.
     */
    private fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Changes the app language and saves it to SharedPreferences.
     *
     * @param context The context to update.
     * @param languageCode The new language code (e.g., "en", "es").
     * @return `true` if the language was changed, `false` otherwise.
     */
    fun changeLanguage(context: Context, languageCode: String): Boolean {
        // Returns false without touching resources when the code equals the saved one, even if the
        // resources currently show another locale.
        if (languageCode == getSavedLanguage(context)) {
            return false
        }
        // Saved before the locale is applied, so the choice persists even if the update does not
        // take effect.
        saveLanguage(context, languageCode)
        updateApplicationLocale(context, languageCode)
        return true
    }

    /**
     * Gets the current locale of the context.
     */
    fun getCurrentLocale(context: Context): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }
    }

    /**
     * Retrieves the saved language from SharedPreferences.
     */
    fun getSavedLanguage(context: Context): String {
        // Falls back to "en" when nothing has been saved.
        return getPreferences(context).getString(KEY_LANGUAGE, DEFAULT_LANGUAGE) ?: DEFAULT_LANGUAGE
    }

    fun isFirstTime(context: Context): Boolean {
        // Stays true until saveLanguage or setFirstTimeComplete runs.
        return getPreferences(context).getBoolean(KEY_FIRST_TIME, true)
    }

    /**
     * Checks if a given language code is supported by the app.
     *
     * @param languageCode The language code to check.
     * @return `true` if the language is supported, `false` otherwise.
     */
    fun isLanguageSupported(languageCode: String): Boolean {
        // Exact, case-sensitive match; "zh" and "zh-rCN" are separate entries.
        val supportedLanguages = listOf(
            "en", "de", "es", "fr", "it", "pt", "pl", "nl", "th", "sv",
            "ro", "hr", "hu", "hi", "ar", "zh-rCN", "ja", "ru", "ko", "zh",
        )
        return languageCode in supportedLanguages
    }

    /**
     * Saves the selected language to SharedPreferences.
     */
    fun saveLanguage(context: Context, languageCode: String) {
        getPreferences(context).edit {
            putString(KEY_LANGUAGE, languageCode)
            // Saving any language also ends the first-time state.
            putBoolean(KEY_FIRST_TIME, false)
        }
    }

    fun setFirstTimeComplete(context: Context) {
        getPreferences(context).edit {
            putBoolean(KEY_FIRST_TIME, false)
        }
    }

    /**
     * Updates the application's locale and configuration.
     */
    fun updateApplicationLocale(context: Context, languageCode: String) {
        val locale = Locale.forLanguageTag(languageCode.replace("-r", "-"))
        Locale.setDefault(locale)

        // Updates the passed context's resources in place and returns nothing, unlike
        // applyLanguage on API 24+.
        val configuration = Configuration()
        configuration.setLocale(locale)

        // Update the context's resource configuration
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}

/*
 * Reads and writes the app's default SharedPreferences, through typed save and fetch helpers keyed
 * either by a plain string or by a string resource id, and uses them to decide when ads may be
 * shown. Interstitial checks combine a per-action gap of at least 60 seconds with a shared counter
 * that passes every third counted call. Rewarded checks combine a viewed flag, the time of the
 * last view and a per-day session count. shouldShowInterstitialAd only reads the per-action time,
 * so callers must call markInterstitialShown after showing the ad. All writes use apply(), so
 * later reads in the same process see them at once.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.content.Context
import android.preference.PreferenceManager
import androidx.annotation.StringRes
import com.pelvinex.happynewyear.newyear2020.Gif2020.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PreferenceUtils {

    @JvmStatic
    fun saveInt(context: Context, key: String, value: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt(key, value).apply()
    }

    @JvmStatic
    fun fetchInt(context: Context, key: String, defaultValue: Int): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue)
    }

    // ────────────────────────────────────────────────
    //  Utility functions برای تبلیغات
    // ────────────────────────────────────────────────

    fun incrementInterstitialCounter(context: Context): Boolean {
        // The count persists across launches and grows on every call. Example: a stored 2 becomes
        // 3 and returns true; the next two calls return false.
        val counter = fetchInt(context, "interstitial_counter", 0) + 1
        saveInt(context, "interstitial_counter", counter)
        return counter % 3 == 0 // هر 3 نمایش → تبلیغ نشون بده
    }

    fun markInterstitialShown(context: Context, actionType: String) {
        // Each action type gets its own key, so a gap on one action does not block another.
        saveLong(context, KEY_LAST_INTERSTITIAL_TIME + "_$actionType", System.currentTimeMillis())
    }

    fun markRewardedAdViewed(context: Context) {
        saveLong(context, KEY_LAST_REWARDED_TIME, System.currentTimeMillis())
        // Setting this flag means shouldShowRewardedAd depends on the elapsed time and the session
        // count.
        saveBoolean(context, R.string.pref_rewarded_ad_viewed_frames, true)
    }


    fun shouldShowInterstitialAd(context: Context, actionType: String): Boolean {
        val lastShown = fetchLong(context, KEY_LAST_INTERSTITIAL_TIME + "_$actionType", 0L)
        // Because && short-circuits, the shared counter advances only when the gap check passes.
        // An action that was never marked reads 0, so its gap check passes.
        return System.currentTimeMillis() - lastShown >= 60_000L && incrementInterstitialCounter(context)
    }

    fun shouldShowRewardedAd(context: Context): Boolean {
        val isViewed = fetchBoolean(context, R.string.pref_rewarded_ad_viewed_frames)
        val lastTime = fetchLong(context, KEY_LAST_REWARDED_TIME, 0L)
        val currentTime = System.currentTimeMillis()
        val oneDayMs = 24 * 60 * 60 * 1000L

        // Each call counts as one session. The first call on a new date, in the default time zone,
        // resets the count to 1, and later calls that day add one.
        val lastDate = fetchString(context, "last_session_date", "")
        val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        if (lastDate != todayDate) {
            saveString(context, "last_session_date", todayDate)
            saveInt(context, "session_count_today", 1)
        } else {
            val count = fetchInt(context, "session_count_today", 0) + 1
            saveInt(context, "session_count_today", count)
        }

        val sessionCount = fetchInt(context, "session_count_today", 0)
        // Example: with the ad viewed two hours ago, the fourth call today returns false and the
        // fifth returns true.
        return !isViewed || currentTime - lastTime >= oneDayMs || sessionCount >= 5
    }

    private const val KEY_LAST_REWARDED_TIME = "last_rewarded_ad_time"
    private const val KEY_LAST_INTERSTITIAL_TIME = "last_interstitial_time"


    // ────────────────────────────────────────────────
    //  متدهای Long
    // ────────────────────────────────────────────────

    @JvmStatic
    fun saveLong(context: Context, key: String, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong(key, value).apply()
    }

    @JvmStatic
    fun fetchLong(context: Context, key: String, defaultValue: Long): Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue)
    }

    // ────────────────────────────────────────────────
    //  متدهای String
    // ────────────────────────────────────────────────
    @JvmStatic
    fun saveString(context: Context, key: String, value: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(key, value).apply()
    }

    @JvmStatic
    fun fetchString(context: Context, key: String, defaultValue: String): String {
        // If getString yields null, the default is returned instead.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue)
            ?: defaultValue
    }

    // ────────────────────────────────────────────────
    //  متدهای StringRes → String
    // ────────────────────────────────────────────────

    @JvmStatic
    fun saveString(context: Context, @StringRes keyRes: Int, value: String) {
        // Resource-id overloads look up the resource string and use it as the key, so they share
        // entries with the string-keyed methods.
        saveString(context, context.getString(keyRes), value)
    }

    @JvmStatic
    fun fetchString(context: Context, @StringRes keyRes: Int): String {
        return fetchString(context, context.getString(keyRes), "")
    }

    // ────────────────────────────────────────────────
    //  متدهای StringRes → کلید StringRes (برای resource id)
    // ────────────────────────────────────────────────

    @JvmStatic
    fun saveBoolean(context: Context, @StringRes key: Int, value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(context.getString(key), value).apply()
    }

    @JvmStatic
    fun fetchBoolean(context: Context, @StringRes key: Int): Boolean {
        // A missing flag reads as false, so a rewarded ad that was never viewed always qualifies.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(key), false)
    }

    @JvmStatic
    fun saveInt(context: Context, @StringRes key: Int, value: Int) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt(context.getString(key), value).apply()
    }

    @JvmStatic
    fun fetchInt(context: Context, @StringRes key: Int, defaultValue: Int): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(key), defaultValue)
    }

    @JvmStatic
    fun saveLong(context: Context, @StringRes key: Int, value: Long) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putLong(context.getString(key), value).apply()
    }

    @JvmStatic
    fun fetchLong(context: Context, @StringRes key: Int): Long {
        // A missing entry reads as 0, unlike the string-keyed fetchLong, which takes a caller
        // default.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(context.getString(key), 0L)
    }
}

package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * API key manager for Pixabay with key rotation and cooldown for failed keys
 */
class PixabayApiKeyManager private constructor(context: Context) {

    companion object {
        private const val TAG = "PixabayApiKeyManager"
        private const val PREFS_NAME = "pixabay_api_keys"
        private const val KEY_FAILED_PREFIX = "failed_key_"
        private const val KEY_CURRENT_INDEX = "current_key_index"
        private const val COOLDOWN_PERIOD_MS = 5 * 60 * 1000L // 5 دقیقه cooldown

        @Volatile
        private var INSTANCE: PixabayApiKeyManager? = null

        @JvmStatic
        fun getInstance(context: Context): PixabayApiKeyManager {
            // Double-checked locking, so concurrent first calls still build one instance. The
            // application context is kept, so no Activity is held by the singleton.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PixabayApiKeyManager(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    private val allApiKeys = listOf(
        "YOUR_PIXABAY_API_KEY_1",
        "YOUR_PIXABAY_API_KEY_2",
        "YOUR_PIXABAY_API_KEY_3",
        "YOUR_PIXABAY_API_KEY_4",
        "YOUR_PIXABAY_API_KEY_5",
        "YOUR_PIXABAY_API_KEY_6"
    )

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * The index is persisted on every rotation, so the rotation position survives a process
     * restart.
     */
    private val currentKeyIndex = AtomicInteger(prefs.getInt(KEY_CURRENT_INDEX, 0))
    /**
     * Maps a key to the wall-clock time (ms) it was marked failed, moved by how much its own
     * cooldown differs from COOLDOWN_PERIOD_MS. The cooldown is measured from this time, and it is
     * mirrored to prefs.
     */
    private val failedKeysWithTimestamp = ConcurrentHashMap<String, Long>()

    // Track each key's failure count for smarter rotation
    private val keyFailureCount = ConcurrentHashMap<String, Int>()

    // Error type enum for better error handling
    enum class KeyFailureType {
        RATE_LIMIT, INVALID_KEY, NETWORK_ERROR, EMPTY_RESPONSE
    }

    init {
        loadFailedKeysFromPrefs()
        Log.i(TAG, "Initialized with ${allApiKeys.size} API keys")
    }

    // تابع جدید برای پاک کردن خطاهای قدیمی
    private fun clearOldFailures() {
        val currentTime = System.currentTimeMillis()
        val keysToClear = mutableListOf<String>()

        // Drops entries older than 10 minutes together with their failure counts. Prefs are
        // rewritten only when something was removed.
        failedKeysWithTimestamp.forEach { (key, timestamp) ->
            // اگر خطا بیش از 10 دقیقه قدیمی است، پاک کن
            if (currentTime - timestamp > 10 * 60 * 1000) {
                keysToClear.add(key)
            }
        }

        keysToClear.forEach { key ->
            failedKeysWithTimestamp.remove(key)
            keyFailureCount.remove(key)
        }

        if (keysToClear.isNotEmpty()) {
            saveFailedKeysToPrefs()
            Log.i(TAG, "Cleared ${keysToClear.size} old failures")
        }
    }

    /**
     * Get current active API key with automatic rotation
     */
    @Synchronized
    fun getCurrentApiKey(): String {
        // Bounded by the key count, so each key is checked at most once per call. Every skipped
        // key rotates and persists the index.
        var attempts = 0

        // Try all keys before giving up
        while (attempts < allApiKeys.size) {
            val currentKey = allApiKeys[currentKeyIndex.get()]

            if (isKeyUsable(currentKey)) {
                Log.d(TAG, "Using API key: ${maskKey(currentKey)}")
                return currentKey
            }

            Log.d(TAG, "Skipping failed/cooldown key: ${maskKey(currentKey)}")
            rotateToNextKey()
            attempts++
        }

        // If all keys failed, reset and use first key (fallback)
        Log.w(TAG, "All keys in cooldown/failed, using first key as fallback")
        // The fallback returns index 0 without moving currentKeyIndex, so the next call resumes
        // from the stored position.
        clearOldFailures()
        return allApiKeys[0]
    }

    /**
     * Check if a key is usable (not in cooldown)
     */
    private fun isKeyUsable(apiKey: String): Boolean {
        // A key with no recorded failure is always usable. An expired key is removed here, so this
        // check can write prefs.
        val failedTime = failedKeysWithTimestamp[apiKey] ?: return true

        val elapsed = System.currentTimeMillis() - failedTime
        // Example: a key marked with the default cooldown at t is still in cooldown at t+299,999 ms
        // and usable at t+300,000 ms.
        val isInCooldown = elapsed < COOLDOWN_PERIOD_MS

        if (!isInCooldown) {
            // Cooldown period passed, remove from failed list
            failedKeysWithTimestamp.remove(apiKey)
            keyFailureCount.remove(apiKey)
            saveFailedKeysToPrefs()
            Log.d(TAG, "Key cooldown expired: ${maskKey(apiKey)}")
        }

        return !isInCooldown
    }

    /**
     * Report API key success - IMPORTANT: Call this after successful response
     */
    fun reportKeySuccess(apiKey: String) {
        keyFailureCount.remove(apiKey)
        if (failedKeysWithTimestamp.remove(apiKey) != null) saveFailedKeysToPrefs()
        Log.d(TAG, "API key success: ${maskKey(apiKey)}")
    }

    /**
     * Report API key failure with type for better handling
     */
    @JvmOverloads
    fun reportKeyFailure(apiKey: String, errorType: KeyFailureType, errorCode: Int = -1) {
        Log.w(TAG, "API key failure reported: ${maskKey(apiKey)}, type: $errorType, code: $errorCode")

        // NETWORK_ERROR only raises the count and sets no timestamp, so the key stays usable.
        // Every branch ends in a rotation.
        when (errorType) {
            KeyFailureType.RATE_LIMIT -> {
                // Mark key as failed for the rate limit cooldown
                markKeyAsFailed(apiKey, COOLDOWN_PERIOD_MS)
                Log.i(TAG, "Rate limit hit, cooldown for ${COOLDOWN_PERIOD_MS / 60000} minutes")
            }

            KeyFailureType.INVALID_KEY -> {
                // Mark key as invalid (longer cooldown)
                markKeyAsFailed(apiKey, COOLDOWN_PERIOD_MS * 6)
                Log.w(TAG, "Invalid key, longer cooldown")
            }

            KeyFailureType.NETWORK_ERROR -> {
                // Temporary network issue, shorter penalty
                incrementFailureCount(apiKey)
                Log.d(TAG, "Network error, rotating key")
            }

            KeyFailureType.EMPTY_RESPONSE -> {
                incrementFailureCount(apiKey)
                // The count is read after the increment. The third EMPTY_RESPONSE since the last
                // success or expiry marks the key, and later ones re-mark it, because marking does
                // not reset the count.
                if (getFailureCount(apiKey) >= 3) {
                    // After 3 empty responses, mark as temporarily failed
                    markKeyAsFailed(apiKey, COOLDOWN_PERIOD_MS / 2)
                    Log.i(TAG, "Multiple empty responses, short cooldown")
                }
            }
        }

        // 🔥 همیشه برای کاهش بار، rotate کن
        rotateToNextKey()
    }

    /**
     * Mark key as failed with timestamp
     */
    private fun markKeyAsFailed(apiKey: String, cooldownMs: Long = COOLDOWN_PERIOD_MS) {
        // Writing the time restarts the cooldown; a repeat failure replaces the earlier time. The
        // time is moved so that isKeyUsable's COOLDOWN_PERIOD_MS check lasts cooldownMs.
        failedKeysWithTimestamp[apiKey] = System.currentTimeMillis() + cooldownMs - COOLDOWN_PERIOD_MS
        saveFailedKeysToPrefs()
        Log.i(TAG, "Key marked as failed: ${maskKey(apiKey)}, cooldown: ${cooldownMs / 60000}min")
    }

    /**
     * Mask API key for logging (security)
     */
    private fun maskKey(apiKey: String): String {
        // Keys of 8 characters or fewer are fully hidden. A 12-character key shows its first 4 and
        // last 4 characters around "...".
        return if (apiKey.length > 8) {
            "${apiKey.substring(0, 4)}...${apiKey.substring(apiKey.length - 4)}"
        } else {
            "****"
        }
    }

    /**
     * Get failure count for a key
     */
    private fun getFailureCount(apiKey: String): Int {
        return keyFailureCount.getOrDefault(apiKey, 0)
    }

    /**
     * Increment failure count for a key
     */
    private fun incrementFailureCount(apiKey: String) {
        keyFailureCount.merge(apiKey, 1, Int::plus)
    }

    @Synchronized
    private fun rotateToNextKey() {
        // Wraps around: with 6 keys, index 5 goes to 0.
        val nextIndex = (currentKeyIndex.get() + 1) % allApiKeys.size
        currentKeyIndex.set(nextIndex)
        prefs.edit().putInt(KEY_CURRENT_INDEX, nextIndex).apply()
        Log.d(TAG, "Rotated to key index: $nextIndex")
    }

    private fun loadFailedKeysFromPrefs() {
        allApiKeys.forEach { key ->
            val timestamp = prefs.getLong(KEY_FAILED_PREFIX + key, 0L)
            // 0 is the "absent" default, so only positive timestamps are restored. Reloaded keys
            // start with no failure count.
            if (timestamp > 0) {
                failedKeysWithTimestamp[key] = timestamp
            }
        }
    }

    private fun saveFailedKeysToPrefs() {
        // The stored set is rewritten as a whole. Every prefixed entry is removed, then the live
        // map is written, so cleared keys leave no stale value.
        val editor = prefs.edit()

        // First clear old entries
        allApiKeys.forEach { key ->
            editor.remove(KEY_FAILED_PREFIX + key)
        }

        // Then save current failed keys
        failedKeysWithTimestamp.forEach { (key, timestamp) ->
            editor.putLong(KEY_FAILED_PREFIX + key, timestamp)
        }

        editor.apply()
    }

    /**
     * Get status info
     */
    fun getStatusInfo(): String {
        // This goes through getCurrentApiKey, so reading the status can rotate and persist the
        // index.
        val currentKey = getCurrentApiKey()
        // Any key with a stored failure time counts as inactive here, whether or not its cooldown
        // has passed.
        val usableKeys = allApiKeys.size - failedKeysWithTimestamp.size
        return "API Keys Status: $usableKeys/${allApiKeys.size} active, " +
                "current: ${maskKey(currentKey)}"
    }

    /**
     * Reset all failures
     */
    fun resetAllKeys() {
        failedKeysWithTimestamp.clear()
        keyFailureCount.clear()
        currentKeyIndex.set(0)
        // This clears the whole prefs file, including the stored index.
        prefs.edit().clear().apply()
        Log.i(TAG, "All API keys reset")
    }
}

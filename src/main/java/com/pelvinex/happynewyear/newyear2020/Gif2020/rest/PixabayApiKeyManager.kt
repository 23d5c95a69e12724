package com.pelvinex.happynewyear.newyear2020.Gif2020.rest

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps the rotation index and failure timestamps in SharedPreferences, so skipped keys stay
 * skipped across restarts. Failure counts live only in memory.
 */
class PixabayApiKeyManager private constructor(context: Context) {

    companion object {
        private const val TAG = "PixabayApiKeyManager"
        private const val PREFS_NAME = "pixabay_api_keys"
        private const val KEY_FAILED_PREFIX = "failed_key_"
        private const val KEY_CURRENT_INDEX = "current_key_index"

        // Cooldown: 5 phút
        private const val COOLDOWN_PERIOD_MS = 5 * 60 * 1000L // 5 phút

        @Volatile
        private var instance: PixabayApiKeyManager? = null

        /**
         * Double-checked locking. Only the application context is kept, so the singleton never
         * holds an Activity.
         */
        fun getInstance(context: Context): PixabayApiKeyManager {
            return instance ?: synchronized(this) {
                instance ?: PixabayApiKeyManager(context.applicationContext).also {
                    instance = it
                }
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
     * This is restored from prefs, so rotation resumes where the last process left off.
     * resetAllKeys clears it back to 0.
     */
    private val currentKeyIndex = AtomicInteger(prefs.getInt(KEY_CURRENT_INDEX, 0))

    // Lưu key và timestamp khi fail
    private val failedKeysWithTimestamp = ConcurrentHashMap<String, Long>()

    // Track số lần thử của mỗi key
    private val keyFailureCount = ConcurrentHashMap<String, Int>()

    init {
        loadFailedKeysFromPrefs()
        Log.i(TAG, "Initialized with ${allApiKeys.size} API keys")
    }

    /**
     * Cleanup old failures (older than 10 phút)
     */
    private fun clearOldFailures() {
        val now = System.currentTimeMillis()
        val keysToRemove = mutableListOf<String>()

        // Only entries older than 10 minutes are dropped here. Entries past the 5-minute cooldown
        // are also cleared by isKeyUsable when checked.
        failedKeysWithTimestamp.forEach { (key, timestamp) ->
            val age = now - timestamp
            if (age > 10 * 60 * 1000L) { // Old than 10 phút
                keysToRemove.add(key)
            }
        }

        keysToRemove.forEach { key ->
            failedKeysWithTimestamp.remove(key)
            keyFailureCount.remove(key)
        }

        if (keysToRemove.isNotEmpty()) {
            saveFailedKeysToPrefs()
            Log.i(TAG, "Cleared ${keysToRemove.size} old failures")
        }
    }

    /**
     * Lấy API key hiện tại (có xử lý cooldown)
     */
    @Synchronized
    fun getCurrentApiKey(): String {
        // Kiểm tra rotation - nếu tất cả keys đều bị fail/cooldown, dùng key đầu tiên
        val totalKeys = allApiKeys.size
        // Bounded by the key count. Each pass rotates once, so with 6 keys every key is checked
        // once and the index ends where it started if none is usable.
        var attempts = 0

        while (attempts < totalKeys) {
            val key = allApiKeys[currentKeyIndex.get()]

            // Kiểm tra key này có usable không (không fail hoặc hết cooldown)
            if (isKeyUsable(key)) {
                Log.d(TAG, "Using API key: ${maskKey(key)}")
                return key
            }

            // Key này không usable, thử key tiếp theo
            Log.d(TAG, "Skipping failed/cooldown key: ${maskKey(key)}")
            rotateToNextKey()
            attempts++
        }

        // Nếu tất cả đều không usable, dọn failures cũ và dùng key đầu tiên
        Log.w(TAG, "All keys in cooldown/failed, using first key as fallback")
        // The fallback returns index 0 without moving currentKeyIndex. A key pruned here only
        // becomes selectable on the next call.
        clearOldFailures()

        return allApiKeys[0]
    }

    /**
     * Rotate sang key tiếp theo
     */
    @Synchronized
    private fun rotateToNextKey() {
        // Wraps around: with 6 keys, index 5 advances to 0.
        val next = (currentKeyIndex.get() + 1) % allApiKeys.size
        currentKeyIndex.set(next)
        prefs.edit().putInt(KEY_CURRENT_INDEX, next).apply()
        Log.d(TAG, "Rotated to key index: $next")
    }

    /**
     * Kiểm tra key có usable không (không fail hoặc hết cooldown)
     */
    private fun isKeyUsable(key: String): Boolean {
        // A key whose cooldown has passed is removed and persisted here, so checking a key also
        // clears it.
        val failTime = failedKeysWithTimestamp[key] ?: return true // Không có record = usable

        val now = System.currentTimeMillis()
        // The stored time is shifted by the requested cooldown, so a key is skipped until 300000
        // ms after the stored time.
        val timeSinceFail = now - failTime

        // Nếu chưa hết cooldown thì không usable
        val isStillInCooldown = timeSinceFail < COOLDOWN_PERIOD_MS

        if (!isStillInCooldown) {
            // Hết cooldown, xóa khỏi failed list
            failedKeysWithTimestamp.remove(key)
            keyFailureCount.remove(key)
            saveFailedKeysToPrefs()
            Log.d(TAG, "Key cooldown expired: ${maskKey(key)}")
        }

        return !isStillInCooldown
    }

    /**
     * Mark key as failed (với cooldown)
     */
    private fun markKeyAsFailed(key: String, cooldownMs: Long = COOLDOWN_PERIOD_MS) {
        val now = System.currentTimeMillis()
        failedKeysWithTimestamp[key] = now + cooldownMs - COOLDOWN_PERIOD_MS

        saveFailedKeysToPrefs()
        val cooldownMin = cooldownMs / 60000
        Log.i(TAG, "Key marked as failed: ${maskKey(key)}, cooldown: ${cooldownMin}min")
    }

    /**
     * Mask key for logging (show first 4 and last 4 chars)
     */
    private fun maskKey(key: String): String {
        // Keys of 8 chars or fewer are fully hidden. A 20-char key shows its first 4, "...", and
        // its last 4.
        return if (key.length > 8) {
            "${key.substring(0, 4)}...${key.substring(key.length - 4)}"
        } else {
            "****"
        }
    }

    /**
     * Lưu failed keys với timestamp
     */
    private fun saveFailedKeysToPrefs() {
        // Every known failed_key_ entry is removed before rewriting, so keys no longer in the map
        // also vanish from prefs. apply() writes asynchronously.
        val editor = prefs.edit()

        // Clear old keys
        allApiKeys.forEach { key ->
            editor.remove(KEY_FAILED_PREFIX + key)
        }

        // Save new keys with timestamp
        failedKeysWithTimestamp.forEach { (key, timestamp) ->
            editor.putLong(KEY_FAILED_PREFIX + key, timestamp)
        }

        editor.apply()
    }

    /**
     * Load failed keys từ prefs (có timestamp)
     */
    private fun loadFailedKeysFromPrefs() {
        allApiKeys.forEach { key ->
            val timestamp = prefs.getLong(KEY_FAILED_PREFIX + key, 0L)
            // 0 is the getLong default, meaning no stored failure for this key.
            if (timestamp > 0) {
                failedKeysWithTimestamp[key] = timestamp
            }
        }
    }

    /**
     * Reset tất cả keys
     */
    fun resetAllKeys() {
        failedKeysWithTimestamp.clear()
        keyFailureCount.clear()
        currentKeyIndex.set(0)
        // clear() wipes the whole prefs file, including the saved index.
        prefs.edit().clear().apply()
        Log.i(TAG, "All API keys reset")
    }

    /**
     * Report key failure (từ API service)
     */
    fun reportKeyFailure(apiKey: String, errorType: KeyFailureType, httpCode: Int = -1) {
        Log.w(TAG, "API key failure reported: ${maskKey(apiKey)}, type: $errorType, code: $httpCode")

        // Every failure type, network errors included, ends with a rotation to the next index.
        when (errorType) {
            KeyFailureType.RATE_LIMIT -> {
                // Pixabay rate limit - 5 phút cooldown
                markKeyAsFailed(apiKey, COOLDOWN_PERIOD_MS)
                Log.i(TAG, "Rate limit hit, cooldown for 5 minutes")
            }

            KeyFailureType.INVALID_KEY -> {
                // Invalid API key
                markKeyAsFailed(apiKey, 30 * 60 * 1000L) // 30 phút
                Log.w(TAG, "Invalid key, longer cooldown")
            }

            KeyFailureType.NETWORK_ERROR -> {
                // Network error - thử key khác, không mark as failure
                incrementFailureCount(apiKey)
                Log.d(TAG, "Network error, rotating key")
            }

            KeyFailureType.EMPTY_RESPONSE -> {
                // API trả về không có hits
                incrementFailureCount(apiKey)

                // Nếu empty liên tục thì mark fail
                if (getFailureCount(apiKey) >= 3) {
                    // 2.5 x 60000 = 150000 ms. The count is not reset here, so each further empty
                    // response re-marks the key until a success or an expired cooldown clears it.
                    markKeyAsFailed(apiKey, 2.5.times(60 * 1000L).toLong()) // 2.5 phút
                    Log.i(TAG, "Multiple empty responses, short cooldown")
                }
            }
        }

        // Rotate sang key tiếp theo sau khi report failure
        rotateToNextKey()
    }

    /**
     * Tăng failure count cho key
     */
    private fun incrementFailureCount(key: String) {
        val count = keyFailureCount.getOrDefault(key, 0) + 1
        keyFailureCount[key] = count
    }

    /**
     * Lấy failure count
     */
    private fun getFailureCount(key: String): Int {
        return keyFailureCount.getOrDefault(key, 0)
    }

    /**
     * Report key success (reset failure count)
     */
    fun reportKeySuccess(apiKey: String) {
        // Clears both the count and any cooldown, so the key is usable again immediately.
        keyFailureCount.remove(apiKey)
        failedKeysWithTimestamp.remove(apiKey)
        saveFailedKeysToPrefs()
        Log.d(TAG, "API key success: ${maskKey(apiKey)}")
    }

    /**
     * Lấy trạng thái của tất cả keys
     */
    fun getStatusInfo(): String {
        // getCurrentApiKey may rotate and prune expired failures first, so the counts below
        // reflect that pass.
        val current = getCurrentApiKey()
        val failed = failedKeysWithTimestamp.size
        val total = allApiKeys.size

        // For example, 6 keys with 2 in cooldown gives "4/6 active".
        return "API Keys Status: ${total - failed}/${total} active, " +
                "current: ${maskKey(current)}"
    }

    /**
     * Key failure types
     */
    enum class KeyFailureType {
        RATE_LIMIT,      // Rate limit exceeded
        INVALID_KEY,     // Invalid API key
        NETWORK_ERROR,   // Network failure
        EMPTY_RESPONSE   // Empty hits array
    }
}

/*
 * Offers the same Pixabay search with key rotation as a singleton, which must be given a Context
 * through initialize before it can search. searchWithRetry reads the current key from
 * PixabayApiKeyManager and enqueues one request; handleApiResponse sorts the reply into success,
 * empty hits, HTTP 429, HTTP 400/401 or other error, and the Retrofit onFailure handles transport
 * errors. Every non-success case reports to the manager (except other HTTP errors), then
 * retryWithDelay posts a new attempt to the main looper after 300 ms until MAX_RETRY_ATTEMPTS is
 * reached. The public report and getter methods forward to the manager and quietly do nothing, or
 * return fixed text, before initialization.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.PixabayResponse
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.PixabayApiService
import com.pelvinex.happynewyear.newyear2020.Gif2020.rest.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * SmartPixabayHelper - Enhanced helper với auto key rotation và zero-config setup
 *
 * - Auto API key rotation khi gặp lỗi quota
 * - Zero-config: chỉ cần gọi initialize(context) là xong
 *
 * Quick Start:
 * 1. SmartPixabayHelper.initialize(context)
 * 2. SmartPixabayHelper.searchImagesWithSmartRotation(...)
 */
object SmartPixabayHelper {

    private const val TAG = "SmartPixabayHelper"
    /**
     * Attempts are numbered from 1, so with 3 the helper sends at most three requests per search
     * before giving up.
     */
    private const val MAX_RETRY_ATTEMPTS = 3

    private val apiService: PixabayApiService = RetrofitClient.createService(PixabayApiService::class.java)
    /**
     * Null until initialize runs; the only assignment sets it non-null, so once set it stays set
     * for the life of the process.
     */
    private var keyManager: PixabayApiKeyManager? = null

    /**
     * Initialize SmartPixabayHelper - call this once before searching
     */
    fun initialize(context: Context) {
        // Calling this again replaces the reference with whatever getInstance returns for the new
        // context.
        keyManager = PixabayApiKeyManager.getInstance(context)
    }

    /**
     * Enhanced callback interface
     */
    interface SmartPixabayCallback {
        fun onSuccess(response: PixabayResponse)
        fun onFailure(error: String)
    }

    /**
     * Search với auto API key rotation
     */
    fun searchImagesWithSmartRotation(
        query: String,
        page: Int = 1,
        pageSize: Int = 20,
        imageType: String = "photo",
        orientation: String = "vertical",
        safeSearch: Boolean = true,
        category: String? = null,
        callback: SmartPixabayCallback
    ) {
        // The search starts at attempt 1; the callback gets exactly one onSuccess or onFailure
        // once retries are finished.
        searchWithRetry(query, page, pageSize, imageType, orientation, safeSearch, category, callback, 1)
    }

    private fun searchWithRetry(
        query: String,
        page: Int,
        perPage: Int,
        imageType: String,
        orientation: String,
        safeSearch: Boolean,
        category: String?,
        callback: SmartPixabayCallback,
        attemptNumber: Int
    ) {
        // Without initialize the search fails at once through the callback, sends no request and
        // does not retry.
        val manager = keyManager ?: run {
            callback.onFailure("SmartPixabayHelper not initialized")
            return
        }

        // Read again on each attempt, after the previous failure was reported, so a retry picks up
        // the key the manager now treats as current.
        val currentApiKey = manager.getCurrentApiKey()
        Log.d(TAG, "Attempt $attemptNumber with key: ${maskKey(currentApiKey)}")

        apiService.searchImages(currentApiKey, query, page, perPage, imageType, orientation, safeSearch, category)
            .enqueue(object : Callback<PixabayResponse> {
                // Reply handling is moved to handleApiResponse; currentApiKey is captured here so
                // failures are charged to the key that was actually sent.
                override fun onResponse(call: Call<PixabayResponse>, response: Response<PixabayResponse>) {
                    handleApiResponse(response, currentApiKey, query, page, perPage, imageType,
                        orientation, safeSearch, category, callback, attemptNumber)
                }

                override fun onFailure(call: Call<PixabayResponse>, t: Throwable) {
                    Log.w(TAG, "Network failure: ${t.message}")
                    // Transport failures are reported without an HTTP code; the message passed on
                    // after the last attempt includes the attempt count, e.g. "Network error after
                    // 3 attempts: ...".
                    keyManager!!.reportKeyFailure(currentApiKey, PixabayApiKeyManager.KeyFailureType.NETWORK_ERROR)

                    if (attemptNumber < MAX_RETRY_ATTEMPTS) {
                        retryWithDelay(query, page, perPage, imageType, orientation,
                            safeSearch, category, callback, attemptNumber + 1)
                    } else {
                        callback.onFailure("Network error after $MAX_RETRY_ATTEMPTS attempts: ${t.message}")
                    }
                }
            })
    }

    private fun handleApiResponse(
        response: Response<PixabayResponse>,
        apiKey: String,
        query: String,
        page: Int,
        pageSize: Int,
        imageType: String,
        orientation: String,
        safeSearch: Boolean,
        category: String?,
        callback: SmartPixabayCallback,
        attempt: Int
    ) {
        // searchWithRetry has already checked the manager is set before any request is sent, and
        // it is never cleared afterward.
        val manager = keyManager!!

        when {
            // Success case
            response.raw().isSuccessful && response.body() != null -> {
                // Reached only for a 2xx status with a non-null body; a 2xx reply with a null body
                // goes to the else branch and ends up in its "other error" case.
                val data = response.body()!!

                // Zero hits in a valid reply is treated as a key failure, not as an empty result,
                // so a query with no real matches still uses all three attempts and ends in
                // onFailure.
                if (data.hits.isNotEmpty()) {
                    // ✅ Perfect success
                    manager.reportKeySuccess(apiKey)
                    callback.onSuccess(data)
                    Log.d(TAG, "Success: ${data.hits.size} images with key ${maskKey(apiKey)}")
                } else {
                    // ⚠️ Empty response - likely quota/rate limit
                    Log.w(TAG, "Empty response - possible quota exhaustion")
                    // Unlike the HTTP error cases, no status code is passed here, so the manager
                    // gets its default code.
                    manager.reportKeyFailure(apiKey, PixabayApiKeyManager.KeyFailureType.EMPTY_RESPONSE)

                    if (attempt < MAX_RETRY_ATTEMPTS) {
                        retryWithDelay(query, page, pageSize, imageType, orientation,
                            safeSearch, category, callback, attempt + 1)
                    } else {
                        callback.onFailure("No images found after trying multiple API keys")
                    }
                }
            }

            // HTTP error cases
            else -> {
                val errorCode = response.raw().code

                // 429 is checked before the range; only 400 and 401 count as an invalid key, so
                // 403 or 5xx go to the else branch.
                when (errorCode) {
                    429 -> {
                        // Rate limit hit
                        Log.e(TAG, "Rate limit hit on key: ${maskKey(apiKey)}")
                        manager.reportKeyFailure(apiKey, PixabayApiKeyManager.KeyFailureType.RATE_LIMIT, 429)

                        if (attempt < MAX_RETRY_ATTEMPTS) {
                            retryWithDelay(query, page, pageSize, imageType, orientation,
                                safeSearch, category, callback, attempt + 1)
                        } else {
                            callback.onFailure("Rate limit exceeded on all available API keys")
                        }
                    }

                    in 400..401 -> {
                        // Invalid key
                        Log.e(TAG, "Invalid API key: ${maskKey(apiKey)}")
                        // The actual code (400 or 401) is passed through so the manager can tell
                        // the two apart.
                        manager.reportKeyFailure(apiKey, PixabayApiKeyManager.KeyFailureType.INVALID_KEY, errorCode)

                        if (attempt < MAX_RETRY_ATTEMPTS) {
                            retryWithDelay(query, page, pageSize, imageType, orientation,
                                safeSearch, category, callback, attempt + 1)
                        } else {
                            callback.onFailure("Invalid API key configuration")
                        }
                    }

                    else -> {
                        // Other errors are retried without reporting anything to the manager, so
                        // the next attempt may send the same key.
                        Log.w(TAG, "API error: $errorCode - ${response.raw().message}")

                        if (attempt < MAX_RETRY_ATTEMPTS) {
                            retryWithDelay(query, page, pageSize, imageType, orientation,
                                safeSearch, category, callback, attempt + 1)
                        } else {
                            callback.onFailure("API error: ${response.raw().message}")
                        }
                    }
                }
            }
        }
    }

    private fun retryWithDelay(
        query: String,
        page: Int,
        pageSize: Int,
        imageType: String,
        orientation: String,
        safeSearch: Boolean,
        category: String?,
        callback: SmartPixabayCallback,
        attempt: Int
    ) {
        Log.i(TAG, "Retrying with next API key (attempt $attempt)")
        // The 300 ms delay runs on the main looper, so retries and the callbacks they lead to are
        // started from the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            searchWithRetry(query, page, pageSize, imageType, orientation, safeSearch, category, callback, attempt)
        }, 300) // 300ms delay
    }

    /**
     * Manual API key failure reporting
     */
    fun reportKeyFailure(apiKey: String, errorType: PixabayApiKeyManager.KeyFailureType, errorCode: Int = -1) {
        // A manual report before initialize is dropped silently, because of the safe call.
        keyManager?.reportKeyFailure(apiKey, errorType, errorCode)
    }

    /**
     * Manual API key success reporting
     */
    fun reportKeySuccess(apiKey: String) {
        keyManager?.reportKeySuccess(apiKey)
    }

    /**
     * Get current API key
     */
    fun getCurrentApiKey(): String {
        // Before initialize this returns the fixed literal shown, not a key from the manager.
        return keyManager?.getCurrentApiKey() ?: "YOUR_PIXABAY_API_KEY"
    }

    /**
     * Get key status info
     */
    fun getKeyStatus(): String {
        // Returns "Not initialized" instead of throwing when called before initialize.
        return keyManager?.getStatusInfo() ?: "Not initialized"
    }

    private fun maskKey(apiKey: String): String {
        // Same masking as the search service: "abcdefghij" becomes "abcd...ghij", and keys of 8
        // characters or fewer become "****".
        return if (apiKey.length > 8) {
            "${apiKey.substring(0, 4)}...${apiKey.substring(apiKey.length - 4)}"
        } else {
            "****"
        }
    }
}

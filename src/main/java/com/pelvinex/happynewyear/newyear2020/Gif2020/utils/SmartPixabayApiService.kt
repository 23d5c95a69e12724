/*
 * Searches Pixabay images and, when a request fails or returns no hits, reports the failure to
 * PixabayApiKeyManager and retries with whatever key the manager then returns as current. Each
 * attempt reads the current key, enqueues one Retrofit request, and sorts the reply in the
 * callback into success, empty result, HTTP 429, HTTP 400/401, other HTTP error, or transport
 * failure. Every case but success re-enters searchImagesWithRetry through a delayed main-looper
 * post with the attempt number raised by one, until MAX_RETRY_ATTEMPTS is reached. The caller's
 * SmartApiCallback receives exactly one onSuccess or onFailure per search.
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
 * SmartPixabayApiService - Enhanced Pixabay API service với auto key rotation
 *
 * Automatically rotates API keys khi gặp lỗi quota/rate limit
 * Includes logic retry: nếu response empty thì đổi key và retry
 */
class SmartPixabayApiService(private val context: Context) {

    /**
     * MAX_RETRY_ATTEMPTS includes the first request: attempts are numbered 1, 2, 3, and a failure
     * on attempt 3 goes to the callback instead of retrying.
     */
    companion object {
        private const val TAG = "SmartPixabayApiService"
        private const val MAX_RETRY_ATTEMPTS = 3
    }

    private val apiService: PixabayApiService = RetrofitClient.createService(PixabayApiService::class.java)
    /**
     * Key selection and all success and failure bookkeeping live in this manager; this class only
     * reports outcomes and reads the current key.
     */
    private val keyManager: PixabayApiKeyManager = PixabayApiKeyManager.getInstance(context)

    /**
     * Smart search với auto key rotation và retry logic
     */
    fun searchImages(
        query: String,
        page: Int = 1,
        pageSize: Int = 20,
        imageType: String = "photo",
        orientation: String = "vertical",
        safeSearch: Boolean = true,
        category: String? = null,
        callback: SmartApiCallback
    ) {
        // The count starts at 1 so the `attemptNumber < MAX_RETRY_ATTEMPTS` checks allow at most
        // three requests in total.
        searchImagesWithRetry(query, page, pageSize, imageType, orientation, safeSearch, category, callback, 1)
    }

    /**
     * Each call sends one request; callers outside retry logic should pass attemptNumber 1, since
     * a higher number leaves fewer retries.
     */
    fun searchImagesWithRetry(
        query: String,
        page: Int,
        perPage: Int,
        imageType: String,
        orientation: String,
        safeSearch: Boolean,
        category: String?,
        callback: SmartApiCallback,
        attemptNumber: Int
    ) {
        // The key is read fresh on every attempt, after the previous attempt's failure was
        // reported, so a retry uses whatever key the manager now considers current.
        val currentApiKey = keyManager.getCurrentApiKey()
        Log.d(TAG, "Attempt $attemptNumber with key: ${maskKey(currentApiKey)}")

        apiService.searchImages(
            currentApiKey, query, page, perPage, imageType, orientation, safeSearch, category
        ).enqueue(object : Callback<PixabayResponse> {
            override fun onResponse(call: Call<PixabayResponse>, response: Response<PixabayResponse>) {
                // Success needs both a 2xx status and a parsed body; a 2xx reply with a null body
                // falls into the error branch and, its code being neither 429 nor 400/401, is
                // handled as "other error".
                if (response.raw().isSuccessful && response.body() != null) {
                    val pixabayResponse = response.body()!!

                    // ✅ Success case: Có data
                    if (pixabayResponse.hits.isNotEmpty()) {
                        keyManager.reportKeySuccess(currentApiKey)
                        callback.onSuccess(pixabayResponse)
                        Log.d(TAG, "Success with ${pixabayResponse.hits.size} images")
                        return
                    }

                    // ⚠️ Empty response case - có thể do quota hết
                    Log.w(TAG, "Empty response received")
                    // A successful reply with zero hits is still charged to the key as
                    // EMPTY_RESPONSE before retrying, so an empty result for a query that truly
                    // has no matches also costs retries and key failures.
                    keyManager.reportKeyFailure(currentApiKey, PixabayApiKeyManager.KeyFailureType.EMPTY_RESPONSE,
                        response.raw().code)

                    // Retry với key khác
                    if (attemptNumber < MAX_RETRY_ATTEMPTS) {
                        retryWithNextKey(query, page, perPage, imageType, orientation,
                            safeSearch, category, callback, attemptNumber + 1)
                    } else {
                        callback.onFailure("No images found after trying multiple API keys")
                    }

                } else {
                    // HTTP error handling
                    val errorCode = response.raw().code

                    // 429 is matched first; only codes 400 and 401 count as an invalid key, so 403
                    // or 5xx replies take the else branch.
                    when (errorCode) {
                        429 -> { // RATE_LIMIT
                            Log.e(TAG, "Rate limit exceeded for key: ${maskKey(currentApiKey)}")
                            keyManager.reportKeyFailure(currentApiKey, PixabayApiKeyManager.KeyFailureType.RATE_LIMIT, 429)

                            if (attemptNumber < MAX_RETRY_ATTEMPTS) {
                                retryWithNextKey(query, page, perPage, imageType, orientation,
                                    safeSearch, category, callback, attemptNumber + 1)
                            } else {
                                callback.onFailure("Rate limit exceeded on all available API keys")
                            }
                        }

                        in 400..401 -> { // INVALID_KEY
                            Log.e(TAG, "Invalid API key: ${maskKey(currentApiKey)}")
                            keyManager.reportKeyFailure(currentApiKey, PixabayApiKeyManager.KeyFailureType.INVALID_KEY,
                                response.raw().code)

                            if (attemptNumber < MAX_RETRY_ATTEMPTS) {
                                retryWithNextKey(query, page, perPage, imageType, orientation,
                                    safeSearch, category, callback, attemptNumber + 1)
                            } else {
                                callback.onFailure("Invalid API key configuration")
                            }
                        }

                        else -> { // Other errors
                            // Other HTTP errors retry without reporting a failure to the key
                            // manager, so the next attempt may read the same key.
                            Log.w(TAG, "API error: $errorCode - ${response.raw().message}")

                            // Thử retry với key khác
                            if (attemptNumber < MAX_RETRY_ATTEMPTS) {
                                retryWithNextKey(query, page, perPage, imageType, orientation,
                                    safeSearch, category, callback, attemptNumber + 1)
                            } else {
                                callback.onFailure("API error: ${response.raw().message}")
                            }
                        }
                    }
                }
            }

            // Transport failures (no reply at all) are reported without an HTTP code and retried
            // the same way as HTTP errors.
            override fun onFailure(call: Call<PixabayResponse>, t: Throwable) {
                Log.e(TAG, "Network failure: ${t.message}")

                // Network errors có thể là tạm thời
                keyManager.reportKeyFailure(currentApiKey, PixabayApiKeyManager.KeyFailureType.NETWORK_ERROR)

                if (attemptNumber < MAX_RETRY_ATTEMPTS) {
                    retryWithNextKey(query, page, perPage, imageType, orientation,
                        safeSearch, category, callback, attemptNumber + 1)
                } else {
                    callback.onFailure("Network error: ${t.message}")
                }
            }
        })
    }

    /**
     * Retry với API key tiếp theo
     */
    private fun retryWithNextKey(
        query: String,
        page: Int,
        pageSize: Int,
        imageType: String,
        orientation: String,
        safeSearch: Boolean,
        category: String?,
        callback: SmartApiCallback,
        attempt: Int
    ) {
        // The retry is posted to the main looper after 500 ms, so the next attempt starts on the
        // main thread regardless of which thread called this method.
        Log.i(TAG, "Retrying with next API key (attempt $attempt)")

        // Small delay before retry
        Handler(Looper.getMainLooper()).postDelayed({
            searchImagesWithRetry(query, page, pageSize, imageType, orientation, safeSearch, category, callback, attempt)
        }, 500)
    }

    /**
     * Get current key status
     */
    fun getKeyStatus(): String {
        return keyManager.getStatusInfo()
    }

    /**
     * Reset all keys
     */
    fun resetAllKeys() {
        keyManager.resetAllKeys()
    }

    /**
     * Mask API key for logging
     */
    private fun maskKey(apiKey: String): String {
        // Keys longer than 8 characters keep their first and last 4, e.g. "abcdefghij" logs as
        // "abcd...ghij"; shorter keys log as "****".
        return if (apiKey.length > 8) {
            "${apiKey.substring(0, 4)}...${apiKey.substring(apiKey.length - 4)}"
        } else {
            "****"
        }
    }

    /**
     * Enhanced API callback interface
     */
    interface SmartApiCallback {
        /**
         * Only one of these two methods is called per search, after all retries have finished.
         */
        fun onSuccess(response: PixabayResponse)
        fun onFailure(error: String)
    }
}

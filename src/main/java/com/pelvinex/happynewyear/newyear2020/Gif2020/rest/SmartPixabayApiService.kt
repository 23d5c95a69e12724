/*
 * Wraps the Pixabay search so that one request can be tried with several keys. Each attempt takes
 * the key manager's current key, enqueues the call and sorts the outcome into one of six cases:
 * non-empty hits, empty hits, 429, 400–401, other HTTP errors and network failure. Every case
 * except success and other HTTP errors is reported to the shared key manager before the next
 * attempt. The next attempt is posted 500 ms later on the main looper. Each searchImages call ends
 * in exactly one onSuccess or onFailure on its callback. No per-search state is kept in fields:
 * the attempt number and arguments travel through each call.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.rest

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.pelvinex.happynewyear.newyear2020.Gif2020.model.PixabayResponse
import com.pelvinex.happynewyear.newyear2020.Gif2020.utils.PixabayApiKeyManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * SmartPixabayApiService - Wrapper cho PixabayApiService có khả năng tự động retry với key khác khi fail
 */
class SmartPixabayApiService(private val context: Context) {

    companion object {
        private const val TAG = "SmartPixabayApiService"
        /**
         * Counts all attempts, including the first. Attempts 1 and 2 may retry, and attempt 3
         * reports failure, so at most three requests go out per search.
         */
        private const val MAX_RETRY_ATTEMPTS = 3
    }

    /**
     * Built once per instance and reused for every attempt and every search.
     */
    private val apiService: PixabayApiService = RetrofitClient.createService(PixabayApiService::class.java)
    /**
     * The shared singleton, so key rotation and failure reports made here also affect other users
     * of the manager.
     */
    private val keyManager: PixabayApiKeyManager = PixabayApiKeyManager.getInstance(context)

    /**
     * Search images với cơ chế tự động retry khi key fail
     */
    fun searchImages(
        query: String,
        page: Int = 1,
        perPage: Int = 20,
        imageType: String = "photo",
        orientation: String = "vertical",
        safeSearch: Boolean = true,
        category: String? = null,
        callback: SmartApiCallback
    ) {
        // Bắt đầu với attemptNumber = 1
        searchImagesWithRetry(
            query = query,
            page = page,
            perPage = perPage,
            imageType = imageType,
            orientation = orientation,
            safeSearch = safeSearch,
            category = category,
            callback = callback,
            attemptNumber = 1
        )
    }

    /**
     * Retry logic - thử lần đầu và retry với key khác nếu fail
     */
    private fun searchImagesWithRetry(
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
        // The key is read again on each attempt, so a rotation caused by the previous failure
        // report is picked up. The callbacks below capture this value, so reports name the key
        // actually sent, even if the manager's current key has since changed.
        val currentKey = keyManager.getCurrentApiKey()

        Log.d(TAG, "Attempt $attemptNumber with key: ${maskKey(currentKey)}")

        apiService.searchImages(
            apiKey = currentKey,
            query = query,
            page = page,
            perPage = perPage,
            imageType = imageType,
            orientation = orientation,
            safeSearch = safeSearch,
            category = category
        ).enqueue(object : Callback<PixabayResponse> {

            override fun onResponse(call: Call<PixabayResponse>, response: Response<PixabayResponse>) {
                val code = response.code()

                // A successful status with a null body does not enter this branch. It falls to the
                // when below, where a 2xx code lands in the generic error case and is retried.
                if (response.isSuccessful && response.body() != null) {
                    val apiResponse = response.body()!!

                    // A response with no hits counts as a key failure rather than a result, so the
                    // search is retried with another key.
                    if (apiResponse.hits.isNotEmpty()) {
                        // SUCCESS với data
                        keyManager.reportKeySuccess(currentKey)
                        callback.onSuccess(apiResponse)
                        Log.d(TAG, "Success with ${apiResponse.hits.size} images")
                    } else {
                        // Empty response - thử key khác
                        Log.w(TAG, "Empty response received")
                        keyManager.reportKeyFailure(
                            currentKey,
                            PixabayApiKeyManager.KeyFailureType.EMPTY_RESPONSE,
                            code
                        )

                        // Example: a first empty reply gives attempt 1 < 3, so attempt 2 is
                        // scheduled. An empty reply on attempt 3 ends the search with onFailure.
                        if (attemptNumber < MAX_RETRY_ATTEMPTS) {
                            retryWithNextKey(query, page, perPage, imageType, orientation, safeSearch, category, callback, attemptNumber + 1)
                        } else {
                            callback.onFailure("No images found after trying multiple API keys")
                        }
                    }
                } else {
                    // HTTP ERROR
                    when (code) {
                        // HTTP 429 is reported as a rate limit before the next attempt.
                        429 -> {
                            // RATE LIMIT EXCEEDED
                            Log.w(TAG, "Rate limit exceeded for key: ${maskKey(currentKey)}")
                            keyManager.reportKeyFailure(
                                currentKey,
                                PixabayApiKeyManager.KeyFailureType.RATE_LIMIT,
                                code
                            )

                            if (attemptNumber < MAX_RETRY_ATTEMPTS) {
                                retryWithNextKey(query, page, perPage, imageType, orientation, safeSearch, category, callback, attemptNumber + 1)
                            } else {
                                callback.onFailure("Rate limit exceeded on all available API keys")
                            }
                        }

                        in 400..401 -> {
                            // INVALID KEY
                            Log.w(TAG, "Invalid API key: ${maskKey(currentKey)}")
                            // Both 400 and 401 are treated as an invalid key, even though 400 can
                            // also come from bad query values.
                            keyManager.reportKeyFailure(
                                currentKey,
                                PixabayApiKeyManager.KeyFailureType.INVALID_KEY,
                                code
                            )

                            if (attemptNumber < MAX_RETRY_ATTEMPTS) {
                                retryWithNextKey(query, page, perPage, imageType, orientation, safeSearch, category, callback, attemptNumber + 1)
                            } else {
                                callback.onFailure("Invalid API key configuration")
                            }
                        }

                        else -> {
                            // OTHER ERRORS
                            Log.w(TAG, "API error: ${code} - ${response.message()}")

                            // These errors are not reported to the key manager, so the next
                            // attempt may get the same key again.
                            if (attemptNumber < MAX_RETRY_ATTEMPTS) {
                                retryWithNextKey(query, page, perPage, imageType, orientation, safeSearch, category, callback, attemptNumber + 1)
                            } else {
                                callback.onFailure("API error: ${response.message()}")
                            }
                        }
                    }
                }
            }

            override fun onFailure(call: Call<PixabayResponse>, t: Throwable) {
                Log.w(TAG, "Network failure: ${t.message}")
                // No HTTP code exists here, so the report uses the manager's default code
                // argument.
                keyManager.reportKeyFailure(
                    currentKey,
                    PixabayApiKeyManager.KeyFailureType.NETWORK_ERROR
                )

                if (attemptNumber < MAX_RETRY_ATTEMPTS) {
                    retryWithNextKey(query, page, perPage, imageType, orientation, safeSearch, category, callback, attemptNumber + 1)
                } else {
                    callback.onFailure("Network error: ${t.message}")
                }
            }
        })
    }

    /**
     * Retry với key tiếp theo
     */
    private fun retryWithNextKey(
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
        // The retry is posted on a Handler for the main looper, so the next attempt starts from
        // the main thread after a 500 ms delay.
        Log.i(TAG, "Retrying with next API key (attempt $attemptNumber)")
        // Delay nhỏ trước khi retry
        Handler(Looper.getMainLooper()).postDelayed(
            { searchImagesWithRetry(query, page, perPage, imageType, orientation, safeSearch, category, callback, attemptNumber) },
            500
        )
    }

    /**
     * Mask key for logging (show first 4 and last 4 chars)
     */
    private fun maskKey(key: String): String {
        // Keys of 8 or fewer characters are fully hidden. Example: a 20-character key logs its
        // first 4 and last 4 characters around "...".
        return if (key.length > 8) {
            "${key.substring(0, 4)}...${key.substring(key.length - 4)}"
        } else {
            "****"
        }
    }

    /**
     * Lấy status của API keys
     */
    fun getKeyStatus(): String {
        // Delegates to the key manager and adds nothing of its own.
        return keyManager.getStatusInfo()
    }

    /**
     * Reset tất cả API keys
     */
    fun resetAllKeys() {
        // Clears the shared manager's state, which affects every holder of that singleton, not
        // just this service.
        keyManager.resetAllKeys()
    }

    /**
     * Smart API Callback interface
     */
    interface SmartApiCallback {
        /**
         * Receives only a response whose body is non-null and has at least one hit.
         */
        fun onSuccess(response: PixabayResponse)
        /**
         * The message depends on which case ended the last attempt: empty hits, rate limit,
         * invalid key, generic API error or network error.
         */
        fun onFailure(message: String)
    }
}

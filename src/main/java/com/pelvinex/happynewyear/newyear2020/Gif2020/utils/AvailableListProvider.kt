package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * Fetches available file names per language from CDN: videos/{lang}/available.txt
 * Caches in memory with 5-second TTL.
 */
object AvailableListProvider {
    private const val TAG = "AvailableListProvider"
    private const val BASE_URL = "https://videos.example/videos"
    private const val TIMEOUT_MS = 3000
    private const val CACHE_TTL_MS = 5_000L

    private val cachedSets: MutableMap<String, Set<String>> = ConcurrentHashMap()
    private val lastFetchTimes: MutableMap<String, Long> = ConcurrentHashMap()

    /**
     * Extracts the filename from a video URL. Query parameters are stripped
     * by taking only the last path segment before '?'.
     */
    fun extractFilenameFromUrl(url: String): String? {
        val uri = Uri.parse(url)
        val last = uri.lastPathSegment ?: return null
        // Uri.lastPathSegment already excludes the query, so "…/en/clip.mp4?t=1" gives "clip.mp4";
        // a URL with no path segment gives null.
        return last.substringBefore('?')
    }

    /**
     * Returns the set of available file names for the given language code.
     * Uses in-memory cache with TTL. Network calls run on IO dispatcher.
     */
    suspend fun getAvailableFilenames(languageCode: String = "en"): Set<String> = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        // A language never fetched counts as fetched at time 0, so its first call always goes to
        // the network.
        val last = lastFetchTimes[languageCode] ?: 0L
        val cache = cachedSets[languageCode] ?: emptySet()

        // An empty cached set is never served, so a language whose list came back empty is
        // refetched on every call.
        if (now - last < CACHE_TTL_MS && cache.isNotEmpty()) {
            return@withContext cache
        }

        // Try fetching the remote list
        try {
            val url = "$BASE_URL/$languageCode/available.txt"
            Log.d(TAG, "Fetching available.txt from: $url")
            val connection = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                connectTimeout = TIMEOUT_MS
                readTimeout = TIMEOUT_MS
                connect()
            }
            try {
            val code = connection.responseCode
            // A non-2xx response or an exception leaves the earlier set and timestamp untouched,
            // so a stale list keeps being returned.
            if (code !in 200..299) {
                Log.w(TAG, "Non-200 for $languageCode/available.txt: $code")
            } else {
                // Lines are trimmed, and blank lines and lines starting with '#' are dropped;
                // duplicate names collapse into one set entry.
                val text = BufferedReader(InputStreamReader(connection.inputStream)).use { reader ->
                    reader.lineSequence()
                        .map { it.trim() }
                        .filter { it.isNotEmpty() && !it.startsWith("#") }
                        .toSet()
                }
                Log.d(TAG, "Raw available.txt content: ${text.joinToString(", ")}")
                Log.d(TAG, "Number of files in available.txt: ${text.size}")
                cachedSets[languageCode] = text
                // The time is taken before the request, so a fetch started at 0 ms that took 2000
                // ms is served from cache only until 5000 ms.
                lastFetchTimes[languageCode] = now
                Log.d(TAG, "Fetched available list for $languageCode: ${text.size} items")
            }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to fetch $languageCode/available.txt: ${e.message}")
        }

        // Return whatever cache we have (may be empty)
        return@withContext cachedSets[languageCode] ?: emptySet()
    }
}

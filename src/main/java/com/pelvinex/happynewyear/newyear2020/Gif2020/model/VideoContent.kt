/*
 * Describes one greeting video and builds a fixed demo catalogue of them for a given language
 * code. The companion's getDemoVideos assembles each item by combining a localized title from the
 * Android resources with thumbnail and video addresses from the two URL helpers. Both helpers
 * append a minute-based query value from cacheKey, so any list built within the same clock minute
 * shares the same address strings. Items are Parcelable, so a built list or single entry can be
 * handed between Android components without re-running the builder.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.model

import android.content.Context
import android.os.Parcelable
import com.pelvinex.happynewyear.newyear2020.Gif2020.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoContent(
    val id: String,
    val title: String,
    val thumbnailUrl: String,
    val videoUrl: String,
    val duration: Long,
    val languageCode: String,
    val category: String,
    val quality: String = "HD",
    val isEditable: Boolean = true,
    val tags: List<String> = emptyList()
) : Parcelable {
    /**
     * Holds only stateless helpers. Each call reads the clock again and returns fresh objects, so
     * nothing is cached between calls.
     */
    companion object {
        // Time-based parameter added to URLs to bypass cache
        private fun cacheKey(): Long = System.currentTimeMillis() / 60000L // Changes every minute

        private fun thumbUrl(fileName: String, languageCode: String): String =
            "https://cdn.example/thumbnails/$languageCode/$fileName?v=${cacheKey()}"

        private fun videoUrl(fileName: String, languageCode: String): String =
            "https://cdn.example/videos/$languageCode/$fileName?v=${cacheKey()}"

        /**
         * Returns 17 items in a fixed order: 2 Christmas, 5 fireworks, 5 party and 5 wishes. Ids
         * follow prefix_languageCode_n, so they are unique within one list and differ between
         * language codes. Titles are resolved through context.getString, so they follow the
         * context's resource configuration rather than the languageCode argument. languageCode
         * only sets the id, the URL directory and the languageCode field. Any string is accepted,
         * including an empty one, which yields ids such as "party__1" and a doubled slash in the
         * URLs.
         */
        fun getDemoVideos(context: Context, languageCode: String): List<VideoContent> {
            // listOf returns a read-only list, and each call creates new objects, so callers can
            // neither mutate nor share state with a previous result. Durations in this list range
            // from 25000 to 45000. All entries within one category carry identical tags except the
            // two Christmas items, whose tag lists differ.
            return listOf(
                // Christmas Videos (2)
                VideoContent(
                    id = "christmas_${languageCode}_1",
                    title = context.getString(R.string.video_christmas_1_title),
                    thumbnailUrl = thumbUrl("christmas_1_thumb.jpg", languageCode),
                    videoUrl = videoUrl("christmas_1.mp4", languageCode),
                    duration = 30000,
                    languageCode = languageCode,
                    category = "Christmas",
                    tags = listOf("christmas", "celebration", "festive", "lights")
                ),
                VideoContent(
                    id = "christmas_${languageCode}_2",
                    title = context.getString(R.string.video_christmas_2_title),
                    thumbnailUrl = thumbUrl("christmas_2_thumb.jpg", languageCode),
                    videoUrl = videoUrl("christmas_2.mp4", languageCode),
                    duration = 35000,
                    languageCode = languageCode,
                    category = "Christmas",
                    tags = listOf("christmas", "joy", "happiness", "festive")
                ),

                // New Year Fireworks Videos (5)
                VideoContent(
                    id = "fireworks_${languageCode}_1",
                    title = context.getString(R.string.video_fireworks_1_title),
                    thumbnailUrl = thumbUrl("fireworks_1_thumb.jpg", languageCode),
                    videoUrl = videoUrl("fireworks_1.mp4", languageCode),
                    duration = 30000,
                    languageCode = languageCode,
                    category = "New Year Fireworks",
                    tags = listOf("fireworks", "celebration", "newyear", "spectacular")
                ),
                VideoContent(
                    id = "fireworks_${languageCode}_2",
                    title = context.getString(R.string.video_fireworks_2_title),
                    thumbnailUrl = thumbUrl("fireworks_2_thumb.jpg", languageCode),
                    videoUrl = videoUrl("fireworks_2.mp4", languageCode),
                    duration = 35000,
                    languageCode = languageCode,
                    category = "New Year Fireworks",
                    tags = listOf("fireworks", "celebration", "newyear", "spectacular")
                ),
                VideoContent(
                    id = "fireworks_${languageCode}_3",
                    title = context.getString(R.string.video_fireworks_3_title),
                    thumbnailUrl = thumbUrl("fireworks_3_thumb.jpg", languageCode),
                    videoUrl = videoUrl("fireworks_3.mp4", languageCode),
                    duration = 40000,
                    languageCode = languageCode,
                    category = "New Year Fireworks",
                    tags = listOf("fireworks", "celebration", "newyear", "spectacular")
                ),
                VideoContent(
                    id = "fireworks_${languageCode}_4",
                    title = context.getString(R.string.video_fireworks_4_title),
                    thumbnailUrl = thumbUrl("fireworks_4_thumb.jpg", languageCode),
                    videoUrl = videoUrl("fireworks_4.mp4", languageCode),
                    duration = 35000,
                    languageCode = languageCode,
                    category = "New Year Fireworks",
                    tags = listOf("fireworks", "celebration", "newyear", "spectacular")
                ),
                VideoContent(
                    id = "fireworks_${languageCode}_5",
                    title = context.getString(R.string.video_fireworks_5_title),
                    thumbnailUrl = thumbUrl("fireworks_5_thumb.jpg", languageCode),
                    videoUrl = videoUrl("fireworks_5.mp4", languageCode),
                    duration = 40000,
                    languageCode = languageCode,
                    category = "New Year Fireworks",
                    tags = listOf("fireworks", "celebration", "newyear", "spectacular")
                ),

                // New Year Party Videos (5)
                VideoContent(
                    id = "party_${languageCode}_1",
                    title = context.getString(R.string.video_party_1_title),
                    thumbnailUrl = thumbUrl("party_1_thumb.jpg", languageCode),
                    videoUrl = videoUrl("party_1.mp4", languageCode),
                    duration = 40000,
                    languageCode = languageCode,
                    category = "New Year Party",
                    tags = listOf("party", "celebration", "newyear", "fun")
                ),
                VideoContent(
                    id = "party_${languageCode}_2",
                    title = context.getString(R.string.video_party_2_title),
                    thumbnailUrl = thumbUrl("party_2_thumb.jpg", languageCode),
                    videoUrl = videoUrl("party_2.mp4", languageCode),
                    duration = 45000,
                    languageCode = languageCode,
                    category = "New Year Party",
                    tags = listOf("party", "celebration", "newyear", "fun")
                ),
                VideoContent(
                    id = "party_${languageCode}_3",
                    title = context.getString(R.string.video_party_3_title),
                    thumbnailUrl = thumbUrl("party_3_thumb.jpg", languageCode),
                    videoUrl = videoUrl("party_3.mp4", languageCode),
                    duration = 45000,
                    languageCode = languageCode,
                    category = "New Year Party",
                    tags = listOf("party", "celebration", "newyear", "fun")
                ),
                VideoContent(
                    id = "party_${languageCode}_4",
                    title = context.getString(R.string.video_party_4_title),
                    thumbnailUrl = thumbUrl("party_4_thumb.jpg", languageCode),
                    videoUrl = videoUrl("party_4.mp4", languageCode),
                    duration = 40000,
                    languageCode = languageCode,
                    category = "New Year Party",
                    tags = listOf("party", "celebration", "newyear", "fun")
                ),
                VideoContent(
                    id = "party_${languageCode}_5",
                    title = context.getString(R.string.video_party_5_title),
                    thumbnailUrl = thumbUrl("party_5_thumb.jpg", languageCode),
                    videoUrl = videoUrl("party_5.mp4", languageCode),
                    duration = 45000,
                    languageCode = languageCode,
                    category = "New Year Party",
                    tags = listOf("party", "celebration", "newyear", "fun")
                ),

                // New Year Wishes Videos (5)
                VideoContent(
                    id = "wishes_${languageCode}_1",
                    title = context.getString(R.string.video_wishes_1_title),
                    thumbnailUrl = thumbUrl("wishes_1_thumb.jpg", languageCode),
                    videoUrl = videoUrl("wishes_1.mp4", languageCode),
                    duration = 25000,
                    languageCode = languageCode,
                    category = "New Year Wishes",
                    tags = listOf("wishes", "newyear", "greetings", "blessings")
                ),
                VideoContent(
                    id = "wishes_${languageCode}_2",
                    title = context.getString(R.string.video_wishes_2_title),
                    thumbnailUrl = thumbUrl("wishes_2_thumb.jpg", languageCode),
                    videoUrl = videoUrl("wishes_2.mp4", languageCode),
                    duration = 30000,
                    languageCode = languageCode,
                    category = "New Year Wishes",
                    tags = listOf("wishes", "newyear", "greetings", "blessings")
                ),
                VideoContent(
                    id = "wishes_${languageCode}_3",
                    title = context.getString(R.string.video_wishes_3_title),
                    thumbnailUrl = thumbUrl("wishes_3_thumb.jpg", languageCode),
                    videoUrl = videoUrl("wishes_3.mp4", languageCode),
                    duration = 30000,
                    languageCode = languageCode,
                    category = "New Year Wishes",
                    tags = listOf("wishes", "newyear", "greetings", "blessings")
                ),
                VideoContent(
                    id = "wishes_${languageCode}_4",
                    title = context.getString(R.string.video_wishes_4_title),
                    thumbnailUrl = thumbUrl("wishes_4_thumb.jpg", languageCode),
                    videoUrl = videoUrl("wishes_4.mp4", languageCode),
                    duration = 25000,
                    languageCode = languageCode,
                    category = "New Year Wishes",
                    tags = listOf("wishes", "newyear", "greetings", "blessings")
                ),
                VideoContent(
                    id = "wishes_${languageCode}_5",
                    title = context.getString(R.string.video_wishes_5_title),
                    thumbnailUrl = thumbUrl("wishes_5_thumb.jpg", languageCode),
                    videoUrl = videoUrl("wishes_5.mp4", languageCode),
                    duration = 30000,
                    languageCode = languageCode,
                    category = "New Year Wishes",
                    tags = listOf("wishes", "newyear", "greetings", "blessings")
                )
            )
        }
    }

}

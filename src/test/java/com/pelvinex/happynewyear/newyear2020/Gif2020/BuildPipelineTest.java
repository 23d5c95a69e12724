/*
 * Checks that VideoContent.getDemoVideos builds its demo list from app resources for a language
 * code. For "de" the list has 17 entries. Entry 9 takes its title from
 * R.string.video_party_3_title and its URL from that language's video path.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelvinex.happynewyear.newyear2020.Gif2020.model.VideoContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Setting application to android.app.Application replaces the manifest's application class, so
 * only resources are needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BuildPipelineTest {
    @Test
    public void demoCatalogueReadsTitlesFromTheResourcePackage() {
        Context context = RuntimeEnvironment.getApplication();
        List<VideoContent> videos = VideoContent.Companion.getDemoVideos(context, "de");
        assertEquals(17, videos.size());
        assertEquals(context.getString(R.string.video_party_3_title), videos.get(9).getTitle());
        assertTrue(videos.get(9).getVideoUrl().startsWith("https://cdn.example/videos/de/party_3.mp4"));
    }
}

/*
 * Checks, under Robolectric, that a data-only push message handed to MessagingService becomes a
 * notification on a channel named after its title. The notification's tap intent must view the
 * message's uri, and its expanded layout must show two images fetched through Picasso. The message
 * is delivered twice and the main looper is idled so queued main-thread work runs. The
 * notification manager's shadow is then read, and the image checks wait for the drawables because
 * the downloads finish later. shown re-inflates bigContentView on every call, so each call
 * reflects the RemoteViews at that moment.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivio.firebase.services.MessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message becomes the app's custom notification, with its images from the content server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends TestContent {

    @Test
    public void pushMessageIsPostedAsTheCustomNotificationWithItsImages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("title", "Happy New Year");
        data.putString("text", "New wishes are here");
        data.putString("subText", "On this day");
        data.putString("uri", "https://content.example/wishes");
        data.putString("imageUrl", "https://cdn.example/media/card_red.jpg");
        data.putString("bigImageUrl", "https://cdn.example/media/photo_1.jpg");

        MessagingService service = Robolectric.setupService(MessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));
        service.onMessageReceived(new RemoteMessage(data)); // in the same second: a notification of its own
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two identical messages must give two entries, so the second does not replace the first.
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Happy New Year", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("Happy New Year"));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("https://content.example/wishes", tap.getDataString());

        // shown is called inside the condition so every poll re-applies the current RemoteViews;
        // both the big picture and the icon must be set before downloads are counted.
        waitFor(() -> ((ImageView) shown(n).findViewById(R.id.big_picture)).getDrawable() != null
                && ((ImageView) shown(n).findViewById(R.id.icon)).getDrawable() != null);
        // Two downloads, although the message arrived twice: the count matches the two distinct
        // image URLs it carries.
        assertEquals(2, Picasso.get().getSnapshot().downloadCount);
        View shown = shown(n);
        assertEquals("Happy New Year", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("New wishes are here", ((TextView) shown.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.txt_onthisday).getVisibility());
    }

    /** The notification's expanded view as the system shows it. */
    private static View shown(Notification n) {
        Context app = RuntimeEnvironment.getApplication();
        // apply builds a new view each time into the throwaway parent, so a view kept by a caller
        // does not pick up later updates.
        return n.bigContentView.apply(app, new FrameLayout(app));
    }
}

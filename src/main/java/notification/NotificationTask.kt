/*
 * Builds and posts a notification from a custom RemoteViews layout that opens the given uri when
 * tapped, then fills in two images with Picasso. run does all of this in one pass. It sets the
 * title, message and optional subtext, creates a channel on Android O and later, and posts under
 * notificationId. It then gives Picasso the same RemoteViews and id, so each image load updates
 * that notification.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.pelvinex.happynewyear.newyear2020.Gif2020.R
import com.squareup.picasso.Picasso

class NotificationTask(val uri: String, val context: Context, val title: String, val text: String, val subText: String?, val notificationId: Int, val imageUrl: String, val bigImageUrl: String) :
    Runnable {
    override fun run() {
        val notificationIntent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        val contentIntent =
            PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val rv = RemoteViews(context.packageName, R.layout.remote_layout)
        rv.setTextViewText(R.id.title, title)
        rv.setTextViewText(R.id.message, text)
        rv.setTextViewText(R.id.txt_onthisday, subText)
        // Hides the subtext row when subText is null or empty, so no blank line is left.
        rv.setViewVisibility(R.id.txt_onthisday, if (subText.isNullOrEmpty()) View.GONE else View.VISIBLE)

        // The title doubles as the channel id, so each distinct title gets its own channel.
        val b = NotificationCompat.Builder(context, title)
        b.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setSmallIcon(2131231000)
            .setContentIntent(contentIntent)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setCustomContentView(rv)
            .setCustomBigContentView(rv)

        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(NotificationChannel(title, title, NotificationManager.IMPORTANCE_DEFAULT))
        }

        val notification = b.build()
        nm.notify(notificationId, notification)
        // Posts a freshly built notification under the same id once the image has loaded.
        Picasso.get().load(imageUrl).into(rv, R.id.icon, notificationId, b.build())
        Picasso.get().load(bigImageUrl).into(rv, R.id.big_picture, notificationId, b.build())
    }
}

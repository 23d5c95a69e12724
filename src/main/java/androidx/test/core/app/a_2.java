/*
 * Static wrappers around Android framework calls for bitmap decoding options, notification
 * channels, broadcast receiver registration and job constraints, each forwarding its arguments to
 * a single platform method. None of them checks Build.VERSION, and the methods they reach exist
 * only on newer API levels, so callers must confirm the running release before calling.
 */
package androidx.test.core.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class a_2 {
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static NotificationChannel createOfflineNotificationChannel() {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW, so notifications in this channel
        // appear without sound.
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", 2);
    }

    public static NotificationChannel getAvailabilityNotificationChannel(NotificationManager notificationManager) {
        // The platform returns null when no channel with this id has been created.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel getOfflineNotificationChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static void hideBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static void registerNonExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so broadcasts sent by other apps are not
        // delivered to this receiver.
        context.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static void registerExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, which allows other apps to send broadcasts to this
        // receiver.
        context.registerReceiver(broadcastReceiver, intentFilter, 2);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean z) {
        // The value is forwarded as given; false leaves the job free to run when the battery is
        // low.
        builder.setRequiresBatteryNotLow(z);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean z) {
        builder.setRequiresStorageNotLow(z);
    }
}

package com.belrivio.firebase.services

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.concurrent.atomic.AtomicInteger

import notification.NotificationTask

/**
 * Receives the app's push messages and shows each as the custom notification of NotificationTask.
 * The message data carries "title", "text", "subText" (optional), "uri" (opened on tap), "imageUrl"
 * and "bigImageUrl".
 */
class MessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val title = data["title"]
        val imageUrl = data["imageUrl"]
        val bigImageUrl = data["bigImageUrl"]
        if (title.isNullOrEmpty() || imageUrl.isNullOrEmpty() || bigImageUrl.isNullOrEmpty()) {
            Log.w(TAG, "Message without title or images: $data")
            return
        }
        // Picasso must be called on the main thread; messages arrive on a background thread.
        Handler(Looper.getMainLooper()).post(
            NotificationTask(data["uri"] ?: "", applicationContext, title, data["text"] ?: "", data["subText"],
                notificationIds.incrementAndGet(), imageUrl, bigImageUrl)
        )
    }

    companion object {
        private const val TAG = "MessagingService"
        // One id a message, so that messages of the same second don't replace each other
        private val notificationIds = AtomicInteger((System.currentTimeMillis() / 1000).toInt())

        /**
         * Starts Firebase, so that messages reach this service. Without the app's Firebase settings
         * nothing starts and the app goes on without push messages.
         */
        @JvmStatic
        fun initialize(context: Context) {
            if (FirebaseApp.initializeApp(context) == null) {
                Log.w(TAG, "Firebase is not set up; no push messages")
            }
        }
    }
}

/*
 * Small shared helpers: a short toast, a click listener that blocks repeated taps, a delayed
 * main-thread callback, and a connectivity check. setSmartClickListener relies on delay to
 * re-enable its view after the interval.
 */
package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * The view is disabled before the listener runs, so taps during the interval do nothing. With the
 * default of 400 ms, a second tap 100 ms after the first is ignored.
 */
fun View.setSmartClickListener(interval: Long = 400L, listener: (View) -> Unit) {
    setOnClickListener {
        // Disable the view until the interval has passed to block repeated clicks
        isEnabled = false
        listener(this)
        delay(interval) { isEnabled = true }
    }
}

/**
 * The Handler is returned so a caller can cancel the pending callback.
 */
fun delay(ms: Long = 500L, callback: Runnable): Handler {
    return Handler(Looper.getMainLooper()).apply {
        postDelayed(callback, ms)
    }
}

fun isInternetConnected(context: Context): Boolean {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val network: Network? = connectivityManager.activeNetwork
        // A missing active network, or one with no capabilities, counts as offline.
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        // Only Wi-Fi, cellular or Ethernet transports count as connected; any other transport
        // returns false.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    } else {
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // Older versions use the deprecated NetworkInfo, and a network that is still connecting
        // also counts as connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }
}

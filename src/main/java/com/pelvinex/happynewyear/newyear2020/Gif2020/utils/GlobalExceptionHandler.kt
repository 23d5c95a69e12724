package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.os.Looper
import android.os.TransactionTooLargeException
import android.util.Log

/**
 * Global exception handler to catch and handle TransactionTooLargeException
 */
class GlobalExceptionHandler private constructor() : Thread.UncaughtExceptionHandler {
    
    companion object {
        private const val TAG = "GlobalExceptionHandler"
        /**
         * This holds whatever handler was installed when install() ran. Handlers set later are not
         * chained.
         */
        private var defaultHandler: Thread.UncaughtExceptionHandler? = null
        
        /**
         * Install the global exception handler
         */
        fun install() {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(GlobalExceptionHandler())
            Log.i(TAG, "Global TransactionTooLargeException handler installed")
        }
    }
    
    override fun uncaughtException(thread: Thread, exception: Throwable) {
        try {
            // Check if this is a TransactionTooLargeException
            if (isTransactionTooLargeException(exception)) {
                Log.e(TAG, "TransactionTooLargeException caught and handled gracefully")
                handleTransactionTooLargeException(exception)
                // The saved default handler is not called for these exceptions off the main thread.
                if (thread !== Looper.getMainLooper().thread) {
                    return // Don't crash the app
                }
            }
            
            // For other exceptions, use the default handler
            defaultHandler?.uncaughtException(thread, exception)
        } catch (e: Exception) {
            Log.e(TAG, "Error in global exception handler: ${e.message}")
            // If our handler fails, fall back to the default handler
            defaultHandler?.uncaughtException(thread, exception)
        }
    }
    
    private fun isTransactionTooLargeException(exception: Throwable): Boolean {
        // Matches the exception's type, only its direct cause, or its message text, ignoring case.
        return exception is TransactionTooLargeException ||
               exception.cause is TransactionTooLargeException ||
               exception.message?.contains("TransactionTooLargeException", ignoreCase = true) == true ||
               exception.message?.contains("transaction too large", ignoreCase = true) == true
    }
    
    private fun handleTransactionTooLargeException(exception: Throwable) {
        Log.w(TAG, "TransactionTooLargeException handled: ${exception.message}")
        
        // Try to free up memory
        try {
            // This runs on the thread that threw and blocks it for 100 ms.
            System.gc()
            Thread.sleep(100) // Give GC time to run
        } catch (e: Exception) {
            Log.e(TAG, "Error during GC: ${e.message}")
        }
        
        // Log memory usage for debugging
        logMemoryInfo()
    }
    
    private fun logMemoryInfo() {
        try {
            val runtime = Runtime.getRuntime()
            // Example: 64 MB total and 16 MB free give 48 MB used. The divisions round down, so
            // 1.9 MB prints as 1.
            val usedMemory = runtime.totalMemory() - runtime.freeMemory()
            val maxMemory = runtime.maxMemory()
            
            Log.i(TAG, "Memory info after TransactionTooLargeException:")
            Log.i(TAG, "Used memory: ${usedMemory / 1024 / 1024} MB")
            Log.i(TAG, "Max memory: ${maxMemory / 1024 / 1024} MB")
            Log.i(TAG, "Free memory: ${runtime.freeMemory() / 1024 / 1024} MB")
        } catch (e: Exception) {
            Log.e(TAG, "Error getting memory info: ${e.message}")
        }
    }
}

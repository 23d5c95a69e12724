package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Simplified AsyncTask replacement using Coroutines
 *
 * @param <Params> Type of parameters sent to doInBackground
 * @param <Progress> Type of progress units (used by publishProgress)
 * @param <Result> Type of result from doInBackground
 */
abstract class OptimizedAsyncTask<Params, Progress, Result> {
    
    private val TAG = "OptimizedAsyncTask"
    
    // Job of the current execution
    private var job: Job? = null
    
    // Main thread handler for progress updates
    private val mainHandler = Handler(Looper.getMainLooper())
    
    // Reference to context for lifecycle awareness
    private var contextRef: WeakReference<Any>? = null
    
    // Cancellation flag
    var isCancelled = false
        private set
    
    /**
     * Set context for lifecycle awareness
     * @param context Activity or Fragment instance
     */
    fun setContext(context: Any) {
        this.contextRef = WeakReference(context)
    }
    
    /**
     * Override this method to perform work in background
     * @param params Parameters passed to execute()
     * @return Result object
     */
    abstract suspend fun doInBackground(vararg params: Params): Result?
    
    /**
     * Override this method to handle result on main thread
     * @param result Result from doInBackground()
     */
    open fun onPostExecute(result: Result?) {}
    
    /**
     * Override this method to setup before execution (runs on main thread)
     */
    open fun onPreExecute() {}
    
    /**
     * Override this method to handle progress updates (runs on main thread)
     * @param progress Progress values
     */
    open fun onProgressUpdate(vararg progress: Progress) {}
    
    /**
     * Override this method to handle cancellation
     */
    open fun onCancelled() {}
    
    /**
     * Override this method to handle errors
     * @param error The exception that occurred
     */
    open fun onError(error: Exception) {
        Log.e(TAG, "Async task error: ${error.message}", error)
    }
    
    /**
     * Start execution of async task
     * @param params Parameters to pass to doInBackground
     * @return this for chaining
     */
    fun execute(vararg params: Params): OptimizedAsyncTask<Params, Progress, Result> {
        // Cancel any previous job
        if (job?.isActive == true) {
            Log.w(TAG, "Task already running, cancelling previous task")
            cancel(true)
        }
        
        isCancelled = false
        // Start new job with default dispatcher (background thread)
        job = CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
            try {
                // onPreExecute on main thread
                withContext(Dispatchers.Main) {
                    if (!isCancelled) {
                        onPreExecute()
                    }
                }
                
                if (isCancelled) return@launch
                
                // doInBackground on background thread
                val result = doInBackground(*params)
                
                // Returning here skips both onPostExecute and onCancelled.
                if (isCancelled) return@launch
                
                // onPostExecute on main thread only if task not cancelled AND context still valid
                withContext(Dispatchers.Main) {
                    if (!isCancelled) {
                        // Only call onPostExecute if activity is still alive
                        contextRef?.get()?.let {
                            onPostExecute(result)
                        }
                    }
                }
            } catch (e: CancellationException) {
                Log.d(TAG, "Task cancelled")
                // The job is already cancelled here, so switch without cancellation
                withContext(NonCancellable + Dispatchers.Main) {
                    onCancelled()
                }
            } catch (e: Exception) {
                // Failures from doInBackground and from the main-thread callbacks alike end up
                // here, and onError then runs on the main thread.
                Log.e(TAG, "Error in async task: ${e.message}", e)
                withContext(Dispatchers.Main) {
                    onError(e)
                }
            }
        }
        
        return this
    }
    
    /**
     * Cancel the task
     * @param mayInterruptIfRunning Ignored
     * @return always true
     */
    fun cancel(mayInterruptIfRunning: Boolean = true): Boolean {
        // The flag is set before job.cancel() so the isCancelled checks see it even between
        // suspension points. Job cancellation is cooperative: doInBackground stops only at a
        // suspension point or where it checks for cancellation.
        isCancelled = true
        job?.cancel()
        return true
    }
    
    /**
     * Publish progress updates from doInBackground
     * Call from background thread to update UI on main thread
     * @param progress Progress values to publish
     */
    fun publishProgress(vararg progress: Progress) {
        // Updates are dropped when no context was set or its referent is gone.
        if (!isCancelled && contextRef?.get() != null) {
            mainHandler.post {
                // This check is repeated because cancel() may run after the post but before the
                // main looper runs it.
                if (!isCancelled) {
                    onProgressUpdate(*progress)
                }
            }
        }
    }
}

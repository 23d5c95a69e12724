package com.pelvinex.happynewyear.newyear2020.Gif2020.utils

/**
 * Simple task manager that limits the number of tracked tasks
 */
object OptimizedTaskManager {
    private const val MAX_CONCURRENT_TASKS = 3
    private val activeTasks = mutableListOf<OptimizedAsyncTask<*, *, *>>()
    
    fun<T : OptimizedAsyncTask<*, *, *>> executeTask(task: T): T {
        // Cancel oldest task if we exceed limit
        if (activeTasks.size >= MAX_CONCURRENT_TASKS) {
            // When three tasks are tracked, the earliest added is removed and cancelled before the
            // new one joins, so at most three are held.
            activeTasks.removeFirstOrNull()?.cancel(true)
        }
        
        activeTasks.add(task)
        return task
    }
    
    fun cancelAllTasks() {
        // Each task is cancelled before the list is emptied, so none is dropped while still
        // running.
        activeTasks.forEach { it.cancel(true) }
        activeTasks.clear()
    }
    
    fun cleanup() {
        cancelAllTasks()
    }
}

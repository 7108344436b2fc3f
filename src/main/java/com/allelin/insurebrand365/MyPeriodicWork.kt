package com.allelin.insurebrand365

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The periodic request MainActivity enqueues under the tag "periodicWorkRequest". Each run repeats
 * MyApp's start-up housekeeping while the app keeps running: it logs the heap figures in MyApp's
 * unit and wipes the cache directory when the used heap reads above 200.
 */
class MyPeriodicWork(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val runtime = Runtime.getRuntime()
        val usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) / 2048576L
        Log.i("MyPeriodicWork", "usedMemInMB $usedMemInMB")
        if (usedMemInMB > 200) {
            applicationContext.cacheDir.deleteRecursively()
        }
        return Result.success()
    }
}

package com.allelin.insurebrand365

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * The periodic request MainActivity enqueues under the tag "periodicWorkRequest". Nothing in the
 * app names a task for it, so each run only logs and succeeds.
 */
class MyPeriodicWork(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        Log.i("MyPeriodicWork", "periodic work ran")
        return Result.success()
    }
}

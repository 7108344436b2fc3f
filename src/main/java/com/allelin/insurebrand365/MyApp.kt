package com.allelin.insurebrand365

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.work.Configuration
import androidx.work.WorkManager
import java.io.File

class MyApp : Application() {

    private  var context:Context? = null

    val runtime: Runtime = Runtime.getRuntime()!!

    override fun onCreate() {
        super.onCreate()

        context = applicationContext
        // Library manifests are not merged here, so no startup provider initializes WorkManager.
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, Configuration.Builder().build())

        // Both figures divide a byte count by 1048576, so they are megabytes. The 200 check below
        // uses this same unit.
        val usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
        val maxHeapSizeInMB = runtime.maxMemory() / 1048576L
        val availHeapSizeInMB = maxHeapSizeInMB - usedMemInMB

        Log.e("runtime", "" + runtime)
        Log.e("usedMemInMB", "" + usedMemInMB)
        Log.e("maxHeapSizeInMB", "" + maxHeapSizeInMB)
        Log.e("availHeapSizeInMB", "" + availHeapSizeInMB)

        // Any Bima1.png left in the cache or files directory is removed on every app start.
        val cachedImage = File(applicationContext.cacheDir, "Bima1.png")
        val storedImage = File(applicationContext.filesDir, "Bima1.png")

        if(cachedImage.exists()){

            cachedImage.delete()

        }

        if(storedImage.exists()){

            storedImage.delete()

        }


        // The whole cache directory is wiped only when more than 200 MB of heap is in use.
        if(usedMemInMB>200) {
            this.deleteCache(applicationContext)
        }

    }

    fun deleteCache(context: Context) {
        try {
            val dir: File = context.getCacheDir()
            deleteDir(dir)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory. It stops at the
     * first failed child and leaves the rest in place. A null or missing path returns false.
     */
    fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory()) {
            val children: Array<String> = dir.list()
            var i = 0
            while (i < children.size) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
                i++
            }
            return dir.delete()
        } else if (dir != null && dir.isFile()) {
            return dir.delete()
        } else {
            return false
        }
    }
}

package com.allelin.insurebrand365

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.allelin.insurebrand365.activity.SelectedVideoEdit
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Created for its effect: downloads the stream at url on a background thread to
 * filesDir/finalVid.mp4, the file SelectedVideoEdit's vidUri names, then runs its ffmpegProcess on
 * the main thread with an empty path so that vidUri is used.
 */
class AutoSms(private val activity: SelectedVideoEdit, private val url: String) {

    init {
        Thread {
            val vidFile = File(activity.filesDir, "finalVid.mp4")
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.inputStream.use { input ->
                    FileOutputStream(vidFile).use { output -> input.copyTo(output) }
                }
                connection.disconnect()
                Handler(Looper.getMainLooper()).post {
                    activity.ffmpegProcess("")
                }
            } catch (e: IOException) {
                Log.i("AutoSms", e.toString())
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(activity, "There was connectivity Issue!", Toast.LENGTH_LONG).show()
                }
            }
        }.start()
    }
}

package com.allelin.insurebrand365.Tools

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.allelin.insurebrand365.activity.PlayCustomActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Created for its effect: downloads the stream at url on a background thread to filesDir/ytVid.mp4,
 * then opens PlayCustomActivity on that local file (its "vidUri" extra).
 */
class Auto(private val context: Context, private val url: String) {

    init {
        val vidFile = File(context.filesDir, "ytVid.mp4")
        download(context, url, vidFile) {
            val intent = Intent(context, PlayCustomActivity::class.java)
            intent.putExtra("vidUri", vidFile.path)
            context.startActivity(intent)
        }
    }

    companion object {
        /** Copies url into file on a background thread, then runs next on the main thread. */
        fun download(context: Context, url: String, file: File, next: () -> Unit) {
            Thread {
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    connection.inputStream.use { input ->
                        FileOutputStream(file).use { output -> input.copyTo(output) }
                    }
                    connection.disconnect()
                    Handler(Looper.getMainLooper()).post(next)
                } catch (e: IOException) {
                    Log.i("Auto", e.toString())
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(context, "There was connectivity Issue!", Toast.LENGTH_LONG).show()
                    }
                }
            }.start()
        }
    }
}

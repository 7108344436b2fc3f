/*
 * Plays one local video file whose path arrives as the "vidUri" intent extra, with a spinner
 * showing until the VideoView has prepared the source. Without extras the view gets no source and
 * no spinner is shown.
 */
package com.allelin.insurebrand365.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.allelin.insurebrand365.R

import java.io.File

class PlayCustomActivity : AppCompatActivity() {
    private lateinit var mediaController : MediaController
    private lateinit var progressBar : ProgressBar
    private  var uri : Uri? = null
    private lateinit var videoVw : VideoView
    private lateinit var vidUriString : String

    var bundle : Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_custom)
        initView()

        bundle = intent.extras

        // The controller is attached before any source is set, so its play and seek controls sit
        // over the video view.
        mediaController = MediaController(this)
        mediaController.setAnchorView(videoVw)
        videoVw.setMediaController(mediaController)

        if (bundle != null){
            progressBar.visibility = View.VISIBLE
            // getString returns null for a missing key, and toString() turns that into the text
            // "null", which is then used as the file path.
            vidUriString = bundle!!.getString("vidUri").toString()
            videoVw.setVideoURI(Uri.fromFile(File(vidUriString)))

            // Playback starts, and the spinner goes, only once the source has been prepared.
            videoVw.setOnPreparedListener {
                progressBar.visibility = View.GONE
                videoVw.start()
            }
        }

    }

    private fun initView() {
        videoVw = findViewById(R.id.videoVw)
        progressBar = findViewById(R.id.progressBar)
    }
}

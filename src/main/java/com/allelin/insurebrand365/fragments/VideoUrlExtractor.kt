package com.allelin.insurebrand365.fragments

import android.app.ProgressDialog
import android.util.SparseArray

import androidx.fragment.app.FragmentActivity

import at.huber.youtubeExtractor.VideoMeta
import at.huber.youtubeExtractor.YouTubeExtractor
import at.huber.youtubeExtractor.YtFile

import com.allelin.insurebrand365.Tools.Auto

/**
 * Turns a YouTube link into the itag 22 stream URL and passes it to Auto.
 */
internal class VideoUrlExtractor(
    private val fragment: EditerFragment,
    private val dialog: ProgressDialog,
    activity: FragmentActivity
) :
    YouTubeExtractor(activity) {

    override fun onExtractionComplete(ytFiles: SparseArray<YtFile>?, vMeta: VideoMeta?) {
        // With no streams, or none with itag 22, there is nothing to play, so the dialog is closed
        // and the host activity with it.
        if (ytFiles == null || ytFiles[22] == null) {
            // Something went wrong we got no urls.
            dialog.dismiss()
            fragment.requireActivity().finish()
            return
        }
        for (i in 0 until ytFiles.size()) {
            val iTag = ytFiles.keyAt(i)
            // Only itag 22 is used.
            if (iTag==22){
                val ytFile = ytFiles[iTag]
                dialog.dismiss()
                Auto(fragment.requireContext(),ytFile.url)
            }
        }
    }

}

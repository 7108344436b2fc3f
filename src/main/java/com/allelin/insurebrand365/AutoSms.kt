package com.allelin.insurebrand365

import com.allelin.insurebrand365.Tools.Auto
import com.allelin.insurebrand365.activity.SelectedVideoEdit
import java.io.File

/**
 * Created for its effect: downloads the stream at url to filesDir/finalVid.mp4, the file
 * SelectedVideoEdit's vidUri names, then runs its ffmpegProcess with an empty path so that vidUri
 * is used.
 */
class AutoSms(private val activity: SelectedVideoEdit, private val url: String) {

    init {
        Auto.download(activity, url, File(activity.filesDir, "finalVid.mp4")) { activity.ffmpegProcess("") }
    }
}

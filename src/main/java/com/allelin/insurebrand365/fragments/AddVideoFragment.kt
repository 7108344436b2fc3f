/*
 * Shows a recorded video next to a second video picked from the device, and joins the two into one
 * MP4 with mobile-ffmpeg. The first video's file path comes from the fragment arguments. The
 * second video comes back from the system picker through onActivityResult. Save runs
 * ffmpegProcess, which refuses to start until a second video is set, then merges the two in the
 * background. On success it swaps in EditerFragment with the output path, and on failure it shows
 * a toast.
 */
package com.allelin.insurebrand365.fragments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import android.widget.VideoView

import androidx.fragment.app.Fragment

import com.arthenica.mobileffmpeg.FFmpeg
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Constants
import com.allelin.insurebrand365.activity.MainActivity

import java.io.File

class AddVideoFragment : Fragment() {

    private lateinit var root: View
    var bundle: Bundle? = null
    private lateinit var ogVideoVwUri: VideoView
    private lateinit var rightVideoVwUri: VideoView
    private lateinit var linearAddVideo: LinearLayout
    /**
     * Set only in onActivityResult, so whether it is initialized is what ffmpegProcess checks to
     * know if a second video was picked.
     */
    private lateinit var rightVidUri: Uri
    private lateinit var ogVidUri: Uri
    /**
     * A plain file path read from the "videoOgUri" argument; onResume reads it too, so it is set
     * only when arguments were passed.
     */
    private lateinit var ogVidUriString: String
    private lateinit var save: Button
    private lateinit var videoVwOg: VideoView


    @Suppress("DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.fragment_add_video, container, false)
        if (activity != null) {
            MainActivity()
        }

        // Must follow the inflate, since initView looks views up in root.
        initView()
        bundle = this.arguments

        if (bundle != null) {
            ogVidUriString = bundle?.getString("videoOgUri").toString()
            ogVidUri = Uri.fromFile(File(ogVidUriString))
            ogVideoVwUri.setVideoURI(Uri.fromFile(File(ogVidUriString)))
            videoVwOg.setVideoURI(ogVidUri)
            // Start, seek to 1 ms and pause leaves the player paused on its first frame once it is
            // prepared.
            videoVwOg.start()
            videoVwOg.seekTo(1)
            videoVwOg.pause()
            ogVideoVwUri.start()
            ogVideoVwUri.seekTo(1)
            ogVideoVwUri.pause()
        }
        rightVideoVwUri.setOnClickListener {
            val videoPickerIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            videoPickerIntent.type = "video/*"
            // The request code must match the branch in onActivityResult.
            startActivityForResult(
                Intent.createChooser(videoPickerIntent, "Select Video"), Constants.VIDEO_FILE_REQUEST_CODE
            )
        }
        save.setOnClickListener {
            ffmpegProcess()
        }

        return root
    }

    private fun ffmpegProcess() {
        if (!::rightVidUri.isInitialized) {
            Toast.makeText(requireActivity(), "Select Video", Toast.LENGTH_LONG).show()
            return
        }
        val destinationPath =
            activity?.filesDir.toString()
        // The output goes to the app's private files directory under one fixed name; "-y" lets
        // each merge overwrite the last one.
        val storePath =
            File(destinationPath, "concatvid" + ".mp4")
        val inputVideoPath1 = ogVidUri.path.toString()
        // The picked content Uri is turned into a file path for FFmpeg; if getPath returns null,
        // the !! throws.
        val inputVideoPath2 = Constants.getPath(requireContext(), rightVidUri)!!
        // Input 0 is stretched to 1280x720. Input 1 is scaled by the smaller fit ratio and padded
        // to the center. For example, a 720x1280 clip gives min(1280/720, 720/1280)=0.5625, which
        // is 405x720 with (1280-405)/2≈437 pixels of padding per side. concat then joins video and
        // audio from both inputs, so each input needs an audio stream.
        val complexCommand =
            "[0:v]scale=1280x720,setsar=1:1[v0];[1:v] scale=iw*min(1280/iw\\,720/ih):ih*min(1280/iw\\,720/ih), pad=1280:720:(1280-iw*min(1280/iw\\,720/ih))/2:(720-ih*min(1280/iw\\,720/ih))/2,setsar=1:1[v1];[v0][0:a][v1][1:a] concat=n=2:v=1:a=1"
        // Audio is re-encoded to 2 channels at 22050 Hz; video is re-encoded with libx264 at CRF
        // 27 on the ultrafast preset.
        val command = arrayOf(
            "-y",
            "-i",
            inputVideoPath1,
            "-i",
            inputVideoPath2,
            "-filter_complex",
            complexCommand,
            "-ab",
            "48000",
            "-ac",
            "2",
            "-ar",
            "22050",
            "-s",
            "1280x720",
            "-vcodec",
            "libx264",
            "-crf",
            "27",
            "-q",
            "4",
            "-preset",
            "ultrafast",
            "-vsync",
            "2",
            storePath.toString()
        )
        // rc 0 means FFmpeg finished without error; any other code takes the failure branch.
        FFmpeg.executeAsync(command) { _: Long, rc: Int ->
            if (rc == 0) {
                val nextFrag = EditerFragment()
                val bundle = Bundle()
                // The merged file's path is passed on under "videoMerged".
                bundle.putString("videoMerged", storePath.toString())
                nextFrag.arguments = bundle
                // The merge may end after the user has left the app, once the state is saved.
                activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.frameContainer, nextFrag)
                    ?.commitAllowingStateLoss()
            } else {
                // The fragment may already be detached when the merge ends, so the toast needs a
                // live activity.
                activity?.let {
                    Toast.makeText(
                        it,
                        "Video Processing Failed!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun initView() {
        ogVideoVwUri = root.findViewById(R.id.ogVideoVwUri)
        rightVideoVwUri = root.findViewById(R.id.rightVideoVwUri)
        linearAddVideo = root.findViewById(R.id.linearAddVideo)
        save = root.findViewById(R.id.save)
        videoVwOg = root.findViewById(R.id.videoVwOg)

    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves rightVidUri as it was; while it is unset, save asks for a video.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.VIDEO_FILE_REQUEST_CODE -> {
                    // The !! throws if an OK result carries no data Uri.
                    rightVidUri = data!!.data!!
                    rightVideoVwUri.setVideoURI(rightVidUri)
                    rightVideoVwUri.start()
                    rightVideoVwUri.seekTo(1)
                    rightVideoVwUri.pause()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the preview setup from onCreateView, so the previews reload after returning from
        // the picker. This reads ogVidUriString, which needs the arguments to have been present.
        ogVidUri = Uri.fromFile(File(ogVidUriString))
        ogVideoVwUri.setVideoURI(Uri.fromFile(File(ogVidUriString)))
        videoVwOg.setVideoURI(ogVidUri)
        videoVwOg.start()
        videoVwOg.seekTo(1)
        videoVwOg.pause()
        ogVideoVwUri.start()
        ogVideoVwUri.seekTo(1)
        ogVideoVwUri.pause()
    }

    // The previews stay paused on their first frame while shown; their players go with the view.
    override fun onDestroyView() {
        super.onDestroyView()
        videoVwOg.stopPlayback()
        ogVideoVwUri.stopPlayback()
        rightVideoVwUri.stopPlayback()
    }

}

/*
 * Plays a video handed over in the launching intent beneath a footer image, and can render a
 * branded copy of it with FFmpeg. onCreate reads the first stored user row, settles a profile
 * picture path and starts playback. renderVideo rescales the footer and icon images one after
 * another, then overlays them and text on a padded copy of the video and plays the result. The Uri
 * fields hold paths that renderVideo reads and then repoints at the rescaled copies, while the
 * lifecycle callbacks force landscape and carry the playback position across pause and resume.
 */
package com.allelin.insurebrand365.activity

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.FFprobe
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.io.FileOutputStream

class PlayVideoActivity : AppCompatActivity() {

    private var vidUriString = ""
    private var customerName: String? = null
    private var customerContact: String? = null
    private var customerEmail: String? = null
    private var customerDesignation: String? = null

    private lateinit var userDatabase: UserDatabase
    /**
     * Every stored row is loaded but only the first is read, so onCreate needs the table to hold
     * at least one row before this activity opens.
     */
    private lateinit var customerDetails: List<UserDataEntity>

    var bundle: Bundle? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var mediaController: MediaController
    private lateinit var footerImage: ImageView

    /**
     * These Uris carry plain filesystem paths: renderVideo reads each one back through .path,
     * except regularFontUri, whose string form goes straight into the drawtext fontfile option.
     */
    private lateinit var regularFontUri: Uri
    private lateinit var footerUri: Uri
    private lateinit var profilePicUri: Uri
    private lateinit var profileIconUri: Uri
    private lateinit var emailIconUri: Uri
    private lateinit var phoneIconUri: Uri
    private lateinit var designationIconUri: Uri

    private lateinit var uri: Uri
    private lateinit var filePath: String
    private lateinit var footerPath: String

    private val youtubeUrl = "https://www.youtube.com/watch?v="
    private var url: String = ""
    private var vidUriFromCustom: String? = null
    private lateinit var preview: ExtendedFloatingActionButton

    private val compositeDisposable = CompositeDisposable()
    private lateinit var video: VideoView
    /**
     * Playback offset in milliseconds, taken from VideoView in onPause and sought back to in
     * onResume; it lives only in memory, so a new instance starts from 0.
     */
    private var position = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_video)

        userDatabase = UserDatabase.getInstance(this)
        customerDetails = userDatabase.userdatadao().getAllUserData()
        customerName = customerDetails[0].name
        customerContact = customerDetails[0].personal_contact
        customerEmail = customerDetails[0].email_id
        customerDesignation = customerDetails[0].designation

        progressBar = findViewById(R.id.progressBar)
        mediaController = MediaController(this)
        video = findViewById(R.id.exoplayerView)
        footerImage = findViewById(R.id.footerImage)
        mediaController.setAnchorView(video)
        video.setMediaController(mediaController)

        bundle = intent.extras

        // Falls back to the bundled drawable when the stored picture is null, empty or not a valid
        // URL; a bare file name, for example, fails URLUtil.isValidUrl and takes this branch. The
        // default is re-encoded as PNG into filesDir/profile_pic.png on every launch, overwriting
        // any earlier copy.
        if (customerDetails[0].profilepicture == null ||
            customerDetails[0].profilepicture?.length == 0 ||
            !URLUtil.isValidUrl(customerDetails[0].profilepicture)
        ) {
            val profileImg = BitmapFactory.decodeResource(resources, R.drawable.profile_pic)
            val root = filesDir.toString()
            val profilePicFile = File(root, "profile_pic.png")
            val fileOutputStream = FileOutputStream(profilePicFile)
            profileImg.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()
            // Parsing a bare path gives a scheme-less Uri whose path is that same string, which is
            // how renderVideo gets a file path back out of it for FFmpeg.
            profilePicUri = Uri.parse(profilePicFile.toString())
        } else {
            val directory = File(applicationContext.filesDir.absoluteFile.toString() + File.separator + "profile")
            // This expects a file already saved at profile/Allelin_profile.png under filesDir;
            // nothing here creates it.
            profilePicUri = Uri.parse(File(directory, "Allelin_profile.png").path)
        }

        // Without extras nothing is played and footerUri stays unset, so renderVideo can only run
        // after this branch has filled it.
        if (bundle != null) {
            // getString returns null for a missing key, and toString on that gives the text
            // "null", so a missing extra becomes a path with that name rather than an exception
            // here.
            vidUriString = bundle!!.getString("vidUri").toString()
            footerPath = bundle!!.getString("footerImage").toString()
            footerUri = Uri.fromFile(File(footerPath))

            footerImage.setImageURI(footerUri)
            video.setVideoURI(Uri.parse(vidUriString))
            video.start()
        }
    }

    /**
     * Needs uri, footerUri, profilePicUri, the four icon Uris, regularFontUri and preview assigned
     * before it is called, or the lateinit reads throw. Work runs in two async FFmpeg stages, with
     * the icon rescaling done synchronously inside the first stage's callback.
     */
    private fun renderVideo() {
        preview.visibility = View.GONE

        var resolution = ""
        var footerRes = ""

        val root = filesDir.toString()
        val assetDirectory = filesDir.toString()
        val vidPath = uri.path.toString()
        val profilePicPath = profilePicUri.path.toString()
        val userIconPath = profileIconUri.path.toString()
        val desigIconPath = designationIconUri.path.toString()
        val emailIconPath = emailIconUri.path.toString()
        val phoneIconPath = phoneIconUri.path.toString()

        // Treats the first stream FFprobe reports as the video stream; the file is probed once for
        // each dimension.
        val width = FFprobe.getMediaInformation(vidPath).streams[0].width
        val height = FFprobe.getMediaInformation(vidPath).streams[0].height
        val heightInPx = height.toLong()

        // Portrait sources are compared against a 1280 target height, capped at 1. For example,
        // 1080x1920 gives 1280/1920 ≈ 0.67 and 360x640 gives 1, so the portrait layout is used.
        // Landscape sources use their own aspect, so 1920x1080 gives ≈ 1.78.
        val ratio = if (width < heightInPx) {
            (1280.toDouble() / heightInPx).coerceAtMost(1.0)
        } else {
            width.toDouble() / heightInPx
        }

        // Landscape targets a 1280x920 frame with the footer scaled to 1280 wide at its own
        // aspect; the 1.78 from 1920x1080 lands here.
        if (ratio > 1) {
            resolution = "1280:920"
            footerRes = "1280:-1"

        }
        // Portrait and capped cases target 406x720 with the footer scaled to 720 high, e.g. the
        // 0.67 and 1 from the ratio example.
        if (ratio <= 1) {
            resolution = "406:720"
            footerRes = "-1:720"
        }

        // Fixed file names under filesDir: each render overwrites the previous outputs through -y
        // rather than creating new files.
        val outputFile = File(root, "vid" + ".mp4")
        val footerNewFile = File(assetDirectory, "footerr" + ".png")
        val profilePicNewFile = File(assetDirectory, "profileFooter" + ".png")
        val profileNewFile = File(assetDirectory, "userIcon" + ".png")
        val emailNewFile = File(assetDirectory, "emailIcon" + ".png")
        val phoneNewFile = File(assetDirectory, "phoneIcon" + ".png")
        val desigNewFile = File(assetDirectory, "desigIcon" + ".png")

        filePath = outputFile.absolutePath
        val footerPath = footerUri.path.toString()

        val footercmd = arrayOf(
            "-y",
            "-i", footerPath,
            "-vf", "scale=$footerRes",
            footerNewFile.toString()
        )

        // Only a success code continues; the rescaled footer must exist before the composite
        // command reads it, which is why every later step runs inside this callback.
        FFmpeg.executeAsync(footercmd) { executionId, returnCode ->
            when (returnCode) {
                Config.RETURN_CODE_SUCCESS -> {
                    footerUri = Uri.parse(footerNewFile.path)
                    // This and the later local vals shadow the outer names, so the final command
                    // reads the rescaled copies while each rescale command reads the original path
                    // captured before the callback.
                    val footerPath = footerUri.path.toString()

                    val profileCmd = arrayOf(
                        "-y",
                        "-i", profilePicPath,
                        "-vf", "scale=230:220",
                        profilePicNewFile.toString()
                    )

                    // Synchronous execute runs the rescales in sequence on this callback, so each
                    // output file is complete before the composite command starts.
                    FFmpeg.execute(profileCmd)

                    // The fields now point at the scaled files, so a later call of renderVideo
                    // would take these copies as its sources.
                    profilePicUri = Uri.parse(profilePicNewFile.path)
                    val profilePath = profilePicUri.path.toString()

                    val userIconCmd = arrayOf(
                        "-y",
                        "-i", userIconPath,
                        "-vf", "scale=35:35",
                        profileNewFile.toString()
                    )
                    FFmpeg.execute(userIconCmd)

                    profileIconUri = Uri.parse(profileNewFile.path)
                    val userIconPath = profileIconUri.path.toString()

                    val emailIconCmd = arrayOf(
                        "-y",
                        "-i", emailIconPath,
                        "-vf", "scale=35:35",
                        emailNewFile.toString()
                    )
                    FFmpeg.execute(emailIconCmd)

                    emailIconUri = Uri.parse(emailNewFile.path)
                    val emailIconPath = emailIconUri.path.toString()

                    val phoneIconCmd = arrayOf(
                        "-y",
                        "-i", phoneIconPath,
                        "-vf", "scale=35:35",
                        phoneNewFile.toString()
                    )
                    FFmpeg.execute(phoneIconCmd)

                    phoneIconUri = Uri.parse(phoneNewFile.path)
                    val phoneIconPath = phoneIconUri.path.toString()

                    val desigIconCmd = arrayOf(
                        "-y",
                        "-i", desigIconPath,
                        "-vf", "scale=35:35",
                        desigNewFile.toString()
                    )
                    FFmpeg.execute(desigIconCmd)

                    designationIconUri = Uri.parse(desigNewFile.path)
                    val desigIconPath = designationIconUri.path.toString()

                    // Extra padding below the video, scaled by the frame area relative to 1280x720
                    val paddingHeight: Long = 200 * (heightInPx * width.toLong()) / 921600

                    // Padding example: 1920x1080 gives 200*2073600/921600 = 450 rows, 1280x720
                    // exactly 200. Input order fixes the indices the filter uses: 0 video, 1
                    // footer, 2 and 3 profile picture, 4 user, 5 phone, 6 email, 7 designation
                    // icon. The filter pads the bottom, fits and centres the frame in $resolution
                    // with square pixels, pins the profile picture 45 px from the right and 22
                    // from the bottom, puts the footer in the bottom-right corner, then draws four
                    // text lines and their icons at offsets 0, 48, 90 and 140 from a base 150 px
                    // above the bottom, pairing each icon with one line.
                    val cmd = arrayOf(
                        "-y",
                        "-i",
                        vidPath,
                        "-vsync",
                        "vfr",
                        "-i",
                        footerPath,
                        "-i",
                        profilePath,
                        "-i",
                        profilePath,
                        "-i",
                        userIconPath,
                        "-i",
                        phoneIconPath,
                        "-i",
                        emailIconPath,
                        "-i",
                        desigIconPath,
                        "-filter_complex",
                        "[0:v]pad='in_w:in_h+$paddingHeight'[withpadding];" +
                                "[withpadding]scale=$resolution:force_original_aspect_ratio=decrease," +
                                "pad=$resolution:(ow-iw)/2:(oh-ih)/2,setsar=1[out];" +
                                "[out][2:v]overlay=main_w-overlay_w-45:main_h-overlay_h-22[withprofile];[withprofile][1:v]overlay=main_w-overlay_w:main_h-overlay_h," +
                                "scale=$footerRes[withfooter];[withfooter]" +

                                "drawtext=fontfile=$regularFontUri:text='Jane Doe':fontsize=35:x=100:y=(h-text_h)-150," +
                                "drawtext=fontfile=$regularFontUri:text='Android Developer':fontsize=35:x=100:y=(h-text_h)-150+48," +
                                "drawtext=fontfile=$regularFontUri:text='5550100100':fontsize=35:x=100:y=(h-text_h)-150+90," +
                                "drawtext=fontfile=$regularFontUri:text='jane.doe@mail.example':fontsize=35:x=100:y=(h-text_h)-150+140[withtext];" +

                                "[withtext][4:v]overlay=50:main_h-overlay_h-150[withusericon];" +
                                "[withusericon][5:v]overlay=50:main_h-overlay_h-150+90[withmobileicon];" +
                                "[withmobileicon][6:v]overlay=50:main_h-overlay_h-150+140[withemailicon];" +
                                "[withemailicon][7:v]overlay=50:main_h-overlay_h-150+48",
                        "-vsync", "-2", "-c:v", "libx264", "-c:a", "aac", "-pix_fmt", "yuv420p",
                        outputFile.toString()

                    )

                    // On success the rendered vid.mp4 replaces the source in the same VideoView;
                    // the command's yuv420p is the pixel format most H.264 decoders accept.
                    FFmpeg.executeAsync(cmd) { executionId, returnCode ->
                        when (returnCode) {
                            Config.RETURN_CODE_SUCCESS -> {
                                video.setVideoURI(Uri.parse(outputFile.path))
                                video.start()
                            }
                        }
                    }

                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied on each start, before onResume restarts playback, so the player is shown in
        // landscape.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    // Pausing keeps the player; the position is kept too, since onStop releases the player.
    override fun onPause() {
        super.onPause()
        position = video.currentPosition
        video.pause()
    }

    override fun onStop() {
        super.onStop()
        video.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        // Restores the offset saved in onPause; on the first resume it is 0, so this seeks to the
        // start and calls start a second time after onCreate's.
        video.seekTo(position)
        video.start()
    }

}

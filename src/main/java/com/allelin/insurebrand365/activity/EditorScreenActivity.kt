/*
 * Lets the user pick a gallery video or browse the mobile YouTube site, then burns a footer image,
 * a profile picture, small icons and the first stored customer's name, designation, contact and
 * email into the video with FFmpeg, and shares the result. onCreate reads the Room tables, calls
 * footerAssetPrepare to write the default overlay PNGs and font into filesDir, and wires the
 * buttons. showDialog and downloadImage swap in a chosen footer with a matching icon set.
 * ffmpegProcessAndShare and ffmpegProcess scale those assets into fixed files, then run one filter
 * graph that writes filesDir/vid.mp4. The parts share state through fields: vidUri and local
 * choose the input, the asset Uri fields and color set the overlays, so assets must exist before
 * either pipeline runs.
 */
package com.allelin.insurebrand365.activity

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.VideoView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.FFprobe
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Constants
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.adapter.FooterAdapter
import com.allelin.insurebrand365.fragments.AddVideoFragment
import com.allelin.insurebrand365.model.FooterModel
import com.allelin.insurebrand365.room.FooterEntity
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Keeps all editing state in fields, so each encode reads whatever video, footer, icon set and
 * colour were set last, not a snapshot taken when the screen opened.
 */
class EditorScreenActivity : AppCompatActivity() {
    /**
     * Used only as a preview of the picked clip; the encode reads the file itself, not this view.
     */
    private lateinit var videoVw: VideoView
    private lateinit var linearLayoutManager: LinearLayoutManager

    private lateinit var cardFooterSelect: CardView
    private var selectFooter: Button? = null

    private lateinit var trimVideo: CardView
    private lateinit var addVideo: CardView
    private lateinit var slowVideo: CardView
    private lateinit var fastVideo: CardView

    private lateinit var importVideo: Button
    private lateinit var openYoutube: Button
    private var share_all: FloatingActionButton? = null

    private lateinit var downloadVideo: FloatingActionButton
    private lateinit var shareVideo: FloatingActionButton
    private lateinit var prevwClick: ExtendedFloatingActionButton

    private lateinit var youtubeWebVw: RelativeLayout
    private lateinit var linearPreview: RelativeLayout
    private lateinit var relativePreview: RelativeLayout
    private lateinit var lottieAnimate: ImageView

    private lateinit var selectDialog: LinearLayout
    private lateinit var footerAdapter: FooterAdapter
    private lateinit var youtubeVid: WebView
    /**
     * Set to filesDir when the YouTube download button is tapped.
     */
    private var youtubeVidDir: File? = null
    /**
     * Created in onCreate and dismissed after a video is picked; the pipelines use their own
     * spinner dialogs instead.
     */
    private lateinit var dialog: ProgressDialog

    /**
     * Input video for both pipelines. The gallery result sets it, and on the YouTube path the
     * pipelines replace it with a Uri parsed from their argument.
     */
    private lateinit var vidUri: Uri
    /**
     * Plain filesystem path of the Roboto copy in filesDir, passed as the drawtext fontfile.
     */
    private lateinit var regularFontUri: Uri
    /**
     * These Uri fields hold plain paths parsed with Uri.parse, so their path gives back the same
     * string. footerAssetPrepare writes the files they point at, and downloadImage rewrites them.
     */
    private lateinit var profilePicUri: Uri
    private lateinit var profileIconUri: Uri
    private lateinit var footerUri: Uri

    /**
     * Sources for the three 35x35 icons that the pipelines place beside the designation, email and
     * contact text lines.
     */
    private lateinit var designationIconUri: Uri
    private lateinit var emailIconUri: Uri
    private lateinit var phoneIconUri: Uri

    /**
     * Absolute path of filesDir/vid.mp4, set at the start of each pipeline run before any FFmpeg
     * call.
     */
    private lateinit var filePath: String
    private var thumbnailUrl = "https://img.youtube.com/vi/"
    private var concatUriString: String? = null
    /**
     * Address shown in the web view at the moment the download button is tapped.
     */
    private lateinit var youtubeUrl: String
    private lateinit var vidTitle: String
    /**
     * Text after the last "v=" in youtubeUrl, passed to SelectedVideoEdit as the "videoId" extra.
     */
    private lateinit var vidId: String
    private  var concatUri: Uri? = null
    /**
     * Path of the last successfully encoded file, set after the share step.
     */
    private  var uri: Uri? = null
    /**
     * The encoded file that the share intents send, assigned only after an encode returns success.
     */
    private lateinit var finalVidFile: File
    /**
     * Text colour name for drawtext. It starts as "Black", matching the black icon set
     * footerAssetPrepare writes, then takes the lowercased colour of each footer chosen in
     * showDialog.
     */
    private lateinit var color: String

    /**
     * Copied from row 0 of the user table in onCreate and drawn as the four text lines of the
     * footer.
     */
    private lateinit var customerName: String
    private lateinit var customerContact: String
    private lateinit var customerDesignation: String
    private lateinit var customerEmail: String
    private lateinit var customerWebsite: String
    /**
     * All footer rows; showDialog lists only those whose action is "0" or "1".
     */
    private lateinit var footerList: List<FooterEntity>
    /**
     * onCreate and the asset writers read only index 0, so an empty table makes get(0) throw
     * IndexOutOfBoundsException.
     */
    private lateinit var customerDetails: List<UserDataEntity>
    private lateinit var userDatabase: UserDatabase

    private var root: View? = null
    var utils: Utils = Utils()
    /**
     * Starts true. openYoutube sets it to false, and each gallery result in onActivityResult sets
     * it back to true.
     */
    private var local: Boolean = true
    var bundle: Bundle? = null
    private var mediaController: MediaController? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * The order matters: initView binds the views before their visibility is set, and
     * customerDetails is loaded before footerAssetPrepare, which reads its profile picture.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor_screen)
        initView()

        dialog = ProgressDialog(this)
        // The default colour pairs with the black icons that footerAssetPrepare writes, so the
        // text and icons match until another footer is chosen.
        color = "Black"
        youtubeWebVw.visibility = GONE
        linearPreview.visibility = GONE

        // The DAO calls here return lists directly, so both tables are fully read before the
        // buttons are wired.
        userDatabase = UserDatabase.getInstance(this@EditorScreenActivity)
        customerDetails = userDatabase.userdatadao().getAllUserData()
        footerList = userDatabase.footerDao().getAllFooterData()

        customerName = customerDetails.get(0).name
        customerContact = customerDetails.get(0).personal_contact
        customerDesignation = customerDetails.get(0).designation
        customerEmail = customerDetails.get(0).email_id
        // Falls back to a fixed site when the stored website is null, empty or the literal text
        // "null" in any case. For example, "NULL" and "" both give the fallback.
        customerWebsite = if (!customerDetails.get(0).website.isNullOrEmpty()) {
            if (!customerDetails.get(0).website.equals("null", true)) {
                customerDetails.get(0).website.toString()
            } else {
                "www.licindia.in"
            }

        } else {
            "www.licindia.in"
        }

        // Must run after customerDetails is set, because it decides between the downloaded profile
        // picture and the bundled one.
        footerAssetPrepare()

        // Registered here because the Activity Result API needs registration before the activity
        // starts. Its callback repeats the preview steps of onActivityResult but leaves local
        // unchanged.
        var videoSelect =
            this@EditorScreenActivity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                selectDialog.visibility = GONE
                val resultCode = result.resultCode
                val data = result.data

                // The !! throws NullPointerException when the result carries no data Uri, for
                // example when the picker is cancelled.
                vidUri = data?.data!!
                dialog.dismiss()
                youtubeWebVw.visibility = GONE
                linearPreview.visibility = VISIBLE
                videoVw.setVideoURI(vidUri)

                // Starting, seeking to 1 ms, pausing and stopping loads the clip into the preview
                // without leaving it playing.
                videoVw.start()
                videoVw.seekTo(1)
                videoVw.pause()
                videoVw.stopPlayback()

            }

        cardFooterSelect.setOnClickListener {
            showDialog()
        }

        importVideo.setOnClickListener {
            // Each check returns 0 when granted and -1 when denied, so the sum equals
            // PERMISSION_GRANTED only when both are granted. For example, -1 + 0 = -1 still takes
            // this branch.
            if (ContextCompat.checkSelfPermission(
                    this@EditorScreenActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) + ContextCompat.checkSelfPermission(
                    this@EditorScreenActivity, Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // No picker opens on this tap; a pick starts only from a tap made once both checks
                // report granted.
                utils.requestPermission(this@EditorScreenActivity)
            } else {
                val intent = Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI
                )
                intent.type = "video/*"
                // The result returns to onActivityResult under request code 112.
                startActivityForResult(
                    Intent.createChooser(intent, "Select Video"), 112
                )
                cardFooterSelect.setOnClickListener {
                    showDialog()
                }
            }
        }

        addVideo.setOnClickListener {
            val addVideoFragment = AddVideoFragment()
            val bundle = Bundle()
            // AddVideoFragment takes a file path. Reading vidUri before any video is chosen
            // throws, because it is lateinit.
            bundle.putString("videoOgUri", Constants.getPath(this@EditorScreenActivity, vidUri))
            addVideoFragment.arguments = bundle
            // The replace is not added to the back stack.
            this@EditorScreenActivity.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.frameContainer, addVideoFragment)?.commit()
        }
        openYoutube.setOnClickListener {
            selectDialog.visibility = GONE
            youtubeWebVw.visibility = VISIBLE
            // JavaScript is enabled before loadUrl, so the first page load already runs with it.
            youtubeVid.settings.javaScriptEnabled = true
            youtubeVid.loadUrl("https://m.youtube.com")
            // false marks the YouTube path: ffmpegProcessAndShare then parses its argument as the
            // video path and shows no spinner.
            local = false
            // This listener exists only after the YouTube path is opened; before that, tapping the
            // download button runs nothing from this screen.
            downloadVideo.setOnClickListener {
                youtubeVidDir = File(filesDir.toString())
                youtubeUrl = youtubeVid.url.toString()
                // Reads the page state at tap time, so it reflects whatever video page the user
                // has navigated to.
                vidTitle = youtubeVid.title.toString().trim()
                Log.i("===========Url", youtubeUrl)
                // Takes the piece after the last "v=". For example, "watch?v=abc123" gives
                // "abc123", "watch?v=abc&t=5" gives "abc&t=5", and an address without "v=" comes
                // back whole.
                vidId = youtubeUrl.split("v=").get(youtubeUrl.split("v=").size - 1)
                Log.i("==================", vidId)

                var i = Intent(this@EditorScreenActivity, SelectedVideoEdit::class.java)
                i.putExtra("videoId", vidId)
                this@EditorScreenActivity.startActivity(i)
                // finish closes this screen right after starting SelectedVideoEdit, so the
                // rebinding below acts on an activity that is already finishing.
                finish()
                cardFooterSelect.setOnClickListener {
                    showDialog()
                }
            }
        }

        // Both buttons run the full encode-and-share pipeline. Their argument matters only when
        // local is false, and reading vidUri before any pick throws because it is lateinit.
        prevwClick.setOnClickListener {
            ffmpegProcessAndShare(vidUri.path.toString())
        }
        shareVideo.setOnClickListener {
            ffmpegProcessAndShare(vidUri.path.toString())

        }
    }

    /**
     * Encodes in stages. It probes the input size, scales the footer with an async call, then
     * inside that callback scales the profile picture and four icons with blocking execute calls
     * and starts the async final encode. On success it opens a share chooser. Every stage writes a
     * fixed file name with -y, so each run overwrites the files of the previous run.
     */
    private fun ffmpegProcessAndShare(videoDownload_path: String) {
        // The spinner is shown only on the gallery path, and every branch of both callbacks
        // dismisses it, on success and on failure alike.
        val builder = ProgressDialog(this@EditorScreenActivity, R.style.MyProgressDialogStyle)

        if (local == true) {
            builder.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            builder.setCancelable(false)
            builder.setMessage("Getting Video Info...")
            builder.setCanceledOnTouchOutside(false)
            builder.show()
        } else {
            // For example, a plain path such as filesDir/x.mp4 parses to a Uri whose path is that
            // same string, which the next step reads back.
            vidUri = Uri.parse(videoDownload_path)
        }
        val outputDirectory = this@EditorScreenActivity.filesDir.toString()
        val assetDirectory = this@EditorScreenActivity.filesDir.toString()

        val videoPath: String?

        videoPath = if (local == false) {
            // The !! throws if the parsed Uri has no path component.
            vidUri.path!!
        } else {
            // If Constants.getPath returns null, toString turns it into the text "null", which
            // then reaches FFprobe as a file name.
            Constants.getPath(this@EditorScreenActivity, vidUri).toString()
        }
        // These source paths are read now, outside the callback. Inside it, locals with the same
        // names shadow them with the paths of the scaled copies.
        val profilePicPath: String = profilePicUri.path.toString()
        val profileIconPath: String = profileIconUri.path.toString()
        val designationIconPath: String = designationIconUri.path.toString()
        val emailIconPath: String = emailIconUri.path.toString()
        val phoneIconPath: String = phoneIconUri.path.toString()
        // Both sizes come from the first stream of the probe result, so that stream has to be the
        // video stream. The file is probed twice, once for each value.
        val width = FFprobe.getMediaInformation(videoPath).streams.get(0).width
        val height = FFprobe.getMediaInformation(videoPath).streams.get(0).height

        // Landscape clips use width/height, e.g. 1920x1080 gives 1.78. Portrait clips use
        // 1280/height instead, e.g. 1080x1920 gives 0.67, capped at 1 so that a portrait clip
        // shorter than 1280 px, e.g. 480x854, also takes the portrait branch below.
        var aspectRatio = width.toDouble() / height
        if (width < height) {
            aspectRatio = (1280.0 / height).coerceAtMost(1.0)
        }

        var resolution = ""
        var scale = ""
        // For example, landscape gives a 1280:920 box and a footer 1280 wide, while portrait gives
        // a 920:1280 box and a footer 1280 tall. A square 1080x1080 clip has ratio 1.0 and takes
        // the portrait branch.
        if (aspectRatio > 1) {
            resolution = "1280:920"
            scale = "1280:-1"
        }
        if (aspectRatio <= 1) {
            resolution = "920:1280"
            scale = "-1:1280"
        }
        // The bottom padding is imagePadding times pixel count over 1280*720, with integer
        // division. 1280x720 gives 200, and 1920x1080 gives 414720000/921600 = 450. That 1920x1080
        // clip is then padded to 1920x1530 and fitted into 1280:920 at about 1154x920, before side
        // bars centre it.
        val imagePadding = 200
        val referencePixelCount = 1280 * 720
        // The output and every scaled asset use fixed names in filesDir, so two runs at once would
        // write the same files.
        val outputpath = File(outputDirectory, "vid" + ".mp4")
        val overlayFooter = File(assetDirectory, "footerr" + ".png")
        val profilePicFooter = File(assetDirectory, "profileFooter" + ".png")
        val profileUserIcon = File(assetDirectory, "userIcon" + ".png")
        val emailIcon = File(assetDirectory, "emailIcon" + ".png")
        val phoneIcon = File(assetDirectory, "phoneIcon" + ".png")
        val designationIcon = File(assetDirectory, "desigIcon" + ".png")

        // Set before any FFmpeg call, so it names the output even when an encode later fails.
        filePath = outputpath.absolutePath
        val footerPath: String = footerUri.path.toString()

        // Scales the footer to the same width or height that the final scale uses, with -1 keeping
        // its aspect ratio. For example, a landscape run makes it 1280 wide.
        FFmpeg.executeAsync(
            arrayOf(
                "-y",
                "-i",
                footerPath,
                "-vf",
                "scale=" + scale,
                overlayFooter.toString()
            )
        ) { executionId: Long, returnCode: Int ->
            if (returnCode == RETURN_CODE_SUCCESS) {
                // Reached only on a success return code. On any other code nothing further runs
                // and the spinner is dismissed.
                val scaledFooterUri = Uri.parse(overlayFooter.path)
                val footerPath: String = scaledFooterUri.path.toString()


                // Each execute call blocks until FFmpeg exits, so all five scaled files are
                // written before the final encode below starts.
                FFmpeg.execute(
                    arrayOf(
                        "-y",
                        "-i",
                        profilePicPath,
                        "-vf",
                        "scale=" + 260 + ":" + 250,
                        profilePicFooter.toString()
                    )
                )
                // The fields keep the source images, so a later run scales them again.
                val profilePicFooterUri = Uri.parse(profilePicFooter.path)
                val profilePicPath: String = profilePicFooterUri.path.toString()


                // The icons are forced to 35x35 to match the 35-point text beside them.
                FFmpeg.execute(
                    arrayOf(
                        "-y",
                        "-i",
                        profileIconPath,
                        "-vf",
                        "scale=" + 35 + ":" + 35,
                        profileUserIcon.toString()
                    )
                )
                // Becomes input 4, overlaid at the height of the name line.
                val profileIcon = Uri.parse(profileUserIcon.path)
                val profileIconPath: String = profileIcon.path.toString()

                FFmpeg.execute(
                    arrayOf(
                        "-y",
                        "-i",
                        emailIconPath,
                        "-vf",
                        "scale=" + 35 + ":" + 35,
                        emailIcon.toString()
                    )
                )
                // Becomes input 6, overlaid at offset +140 beside the email line.
                val emailIconUri = Uri.parse(emailIcon.path)
                val emailIconPath: String = emailIconUri.path.toString()


                FFmpeg.execute(
                    arrayOf(
                        "-y",
                        "-i",
                        phoneIconPath,
                        "-vf",
                        "scale=" + 35 + ":" + 35,
                        phoneIcon.toString()
                    )
                )
                // Becomes input 5, overlaid at offset +90 beside the contact line.
                val phoneIconUri = Uri.parse(phoneIcon.path)
                val phoneIconPath: String = phoneIconUri.path.toString()

                FFmpeg.execute(
                    arrayOf(
                        "-y",
                        "-i",
                        designationIconPath,
                        "-vf",
                        "scale=" + 35 + ":" + 35,
                        designationIcon.toString()
                    )
                )
                val designationIconUri = Uri.parse(designationIcon.path)
                // The input order sets the [n:v] labels: 0 video, 1 scaled footer, 2 and 3 profile
                // picture, 4 user icon, 5 phone, 6 email, 7 this designation icon. Text and icons
                // share bottom offsets, so each icon sits beside its line: name -150, designation
                // -104, contact -60, email -10.
                val designationIconPath: String =
                    designationIconUri.path.toString()

                // Pads the video, then overlays footer, profile picture, customer text lines and their icons
                FFmpeg.executeAsync(
                    arrayOf(
                        "-y", "-i", videoPath, "-vsync", "vfr",
                        "-i",
                        footerPath,
                        "-i",
                        profilePicPath,
                        "-i",
                        profilePicPath,
                        "-i",
                        profileIconPath,
                        "-i",
                        phoneIconPath,
                        "-i",
                        emailIconPath,
                        "-i",
                        designationIconPath,
                        "-filter_complex",
                        "[0:v]pad='in_w:in_h+" + (imagePadding * (height * width) / referencePixelCount) + "'[withpadding];" +
                                "[withpadding]scale=" + resolution + ":force_original_aspect_ratio=decrease,pad=" + resolution + ":(ow-iw)/2:(oh-ih)/2,setsar=1[out];" +
                                "[out]" + "[2:v]overlay=main_w-overlay_w-45:main_h-overlay_h-20[withprofile];" + "[withprofile][1:v]overlay=main_w-overlay_w:main_h-overlay_h,scale=" + scale + "[withfooter];" + "[withfooter]" + "drawtext=fontfile=" + regularFontUri.toString() + ":text=" + drawTextValue(customerName) + ":fontcolor=" + filterValue(color) + ":fontsize=35:x=100:y=(h-text_h)-150" + "," + "drawtext=fontfile=" + regularFontUri.toString() + ":text=" + drawTextValue(customerDesignation) + ":fontcolor=" + filterValue(color) + ":fontsize=35:x=100:y=(h-text_h)-150+46" + "," + "drawtext=fontfile=" + regularFontUri.toString() + ":text=" + drawTextValue(customerContact) + ":fontcolor=" + filterValue(color) + ":fontsize=35:x=100:y=(h-text_h)-150+90" + "," + "drawtext=fontfile=" + regularFontUri.toString() + ":text=" + drawTextValue(customerEmail) + ":fontcolor=" + filterValue(color) + ":fontsize=35:x=100:y=(h-text_h)-150+140" + "[withtext];" +

                                "[withtext][4:v]" + "overlay=50:main_h-overlay_h-150[withusericon];" +

                                "[withusericon][5:v]" + "overlay=50:main_h-overlay_h-150+90[withmobileicon];" +

                                "[withmobileicon][6:v]" + "overlay=50:main_h-overlay_h-150+140[withemailicon];" +

                                "[withemailicon][7:v]" + "overlay=50:main_h-overlay_h-150+46",
                        "-vsync",
                        "-2",
                        "-c:v",
                        "libx264",
                        "-c:a",
                        "aac",
                        "-pix_fmt",
                        "yuv420p",
                        outputpath.toString(),
                    )
                ) { encodeExecutionId: Long, encodeReturnCode: Int ->

                    if (encodeReturnCode == RETURN_CODE_SUCCESS) {
                        // Runs only on a success exit code; otherwise the spinner is dismissed and
                        // nothing is shared.
                        builder.dismiss()
                        // Assigned before the share intent is built, because the FileProvider call
                        // reads this field.
                        finalVidFile = outputpath
                        try {
                            var videoUri = Uri.fromFile(outputpath)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                videoUri = FileProvider.getUriForFile(this@EditorScreenActivity,this@EditorScreenActivity.packageName + ".provider", finalVidFile)
                            }
                            var share = Intent()
                            share.action = Intent.ACTION_SEND
                            share.putExtra(Intent.EXTRA_STREAM, videoUri)
                            // With the wildcard type, the chooser offers every app that accepts
                            // ACTION_SEND with a stream.
                            share.type = "*/*"
                            this@EditorScreenActivity.startActivity(
                                Intent.createChooser(
                                    share,
                                    "Share video to .."
                                )
                            )
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // Recorded after the chooser is launched, so it holds the path of the file
                        // just shared.
                        this@EditorScreenActivity.uri = Uri.parse(outputpath.path)
                    } else {
                        builder.dismiss()
                    }
                }
            } else {
                builder.dismiss()
            }
        }
    }


    /**
     * Same pipeline as ffmpegProcessAndShare, except that on success it rebinds the share button
     * to send the finished file instead of sharing at once.
     */
    fun ffmpegProcess(videoDownload_path: String) {
        // Same stages and file names as ffmpegProcessAndShare; only the success step differs.
        val builder = ProgressDialog(this@EditorScreenActivity, R.style.MyProgressDialogStyle)

        if (local == true) {
            builder.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            builder.setCancelable(false)
            builder.setMessage("Getting Video Info...")
            builder.setCanceledOnTouchOutside(false)
            builder.show()
        } else {
            // See ffmpegProcessAndShare: the argument is used only on the YouTube path.
            vidUri = Uri.parse(videoDownload_path)
        }
        val outputDirectory = this@EditorScreenActivity.filesDir.toString()
        val assetDirectory = this@EditorScreenActivity.filesDir.toString()

        val videoPath: String?

        videoPath = if (local == false) {
            vidUri.path!!
        } else {
            Constants.getPath(this@EditorScreenActivity, vidUri).toString()
        }
        val profilePicPath: String = profilePicUri.path.toString()
        val profileIconPath: String = profileIconUri.path.toString()
        val designationIconPath: String = designationIconUri.path.toString()
        val emailIconPath: String = emailIconUri.path.toString()
        val phoneIconPath: String = phoneIconUri.path.toString()
        // The first stream of the probe must be the video stream, as in ffmpegProcessAndShare.
        val width = FFprobe.getMediaInformation(videoPath).streams.get(0).width
        val height = FFprobe.getMediaInformation(videoPath).streams.get(0).height

        // Same ratio rule as ffmpegProcessAndShare: for example, 1920x1080 gives 1.78 and 1080x1920
        // gives 0.67; a portrait ratio is capped at 1.
        var aspectRatio = width.toDouble() / height
        if (width < height) {
            aspectRatio = (1280.0 / height).coerceAtMost(1.0)
        }

        var resolution = ""
        var scale = ""
        if (aspectRatio > 1) {
            resolution = "1280:920"
            scale = "1280:-1"
        }
        if (aspectRatio <= 1) {
            resolution = "920:1280"
            scale = "-1:1280"
        }
        // The padding depends only on pixel count, so 1080x1920 also gives 200 * 2073600 / 921600
        // = 450 rows.
        val imagePadding = 200
        val referencePixelCount = 1280 * 720
        val outputpath = File(outputDirectory, "vid" + ".mp4")
        val overlayFooter = File(assetDirectory, "footerr" + ".png")
        val profilePicFooter = File(assetDirectory, "profileFooter" + ".png")
        val profileUserIcon = File(assetDirectory, "userIcon" + ".png")
        val emailIcon = File(assetDirectory, "emailIcon" + ".png")
        val phoneIcon = File(assetDirectory, "phoneIcon" + ".png")
        val designationIcon = File(assetDirectory, "desigIcon" + ".png")

        filePath = outputpath.absolutePath
        // Reads the footer written last, either the bundled one or one saved by downloadImage.
        val footerPath: String = footerUri.path.toString()

        // A scale failure here stops the run before any profile or icon file is rewritten.
        FFmpeg.executeAsync(
            arrayOf(
                "-y",
                "-i",
                footerPath,
                "-vf",
                "scale=" + scale,
                overlayFooter.toString()
            )
        ) { executionId: Long, returnCode: Int ->
            if (returnCode == RETURN_CODE_SUCCESS) {
                // Reached only when footer scaling succeeded; otherwise the spinner is dismissed.
                val scaledFooterUri = Uri.parse(overlayFooter.path)
                val footerPath: String = scaledFooterUri.path.toString()


                // Blocking calls, so the scaled files exist before the encode below reads them.
                FFmpeg.execute(
                    arrayOf(
                        "-y",
                        "-i",
                        profilePicPath,
                        "-vf",
                        "scale=" + 260 + ":" + 250,
                        profilePicFooter.toString()
                    )
                )
                val profilePicFooterUri = Uri.parse(profilePicFooter.path)
                val profilePicPath: String = profilePicFooterUri.path.toString()


                FFmpeg.execute(
                    arrayOf(
                        "-y",
                        "-i",
                        profileIconPath,
                        "-vf",
                        "scale=" + 35 + ":" + 35,
                        profileUserIcon.toString()
                    )
                )
                val profileIcon = Uri.parse(profileUserIcon.path)
                val profileIconPath: String = profileIcon.path.toString()

                FFmpeg.execute(
                    arrayOf(
                        "-y",
                        "-i",
                        emailIconPath,
                        "-vf",
                        "scale=" + 35 + ":" + 35,
                        emailIcon.toString()
                    )
                )
                val emailIconUri = Uri.parse(emailIcon.path)
                val emailIconPath: String = emailIconUri.path.toString()


                FFmpeg.execute(
                    arrayOf(
                        "-y",
                        "-i",
                        phoneIconPath,
                        "-vf",
                        "scale=" + 35 + ":" + 35,
                        phoneIcon.toString()
                    )
                )
                val phoneIconUri = Uri.parse(phoneIcon.path)
                val phoneIconPath: String = phoneIconUri.path.toString()

                FFmpeg.execute(
                    arrayOf(
                        "-y",
                        "-i",
                        designationIconPath,
                        "-vf",
                        "scale=" + 35 + ":" + 35,
                        designationIcon.toString()
                    )
                )
                val designationIconUri = Uri.parse(designationIcon.path)
                val designationIconPath: String =
                    designationIconUri.path.toString()

                // Pads the video, then overlays footer, profile picture, customer text lines and their icons
                FFmpeg.executeAsync(
                    arrayOf(
                        "-y", "-i", videoPath, "-vsync", "vfr",
                        "-i",
                        footerPath,
                        "-i",
                        profilePicPath,
                        "-i",
                        profilePicPath,
                        "-i",
                        profileIconPath,
                        "-i",
                        phoneIconPath,
                        "-i",
                        emailIconPath,
                        "-i",
                        designationIconPath,
                        "-filter_complex",
                        "[0:v]pad='in_w:in_h+" + (imagePadding * (height * width) / referencePixelCount) + "'[withpadding];" +
                                "[withpadding]scale=" + resolution + ":force_original_aspect_ratio=decrease,pad=" + resolution + ":(ow-iw)/2:(oh-ih)/2,setsar=1[out];" +
                                "[out]" + "[2:v]overlay=main_w-overlay_w-45:main_h-overlay_h-20[withprofile];" + "[withprofile][1:v]overlay=main_w-overlay_w:main_h-overlay_h,scale=" + scale + "[withfooter];" + "[withfooter]" + "drawtext=fontfile=" + regularFontUri.toString() + ":text=" + drawTextValue(customerName) + ":fontcolor=" + filterValue(color) + ":fontsize=35:x=100:y=(h-text_h)-150" + "," + "drawtext=fontfile=" + regularFontUri.toString() + ":text=" + drawTextValue(customerDesignation) + ":fontcolor=" + filterValue(color) + ":fontsize=35:x=100:y=(h-text_h)-150+46" + "," + "drawtext=fontfile=" + regularFontUri.toString() + ":text=" + drawTextValue(customerContact) + ":fontcolor=" + filterValue(color) + ":fontsize=35:x=100:y=(h-text_h)-150+90" + "," + "drawtext=fontfile=" + regularFontUri.toString() + ":text=" + drawTextValue(customerEmail) + ":fontcolor=" + filterValue(color) + ":fontsize=35:x=100:y=(h-text_h)-150+140" + "[withtext];" +

                                "[withtext][4:v]" + "overlay=50:main_h-overlay_h-150[withusericon];" +

                                "[withusericon][5:v]" + "overlay=50:main_h-overlay_h-150+90[withmobileicon];" +

                                "[withmobileicon][6:v]" + "overlay=50:main_h-overlay_h-150+140[withemailicon];" +

                                "[withemailicon][7:v]" + "overlay=50:main_h-overlay_h-150+46",
                        "-vsync",
                        "-2",
                        "-c:v",
                        "libx264",
                        "-c:a",
                        "aac",
                        "-pix_fmt",
                        "yuv420p",
                        outputpath.toString(),
                    )
                ) { encodeExecutionId: Long, encodeReturnCode: Int ->

                    if (encodeReturnCode == RETURN_CODE_SUCCESS) {
                        // The spinner is dismissed before the listener is rebound, so the button
                        // is ready once the dialog closes.
                        builder.dismiss()
                        finalVidFile = outputpath
                        // Replaces the listener set in onCreate, so later taps share this file
                        // without encoding again.
                        shareVideo.setOnClickListener {
                            try {
                                // finalVidFile is read when the button is tapped, so a later
                                // successful encode changes what a tap shares.
                                var videoUri = Uri.fromFile(finalVidFile)
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    // Content Uri from API 24 on, for the same reason as in
                                    // ffmpegProcessAndShare.
                                    videoUri = FileProvider.getUriForFile(this@EditorScreenActivity,this@EditorScreenActivity.packageName + ".provider", finalVidFile)
                                }
                                var share = Intent()
                                share.action = Intent.ACTION_SEND
                                share.putExtra(Intent.EXTRA_STREAM, videoUri)
                                share.type = "*/*"
                                this@EditorScreenActivity.startActivity(
                                    Intent.createChooser(
                                        share,
                                        "Share video to .."
                                    )
                                )
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        // Set right after the listener is bound, before any tap shares the file.
                        this@EditorScreenActivity.uri = Uri.parse(outputpath.path)
                    } else {
                        builder.dismiss()
                    }
                }
            } else {
                builder.dismiss()
            }
        }
    }

    /**
     * End of an encode handed on by EncodeAndShareCallback: on success the final file is shared at
     * once, as ffmpegProcessAndShare does; otherwise the run's title and message are shown.
     */
    fun finishEncodingAndShare(
        file: File, fileName: String, tempFile: File, tempFileName: String, outFile: File,
        outFileName: String, thumbFile: File, thumbFileName: String, audioFile: File,
        audioFileName: String, finalFile: File, finalPathRef: Ref.ObjectRef<*>, startTime: Long?,
        endTime: Long?, titleRef: Ref.ObjectRef<*>, messageRef: Ref.ObjectRef<*>, outputFile: File,
        dialog: ProgressDialog, executionId: Long, returnCode: Int
    ) = finishEncoding(finalFile, titleRef, messageRef, dialog, returnCode) { shareFinalVideo() }

    /**
     * End of an encode handed on by EncodeAndBindShareCallback: on success the share button is
     * bound to the final file, as ffmpegProcess does; otherwise the run's title and message are
     * shown.
     */
    fun finishEncodingAndBindShare(
        file: File, fileName: String, tempFile: File, tempFileName: String, outFile: File,
        outFileName: String, thumbFile: File, thumbFileName: String, audioFile: File,
        audioFileName: String, finalFile: File, finalPathRef: Ref.ObjectRef<*>, startTime: Long?,
        endTime: Long?, titleRef: Ref.ObjectRef<*>, messageRef: Ref.ObjectRef<*>, outputFile: File,
        dialog: ProgressDialog, executionId: Long, returnCode: Int
    ) = finishEncoding(finalFile, titleRef, messageRef, dialog, returnCode) {
        // Binding instead of sharing means the chooser opens only on a later tap, and
        // shareFinalVideo reads finalVidFile at that moment.
        shareVideo.setOnClickListener { shareFinalVideo() }
    }

    /**
     * Shared end step for both entry points. It dismisses the dialog on every outcome. On success
     * it stores finalFile before calling handOn, because shareFinalVideo reads finalVidFile, then
     * records uri. On failure it shows the two Ref elements as text, and a null element is passed
     * as null.
     */
    private fun finishEncoding(
        finalFile: File, titleRef: Ref.ObjectRef<*>, messageRef: Ref.ObjectRef<*>,
        dialog: ProgressDialog, returnCode: Int, handOn: () -> Unit
    ) {
        dialog.dismiss()
        if (returnCode == RETURN_CODE_SUCCESS) {
            // Must come before handOn; otherwise shareFinalVideo would send the previous file or
            // throw on the lateinit field.
            finalVidFile = finalFile
            handOn()
            uri = Uri.parse(finalFile.path)
        } else {
            // Only OK is offered, and it just closes the alert; nothing is retried.
            AlertDialog.Builder(this)
                .setTitle(titleRef.element?.toString())
                .setMessage(messageRef.element?.toString())
                .setPositiveButton("OK", null)
                .show()
        }
    }

    /**
     * Builds the same ACTION_SEND chooser as the inline share code. Calling it before any
     * successful encode throws, because finalVidFile is lateinit.
     */
    private fun shareFinalVideo() {
        var videoUri = Uri.fromFile(finalVidFile)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A content Uri is used from API 24 on, with the same provider authority as in the
            // pipelines.
            videoUri = FileProvider.getUriForFile(this, packageName + ".provider", finalVidFile)
        }
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_STREAM, videoUri)
        share.type = "*/*"
        startActivity(Intent.createChooser(share, "Share video to .."))
    }

    /** The filter-graph quoting, also used by the other video screens. */
    companion object {
        /**
         * Escapes at two levels. First, backslash, quote and colon get a backslash; then the
         * result is wrapped in single quotes, with each quote turned into '\''. For example,
         * "black" gives 'black', and "a:b" gives 'a\:b'.
         */
        fun filterValue(value: String): String {
            val option = value.replace("\\", "\\\\").replace("'", "\\'").replace(":", "\\:")
            return "'" + option.replace("'", "'\\''") + "'"
        }

        /**
         * drawtext expands %{...} sequences in its text, so percent signs are escaped first. For
         * example, "50%" becomes 50\%, and filterValue then returns '50\\%'.
         */
        fun drawTextValue(text: String): String =
            filterValue(text.replace("\\", "\\\\").replace("%", "\\%"))
    }

    /**
     * Writes the default overlay set into filesDir: footer, black user icon, profile picture,
     * designation, email and phone icons as PNGs, plus the font. Each start overwrites the same
     * names, which replaces a footer saved earlier by downloadImage.
     */
    private fun footerAssetPrepare() {
        val footerBitmap = BitmapFactory.decodeResource(resources, R.drawable.footer)
        val assetDirectory = this@EditorScreenActivity.filesDir.toString()
        val overlayFooter = File(assetDirectory, "footer.png")
        val footerOut = FileOutputStream(overlayFooter)

        // PNG is lossless, so the quality value 100 is ignored for this format.
        footerBitmap.compress(Bitmap.CompressFormat.PNG, 100, footerOut)
        footerOut.flush()
        footerOut.close()
        // Uri.parse of a plain path keeps that path, so the pipelines get it back through path.
        this@EditorScreenActivity.footerUri = Uri.parse(overlayFooter.toString())


        val userBitmap = BitmapFactory.decodeResource(resources, R.drawable.user_black)
        val overlayPic = File(assetDirectory, "user.png")
        val userOut = FileOutputStream(overlayPic)

        userBitmap.compress(Bitmap.CompressFormat.PNG, 100, userOut)
        userOut.flush()
        userOut.close()
        this@EditorScreenActivity.profileIconUri = Uri.parse(overlayPic.toString())

        // With a valid profile picture URL, only the path filesDir/profile/Allelin_profile.png is
        // set; that file has to exist before the FFmpeg step reads it.
        if (!customerDetails.get(0).profilepicture.isNullOrEmpty() && URLUtil.isValidUrl(customerDetails.get(0).profilepicture)) {
            val directory: File = getApplicationContext().getFilesDir()
            val direct = File(directory.getAbsoluteFile().toString() + File.separator + "profile")
            val destinationFile = File(direct, "Allelin_profile.png")
            this@EditorScreenActivity.profilePicUri = Uri.parse(destinationFile.path)
        } else {
            // Without a usable profile picture URL, the bundled picture is written and used
            // instead.
            val profileBitmap = BitmapFactory.decodeResource(resources, R.drawable.profile_pic)
            val overlayPrfPic = File(assetDirectory, "profile_pic.png")
            val profilePicOut = FileOutputStream(overlayPrfPic)

            profileBitmap.compress(Bitmap.CompressFormat.PNG, 100, profilePicOut)
            profilePicOut.flush()
            profilePicOut.close()
            this@EditorScreenActivity.profilePicUri = Uri.parse(overlayPrfPic.toString())
        }

        // The designation, email and phone icons written here are the same ones as the "Black"
        // branch of downloadImage.
        val designationBitmap = BitmapFactory.decodeResource(resources, R.drawable.desig)
        val overlayDesignation = File(assetDirectory, "desig.png")
        val designationOut = FileOutputStream(overlayDesignation)

        designationBitmap.compress(Bitmap.CompressFormat.PNG, 100, designationOut)
        designationOut.flush()
        designationOut.close()
        this@EditorScreenActivity.designationIconUri = Uri.parse(overlayDesignation.toString())

        var emailBitmap = BitmapFactory.decodeResource(resources, R.drawable.email)
        val overlayEmailicon = File(assetDirectory, "email_icon.png")
        val emailOut = FileOutputStream(overlayEmailicon)

        emailBitmap.compress(Bitmap.CompressFormat.PNG, 100, emailOut)
        emailOut.flush()
        emailOut.close()
        this@EditorScreenActivity.emailIconUri = Uri.parse(overlayEmailicon.toString())

        var phoneBitmap = BitmapFactory.decodeResource(resources, R.drawable.phone)
        val overlayphoneIcon = File(assetDirectory, "phone.png")
        val phoneOut = FileOutputStream(overlayphoneIcon)

        phoneBitmap.compress(Bitmap.CompressFormat.PNG, 100, phoneOut)
        phoneOut.flush()
        phoneOut.close()
        this@EditorScreenActivity.phoneIconUri = Uri.parse(overlayphoneIcon.toString())

        val assetManager = assets
        // Copies the font out of the APK assets in 1 KB chunks until read returns -1, because the
        // drawtext fontfile needs a real file path.
        val inputStream = assetManager.open("fonts/Roboto_Regular.ttf")
        val overlayfontFile = File(filesDir.toString(), "Roboto_Regular.ttf")
        val outputStream = FileOutputStream(overlayfontFile)
        val buffer = ByteArray(1024)
        var bytesRead: Int
        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
            outputStream.write(buffer, 0, bytesRead)
        }
        inputStream.close()
        outputStream.close()
        // Points drawtext at the copied font file written above.
        this@EditorScreenActivity.regularFontUri = Uri.parse(overlayfontFile.toString())
    }

    override fun onBackPressed() {
        // super runs first, then MainActivity is started with the "main" extra. setFlags replaces
        // all flags, and the two addFlags calls add NO_ANIMATION and CLEAR_TASK to CLEAR_TOP.
        super.onBackPressed()
        val intent = Intent(this@EditorScreenActivity, MainActivity::class.java)
        intent.putExtra("main", "Main")
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Shows a footer picker built from footerList each time it opens. A tap downloads that footer
     * with its colour, sets the text colour and closes the dialog.
     */
    private fun showDialog() {
        val footerModelList = ArrayList<FooterModel>()
        footerModelList.clear()

        for (i in footerList.indices) {
            // Only rows whose action equals the text "0" or "1" are listed; any other value, null
            // included, is skipped.
            if (
                footerList[i].action.equals("0")
                || footerList[i].action.equals("1")
            ) {
                footerModelList.add(
                    FooterModel(
                        footerList[i].color, "http://footers.example/sa/" +
                                footerList[i].img1
                    )
                )
            }
        }
        // The content view is passed only for layout parameters; attachToRoot is false, so the
        // dialog owns the inflated view.
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val dialogView = LayoutInflater.from(this).inflate(
            R.layout.custom_footer_select,
            viewGroup, false
        )
        val builder = AlertDialog.Builder(this)
        val recyclerFooterList = dialogView.findViewById<RecyclerView>(R.id.recyclerFooterList)
        recyclerFooterList.setHasFixedSize(true)

        // A new layout manager is created for each opening, because a RecyclerView's layout
        // manager cannot be shared between views.
        linearLayoutManager = LinearLayoutManager(this)
        recyclerFooterList.layoutManager = linearLayoutManager
        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()

        footerAdapter = FooterAdapter(this, footerModelList)
        // downloadImage gets the colour in its stored case, for example "White", while the field
        // takes it lowercased, "white", for drawtext.
        footerAdapter.setRecyclerImageClick { footerModel ->
            downloadImage(footerModel.url, footerModel.color)
            color=footerModel.color.lowercase(Locale.getDefault())
            alertDialog.dismiss()
        }
        recyclerFooterList.adapter = footerAdapter
        val window = alertDialog.window
        // A transparent window background lets the dialog layout draw its own frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

    }

    override fun onResume() {
        super.onResume()
        // Reloads the drawable into lottieAnimate on every resume, including the first one after
        // onCreate.
        Glide.with(this)
            .load(R.drawable.video_editing)
            .into(lottieAnimate)
    }

    /**
     * Loads a footer image with Glide and rewrites the overlay files to match its colour. Only
     * onResourceReady writes files, so a failed or timed-out load leaves the previous footer and
     * icons in place.
     */
    private fun downloadImage(url: String, color: String) {
        // Requests a 1200x1200 target size, and the 30000 ms timeout ends a stalled download.
        val options = RequestOptions().override(1200, 1200)
        Glide.with(this).asBitmap()
            .placeholder(R.drawable.ic_placeholder)
            .timeout(30000)
            .apply(options)
            .error(R.drawable.ic_placeholder)
            .skipMemoryCache(false)
            .load(url)
            .into(object : CustomTarget<Bitmap?>() {
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                }

                override fun onStop() {
                    super.onStop()
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    // Writes to footer.png, the same file footerAssetPrepare writes, so this
                    // replaces the default footer for later encodes.
                    val assetDirectory = this@EditorScreenActivity.filesDir.toString()
                    val overlayFooter = File(assetDirectory, "footer.png")
                    val footerOut = FileOutputStream(overlayFooter)

                    resource.compress(Bitmap.CompressFormat.PNG, 100, footerOut)
                    footerOut.flush()
                    footerOut.close()
                    this@EditorScreenActivity.footerUri = Uri.parse(overlayFooter.toString())

                    // The comparison is case-sensitive, and the color parameter hides the field
                    // here. For example, "White" writes the white icons, while "white" matches
                    // neither branch and keeps the icons from before.
                    if (color.equals("White")) {
                        val userBitmap = BitmapFactory.decodeResource(resources, R.drawable.user)
                        val overlayPic = File(assetDirectory, "user.png")
                        val userOut = FileOutputStream(overlayPic)

                        userBitmap.compress(Bitmap.CompressFormat.PNG, 100, userOut)
                        userOut.flush()
                        userOut.close()
                        this@EditorScreenActivity.profileIconUri = Uri.parse(overlayPic.toString())

                        val designationBitmap =
                            BitmapFactory.decodeResource(resources, R.drawable.desig_white)
                        val overlayDesignation = File(assetDirectory, "desig.png")
                        val designationOut = FileOutputStream(overlayDesignation)

                        designationBitmap.compress(Bitmap.CompressFormat.PNG, 100, designationOut)
                        designationOut.flush()
                        designationOut.close()
                        this@EditorScreenActivity.designationIconUri =
                            Uri.parse(overlayDesignation.toString())

                        val emailBitmap = BitmapFactory.decodeResource(resources, R.drawable.email_white)
                        val overlayEmailicon = File(assetDirectory, "email_icon.png")
                        val emailOut = FileOutputStream(overlayEmailicon)

                        emailBitmap.compress(Bitmap.CompressFormat.PNG, 100, emailOut)
                        emailOut.flush()
                        emailOut.close()
                        this@EditorScreenActivity.emailIconUri = Uri.parse(overlayEmailicon.toString())

                        val phoneBitmap = BitmapFactory.decodeResource(resources, R.drawable.phone_white)
                        val overlayphoneIcon = File(assetDirectory, "phone.png")
                        val phoneOut = FileOutputStream(overlayphoneIcon)

                        phoneBitmap.compress(Bitmap.CompressFormat.PNG, 100, phoneOut)
                        phoneOut.flush()
                        phoneOut.close()
                        this@EditorScreenActivity.phoneIconUri = Uri.parse(overlayphoneIcon.toString())

                    }
                    else if (color.equals("Black")) {
                        val userBitmap = BitmapFactory.decodeResource(resources, R.drawable.user_black)
                        val overlayPic = File(assetDirectory, "user.png")
                        val userOut = FileOutputStream(overlayPic)

                        userBitmap.compress(Bitmap.CompressFormat.PNG, 100, userOut)
                        userOut.flush()
                        userOut.close()
                        this@EditorScreenActivity.profileIconUri = Uri.parse(overlayPic.toString())

                        val designationBitmap = BitmapFactory.decodeResource(resources, R.drawable.desig)
                        val overlayDesignation = File(assetDirectory, "desig.png")
                        val designationOut = FileOutputStream(overlayDesignation)

                        designationBitmap.compress(Bitmap.CompressFormat.PNG, 100, designationOut)
                        designationOut.flush()
                        designationOut.close()
                        this@EditorScreenActivity.designationIconUri =
                            Uri.parse(overlayDesignation.toString())

                        val emailBitmap = BitmapFactory.decodeResource(resources, R.drawable.email)
                        val overlayEmailicon = File(assetDirectory, "email_icon.png")
                        val emailOut = FileOutputStream(overlayEmailicon)

                        emailBitmap.compress(Bitmap.CompressFormat.PNG, 100, emailOut)
                        emailOut.flush()
                        emailOut.close()
                        this@EditorScreenActivity.emailIconUri = Uri.parse(overlayEmailicon.toString())

                        val phoneBitmap = BitmapFactory.decodeResource(resources, R.drawable.phone)
                        val overlayphoneIcon = File(assetDirectory, "phone.png")
                        val phoneOut = FileOutputStream(overlayphoneIcon)

                        phoneBitmap.compress(Bitmap.CompressFormat.PNG, 100, phoneOut)
                        phoneOut.flush()
                        phoneOut.close()
                        this@EditorScreenActivity.phoneIconUri = Uri.parse(overlayphoneIcon.toString())
                    }


                    // Repeats the profile picture choice from footerAssetPrepare, so the picture
                    // path is set again on each footer change.
                    if (!customerDetails.get(0).profilepicture.isNullOrEmpty() && URLUtil.isValidUrl(
                            customerDetails.get(
                                0
                            ).profilepicture
                        )
                    ) {
                        val directory: File = this@EditorScreenActivity.getApplicationContext().getFilesDir()
                        val direct =
                            File(directory.getAbsoluteFile().toString() + File.separator + "profile")
                        val destinationFile = File(direct, "Allelin_profile.png")
                        this@EditorScreenActivity.profilePicUri = Uri.parse(destinationFile.path)
                    } else {
                        val profileBitmap =
                            BitmapFactory.decodeResource(resources, R.drawable.profile_pic)
                        val overlayPrfPic = File(assetDirectory, "profile_pic.png")
                        val profilePicOut = FileOutputStream(overlayPrfPic)

                        profileBitmap.compress(Bitmap.CompressFormat.PNG, 100, profilePicOut)
                        profilePicOut.flush()
                        profilePicOut.close()
                        this@EditorScreenActivity.profilePicUri = Uri.parse(overlayPrfPic.toString())
                    }

                    // Copies the font again, rewriting the same file that regularFontUri already
                    // names.
                    val assetManager = assets
                    val inputStream = assetManager.open("fonts/Roboto_Regular.ttf")
                    val overlayfontFile = File(filesDir.toString(), "Roboto_Regular.ttf")
                    val outputStream = FileOutputStream(overlayfontFile)
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    inputStream.close()
                    outputStream.close()
                    this@EditorScreenActivity.regularFontUri = Uri.parse(overlayfontFile.toString())
                }

                // Nothing needs clearing here, because the bitmap is used only inside
                // onResourceReady.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Binds the lateinit views. It must run before onCreate touches any of them, or reading an
     * unbound view throws.
     */
    private fun initView() {
        youtubeWebVw = findViewById(R.id.youtubeWebVw)
        selectDialog = findViewById(R.id.selectDialog)
        relativePreview = findViewById(R.id.relativePreview)
        linearPreview = findViewById(R.id.linearPreview)
        videoVw = findViewById(R.id.videoVw)
        prevwClick = findViewById(R.id.prevwClick)
        importVideo = findViewById(R.id.importVideo)
        openYoutube = findViewById(R.id.openYoutube)
        youtubeVid = findViewById(R.id.youtubeVid)
        downloadVideo = findViewById(R.id.downloadVideo)
        cardFooterSelect = findViewById(R.id.cardFooterSelect)
        trimVideo = findViewById(R.id.trimVideo)
        addVideo = findViewById(R.id.addVideo)
        slowVideo = findViewById(R.id.slowVideo)
        fastVideo = findViewById(R.id.fastVideo)
        shareVideo = findViewById(R.id.shareVideo)
        lottieAnimate = findViewById(R.id.lottieAnimate)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled, so a cancelled pick leaves vidUri and the preview
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // 112 is the request code used by the importVideo chooser.
            if (requestCode == 112) {
                // The !! throws NullPointerException when a successful result comes back without a
                // data Uri.
                vidUri = data?.data!!
                selectDialog.visibility = GONE
                // Marks the gallery path, so ffmpegProcessAndShare resolves vidUri through
                // Constants.getPath and shows the spinner.
                local = true
                // Dismissing a dialog that was never shown has no effect.
                dialog.dismiss()
                youtubeWebVw.visibility = GONE
                linearPreview.visibility = VISIBLE

                // The same start, seek, pause and stop sequence as the launcher callback, loading
                // the new clip into the preview without playing it.
                videoVw.setVideoURI(vidUri)
                videoVw.start()
                videoVw.seekTo(1)
                videoVw.pause()
                videoVw.stopPlayback()
            }
        }
    }
}

/*
 * Lets the user bring in a video from fragment arguments, the device picker or a page opened in an
 * embedded web view, previews it, and renders a branded copy with ffmpeg. The branded copy carries
 * a footer image, a profile picture, small icons and the first stored user's name, designation,
 * contact and email. onCreateView wires the buttons, reads the user and footer rows from the Room
 * database, and writes bundled default assets into filesDir through footerAssetPrepare. Picking a
 * footer in showDialog starts downloadImage, which overwrites those same asset files and Uri
 * fields with a colour-matched set. The preview button then runs ffmpegProcess, which reads only
 * the Uri fields and the shared local flag, writes vid.mp4 and arms the share button for it.
 */
package com.allelin.insurebrand365.fragments

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.Toast
import android.widget.VideoView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.huber.youtubeExtractor.VideoMeta
import at.huber.youtubeExtractor.YouTubeExtractor
import at.huber.youtubeExtractor.YtFile
import com.arthenica.mobileffmpeg.Config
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
import com.allelin.insurebrand365.activity.EditorScreenActivity
import com.allelin.insurebrand365.adapter.FooterAdapter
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

/**
 * Fragment state lives in fields shared by the click handlers and callbacks. The Uri fields name
 * the asset files that ffmpegProcess feeds to ffmpeg, and vidUri names the source video. local
 * changes how that video is resolved, and color changes how the text is drawn.
 */
class EditerFragment : Fragment() {

    private var thumbnailUrl:String="https://img.youtube.com/vi/"
    private lateinit var cardFooterSelect: CardView
    private lateinit var trimVideo: CardView
    private lateinit var addVideo: CardView
    private lateinit var slowVideo: CardView
    private lateinit var fastVideo: CardView
    private lateinit var footerList: List<FooterEntity>
    private lateinit var footerAdapter: FooterAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var root: View
    private lateinit var userDatabase: UserDatabase
    private lateinit var customerDetails: List<UserDataEntity>
    private lateinit var shareVideo: FloatingActionButton
    private lateinit var videoVw: VideoView
    private lateinit var downloadVideo: FloatingActionButton
    private lateinit var prevwClick: ExtendedFloatingActionButton
    private lateinit var linearPreview: RelativeLayout
    private lateinit var relativePreview: RelativeLayout
    private lateinit var youtubeWebVw: RelativeLayout
    private lateinit var lottieAnimate: ImageView
    private lateinit var selectDialog: LinearLayout
    private lateinit var importVideo: Button
    /**
     * Replaced by a fresh styled spinner before each long step. onActivityResult and the ffmpeg
     * callbacks dismiss whichever instance is current, so a new assignment must come before the
     * work that later dismisses it.
     */
    private lateinit var dialog: ProgressDialog
    private lateinit var openYoutube: Button
    /**
     * Set only in the success branch of the composite encode; the share handler reads it when
     * tapped.
     */
    private lateinit var finalVidFile: File
    private var concatUri: Uri? = null
    /**
     * Path string from the videoMerged argument, turned into a file Uri for vidUri.
     */
    private lateinit var concatUriString: String
    /**
     * Source video for both preview and render. It is set from the arguments, from a picker result
     * or from the argument of ffmpegProcess, and it stays unset until one of these has run.
     */
    private lateinit var vidUri: Uri
    var bundle: Bundle? = null
    /**
     * Each asset Uri below is made with Uri.parse on a bare filesDir path. Its path property
     * therefore gives back that file path, and that is what ffmpegProcess passes to ffmpeg.
     */
    private lateinit var footerUri: Uri
    private lateinit var profilePicUri: Uri
    private lateinit var profileIconUri: Uri
    private lateinit var regularFontUri: Uri
    private lateinit var designationIconUri: Uri
    private lateinit var emailIconUri: Uri
    private lateinit var phoneIconUri: Uri
    private lateinit var customerName: String
    private lateinit var customerContact: String
    private lateinit var customerDesignation: String
    private lateinit var customerEmail: String
    private lateinit var customerWebsite: String
    /**
     * Holds the rendered file's path after a successful encode.
     */
    private var uri: Uri? = null
    /**
     * Absolute path of vid.mp4, set at the start of every render before ffmpeg runs.
     */
    private var filePath: String? = null
    private var youtubeVidDir: File? = null
    private lateinit var youtubeVid: WebView
    private lateinit var youtubeUrl: String
    private lateinit var vidId: String
    private lateinit var vidTitle: String
    private var mediaController: MediaController? = null
    /**
     * Font colour for drawtext. It starts as Black in onCreateView, then takes the lowercased
     * colour of the chosen footer, so Black becomes black.
     */
    private lateinit var color: String
    var utils: Utils = Utils()


    private val compositeDisposable = CompositeDisposable()
    /**
     * True when vidUri is a picker or argument Uri that Constants.getPath must resolve. It turns
     * false after the web view is opened, and ffmpegProcess then uses the Uri's own path.
     */
    private var local:Boolean = true
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.fragment_editer, container, false)
        // initView must run first, because every view field is lateinit and is read by the
        // listeners set up afterwards.
        initView()

        // Glide loads the bundled video_editing drawable into the image only while the fragment
        // has an activity.
        activity?.let { Glide.with(it).load(R.drawable.video_editing).into(lottieAnimate) }

        // Makes sure dialog is initialised before onActivityResult or an ffmpeg callback can
        // dismiss it.
        dialog = ProgressDialog(requireActivity())
        // Matches the black icon set that footerAssetPrepare writes by default.
        color = "Black"

        // A caller can hand over a finished file under videoMerged; its path becomes a file Uri
        // and local stays true. Without arguments, the web view and the preview start hidden until
        // a source is chosen.
        if (arguments != null){
            bundle = arguments
            concatUriString = bundle?.getString("videoMerged").toString()
            local=true

            bundle?.getString("videoMerged")
            vidUri = Uri.fromFile(File(concatUriString))
            Log.i("==========",vidUri.toString())

        } else {
            youtubeWebVw.visibility = View.GONE
            linearPreview.visibility = View.GONE
        }

        // The DAO calls run synchronously here. The first user row supplies all the text drawn
        // onto the video, so at least one row is expected.
        userDatabase = UserDatabase.getInstance(requireContext())
        customerDetails = userDatabase.userdatadao().getAllUserData()
        footerList = userDatabase.footerDao().getAllFooterData()


        customerName = customerDetails[0].name
        customerContact = customerDetails[0].personal_contact
        customerDesignation = customerDetails[0].designation
        customerEmail = customerDetails[0].email_id
        // A website that is null, empty or the literal text null in any case falls back to a fixed
        // default site.
        val website = customerDetails[0].website
        customerWebsite = if (website.isNullOrEmpty()) {
            "www.licindia.in"
        } else if (website.equals("null", ignoreCase = true)) {
            "www.licindia.in"
        } else {
            website.toString()
        }

        // Writes the default footer, black icons, profile picture and font into filesDir, so a
        // render has assets even when no footer was chosen.
        footerAssetPrepare()

        // Mirrors the picker handling in onActivityResult: it hides the chooser, dismisses the
        // spinner, and shows the preview paused at its start.
        val getData = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            selectDialog.visibility = View.GONE
            val resultCode = result.resultCode
            val data = result.data

            vidUri = data?.data!!
            dialog.dismiss()
            youtubeWebVw.visibility = View.GONE
            linearPreview.visibility = View.VISIBLE
            videoVw.setVideoURI(vidUri)
            videoVw.start()
            videoVw.seekTo(1)
            videoVw.pause()

        }
        cardFooterSelect.setOnClickListener {
            showDialog()
        }

        importVideo.setOnClickListener {
            // checkSelfPermission returns 0 when granted and -1 when denied. The sum is 0 only
            // when both storage permissions are held; a single denial gives -1 and triggers a new
            // request.
            val res =
                (ContextCompat.checkSelfPermission(
                    requireActivity().applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) + ContextCompat.checkSelfPermission(
                    requireActivity().applicationContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ))

            if (res != 0) {
                utils.requestPermission(requireActivity())
            } else {
                dialog =
                    ProgressDialog(
                        requireActivity(),
                        R.style.MyProgressDialogStyle
                    )
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                dialog.setCancelable(false)
                dialog.setMessage("Getting Data...")
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
                // The result comes back to onActivityResult under VIDEO_FILE_REQUEST_CODE. That
                // method also dismisses the dialog shown above.
                val videoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                videoPickerIntent.type = "video/*"
                startActivityForResult(Intent.createChooser(videoPickerIntent, "Select Video"), Constants.VIDEO_FILE_REQUEST_CODE)

                // Registers the same footer chooser handler again; it opens the same dialog as the
                // one set above.
                cardFooterSelect.setOnClickListener {
                    showDialog()
                }
            }

        }

        addVideo.setOnClickListener {
            val addVideoFragment = AddVideoFragment()
            val bundle = Bundle()
            // Passes the source video's file path, resolved through Constants.getPath, under
            // videoOgUri, then swaps this fragment out of frameContainer. vidUri must already be
            // set.
            bundle.putString("videoOgUri",Constants.getPath(requireContext(),vidUri))
            addVideoFragment.arguments = bundle
            activity?.supportFragmentManager?.beginTransaction()
                ?.replace(R.id.frameContainer, addVideoFragment)?.commit()
        }


        openYoutube.setOnClickListener {
            selectDialog.visibility = View.GONE
            youtubeWebVw.visibility = View.VISIBLE

            // JavaScript is switched on before the page loads. local turns false, so ffmpegProcess
            // later treats vidUri's path as a file path.
            youtubeVid.settings.setJavaScriptEnabled(true)
            youtubeVid.loadUrl("https://m.youtube.com")
            local = false
            // The download handler is attached only once the web view has been opened.
            downloadVideo.setOnClickListener {

                val progressDialog =
                    ProgressDialog(
                        requireActivity(),
                        R.style.MyProgressDialogStyle
                    )
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog.setCancelable(false)
                progressDialog.setMessage("Getting Data...")
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.show()

                youtubeVidDir = File(requireContext().filesDir.toString())


                // Captures what the web view shows at tap time: the current page URL and its
                // trimmed title. vidId is the WebView's view id as text, not something taken from
                // the URL.
                youtubeUrl = youtubeVid.url.toString()
                vidTitle = youtubeVid.title.toString().trim()
                Log.i("===========Url", youtubeUrl)

                vidId = youtubeVid.id.toString()
                Log.i("==================",vidId)

                // Hands the page URL to VideoUrlExtractor together with this fragment and the
                // spinner, which this handler leaves showing.
                val ytEx = VideoUrlExtractor(this@EditerFragment, progressDialog, requireActivity())
                ytEx.extract(youtubeUrl)

                cardFooterSelect.setOnClickListener {
                    showDialog()
                }

            }

        }

        prevwClick.setOnClickListener {

            // A new spinner replaces dialog, so the encode callbacks in ffmpegProcess dismiss this
            // one.
            dialog = ProgressDialog(
                requireActivity(),
                R.style.MyProgressDialogStyle
            )
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            dialog.setCancelable(false)
            dialog.setMessage("Getting Video Info...")
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()

            // The whole Uri is passed, and ffmpegProcess parses it back into vidUri.
            ffmpegProcess(vidUri.toString())

        }
        return root
    }

    override fun onStart() {
        super.onStart()
        // Shows the animated image each time the fragment starts.
        lottieAnimate.visibility = View.VISIBLE
    }

    // The preview stays paused on its first frame while shown; its player goes with the view.
    override fun onDestroyView() {
        super.onDestroyView()
        videoVw.stopPlayback()
    }

    /**
     * Renders the branded video in two async ffmpeg stages. The first stage scales the footer to
     * the output width or height. Inside its callback, the profile picture and icons are resized
     * synchronously, and one filter graph composes everything into filesDir/vid.mp4. A failure in
     * either stage dismisses the spinner and shows a toast, while success arms the share button.
     * dialog should already be showing, since both outcomes dismiss it.
     */
    fun ffmpegProcess(videoUriString: String) {
        vidUri = Uri.parse(videoUriString)
        // Both work directories are filesDir, so the scaled copies sit beside the source assets
        // under different names, for example footerr.png next to footer.png.
        val dirAppVid:String = activity?.filesDir.toString()
        val dirAppImg:String = activity?.filesDir.toString()
        // local decides how the source becomes a file path. A web-view source already carries a
        // file path in its Uri, while a picked one is resolved through Constants.getPath.
        val vidPath:String = if (!local){
            vidUri.path!!
        } else{
            Constants.getPath(requireContext(),vidUri)!!
        }
        val profileImage:String = profilePicUri.path.toString()
        val userIcn:String = profileIconUri.path.toString()
        val desigIcn:String = designationIconUri.path.toString()
        val emailIcn:String = emailIconUri.path.toString()
        val phoneIcn:String = phoneIconUri.path.toString()

        // Width and height come from the first stream the probe reports.
        val width:Long = FFprobe.getMediaInformation(vidPath).streams[0].width
        val height:Long = FFprobe.getMediaInformation(vidPath).streams[0].height

        // For landscape input the ratio is width/height, e.g. 1920x1080 gives 1.78. For portrait
        // input taller than 1280 pixels it becomes 1280/height, e.g. 1080x1920 gives 0.67; a
        // shorter portrait clip keeps width/height, e.g. 480x640 gives 0.75. So portrait input
        // always takes the 920:1280 canvas.
        var ratio = width.toDouble()/height.toDouble()

        if (width<height && height>1280){
            ratio = 1280.0/height.toDouble()
        }

        // A ratio above 1 takes a 1280x920 canvas with the output scaled to 1280 wide. A ratio of
        // 1 or below takes 920x1280 with the output 1280 tall. The -1 lets ffmpeg keep the aspect
        // ratio.
        var videoResolution = ""
        var scaleRatio = ""
        if (ratio>1){
            videoResolution = "1280:920"
            scaleRatio ="1280:-1"
        }
        if (ratio<=1){
            videoResolution = "920:1280"
            scaleRatio ="-1:1280"
        }

        // Fixed names mean each render overwrites the previous output and scaled assets; the -y in
        // every command allows that.
        val destinationFile: File = File(dirAppVid, "vid.mp4")
        val footerFile: File = File(dirAppImg, "footerr.png")
        val profilePicFile: File = File(dirAppImg, "profileFooter.png")
        val userIconFile: File = File(dirAppImg, "userIcon.png")
        val emailIconFile: File = File(dirAppImg, "emailIcon.png")
        val phoneIconFile: File = File(dirAppImg, "phoneIcon.png")
        val designationIconFile: File = File(dirAppImg, "desigIcon.png")

        filePath = destinationFile.absolutePath

        val footerPath:String = footerUri.path.toString()

        // Scales the footer to the same size the final frame is scaled to. For example, 1280:-1
        // makes it 1280 wide, so it spans the frame when laid at the bottom.
        val footerCommand = arrayOf("-y","-i", footerPath, "-vf","scale=$scaleRatio", footerFile.toString())

        FFmpeg.executeAsync(footerCommand) { _, returnCode ->
            if (Config.RETURN_CODE_SUCCESS == returnCode){

                // The Uri fields keep the assets written by footerAssetPrepare or downloadImage;
                // the scaled copies are read from their own files.
                val footerSrc = footerFile.path.toString()

                // FFmpeg.execute blocks until done, so every resized file exists before the
                // composite command reads it. The profile picture goes to 260x250 and each icon to
                // 35x35.
                var scaleCommand = arrayOf("-y", "-i", profileImage, "-vf","scale=260:250",profilePicFile.toString())
                FFmpeg.execute(scaleCommand)
                val profileSrc = profilePicFile.path.toString()

                scaleCommand = arrayOf("-y", "-i", userIcn, "-vf","scale=35:35",userIconFile.toString())
                FFmpeg.execute(scaleCommand)
                val userIconSrc = userIconFile.path.toString()

                scaleCommand = arrayOf("-y", "-i", emailIcn, "-vf","scale=35:35",emailIconFile.toString())
                FFmpeg.execute(scaleCommand)
                val emailIconSrc = emailIconFile.path.toString()

                scaleCommand = arrayOf("-y", "-i", phoneIcn, "-vf","scale=35:35",phoneIconFile.toString())
                FFmpeg.execute(scaleCommand)
                val phoneIconSrc = phoneIconFile.path.toString()

                scaleCommand = arrayOf("-y", "-i", desigIcn, "-vf","scale=35:35",designationIconFile.toString())
                FFmpeg.execute(scaleCommand)
                val desigIconSrc = designationIconFile.path.toString()

                // The blank strip padded under the video grows with its pixel count, using integer
                // division. For example, 1920x1080 gives 200*2073600/921600 = 450, and 640x480
                // gives 66.
                val addHeightPx: Long = 200 * (height * width) / 921600
                val addHeight = "$addHeightPx"

                // Inputs are numbered by their -i order in cmd: 0 video, 1 footer, 2 and 3 profile
                // picture, 4 user icon, 5 phone, 6 email, 7 designation. The video gains the blank
                // strip below it, then is fitted and centred on the canvas with square pixels. The
                // profile picture is laid 45 px from the right and 20 px from the bottom, the
                // footer goes over it at the bottom right, and the result is scaled to the output
                // size.
                val complexFilter = "[0:v]pad='in_w:in_h+$addHeight'[withpadding];" +
                        "[withpadding]scale=$videoResolution:force_original_aspect_ratio=decrease," +
                        "pad=$videoResolution:(ow-iw)/2:(oh-ih)/2,setsar=1[out];" +
                        "[out][2:v]overlay=main_w-overlay_w-45:main_h-overlay_h-20[withprofile];" +
                        "[withprofile][1:v]overlay=main_w-overlay_w:main_h-overlay_h,scale=$scaleRatio[withfooter];" +
                        "[withfooter]drawtext=fontfile=$regularFontUri:text=${EditorScreenActivity.drawTextValue(customerName)}:fontcolor=${EditorScreenActivity.filterValue(color)}:fontsize=35:x=100:y=(h-text_h)-150," +
                        "drawtext=fontfile=$regularFontUri:text=${EditorScreenActivity.drawTextValue(customerDesignation)}:fontcolor=${EditorScreenActivity.filterValue(color)}:fontsize=35:x=100:y=(h-text_h)-150+46," +
                        "drawtext=fontfile=$regularFontUri:text=${EditorScreenActivity.drawTextValue(customerContact)}:fontcolor=${EditorScreenActivity.filterValue(color)}:fontsize=35:x=100:y=(h-text_h)-150+90," +
                        "drawtext=fontfile=$regularFontUri:text=${EditorScreenActivity.drawTextValue(customerEmail)}:fontcolor=${EditorScreenActivity.filterValue(color)}:fontsize=35:x=100:y=(h-text_h)-150+140[withtext];" +
                        "[withtext][4:v]overlay=50:main_h-overlay_h-150[withusericon];" +
                        "[withusericon][5:v]overlay=50:main_h-overlay_h-150+90[withmobileicon];" +
                        "[withmobileicon][6:v]overlay=50:main_h-overlay_h-150+140[withemailicon];[withemailicon][7:v]overlay=50:main_h-overlay_h-150+46"

                // In the filter, the four text lines share x=100 and font size 35. Name,
                // designation, contact and email end 150, 104, 60 and 10 px above the bottom. Each
                // 35 px icon sits at x=50 on the matching offset (0, +46, +90, +140), so moving a
                // line means changing both its drawtext and its overlay. User text and colour pass
                // through EditorScreenActivity.drawTextValue and filterValue before entering the
                // filter string.
                val cmd: Array<String?>
                // Encodes with libx264 in yuv420p, with AAC audio, into vid.mp4.
                cmd = arrayOf("-y","-i", vidPath,"-vsync","vfr",
                        "-i",footerSrc,"-i",profileSrc,"-i", profileSrc,"-i",userIconSrc,"-i",
                        phoneIconSrc,"-i",emailIconSrc,"-i",desigIconSrc,
                        "-filter_complex",complexFilter,"-vsync","-2",
                        "-c:v", "libx264", "-c:a", "aac", "-pix_fmt", "yuv420p", destinationFile.toString())

                FFmpeg.executeAsync(cmd) { _, encodeReturnCode ->
                    if (RETURN_CODE_SUCCESS == encodeReturnCode) {

                        // On success the spinner closes and the share button is set to send this
                        // file.
                        dialog.dismiss()
                        finalVidFile = destinationFile
                        shareVideo.setOnClickListener {
                            var uri: Uri
                            try {
                                uri = Uri.fromFile(finalVidFile)
                                // From Android N a file Uri cannot be handed to other apps, so a
                                // FileProvider content Uri is built with the authority
                                // packageName.provider. Older versions keep the file Uri.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(
                                        requireContext(), requireContext().packageName + ".provider", finalVidFile
                                    )
                                }
                                val shareIntent = Intent()
                                shareIntent.action = Intent.ACTION_SEND
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                                shareIntent.type = "*/*"
                                startActivity(Intent.createChooser(shareIntent, "Share video to .."))
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        this@EditerFragment.uri = Uri.parse(destinationFile.path)
                    } else {
                        dialog.dismiss()
                        activity?.let { Toast.makeText(it, "Video Processing Failed!", Toast.LENGTH_LONG).show() }
                    }
                }
            } else {
                // Footer scaling failed, so the composite step never starts.
                dialog.dismiss()
                activity?.let { Toast.makeText(it, "Video Processing Failed!", Toast.LENGTH_LONG).show() }
            }
        }
    }

    /**
     * Decodes each bundled drawable, writes it as a PNG into filesDir and stores a Uri per file.
     * It then copies the bundled font in 1 KB chunks until read returns -1. This is the black icon
     * set; downloadImage later overwrites the same files by name. Every path comes from
     * activity?.filesDir, so it runs while the fragment is attached.
     */
    private fun footerAssetPrepare(){
        val bm = BitmapFactory.decodeResource(resources, R.drawable.footer)
        val fileImg = File(activity?.filesDir.toString(), "footer.png")
        val fos = FileOutputStream(fileImg)
        // PNG is lossless, so the quality value 100 does not change the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()
        footerUri = Uri.parse(fileImg.toString())

        val bmUser = BitmapFactory.decodeResource(resources, R.drawable.user_black)
        val fileUser = File(activity?.filesDir.toString(), "user.png")
        val fosUser = FileOutputStream(fileUser)
        bmUser.compress(Bitmap.CompressFormat.PNG, 100, fosUser)
        fosUser.flush()
        fosUser.close()
        profileIconUri = Uri.parse(fileUser.toString())

        val bmProfilePic = BitmapFactory.decodeResource(resources, R.drawable.profile_pic)
        val fileProfilePic = File(activity?.filesDir.toString(), "profile_pic.png")
        val fosProfilePic = FileOutputStream(fileProfilePic)
        bmProfilePic.compress(Bitmap.CompressFormat.PNG, 100, fosProfilePic)
        fosProfilePic.flush()
        fosProfilePic.close()
        profilePicUri = Uri.parse(fileProfilePic.toString())

        val bmDesig = BitmapFactory.decodeResource(resources, R.drawable.desig)
        val fileDesig = File(activity?.filesDir.toString(), "desig.png")
        val fosDesig = FileOutputStream(fileDesig)
        bmDesig.compress(Bitmap.CompressFormat.PNG, 100, fosDesig)
        fosDesig.flush()
        fosDesig.close()
        designationIconUri = Uri.parse(fileDesig.toString())

        val bmEmailIcon = BitmapFactory.decodeResource(resources, R.drawable.email)
        val fileEmailIcon = File(activity?.filesDir.toString(), "email_icon.png")
        val fosEmailIcon = FileOutputStream(fileEmailIcon)
        bmEmailIcon.compress(Bitmap.CompressFormat.PNG, 100, fosEmailIcon)
        fosEmailIcon.flush()
        fosEmailIcon.close()
        emailIconUri = Uri.parse(fileEmailIcon.toString())

        val bmPhoneIcon = BitmapFactory.decodeResource(resources, R.drawable.phone)
        val filePhoneIcon = File(activity?.filesDir.toString(), "phone.png")
        val fosPhoneIcon = FileOutputStream(filePhoneIcon)
        bmPhoneIcon.compress(Bitmap.CompressFormat.PNG, 100, fosPhoneIcon)
        fosPhoneIcon.flush()
        fosPhoneIcon.close()
        phoneIconUri = Uri.parse(filePhoneIcon.toString())

        val fontRegular = activity?.assets!!.open("fonts/Roboto_Regular.ttf")
        val fontRegularFile = File(activity?.filesDir.toString(), "Roboto_Regular.ttf")
        val fontRegularFos = FileOutputStream(fontRegularFile)
        var bytesRead: Int
        val buffer = ByteArray(1024)
        while (fontRegular.read(buffer).also { bytesRead = it } != -1) {
            fontRegularFos.write(buffer, 0, bytesRead)
        }
        fontRegular.close()
        fontRegularFos.close()
        regularFontUri = Uri.parse(fontRegularFile.toString())
    }

    /**
     * Builds the footer list each time it opens and shows it in an AlertDialog, each entry being a
     * colour plus an image URL. Tapping a footer downloads it with its colour as given, stores the
     * lowercased colour for the text, and closes the dialog. The download finishes later, so the
     * assets change only once Glide delivers the bitmap.
     */
    private fun showDialog() {
        val footerModelList: MutableList<FooterModel> = ArrayList()

        footerModelList.clear()
        // Only rows whose action is 0 or 1 are kept; an empty footerList yields an empty dialog.
        for (i in 0..footerList.size-1){
            if (footerList[i].action == "0" || footerList[i].action == "1") {
                val footerModel = FooterModel(
                    footerList[i].color,
                    "http://footers.example/sa/" + footerList[i].img1
                )
                footerModelList.add(footerModel)
            }
        }

        val viewGroup = root.findViewById<ViewGroup>(android.R.id.content)
        val view =
            LayoutInflater.from(requireContext()).inflate(R.layout.custom_footer_select, viewGroup, false)
        val builderFooter: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val recyclerFooter: RecyclerView = view.findViewById<RecyclerView>(R.id.recyclerFooterList)
        recyclerFooter.setHasFixedSize(true)
        linearLayoutManager = LinearLayoutManager(requireContext())
        recyclerFooter.layoutManager = linearLayoutManager


        builderFooter.setView(view)
        val alertDialog: AlertDialog = builderFooter.create()
        alertDialog.show()

        // The adapter is set after show; its click handler reads the row's url and color.
        footerAdapter = FooterAdapter(requireContext(),  footerModelList)
        footerAdapter.setRecyclerImageClick {
            downloadImage(it.url, it.color)
            color = it.color.lowercase(Locale.getDefault())
            alertDialog.dismiss()
        }
        recyclerFooter.adapter = footerAdapter
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Fetches the footer through Glide as a bitmap capped at 1200x1200, skipping the memory cache,
     * with a 30 s timeout. In onResourceReady it overwrites footer.png, swaps the icon set by
     * colour, picks the profile picture and copies the font again. Its color parameter shadows the
     * field and is compared case-sensitively: White selects the white icons, Black the black ones,
     * and any other value keeps the icon files already on disk.
     */
    private fun downloadImage(url: String, color: String) {
        val requestOptions = RequestOptions().override(1200,1200)

        Glide.with(requireActivity())
            .asBitmap()
            .placeholder(R.drawable.ic_placeholder)
            .timeout(30000)
            .apply(requestOptions)
            .error(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .load(url)
            .into(object : CustomTarget<Bitmap?>(){
                override fun onStop() {
                    super.onStop()

                }

                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap?>?) {

                    // Uses the same name as the bundled footer, so ffmpegProcess picks up the
                    // chosen footer through footerUri with no other change.
                    val fileImg = File(activity?.filesDir.toString(), "footer.png")
                    val fos = FileOutputStream(fileImg)
                    resource.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.flush()
                    fos.close()
                    footerUri = Uri.parse(fileImg.toString())

                    // White footers get the white icon set. The filenames match
                    // footerAssetPrepare, so each write replaces the previous icon.
                    if (color == "White"){
                        val bmUser = BitmapFactory.decodeResource(resources, R.drawable.user)
                        val fileUser = File(activity?.filesDir.toString(), "user.png")
                        val fosUser = FileOutputStream(fileUser)
                        bmUser.compress(Bitmap.CompressFormat.PNG, 100, fosUser)
                        fosUser.flush()
                        fosUser.close()
                        profileIconUri = Uri.parse(fileUser.toString())

                        val bmDesig = BitmapFactory.decodeResource(resources, R.drawable.desig_white)
                        val fileDesig = File(activity?.filesDir.toString(), "desig.png")
                        val fosDesig = FileOutputStream(fileDesig)
                        bmDesig.compress(Bitmap.CompressFormat.PNG, 100, fosDesig)
                        fosDesig.flush()
                        fosDesig.close()
                        designationIconUri = Uri.parse(fileDesig.toString())

                        val bmEmailIcon = BitmapFactory.decodeResource(resources, R.drawable.email_white)
                        val fileEmailIcon = File(activity?.filesDir.toString(), "email_icon.png")
                        val fosEmailIcon = FileOutputStream(fileEmailIcon)
                        bmEmailIcon.compress(Bitmap.CompressFormat.PNG, 100, fosEmailIcon)
                        fosEmailIcon.flush()
                        fosEmailIcon.close()
                        emailIconUri = Uri.parse(fileEmailIcon.toString())

                        val bmPhoneIcon = BitmapFactory.decodeResource(resources, R.drawable.phone_white)
                        val filePhoneIcon = File(activity?.filesDir.toString(), "phone.png")
                        val fosPhoneIcon = FileOutputStream(filePhoneIcon)
                        bmPhoneIcon.compress(Bitmap.CompressFormat.PNG, 100, fosPhoneIcon)
                        fosPhoneIcon.flush()
                        fosPhoneIcon.close()
                        phoneIconUri = Uri.parse(filePhoneIcon.toString())
                    }else if (color == "Black") {
                        val bmUser = BitmapFactory.decodeResource(resources, R.drawable.user_black)
                        val fileUser = File(activity?.filesDir.toString(), "user.png")
                        val fosUser = FileOutputStream(fileUser)
                        bmUser.compress(Bitmap.CompressFormat.PNG, 100, fosUser)
                        fosUser.flush()
                        fosUser.close()
                        profileIconUri = Uri.parse(fileUser.toString())

                        val bmDesig = BitmapFactory.decodeResource(resources, R.drawable.desig)
                        val fileDesig = File(activity?.filesDir.toString(), "desig.png")
                        val fosDesig = FileOutputStream(fileDesig)
                        bmDesig.compress(Bitmap.CompressFormat.PNG, 100, fosDesig)
                        fosDesig.flush()
                        fosDesig.close()
                        designationIconUri = Uri.parse(fileDesig.toString())

                        val bmEmailIcon = BitmapFactory.decodeResource(resources, R.drawable.email)
                        val fileEmailIcon = File(activity?.filesDir.toString(), "email_icon.png")
                        val fosEmailIcon = FileOutputStream(fileEmailIcon)
                        bmEmailIcon.compress(Bitmap.CompressFormat.PNG, 100, fosEmailIcon)
                        fosEmailIcon.flush()
                        fosEmailIcon.close()
                        emailIconUri = Uri.parse(fileEmailIcon.toString())

                        val bmPhoneIcon = BitmapFactory.decodeResource(resources, R.drawable.phone)
                        val filePhoneIcon = File(activity?.filesDir.toString(), "phone.png")
                        val fosPhoneIcon = FileOutputStream(filePhoneIcon)
                        bmPhoneIcon.compress(Bitmap.CompressFormat.PNG, 100, fosPhoneIcon)
                        fosPhoneIcon.flush()
                        fosPhoneIcon.close()
                        phoneIconUri = Uri.parse(filePhoneIcon.toString())
                    }

                    // With a valid URL this only points at profile/Allelin_profile.png under
                    // filesDir. This method does not download or write that file.
                    val profilePicture = customerDetails[0].profilepicture
                    // isValidUrl checks only the string's form. A non-empty valid URL selects the
                    // stored profile file; anything else rewrites the bundled picture.
                    if (!profilePicture.isNullOrEmpty() && URLUtil.isValidUrl(profilePicture)) {
                        val imagePath =
                            File(activity?.applicationContext!!.filesDir.absoluteFile.toString() + File.separator + "profile")

                        profilePicUri = Uri.parse(File(imagePath, "Allelin_profile.png").path)
                    } else {
                        val bmProfilePic = BitmapFactory.decodeResource(resources, R.drawable.profile_pic)
                        val fileProfilePic = File(activity?.filesDir.toString(), "profile_pic.png")
                        val fosProfilePic = FileOutputStream(fileProfilePic)
                        bmProfilePic.compress(Bitmap.CompressFormat.PNG, 100, fosProfilePic)
                        fosProfilePic.flush()
                        fosProfilePic.close()
                        profilePicUri = Uri.parse(fileProfilePic.toString())
                    }

                    // Copies the bundled font again, as in footerAssetPrepare, overwriting the
                    // same file.
                    val fontRegular = activity?.assets!!.open("fonts/Roboto_Regular.ttf")
                    val fontRegularFile = File(activity?.filesDir.toString(), "Roboto_Regular.ttf")
                    val fontRegularFos = FileOutputStream(fontRegularFile)
                    var bytesRead: Int
                    val buffer = ByteArray(1024)
                    while (fontRegular.read(buffer).also { bytesRead = it } != -1) {
                        fontRegularFos.write(buffer, 0, bytesRead)
                    }
                    fontRegular.close()
                    fontRegularFos.close()
                    regularFontUri = Uri.parse(fontRegularFile.toString())
                }

                // Nothing from the bitmap is held after onResourceReady, so there is nothing to
                // release here.
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)

                }

            })
    }

    /**
     * Binds each view field from root by id. onCreateView calls it right after inflation, before
     * any of these fields is read.
     */
    private fun initView() {
        youtubeWebVw = root.findViewById(R.id.youtubeWebVw)
        selectDialog = root.findViewById(R.id.selectDialog)
        relativePreview = root.findViewById(R.id.relativePreview)
        linearPreview = root.findViewById(R.id.linearPreview)
        videoVw = root.findViewById(R.id.videoVw)
        prevwClick = root.findViewById(R.id.prevwClick)
        importVideo = root.findViewById(R.id.importVideo)
        openYoutube = root.findViewById(R.id.openYoutube)
        youtubeVid = root.findViewById(R.id.youtubeVid)
        downloadVideo = root.findViewById(R.id.downloadVideo)
        cardFooterSelect = root.findViewById(R.id.cardFooterSelect)
        trimVideo = root.findViewById(R.id.trimVideo)
        addVideo = root.findViewById(R.id.addVideo)
        slowVideo = root.findViewById(R.id.slowVideo)
        fastVideo = root.findViewById(R.id.fastVideo)
        shareVideo = root.findViewById(R.id.shareVideo)
        lottieAnimate = root.findViewById(R.id.lottieAnimate)
    }

    /**
     * Handles the picker started by the import button. On success, vidUri takes the chosen content
     * Uri, and local turns true so ffmpegProcess resolves it through Constants.getPath. The
     * chooser and web view then give way to the preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            // Only the picker started with VIDEO_FILE_REQUEST_CODE is handled. A cancelled pick
            // only closes the dialog and leaves the views as they are.
            if (requestCode == Constants.VIDEO_FILE_REQUEST_CODE) {
                vidUri = data?.data!!
                selectDialog.visibility = View.GONE
                local=true
                dialog.dismiss()
                youtubeWebVw.visibility = View.GONE
                linearPreview.visibility = View.VISIBLE
                videoVw.setVideoURI(vidUri)
                videoVw.start()
                videoVw.seekTo(1)
                videoVw.pause()
            }
        } else if (requestCode == Constants.VIDEO_FILE_REQUEST_CODE) {
            dialog.dismiss()
        }
    }




}

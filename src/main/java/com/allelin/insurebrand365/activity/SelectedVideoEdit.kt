/*
 * Shows a chosen online video's thumbnail and builds a contact footer from the first stored user's
 * name, designation, contact number, email, profile picture and icons, rendering it with FFmpeg.
 * onCreate reads the user and footer rows, then footerAssetPrepare writes default footer, icon,
 * picture and font files into filesDir and records their URIs; picking a footer in showDialog
 * calls downloadImage, which rewrites those files and URIs. The preview button composes one
 * 1280x200 footer image, resolves the video's stream URL and opens PlayVideoActivity with both;
 * the share button resolves the stream URL and passes it to AutoSms. ffmpegProcess burns the
 * footer into a local video and offers the result through a share chooser. Every path shares the
 * lateinit URI fields and fixed file names in filesDir, so footerAssetPrepare must finish before
 * any click handler reads them.
 */
package com.allelin.insurebrand365.activity

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.huber.youtubeExtractor.VideoMeta
import at.huber.youtubeExtractor.YouTubeExtractor
import at.huber.youtubeExtractor.YtFile

import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.FFprobe
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.allelin.insurebrand365.AutoSms
import com.allelin.insurebrand365.R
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
import java.util.ArrayList
import java.util.Locale

import kotlin.properties.Delegates

/**
 * Intermediate file locations are kept as lateinit fields; each is assigned in footerAssetPrepare,
 * downloadImage or a click path before it is read, and reading one earlier throws
 * UninitializedPropertyAccessException.
 */
class SelectedVideoEdit : AppCompatActivity() {
    private lateinit var videoVw: ImageView
    private lateinit var prevwClick: ExtendedFloatingActionButton
    private lateinit var footerSelectionLinear: LinearLayout
    private lateinit var share: FloatingActionButton
    /**
     * Source footer image read by the preview composite; it always points at the same file as
     * footerFFmpegUri, which only ffmpegProcess reads.
     */
    lateinit var footerUri: Uri
    private lateinit var footerFFmpegUri: Uri
    /**
     * Path of the font copied out of the assets; it is joined unquoted into each drawtext
     * fontfile= option, so the filesDir path must not contain filter separators such as colons or
     * commas.
     */
    private lateinit var regularFontUri: Uri
    private lateinit var designationIconUri: Uri
    private lateinit var emailIconUri: Uri
    private lateinit var phoneIconUri: Uri
    private lateinit var profileIconUri: Uri
    /**
     * Either the file under filesDir/profile or the bundled default picture written as
     * profile_pic.png, depending on whether the stored profile picture value is a valid URL.
     */
    private lateinit var profilePicUri: Uri
    private var videoUriStream: String? = null
    private var vidTitle: String? = null
    /**
     * Identifier appended to youtubeUrl for extraction and to thumbnailUrl for the preview image.
     */
    private lateinit var videoId: String
    /**
     * Local video path; the share handler sets it to finalVid.mp4, and ffmpegProcess replaces it
     * only when given a non-empty path.
     */
    private lateinit var vidUri: Uri
    private lateinit var customerName: String
    private lateinit var customerContact: String
    private lateinit var customerEmail: String
    private lateinit var customerDesignation: String
    private lateinit var footerList: List<FooterEntity>
    private lateinit var customerDetails: List<UserDataEntity>
    /**
     * Colour name passed through EditorScreenActivity.filterValue into every drawtext fontcolor;
     * it starts as "Black" and becomes the chosen footer's colour in lower case.
     */
    private lateinit var color: String
    private var imageUrl: String? = null
    /**
     * The notNull delegate throws if this is read before footerAssetPrepare first assigns false.
     */
    private var isFooterSelected by Delegates.notNull<Boolean>()
    private val compositeDisposable = CompositeDisposable()
    private lateinit var filePath: String
    /**
     * Watch-page prefix; the video id is appended to form the URL given to the extractor.
     */
    private val youtubeUrl="https://www.youtube.com/watch?v="
    private lateinit var url: String
    private var youtubeVidDir: File? = null
    /**
     * Thumbnail prefix; onCreate appends the video id and "/hqdefault.jpg".
     */
    var thumbnailUrl:String="https://img.youtube.com/vi/"
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var footerAdapter: FooterAdapter
    /**
     * Set only after a successful final encode, just before the share intent is built from it.
     */
    private lateinit var finalVidFile: File
    private lateinit var userDatabase: UserDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selected_video_edit)
        // The same database supplies the user rows and the footer rows read on the next two lines.
        userDatabase = UserDatabase.getInstance(this)
        customerDetails=userDatabase.userdatadao().getAllUserData()
        footerList = userDatabase.footerDao().getAllFooterData()
        initView()

        // Only row 0 of the user data is used; an empty table makes this index throw and the
        // activity fails to start.
        customerName = customerDetails[0].name
        customerContact = customerDetails[0].personal_contact
        customerEmail = customerDetails[0].email_id
        customerDesignation = customerDetails[0].designation

        // Must run after customerDetails is loaded, because it reads row 0's profile picture
        // value, and before any listener fires, because it sets color and every asset URI.
        footerAssetPrepare()

        val extras = intent.extras
        if (extras!=null){
            // The string template turns a missing "videoId" extra into the text "null", which then
            // reaches both the thumbnail and the extractor URLs.
            videoId="${extras.getString("videoId")}"
            // Glide loads the video's high-quality thumbnail straight into the image view; no
            // local file is written.
            Glide.with(this).load("$thumbnailUrl$videoId/hqdefault.jpg").into(videoVw)

            // Share path: shows a spinner that cannot be cancelled, clears the old local video
            // file, then resolves the stream URL for the video.
            share.setOnClickListener {
                val progressDialog = ProgressDialog(this, R.style.MyProgressDialogStyle)
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog.setCancelable(false)
                progressDialog.setMessage("Reading Video for Customization...")
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.show()
                // The app-private files directory is the fixed location for finalVid.mp4; any
                // existing copy is deleted so a stale file is not reused.
                val destinationPath = this.filesDir.toString()
                youtubeVidDir = File(destinationPath)
                url="$youtubeUrl$videoId"
                vidUri=Uri.parse("${youtubeVidDir!!.absolutePath}/finalVid.mp4")
                val vidFile = File(vidUri.path)
                if (vidFile.exists()) {
                    vidFile.delete()
                }
                @SuppressLint("StaticFieldLeak")
                val ytEx = object : YouTubeExtractor(this) {
                    // The extractor passes a SparseArray of streams keyed by itag, or null when
                    // extraction fails.
                    override fun onExtractionComplete(sparseArray: SparseArray<YtFile>?, vMeta: VideoMeta?) {
                        // On failure the whole activity finishes instead of reporting an error.
                        if (sparseArray == null) {
                            finish()
                            return
                        }
                        progressDialog.dismiss()

                        // SparseArray keys are unique, so the entry keyed 22 appears at most once;
                        // if it is absent nothing happens after the spinner is dismissed.
                        for (i in 0 until sparseArray.size()) {
                            val itag = sparseArray.keyAt(i)
                            if (itag==22){
                                val ytFile = sparseArray.get(itag)
                                val downloadUrl: String = ytFile.url
                                // The resolved stream URL goes to AutoSms together with this
                                // activity.
                                AutoSms(this@SelectedVideoEdit, downloadUrl)
                            }

                        }
                    }
                }
                ytEx.extract(url)

            }

            // Preview path: scales the source images, composes one footer picture, then resolves
            // the stream URL and opens the player.
            prevwClick.setOnClickListener {
                val progressDialog = ProgressDialog(this, R.style.MyProgressDialogStyle)
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog.setCancelable(false)
                progressDialog.setMessage("Getting Video Info...")
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.show()

                val dir = this.filesDir.toString()
                // Fixed names under filesDir; each run overwrites them because every command
                // passes -y, and several of these names are shared with ffmpegProcess, which
                // writes different sizes.
                val footerScaledFile= File(dir,"footerrStreamm.png")
                val footerReadyFile= File(dir,"footerReady.png")
                val profileFileFooter= File(dir,"profileFooter.png")
                val profileIconFile= File(dir,"userIcon.png")
                val emailIconFile= File(dir,"emailIcon.png")
                val phoneIconFile= File(dir,"phoneIcon.png")
                val desigIconFile= File(dir,"desigIcon.png")

                // Each path is taken from the current asset URIs, so the last footer chosen in
                // showDialog, or the defaults, decide the output.
                val footerPath="${footerUri.path}"

                val profilePic="${profilePicUri.path}"

                val profileIcon="${profileIconUri.path}"

                val desigIcon="${designationIconUri.path}"

                val phoneIcon="${phoneIconUri.path}"

                val emailIcon="${emailIconUri.path}"

                // The footer is forced to exactly 1280x200 whatever its source aspect ratio; this
                // matches the 1280x200 colour canvas used by the composite below.
                val command = arrayOf("-y","-i",footerPath,"-vf","scale=1280x200","$footerScaledFile")

                // These run synchronously before the async footer scale starts, so the resized
                // files exist when the composite reads them. The URIs keep the source images.
                FFmpeg.execute(arrayOf("-y","-i",profilePic,"-vf","scale=230:220","$profileFileFooter"))
                val scaledProfilePicPath="${profileFileFooter.path}"

                FFmpeg.execute(arrayOf("-y","-i",profileIcon,"-vf","scale=30:30","$profileIconFile"))
                val scaledProfileIconPath="${profileIconFile.path}"

                FFmpeg.execute(arrayOf("-y","-i",emailIcon,"-vf","scale=30:30","$emailIconFile"))
                val scaledEmailIconPath="${emailIconFile.path}"

                FFmpeg.execute(arrayOf("-y","-i",phoneIcon,"-vf","scale=30:30","$phoneIconFile"))
                val scaledPhoneIconPath="${phoneIconFile.path}"

                // The designation icon is scaled to 25x25 here, smaller than the other 30x30
                // icons, and the composite's offsets assume that size.
                FFmpeg.execute(arrayOf("-y","-i",desigIcon,"-vf","scale=25:25","$desigIconFile"))
                val scaledDesigIconPath= "${desigIconFile.path}"

                // Only return code 0 continues; any other code ends the chain and dismisses the
                // dialog.
                FFmpeg.executeAsync(command) { executionId: Long, returnCode :Int->
                    if (returnCode==0){
                        // The footer scale succeeded, so footerrStreamm.png exists for use as
                        // input 0.
                        val scaledFooterPath: String ="${footerScaledFile.path}"


                        // Inputs are indexed 0 scaled footer, 1 user icon, 2 designation icon, 3
                        // phone icon, 4 email icon, 5 profile picture and 6 a 1280x200 colour
                        // canvas. The picture is rescaled to 220x156 and placed at
                        // x=1280-220-65=995, y=200-156-22=22, the footer is drawn over it at 0:0,
                        // and with h=200 the four text lines start at y=90, 118, 150 and 190 minus
                        // the text height. The icons land at x=50 and y=60 (user), 95
                        // (designation), 125 (phone) and 160 (email); -frames:v 1 writes a single
                        // image.
                        val footerComposeCommand = arrayOf("-y", "-i", scaledFooterPath, "-i", scaledProfileIconPath, "-i", scaledDesigIconPath, "-i",
                            scaledPhoneIconPath, "-i", scaledEmailIconPath, "-i", scaledProfilePicPath, "-f", "lavfi", "-i", "color=size=1280x200","-filter_complex",
                            "[5:v]scale=220:156[profilepicture];" +
                                    "[6:v][profilepicture]overlay=main_w-overlay_w-65:main_h-overlay_h-22[blank];" +
                                    "[blank][0:v]overlay=0:0," +
                                    "drawtext=fontfile="+regularFontUri+":text="+EditorScreenActivity.drawTextValue(customerName)+":fontcolor="+EditorScreenActivity.filterValue(color)+":fontsize=30:x=100:y=(h-text_h)-"+ 150+"+40," +
                                    "drawtext=fontfile="+regularFontUri+":text="+EditorScreenActivity.drawTextValue(customerDesignation)+":fontcolor="+EditorScreenActivity.filterValue(color)+":fontsize=30:x=100:y=(h-text_h)-"+150+"+68," +
                                    "drawtext=fontfile="+regularFontUri+":text="+EditorScreenActivity.drawTextValue(customerContact)+":fontcolor="+EditorScreenActivity.filterValue(color)+":fontsize=30:x=100:y=(h-text_h)-"+150+"+100," +
                                    "drawtext=fontfile="+regularFontUri+":text="+EditorScreenActivity.drawTextValue(customerEmail)+":fontcolor="+EditorScreenActivity.filterValue(color)+":fontsize=30:x=100:y=(h-text_h)-"+150+"+140[withtext];" +
                                    "[withtext][1:v]overlay=50:main_h-overlay_h-"+150+"+40[withusericon];" +
                                    "[withusericon][3:v]overlay=50:main_h-overlay_h-"+150+"+105[withmobileicon];" +
                                    "[withmobileicon][4:v]overlay=50:main_h-overlay_h-"+150+"+140[withemailicon];" +
                                    "[withemailicon][2:v]overlay=50:main_h-overlay_h-"+150+"+70",
                            "-frames:v","1","-q:v","1","$footerReadyFile")

                        // Runs after the composite is written, so footerReady.png is complete when
                        // its path is handed to the player.
                        FFmpeg.executeAsync(footerComposeCommand) { executionId: Long, returnCode :Int ->
                            if (returnCode==0){

                                // Rebuilt from the current videoId so this path does not depend on
                                // the share handler having run.
                                url="$youtubeUrl$videoId"
                                @SuppressLint("StaticFieldLeak")
                                val ytExWeb = object : YouTubeExtractor(this) {
                                    override fun onExtractionComplete(sparseArray: SparseArray<YtFile>?, vMeta: VideoMeta?) {
                                        // As in the share path, an extraction failure finishes the
                                        // activity with the spinner still showing.
                                        if (sparseArray == null) {
                                            finish()
                                            return
                                        }
                                        // The spinner is dismissed before the loop, so it also
                                        // closes when no stream keyed 22 is found and no player
                                        // opens.
                                        progressDialog.dismiss()
                                        for (i in 0 until sparseArray.size()) {
                                            val itag = sparseArray.keyAt(i)
                                            if (itag==22){
                                                val ytFile = sparseArray.get(itag)
                                                // Only an itag 22 entry opens the player. It receives
                                                // the stream URL and the footer image path
                                                // separately, so the footer is not written into the
                                                // video here.
                                                val downloadUrl: String = ytFile.url
                                                // PlayVideoActivity gets the remote stream URL under
                                                // "vidUri" and the composed footer path under
                                                // "footerImage".
                                                val intent=Intent(this@SelectedVideoEdit,PlayVideoActivity::class.java)
                                                intent.putExtra("vidUri",downloadUrl)
                                                intent.putExtra("footerImage","${footerReadyFile.path}")
                                                startActivity(intent)
                                            }
                                        }
                                    }
                                }
                                ytExWeb.extract(url)
                            } else {
                                // A failed composite ends the chain here without opening the
                                // player.
                                progressDialog.dismiss()
                            }
                        }
                    } else {
                        // A failed footer scale skips the composite and the extraction.
                        progressDialog.dismiss()
                    }
                }
            }
        }

        // Registered even when the intent has no extras, so a footer can be chosen although the
        // preview and share buttons have no handlers.
        footerSelectionLinear.setOnClickListener {
            showDialog()
        }

    }

    /**
     * Builds a footer picker dialog from the stored footer rows; choosing an entry downloads its
     * image and switches the asset files and text colour to match.
     */
    private fun showDialog() {
        val footerModelList: ArrayList<FooterModel> = ArrayList()
        footerModelList.clear()

        for (i in 0.until(footerList.size)) {
            // Only rows whose action is "0" or "1" are offered; other values are left out and an
            // empty result shows an empty list.
            if (footerList[i].action == "0" || footerList[i].action == "1") {
                footerModelList.add(
                    FooterModel(
                        footerList[i].color,
                        "http://footer-images.example/sa/" + footerList[i].img1
                    )
                )
            }
        }

        // The content view is passed only so the inflated layout gets correct layout params; it is
        // not attached there because attachToRoot is false.
        val group = findViewById<ViewGroup>(android.R.id.content)
        val dialogView: View = LayoutInflater.from(this).inflate(R.layout.custom_footer_select, group, false)
        val builder = AlertDialog.Builder(this)
        val recyclerFooterList = dialogView.findViewById<RecyclerView>(R.id.recyclerFooterList)

        recyclerFooterList.setHasFixedSize(true)
        // A new layout manager and adapter are created on every call, so the fields always refer
        // to the most recent dialog.
        linearLayoutManager = LinearLayoutManager(this)
        recyclerFooterList.layoutManager = linearLayoutManager

        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()
        footerAdapter = FooterAdapter(this, footerModelList)
        // Handles a tap on a list entry: marks a footer as chosen, starts the download, stores the
        // colour and closes the dialog.
        footerAdapter.setRecyclerImageClick { footerModel ->
            isFooterSelected = true
            // The download is asynchronous and compares the colour in its original case, so
            // "White" and "Black" must match exactly there even though the field below is
            // lower-cased.
            downloadImage(footerModel.url, footerModel.color)
            // The lower-cased value is set before the download ends, so a preview started early
            // uses the new colour with the old footer files.
            color = footerModel.color.lowercase(Locale.getDefault())
            alertDialog.dismiss()
        }

        recyclerFooterList.adapter = footerAdapter
        // A transparent window background lets the inflated layout's own shape show around the
        // list.
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Downloads the chosen footer and, once it arrives, writes it and a matching icon set, the
     * profile picture and the font into filesDir, then updates the URI fields.
     */
    private fun downloadImage(url: String, color: String) {
        // Limits the decoded bitmap to at most 1200x1200 pixels; the preview later forces the
        // footer to 1280x200 in any case.
        val requestOptions: RequestOptions = RequestOptions().override(1200, 1200)
        Glide.with(this).asBitmap()
            .placeholder(R.drawable.ic_placeholder)
            .timeout(30000)
            .apply(requestOptions)
            .error(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                // Nothing keeps the bitmap after onResourceReady, so there is nothing to release
                // here.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // Runs on success only; on failure or timeout the error drawable goes to this
                // target and none of the files or URIs change.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    val destinationPath = filesDir.toString()
                    // Writes to footerSave.png rather than footer.png, so the default footer from
                    // footerAssetPrepare stays on disk.
                    val file = File(destinationPath, "footerSave.png")
                    val outputStream = FileOutputStream(file)
                    resource.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    outputStream.flush()
                    outputStream.close()

                    // footerUri and footerFFmpegUri are set only here and in footerAssetPrepare,
                    // so the preview and ffmpegProcess always scale from the saved source footer.
                    footerUri = Uri.parse(file.toString())
                    footerFFmpegUri = Uri.parse(file.toString())

                    // This color is the method parameter, not the field. Any value other than
                    // "White" or "Black" keeps the icon files and URIs from the previous selection
                    // or from footerAssetPrepare.
                    if (color == "White") {
                        // The white set uses the user, desig_white, email_white and phone_white
                        // drawables, written to the same file names as the black set so the later
                        // scale steps need no branching.
                        val userIcon = BitmapFactory.decodeResource(this@SelectedVideoEdit.resources, R.drawable.user)
                        val userPath = filesDir.toString()
                        val userFile = File(userPath, "user.png")
                        val stream = FileOutputStream(userFile)
                        userIcon.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        stream.flush()
                        stream.close()

                        profileIconUri = Uri.parse(userFile.toString())

                        val designationIcon = BitmapFactory.decodeResource(
                            this@SelectedVideoEdit.resources, R.drawable.desig_white
                        )
                        val desigPath = filesDir.toString()
                        val desigFile = File(desigPath, "desig.png")
                        val desigStream = FileOutputStream(desigFile)
                        designationIcon.compress(Bitmap.CompressFormat.PNG, 100, desigStream)
                        desigStream.flush()
                        desigStream.close()

                        designationIconUri = Uri.parse(desigFile.toString())

                        val emailIcon = BitmapFactory.decodeResource(
                            this@SelectedVideoEdit.resources, R.drawable.email_white
                        )
                        val emailPath = filesDir.toString()
                        val emailIconFile = File(emailPath, "email_icon.png")
                        val emailStream = FileOutputStream(emailIconFile)
                        emailIcon.compress(Bitmap.CompressFormat.PNG, 100, emailStream)
                        emailStream.flush()
                        emailStream.close()

                        emailIconUri = Uri.parse(emailIconFile.toString())

                        val phoneIcon = BitmapFactory.decodeResource(
                            this@SelectedVideoEdit.resources, R.drawable.phone_white
                        )
                        val phonePath = filesDir.toString()
                        val phoneIconFile = File(phonePath, "phone.png")
                        val phoneStream = FileOutputStream(phoneIconFile)
                        phoneIcon.compress(Bitmap.CompressFormat.PNG, 100, phoneStream)
                        phoneStream.flush()
                        phoneStream.close()

                        phoneIconUri = Uri.parse(phoneIconFile.toString())
                    } else if (color == "Black") {
                        val userIcon = BitmapFactory.decodeResource(
                            this@SelectedVideoEdit.resources, R.drawable.user_black
                        )
                        val userPath = filesDir.toString()
                        val userFile = File(userPath, "user.png")
                        val stream = FileOutputStream(userFile)
                        userIcon.compress(Bitmap.CompressFormat.PNG, 100, stream)
                        stream.flush()
                        stream.close()

                        profileIconUri = Uri.parse(userFile.toString())

                        val designationIcon = BitmapFactory.decodeResource(
                            this@SelectedVideoEdit.resources, R.drawable.desig
                        )
                        val desigPath = filesDir.toString()
                        val desigFile = File(desigPath, "desig.png")
                        val desigStream = FileOutputStream(desigFile)
                        designationIcon.compress(Bitmap.CompressFormat.PNG, 100, desigStream)
                        desigStream.flush()
                        desigStream.close()

                        designationIconUri = Uri.parse(desigFile.toString())

                        val emailIcon = BitmapFactory.decodeResource(
                            this@SelectedVideoEdit.resources, R.drawable.email
                        )
                        val emailPath = filesDir.toString()
                        val emailIconFile = File(emailPath, "email_icon.png")
                        val emailStream = FileOutputStream(emailIconFile)
                        emailIcon.compress(Bitmap.CompressFormat.PNG, 100, emailStream)
                        emailStream.flush()
                        emailStream.close()

                        emailIconUri = Uri.parse(emailIconFile.toString())

                        val phoneIcon = BitmapFactory.decodeResource(
                            this@SelectedVideoEdit.resources, R.drawable.phone
                        )
                        val phonePath = filesDir.toString()
                        val phoneIconFile = File(phonePath, "phone.png")
                        val phoneStream = FileOutputStream(phoneIconFile)
                        phoneIcon.compress(Bitmap.CompressFormat.PNG, 100, phoneStream)
                        phoneStream.flush()
                        phoneStream.close()

                        phoneIconUri = Uri.parse(phoneIconFile.toString())
                    }

                    // Same profile picture choice as in footerAssetPrepare, repeated so the URI is
                    // set again after each footer selection.
                    val profilePicUrl: String? = customerDetails[0].profilepicture
                    if (profilePicUrl != null && profilePicUrl.isNotEmpty() && URLUtil.isValidUrl(
                            customerDetails[0].profilepicture)
                    ) {
                        val contextWrapper = this@SelectedVideoEdit.applicationContext
                        // Only the path into the profile subdirectory of filesDir is built; the
                        // file is read as it is by the later FFmpeg scale steps.
                        val dir = contextWrapper!!.filesDir.absoluteFile.toString() + File.separator + "profile"
                        val myPath = File(dir)

                        profilePicUri = Uri.parse(File(myPath, "Allelin_profile.png").path)
                    } else {
                        // Without a valid URL, the bundled profile_pic drawable is written out as
                        // a PNG and used in its place.
                        val profilePic = BitmapFactory.decodeResource(
                            this@SelectedVideoEdit.resources, R.drawable.profile_pic
                        )
                        val picPath = filesDir.toString()
                        val picFile = File(picPath, "profile_pic.png")
                        val picStream = FileOutputStream(picFile)
                        profilePic.compress(Bitmap.CompressFormat.PNG, 100, picStream)
                        picStream.flush()
                        picStream.close()

                        profilePicUri = Uri.parse(picFile.toString())
                    }

                    // The font is copied out of the assets because FFmpeg's drawtext needs a real
                    // file path.
                    val fontStream = this@SelectedVideoEdit.assets!!.open("fonts/Roboto_Regular.ttf")
                    val fontPath = filesDir.toString()
                    val fontFile = File(fontPath, "Roboto_Regular.ttf")
                    val fontToStream = FileOutputStream(fontFile)

                    // Copies in 1 KB chunks until read returns -1, writing only the len bytes
                    // actually read in each pass.
                    val buffer = ByteArray(1024)
                    var len: Int
                    while (fontStream.read(buffer).also { len = it } != -1) {
                        fontToStream.write(buffer, 0, len)
                    }
                    fontStream.close()
                    fontToStream.close()

                    regularFontUri = Uri.parse(fontFile.toString())
                }

                // Only passes the placeholder on to the base class; placeholders are not shown by
                // this target.
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                }

                override fun onStop() {
                    super.onStop()
                }
            })
    }

    /**
     * Writes the default footer, black icon set, profile picture and font into filesDir and points
     * every asset URI at them, so both ffmpeg paths have inputs before any footer is chosen.
     */
    private fun footerAssetPrepare() {
        // The defaults match the black icon set written below.
        color = "Black"
        isFooterSelected = false

        // The bundled footer is re-encoded to footer.png on every activity start, replacing any
        // earlier copy.
        val footer = BitmapFactory.decodeResource(resources, R.drawable.footer)
        val footerPath = filesDir.toString()
        val footerFile = File(footerPath, "footer.png")
        val footerStream = FileOutputStream(footerFile)
        footer.compress(Bitmap.CompressFormat.PNG, 100, footerStream)
        footerStream.flush()
        footerStream.close()

        footerUri = Uri.parse(footerFile.toString())
        footerFFmpegUri = Uri.parse(footerFile.toString())

        val userIcon = BitmapFactory.decodeResource(resources, R.drawable.user_black)
        val userPath = filesDir.toString()
        val userFile = File(userPath, "user.png")
        val userStream = FileOutputStream(userFile)
        userIcon.compress(Bitmap.CompressFormat.PNG, 100, userStream)
        userStream.flush()
        userStream.close()

        // Designation, email and phone icons follow the same decode, write and URI pattern, always
        // using their black drawables.
        profileIconUri = Uri.parse(userFile.toString())

        // A non-empty value that URLUtil accepts as a URL selects the file in filesDir/profile;
        // null, empty or malformed values fall back to the bundled picture.
        val profilePicUrl: String? = customerDetails[0].profilepicture
        if (profilePicUrl != null && profilePicUrl.isNotEmpty() && URLUtil.isValidUrl(
                customerDetails[0].profilepicture)
        ) {
            val profileDirPath = applicationContext.filesDir.absoluteFile.toString() + File.separator + "profile"
            val profileDir = File(profileDirPath)

            profilePicUri = Uri.parse(File(profileDir, "Allelin_profile.png").path)
        } else {
            val profilePic = BitmapFactory.decodeResource(resources, R.drawable.profile_pic)
            val picPath = filesDir.toString()
            val picFile = File(picPath, "profile_pic.png")
            val picStream = FileOutputStream(picFile)
            profilePic.compress(Bitmap.CompressFormat.PNG, 100, picStream)
            picStream.flush()
            picStream.close()

            profilePicUri = Uri.parse(picFile.toString())
        }

        val designationIcon = BitmapFactory.decodeResource(resources, R.drawable.desig)
        val desigPath = filesDir.toString()
        val desigFile = File(desigPath, "desig.png")
        val desigStream = FileOutputStream(desigFile)
        designationIcon.compress(Bitmap.CompressFormat.PNG, 100, desigStream)
        desigStream.flush()
        desigStream.close()

        designationIconUri = Uri.parse(desigFile.toString())

        val emailIcon = BitmapFactory.decodeResource(resources, R.drawable.email)
        val emailPath = filesDir.toString()
        val emailIconFile = File(emailPath, "email_icon.png")
        val emailStream = FileOutputStream(emailIconFile)
        emailIcon.compress(Bitmap.CompressFormat.PNG, 100, emailStream)
        emailStream.flush()
        emailStream.close()

        emailIconUri = Uri.parse(emailIconFile.toString())

        val phoneIcon = BitmapFactory.decodeResource(resources, R.drawable.phone)
        val phonePath = filesDir.toString()
        val phoneIconFile = File(phonePath, "phone.png")
        val phoneStream = FileOutputStream(phoneIconFile)
        phoneIcon.compress(Bitmap.CompressFormat.PNG, 100, phoneStream)
        phoneStream.flush()
        phoneStream.close()

        phoneIconUri = Uri.parse(phoneIconFile.toString())

        // Same chunked font copy as in downloadImage, so regularFontUri is valid before any footer
        // is chosen.
        val font = assets!!.open("fonts/Roboto_Regular.ttf")
        val fontPath = filesDir.toString()
        val fontFile = File(fontPath, "Roboto_Regular.ttf")
        val fontToStream = FileOutputStream(fontFile)

        val buffer = ByteArray(1024)
        var len: Int
        while (font.read(buffer).also { len = it } != -1) {
            fontToStream.write(buffer, 0, len)
        }
        font.close()
        fontToStream.close()

        regularFontUri = Uri.parse(fontFile.toString())
    }

    /**
     * Burns the footer, profile picture, icons and the user's text into a local video, then offers
     * the encoded file through a share chooser.
     */
    fun ffmpegProcess(videoDownload_path: String) {
        // An empty argument keeps the current vidUri, which must already be set by the share
        // handler or this line's earlier calls, or the next read throws.
        if (videoDownload_path.isNotEmpty()){
            vidUri=Uri.parse(videoDownload_path)
        }
        // Both names hold the same filesDir path; outputs and intermediate images share one
        // directory.
        val outputDirectory = this.filesDir.toString()
        val destinationPath = this.filesDir.toString()
        val vidPath="${vidUri.path}"
        val profilePic="${profilePicUri.path}"
        val profileIcon="${profileIconUri.path}"
        val desigIcon="${designationIconUri.path}"
        val emailIcon="${emailIconUri.path}"
        val phoneIcon="${phoneIconUri.path}"

        // Width and height come from the first stream the probe reports, using two separate probe
        // calls on the same file.
        val w = FFprobe.getMediaInformation(vidPath).streams[0].width
        val h = FFprobe.getMediaInformation(vidPath).streams[0].height
        // Landscape keeps w/h. For example, 1920x1080 gives 1.78 and the 1280:920 frame. Portrait
        // uses 1280/h capped at 1, so 1080x1920 gives 0.67 and 480x854 gives 1, both the 920:1280
        // frame. A ratio of exactly 1 takes the portrait sizes.
        var aspectRatio = w.toDouble() / h
        if (w < h){
            aspectRatio = (1280.toDouble() / h).coerceAtMost(1.0)
        }
        // Exactly one of the two checks below is true, so both sizes are always set before use.
        var videoSize = ""
        var footerSize = ""
        // Landscape frames are 1280:920 with the whole composite scaled to width 1280; portrait
        // frames are 920:1280 with the height scaled to 1280, and -1 keeps the aspect ratio.
        if (aspectRatio > 1){
            videoSize="1280:920"
            footerSize="1280:-1"
        }
        if (aspectRatio <= 1){
            videoSize="920:1280"
            footerSize="-1:1280"
        }

        // vid.mp4 is overwritten on every run because the final command passes -y.
        val outputFile =
            File(outputDirectory, "vid.mp4")
        // footerr.png is the footer scaled for the video size, separate from the preview's
        // footerReady.png.
        val footerReadyFile=File(destinationPath,"footerr.png")
        val profileFileFooter= File(destinationPath,"profileFooter.png")
        val profileIconFile= File(destinationPath,"userIcon.png")
        val emailIconFile= File(destinationPath,"emailIcon.png")
        val phoneIconFile= File(destinationPath,"phoneIcon.png")
        val desigIconFile= File(destinationPath,"desigIcon.png")

        // Records the output path as soon as the names are fixed, before any encoding has run.
        filePath = outputFile.absolutePath
        val footerFFmpeg = "${footerFFmpegUri.path}"
        // Only a successful footer scale (return code 0) continues; any other code ends the method
        // silently, with no dialog shown yet.
        FFmpeg.executeAsync(arrayOf("-y", "-i", footerFFmpeg,
            "-vf", "scale=$footerSize", "$footerReadyFile")) { _, returnCode ->
            if (returnCode == 0) {
                // These scale steps run synchronously, so the composite command reads the
                // resized copies; the URIs keep the source images. Its inputs are indexed 0
                // video, 1 footer, 2 and 3 profile picture, 4 user, 5 phone, 6 email and 7
                // designation icon, and the filter refers to them by those numbers.
                FFmpeg.execute(arrayOf(
                    "-y", "-i", profilePic,
                    "-vf", "scale=" + 260 + ":" + 250,
                    "" + profileFileFooter
                ))

                // Icons are 35x35 here, larger than the preview's 30 and 25, and they overwrite
                // the same icon files the preview writes.
                FFmpeg.execute(arrayOf("-y","-i",profileIcon,"-vf","scale="+ 35 + ":" + 35,"$profileIconFile"))

                FFmpeg.execute(arrayOf("-y","-i",emailIcon,"-vf","scale="+ 35 + ":" + 35,"$emailIconFile"))

                FFmpeg.execute(arrayOf("-y","-i",phoneIcon,"-vf","scale="+ 35 + ":" + 35,"$phoneIconFile"))

                // In the composite built next, padding uses Int arithmetic, so 1920x1080 gives
                // 200*2073600/921600=450 rows and 854x480 gives 88 after truncation. The padded
                // video is scaled to fit videoSize and centred, the picture sits 45 and 20 pixels
                // in from the bottom-right corner, the footer sits flush with that corner, and the
                // result is scaled to footerSize. The four text lines and their icons sit 150,
                // 104, 60 and 10 pixels above the bottom edge, at x=100 and x=50.
                FFmpeg.execute(arrayOf("-y","-i",desigIcon,"-vf","scale="+ 35 + ":" + 35,"$desigIconFile"))

                // Footer padding is 200px scaled by the video's pixel count relative to 1280x720 (921600)
                val command = arrayOf(
                    "-y",
                    "-i",
                    vidPath,
                    "-vsync",
                    "vfr",
                    "-i",
                    "${footerReadyFile.path}",
                    "-i",
                    "${profileFileFooter.path}",
                    "-i",
                    "${profileFileFooter.path}",
                    "-i",
                    "${profileIconFile.path}",
                    "-i",
                    "${phoneIconFile.path}",
                    "-i",
                    "${emailIconFile.path}",
                    "-i",
                    "${desigIconFile.path}",
                    "-filter_complex",
                    "[0:v]pad='in_w:in_h+" + (200 * (h * w) / 921600).toString() + "'[withpadding];" +
                    "[withpadding]scale=" + videoSize + ":force_original_aspect_ratio=decrease,pad=" + videoSize + ":(ow-iw)/2:(oh-ih)/2,setsar=1[out];[out][2:v]" +
                    "overlay=main_w-overlay_w-45:main_h-overlay_h-20[withprofile]" +
                    ";[withprofile][1:v]overlay=main_w-overlay_w:main_h-overlay_h,scale=" + footerSize + "[withfooter];[withfooter]drawtext=fontfile=" + regularFontUri + ":text=" + EditorScreenActivity.drawTextValue(customerName) + ":fontcolor=" + EditorScreenActivity.filterValue(color) + ":fontsize=35:x=100:y=(h-text_h)-" + "150" + ","
                            + "drawtext=fontfile=" + regularFontUri + ":text=" + EditorScreenActivity.drawTextValue(customerDesignation) + ":fontcolor=" + EditorScreenActivity.filterValue(color) + ":fontsize=35:x=100:y=(h-text_h)-" + "150+46" + ","
                            + "drawtext=fontfile=" + regularFontUri + ":text=" + EditorScreenActivity.drawTextValue(customerContact) + ":fontcolor=" + EditorScreenActivity.filterValue(color) + ":fontsize=35:x=100:y=(h-text_h)-" + "150+90" + ","
                            + "drawtext=fontfile=" + regularFontUri + ":text=" + EditorScreenActivity.drawTextValue(customerEmail) + ":fontcolor=" + EditorScreenActivity.filterValue(color) + ":fontsize=35:x=100:y=(h-text_h)-" + "150+140[withtext];" +
                            "[withtext][4:v]overlay=50:main_h-overlay_h-" + "150" + "[withusericon];" +
                            "[withusericon][5:v]overlay=50:main_h-overlay_h-" + "150+90" + "[withmobileicon];" +
                            "[withmobileicon][6:v]overlay=50:main_h-overlay_h-" + "150+140" + "[withemailicon];" +
                            "[withemailicon][7:v]overlay=50:main_h-overlay_h-" + "150+46",
                    "-vsync",
                    "-2",
                    "-c:v",
                    "libx264",
                    "-c:a",
                    "aac",
                    "-pix_fmt",
                    "yuv420p",
                    "" + outputFile
                )

                // The spinner cannot be cancelled and is dismissed when the encode ends.
                val progressDialog = ProgressDialog(this, R.style.MyProgressDialogStyle)
                // Shown only after every scale step has finished, so it covers just the final
                // encode.
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                progressDialog.setCancelable(false)
                progressDialog.setMessage("Customizing your Video...")
                progressDialog.setCanceledOnTouchOutside(false)
                progressDialog.show()
                // Final encode to H.264 video and AAC audio in yuv420p; only return code 0 leads
                // to the share sheet.
                FFmpeg.executeAsync(command) { _, rc ->
                    if (rc == 0) {
                        progressDialog.dismiss()
                        // Kept as a field so the shared file is the output from this run.
                        finalVidFile=outputFile
                        val share = Intent()
                        try {
                            var uri: Uri = Uri.fromFile(finalVidFile)
                            // From API 24 a FileProvider content URI is used, and its authority
                            // must match a provider declared as the package name plus ".provider";
                            // older versions share the raw file URI.
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(this, "$packageName.provider", finalVidFile)
                            }
                            share.action = Intent.ACTION_SEND
                            share.putExtra(Intent.EXTRA_STREAM, uri)
                            // The wildcard type lets any app that accepts a stream appear in the
                            // chooser.
                            share.type = "*/*"
                            startActivity(Intent.createChooser(share,"Share video to .."))
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    } else {
                        progressDialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Must run before any listener is registered in onCreate, because those calls use these
     * lateinit views.
     */
    private fun initView() {
        videoVw=findViewById(R.id.videoVw)
        prevwClick=findViewById(R.id.prevwClick)
        footerSelectionLinear=findViewById(R.id.footerSelectionLinear)
        share=findViewById(R.id.share)
    }

    override fun onResume() {
        super.onResume()
    }
}

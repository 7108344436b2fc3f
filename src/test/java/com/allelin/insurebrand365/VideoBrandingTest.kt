/*
 * Runs the video features end to end, calling the host's ffmpeg and ffprobe as real processes both
 * to make gallery clips and to check the sizes of what the app writes. Gallery is a content
 * provider, registered under the "media" authority, that answers a picked content Uri with the
 * file path stored in its static map, so the app reads the file through the _data column. Helpers
 * open the editor tab from MainActivity, answer pickers by handing results back, pick a footer
 * from a dialog's list, and return the Uri from the share chooser. Several tests rebrand on top of
 * what earlier steps wrote into filesDir, so they assume a fixed order: pick, footer, preview,
 * share.
 */
package com.allelin.insurebrand365

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.allelin.insurebrand365.activity.EditorScreenActivity
import com.allelin.insurebrand365.activity.MainActivity
import com.allelin.insurebrand365.activity.PlayCustomActivity
import com.allelin.insurebrand365.activity.PlayVideoActivity
import com.allelin.insurebrand365.activity.SelectedVideoEdit
import com.allelin.insurebrand365.activity.VideosActivity
import com.allelin.insurebrand365.fragments.AddVideoFragment
import com.allelin.insurebrand365.fragments.EditerFragment
import com.allelin.insurebrand365.room.UserDatabase
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

/** Issue 9: the video jobs, encoded by Debian's ffmpeg through the stand-ins. */
class VideoBrandingTest : AppTest() {

    /** The media store as a gallery pick sees it: a content Uri whose _data column is a file. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf("_data")).apply { files[uri]?.let { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String = "video/mp4"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        /**
         * A static map, so the entries galleryVideo adds can be seen by whatever provider instance
         * Robolectric created.
         */
        companion object { val files = HashMap<Uri, String>() }
    }

    /** A one-second clip with sound in the gallery, made with ffmpeg's test source. */
    private fun galleryVideo(id: Int, size: String = "320x240"): Uri {
        val file = File(app.cacheDir, "gallery$id.mp4")
        // Two lavfi inputs give a ten-frame picture and a sine tone; they are encoded as H.264
        // yuv420p with AAC, and -shortest cuts both to the shorter input.
        val rc = ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=$size:rate=10:duration=1",
            "-f", "lavfi", "-i", "sine=duration=1", "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p",
            "-c:a", "aac", "-shortest", file.path).inheritIO().start().waitFor()
        assertEquals(0, rc)
        Robolectric.buildContentProvider(Gallery::class.java).create("media")
        return Uri.parse("content://media/external/video/media/$id").also { Gallery.files[it] = file.path }
    }

    /** "codec_type,width,height" of the file's first video stream. */
    private fun probe(file: File): String {
        val p = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
            "stream=codec_type,width,height", "-of", "csv=p=0", file.path).start()
        // Reads all of ffprobe's output before waitFor. With csv=p=0 the result looks like
        // "video,1280,920".
        return p.inputStream.bufferedReader().readText().trim().also { p.waitFor() }
    }

    /**
     * performClick returns true only when a click listener ran, so each click also checks that the
     * view has a handler.
     */
    private fun click(v: View) = assertEquals(true, v.performClick())

    /**
     * Set by openEditor and used by the joining test to move the editor through pause, stop and
     * restart.
     */
    private lateinit var editorLife: ActivityController<EditorScreenActivity>

    /** The signed-in agent's app, synced, on the editer tab. */
    private fun openEditor(endDate: String = "31-01-2024"): EditorScreenActivity {
        storeAgent(endDate = endDate)
        val main = follow(startApp()) as MainActivity
        // The footer dialog lists the stored footers, so the sync must finish before any footer
        // card is clicked.
        waitUntil("the footers synced") { UserDatabase.getInstance(app).footerDao().getAllFooterData().isNotEmpty() }
        main.findViewById<BottomNavigationView>(R.id.bottom).selectedItemId = R.id.editer
        // Selecting the editer tab starts EditorScreenActivity; building it from that intent runs
        // create, start and resume.
        editorLife = Robolectric.buildActivity(EditorScreenActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        return editorLife.get()
    }

    /** Answers the picker [from] started with [uri], or cancels it. */
    private fun pick(from: Activity, uri: Uri?) {
        val request = shadowOf(from).nextStartedActivityForResult
        assertNotNull(request)
        // Also removes the intent from the plain started queue, so later checks see only newer
        // starts.
        shadowOf(from).nextStartedActivity
        // A null uri gives RESULT_CANCELED with an Intent that has no data.
        shadowOf(from).receiveResult(request.intent, if (uri == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, Intent().setData(uri))
    }

    /** The add video screen for a picked gallery video. */
    private fun addVideoScreen(editor: EditorScreenActivity): View {
        click(editor.findViewById(R.id.importVideo))
        pick(editor, galleryVideo(1))
        // The add video button works only once a first video has been imported.
        click(editor.findViewById(R.id.addVideo))
        waitUntil("the add video screen") { editor.supportFragmentManager.findFragmentById(R.id.frameContainer) is AddVideoFragment }
        return editor.supportFragmentManager.findFragmentById(R.id.frameContainer)!!.requireView()
    }

    /** Waits for the joined video's editor; returns its view. */
    private fun joinedEditor(editor: EditorScreenActivity): View {
        waitUntil("the joined video's editor") { editor.supportFragmentManager.findFragmentById(R.id.frameContainer) is EditerFragment }
        return editor.supportFragmentManager.findFragmentById(R.id.frameContainer)!!.requireView()
    }

    /** Taps the first footer of the dialog the footer card opened; waits until [written] changes. */
    private fun chooseFooter(written: File) {
        val before = written.length()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerFooterList)
        // The dialog's list is never laid out under Robolectric; measuring and laying it out at a
        // fixed size creates its view holders, without which the lookup of position 0 returns
        // null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        // The footer is written in the background, so the wait lasts until the file exists and its
        // length differs from before.
        waitUntil("the chosen footer") { written.exists() && written.length() != before }
    }

    /** Waits for the share chooser [from] opens; returns the shared Uri. */
    private fun sharedStream(from: Activity): Uri {
        var chooser: Intent? = null
        waitUntil("the share chooser") { chooser = shadowOf(from).nextStartedActivity; chooser != null }
        // The app shares through a chooser that wraps an ACTION_SEND intent; the shared Uri is
        // that intent's EXTRA_STREAM.
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        @Suppress("DEPRECATION")
        return share.getParcelableExtra(Intent.EXTRA_STREAM)!!
    }

    /**
     * A getter, so it is worked out from app's files directory each time it is read.
     */
    private val vid get() = File(app.filesDir, "vid.mp4")
    /**
     * The address the backend gives for ibVideo0001; the player must receive exactly this.
     */
    private val videoUrl = "http://api.backend.example/videos/ibVideo0001.mp4"

    /** For an agent named with an apostrophe: the editor's WebView on a watch page, then its download button: SelectedVideoEdit. */
    private fun pickYoutube(editor: EditorScreenActivity): SelectedVideoEdit {
        val agents = UserDatabase.getInstance(app).userdatadao()
        // Only the first stored agent row is changed, through a copy with the new name.
        agents.update(agents.getAllUserData()[0].copy(name = "Asha D'Souza"))
        click(editor.findViewById(R.id.openYoutube))
        // Loading a watch page in the editor's WebView is what the download button reads the video
        // id from.
        editor.findViewById<WebView>(R.id.youtubeVid).loadUrl("https://m.youtube.com/watch?v=ibVideo0001")
        click(editor.findViewById(R.id.downloadVideo))
        return follow(editor) as SelectedVideoEdit
    }

    @Test
    fun brandGalleryVideoAndPreviewTwice() {
        val editor = openEditor()
        click(editor.findViewById(R.id.importVideo))
        pick(editor, galleryVideo(1))
        click(editor.findViewById(R.id.cardFooterSelect))
        chooseFooter(File(app.filesDir, "footer.png"))
        click(editor.findViewById(R.id.prevwClick))
        assertEquals("content://com.allelin.insurebrand365.provider/files/vid.mp4", sharedStream(editor).toString())
        // A landscape clip is branded on a 1280 by 920 canvas.
        assertEquals("video,1280,920", probe(vid))
        // The second preview reads the same sources again and writes a new vid.mp4.
        vid.delete()
        click(editor.findViewById(R.id.prevwClick))
        sharedStream(editor)
        assertEquals("video,1280,920", probe(vid))
        // A portrait clip below 1280 px high takes the portrait canvas.
        click(editor.findViewById(R.id.importVideo))
        // A 480 by 854 clip is taller than it is wide, so the portrait canvas is used.
        pick(editor, galleryVideo(2, "480x854"))
        click(editor.findViewById(R.id.prevwClick))
        sharedStream(editor)
        // The portrait canvas is 920 by 1280, the landscape one turned.
        assertEquals("video,920,1280", probe(vid))
    }

    @Test
    fun pickYoutubeVideoInWebViewOrFromAllVideos() {
        // An end date far in the future keeps the product valid.
        val editor = openEditor(endDate = "31-12-2099")
        assertEquals("ibVideo0001", pickYoutube(editor).intent.getStringExtra("videoId"))

        val videos = launch(VideosActivity::class.java)
        val list = videos.findViewById<RecyclerView>(R.id.recyclerViewVideos)
        // The list is measured and laid out so its first view holder exists to be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val next = shadowOf(videos).nextStartedActivity
        // Picking from the full video list also opens SelectedVideoEdit, carrying the same video
        // id.
        assertEquals(SelectedVideoEdit::class.java.name, next.component!!.className)
        assertEquals("ibVideo0001", next.getStringExtra("videoId"))
    }

    @Test
    fun previewYoutubeVideoWithBrandedFooter() {
        val edit = pickYoutube(openEditor())
        click(edit.findViewById(R.id.footerSelectionLinear))
        chooseFooter(File(app.filesDir, "footerSave.png"))
        click(edit.findViewById(R.id.prevwClick))
        var player: Intent? = null
        waitUntil("the player") { player = shadowOf(edit).nextStartedActivity; player != null }
        assertEquals(PlayVideoActivity::class.java.name, player!!.component!!.className)
        assertEquals(videoUrl, player!!.getStringExtra("vidUri"))
        val footer = File(player!!.getStringExtra("footerImage")!!)
        // The branded footer is written to footerReady.png, not to the footerSave.png file chosen
        // earlier.
        assertEquals(File(app.filesDir, "footerReady.png"), footer)
        // ffprobe reads the PNG as a one-frame video stream, so the footer is 1280 by 200.
        assertEquals("video,1280,200", probe(footer))
        val screen = Robolectric.buildActivity(PlayVideoActivity::class.java, player).setup()
        val playing = screen.get()
        // The player loads the footer file into its ImageView at full size, 200 px high.
        assertEquals(200, (playing.findViewById<ImageView>(R.id.footerImage).drawable as BitmapDrawable).bitmap.height)
        val video = shadowOf(playing.findViewById<VideoView>(R.id.exoplayerView))
        assertEquals(videoUrl, video.videoURIString)
        // Leaving the screen pauses the player, coming back plays on.
        screen.pause()
        // Robolectric's ShadowVideoView records the player's state, so pause and resume can be
        // checked without real playback.
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)
        screen.resume()
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }

    @Test
    fun brandAndShareYoutubeVideo() {
        val edit = pickYoutube(openEditor())
        click(edit.findViewById(R.id.share))
        assertEquals("content://com.allelin.insurebrand365.provider/files/vid.mp4", sharedStream(edit).toString())
        // The downloaded clip is 1280 by 720 before branding; the branded vid.mp4 adds the footer
        // band, giving 1280 by 920.
        assertEquals("video,1280,720", probe(File(app.filesDir, "finalVid.mp4")))
        assertEquals("video,1280,920", probe(vid))
    }

    @Test
    fun joinSecondVideoThenBrandItOrPlayAYoutubeVideo() {
        val editor = openEditor()
        // The agent's name holds a quote and a colon, which the footer text keeps.
        val users = UserDatabase.getInstance(app).userdatadao()
        // Stored before the add video screen opens, so the later footer text is drawn from this
        // name.
        users.update(users.getAllUserData()[0].copy(name = "Asha D'Souza: Pune"))
        val add = addVideoScreen(editor)
        // Save before a second video is picked asks for one.
        click(add.findViewById(R.id.save))
        assertEquals("Select Video", ShadowToast.getTextOfLatestToast())
        click(add.findViewById(R.id.rightVideoVwUri))
        pick(editor, galleryVideo(2, "240x320"))
        // Both previews stay paused on their first frame.
        assertEquals(listOf(ShadowVideoView.PAUSE, ShadowVideoView.PAUSE),
            listOf(R.id.videoVwOg, R.id.rightVideoVwUri).map { shadowOf(add.findViewById<VideoView>(it)).currentVideoState })
        click(add.findViewById(R.id.save))
        // The user leaves the app while the videos are joined, and comes back to the joined video.
        editorLife.pause().stop()
        val editer = joinedEditor(editor)
        editorLife.restart().resume()
        // Both clips, whatever their size, come out as one 1280 by 720 video.
        assertEquals("video,1280,720", probe(File(app.filesDir, "concatvid.mp4")))

        click(editer.findViewById(R.id.cardFooterSelect))
        chooseFooter(File(app.filesDir, "footer.png"))
        click(editer.findViewById(R.id.prevwClick))
        // The latest dialog after the preview click is the branding spinner; its closing marks the
        // encode as done.
        val spinner = ShadowDialog.getLatestDialog()
        waitUntil("the branded joined video") { !spinner.isShowing }
        click(editer.findViewById(R.id.shareVideo))
        assertEquals("content://com.allelin.insurebrand365.provider/files/vid.mp4", sharedStream(editor).toString())
        assertEquals("video,1280,920", probe(vid))

        // Its YouTube path: the WebView's watch page is fetched and played from a local file.
        click(editer.findViewById(R.id.openYoutube))
        editer.findViewById<WebView>(R.id.youtubeVid).loadUrl("https://m.youtube.com/watch?v=ibVideo0002")
        click(editer.findViewById(R.id.downloadVideo))
        // From the joined video's editor, the YouTube download goes to PlayCustomActivity with a
        // local file instead of a streamed address.
        val player = follow(editor) as PlayCustomActivity
        val played = File(player.intent.getStringExtra("vidUri")!!)
        assertEquals(File(app.filesDir, "ytVid.mp4"), played)
        assertEquals("video,1280,720", probe(played))
        // The spinner goes once the video is prepared.
        shadowOf(player.findViewById<VideoView>(R.id.videoVw)).onPreparedListener.onPrepared(null)
        assertEquals(View.GONE, player.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun joinedVideosEditorReportsAFailedEncodeAndBrandsAPortraitPick() {
        val editor = openEditor()
        val add = addVideoScreen(editor)
        click(add.findViewById(R.id.rightVideoVwUri))
        pick(editor, galleryVideo(2))
        click(add.findViewById(R.id.save))
        val editer = joinedEditor(editor)
        click(editer.findViewById(R.id.cardFooterSelect))
        chooseFooter(File(app.filesDir, "footer.png"))
        // Without the agent's saved picture the encode fails: the spinner closes with a message.
        val picture = File(app.filesDir, "profile/Allelin_profile.png")
        waitUntil("the profile picture") { picture.length() > 0 }
        // The picture's bytes are kept so the file can be written back after the failure has been
        // checked.
        val saved = picture.readBytes()
        // The encode uses the saved profile picture; with the file gone, it fails.
        picture.delete()
        click(editer.findViewById(R.id.prevwClick))
        val spinner = ShadowDialog.getLatestDialog()
        waitUntil("the failed encode") { !spinner.isShowing }
        assertEquals("Video Processing Failed!", ShadowToast.getTextOfLatestToast())
        // Writing the picture back lets the portrait branding below succeed.
        picture.writeBytes(saved)

        // A cancelled pick closes its spinner; a portrait pick is branded on the portrait canvas.
        click(editer.findViewById(R.id.importVideo))
        // Cancelling the picker must also close the spinner that the import opened.
        pick(editor, null)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        click(editer.findViewById(R.id.importVideo))
        pick(editor, galleryVideo(3, "240x320"))
        click(editer.findViewById(R.id.prevwClick))
        val branding = ShadowDialog.getLatestDialog()
        waitUntil("the branded portrait video") { !branding.isShowing }
        click(editer.findViewById(R.id.shareVideo))
        sharedStream(editor)
        // A portrait pick in the joined video's editor is branded on the portrait canvas, as it is
        // in the main editor.
        assertEquals("video,920,1280", probe(vid))
    }
}

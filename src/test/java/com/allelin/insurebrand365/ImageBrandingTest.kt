package com.allelin.insurebrand365

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.MotionEvent
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allelin.insurebrand365.activity.ImagesActivity
import com.allelin.insurebrand365.activity.MainActivity
import com.allelin.insurebrand365.activity.SingleImageActivity
import com.allelin.insurebrand365.activity.SingleLeadersImageActivity
import com.allelin.insurebrand365.room.ContentEntity
import com.allelin.insurebrand365.room.UserDatabase
import java.time.Duration
import java.util.Locale
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Issue 8: brand an image or a leaders poster with the agent's details, recolour it, share it. */
class ImageBrandingTest : AppTest() {

    /** Starts the app for a stored agent with a live Demo and waits for the home lists. */
    private fun home(): MainActivity {
        // An end date far ahead keeps the stored Demo live, so the dashboard shows content.
        storeAgent(endDate = "31-12-2099")
        val main = follow(startApp()) as MainActivity
        waitUntil("the home images") {
            // Parses as (itemCount ?: 0) > 0: a missing list or adapter keeps the wait going
            // instead of failing.
            main.findViewById<RecyclerView>(R.id.recyclerImages)?.adapter?.itemCount ?: 0 > 0
        }
        return main
    }

    private fun tapItem(activity: Activity, list: Int, position: Int) {
        val recycler = activity.findViewById<RecyclerView>(list)
        // Holders are bound only after layout passes, so the tap waits until the position has one.
        waitUntil("item $position") { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Taps share and returns the shared intent and the PNG behind its content Uri. */
    private fun share(screen: Activity, button: Int): Pair<Intent, Bitmap> {
        screen.findViewById<View>(button).performClick()
        // The share button starts a chooser whose EXTRA_INTENT is the actual SEND intent.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // The stream Uri must be served by the app's own provider authority; opening it through
        // the ContentResolver proves it can be read.
        assertEquals("com.allelin.insurebrand365.provider", uri.authority)
        val png = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        return send to png
    }

    /** Whether a pixel within [x] × [y] is near [color]. */
    private fun Bitmap.has(color: Int, x: IntRange, y: IntRange) = x.any { i ->
        y.any { j ->
            val p = getPixel(i, j)
            // Each channel must be within 47 of the target. For example, pixel 0xFF10907A against
            // teal 0xFF008080 differs by 16, 16 and 6, so it matches. One matching pixel in the
            // ranges is enough.
            abs(Color.red(p) - Color.red(color)) < 48 && abs(Color.green(p) - Color.green(color)) < 48 &&
                abs(Color.blue(p) - Color.blue(color)) < 48
        }
    }

    /**
     * The shared frame shows the 1200 px composition at a quarter: the agent's picture (teal at its
     * centre) in the content image's window at 850,780, the name in the item's colour from 100,1015.
     */
    private fun assertBranded(png: Bitmap, frame: View, text: Int) {
        // The shared PNG has the on-screen frame's size, not the 1200 px composition's.
        assertEquals(frame.width to frame.height, png.width to png.height)
        // 248..252 x 230..234 at a quarter scale is about 992..1008 x 920..936 in the full
        // composition, the middle of the content image's window.
        assertTrue("profile picture", png.has(0xFF008080.toInt(), 248..252, 230..234))
        // 25..75 x 244..256 maps to 100..300 x 976..1024, where the name starts.
        assertTrue("name in the item's colour", png.has(text, 25..75, 244..256))
        // Columns 1..4 beside the name must not be in the text colour, which shows a band of
        // another colour sits behind it.
        assertTrue("band behind the name", !png.has(text, 1..4, 244..256))
    }

    /** The agent's stored picture is a URL (the splash stores the backend's and saves the picture). */
    @Test
    fun homeImageIsBrandedWithTheDownloadedPictureAndShared() {
        val main = home()
        tapItem(main, R.id.recyclerImages, 0)
        val single = follow(main) as SingleImageActivity
        waitUntil("the branded image") { single.brandedBitmap != null }
        // The composition is built at 1200 x 1200 before it is scaled into the frame.
        assertEquals(1200, single.brandedBitmap!!.width)
        assertEquals(1200, single.brandedBitmap!!.height)
        val (_, png) = share(single, R.id.shareAll)
        assertBranded(png, single.findViewById(R.id.imageBackgrounds), Color.WHITE)
    }

    @Test
    fun leadersPosterIsBrandedAndShared() {
        val main = home()
        tapItem(main, R.id.recyclerViewLeaders, 0)
        val poster = follow(main) as SingleLeadersImageActivity
        waitUntil("the branded poster") { poster.brandedBitmap != null }
        assertEquals(1200, poster.brandedBitmap!!.width)
        val (_, png) = share(poster, R.id.shareAll)
        assertBranded(png, poster.findViewById(R.id.imageBackgrounds), Color.WHITE)
    }

    /**
     * Opens a screen directly with a full image URL and white as the item's colour, without going
     * through home.
     */
    private fun <T : Activity> open(cls: Class<T>, image: String): T =
        launch(cls, Intent(app, cls).putExtra("resId", "http://content.example/files/$image").putExtra("colorImage", "#ffffff"))

    private fun Activity.listed() = findViewById<RecyclerView>(R.id.recyclerImages).adapter!!.itemCount

    @Test
    fun rowWithoutDatesIsSkippedAndMonthNamesReadInAnyLocale() {
        storeAgent()
        val dao = UserDatabase.getInstance(app).contentDao()
        // Rows 201 to 204 cover menus 67 and 70, each once with dates and once with blank publish
        // and end dates. The end date uses an English month abbreviation.
        for ((id, menu, dated) in listOf(Triple("201", "67", false), Triple("202", "67", true), Triple("203", "70", true),
                Triple("204", "70", false)))
            dao.insert(ContentEntity(id, "20", menu, "Item $id", "", "1", "image", "1", "Y", "Y", "", "01/06/2024", "English",
                "#ffffff", "http://content.example/files/image-101.png", "A", if (dated) "2024-01-01T00:00:00" else "",
                if (dated) "31-Dec-2099" else "", "${id}00000000", "0", ""))
        // Under a German default locale, each screen still lists exactly one row. So the undated
        // rows are skipped, the English month name is still read, and each screen keeps to its own
        // menu.
        inLocale(Locale.GERMANY) {
            assertEquals(1, launch(ImagesActivity::class.java).listed())
            assertEquals(1, open(SingleImageActivity::class.java, "image-101.png").listed())
            assertEquals(1, open(SingleLeadersImageActivity::class.java, "leader-106.png").listed())
        }
    }

    /** The second time the pictures come from Glide's memory cache, at once. */
    @Test
    fun sameImageOpensAgainForAnAgentWithoutPicture() {
        storeAgent()
        // Two rounds on the same two images; each round waits until both are branded.
        for (n in 1..2) {
            val single = open(SingleImageActivity::class.java, "image-102.png")
            val poster = open(SingleLeadersImageActivity::class.java, "leader-107.png")
            waitUntil("branded, time $n") { single.brandedBitmap != null && poster.brandedBitmap != null }
        }
    }

    /** The stored picture is a URL whose file was never saved; one content image is missing on the server. */
    @Test
    fun missingPictureFallsBackToTheDefaultAndMissingImageStopsLoading() {
        storeAgent(picture = "http://content.example/files/profile-1001.png")
        val single = open(SingleImageActivity::class.java, "image-101.png")
        val poster = open(SingleLeadersImageActivity::class.java, "leader-106.png")
        // image-999 does not exist on the server; this screen's load has to fail.
        val broken = open(SingleImageActivity::class.java, "image-999.png")
        waitUntil("both branded") { single.brandedBitmap != null && poster.brandedBitmap != null }
        // The progress view is hidden once the failed load ends, so the screen does not stay on
        // its spinner.
        waitUntil("the failed load to end") { broken.findViewById<View>(R.id.progressLoad).visibility == View.GONE }
    }

    @Test
    fun allImagesOpenOneRetapRecolourAndShareToWhatsApp() {
        // Installs the package with only a launcher activity. With it present, the WhatsApp share
        // button shows while the Facebook one stays gone.
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"
            applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" }
        })
        val launcher = ComponentName("com.whatsapp", "com.whatsapp.Main")
        pm.setApplicationIcon("com.whatsapp", ColorDrawable(Color.GREEN))
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val main = home()
        main.findViewById<View>(R.id.showAllImages).performClick()
        val images = follow(main) as ImagesActivity
        // The live Demo lists its published demo images of menu 20/67 that are neither ended nor withdrawn.
        assertEquals(2, images.findViewById<RecyclerView>(R.id.recyclerImages).adapter!!.itemCount)
        tapItem(images, R.id.recyclerImages, 0)
        val single = follow(images) as SingleImageActivity
        assertEquals(View.VISIBLE, single.findViewById<View>(R.id.shareOnWhatsapp).visibility)
        assertEquals(View.GONE, single.findViewById<View>(R.id.shareOnFb).visibility)
        waitUntil("the branded image") { single.brandedBitmap != null }
        val first = single.brandedBitmap
        tapItem(single, R.id.recyclerImages, 1)
        // Compared by identity: a new bitmap object shows the second item's composition replaced
        // the first.
        waitUntil("the other image") { single.brandedBitmap !== first }

        single.findViewById<View>(R.id.edit).performClick()
        val bar = single.findViewById<View>(R.id.colorSeekBar)
        // The bar has no width until it is laid out, and the touch position is computed from that
        // width.
        waitUntil("the colour bar") { bar.width > 0 }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // A down and up at 83% of the bar's width, mid height, picks a colour with strong red
            // and little green.
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.width * 0.83f, bar.height / 2f, 0))
        val magenta = single.findViewById<TextView>(R.id.waterMarkText).currentTextColor
        // The picked colour goes both to the watermark text and to the screen's watermarkColor.
        assertEquals(single.watermarkColor, magenta)
        assertTrue(Integer.toHexString(magenta), abs(Color.green(magenta)) < 48 && Color.red(magenta) > 200)
        // A short pause before sharing, so the recoloured watermark is in place when the share
        // reads the frame.
        pause(Duration.ofMillis(200))

        val (send, png) = share(single, R.id.shareOnWhatsapp)
        assertEquals("com.whatsapp", send.`package`)
        // After the edit, the name is checked in black rather than the item's white.
        assertBranded(png, single.findViewById(R.id.imageBackgrounds), Color.BLACK)
        // 60..240 x 135..165 maps to 240..960 x 540..660 in the composition, where the recoloured
        // watermark must appear.
        assertTrue("recoloured watermark", png.has(magenta, 60..240, 135..165))
    }
}

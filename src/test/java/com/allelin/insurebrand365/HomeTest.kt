/*
 * Robolectric tests that drive MainActivity and the screens it opens, on an agent row stored
 * before each launch. They check which content items each home row lists for a Demo or License
 * agent and how a refresh or a later start updates the Room cache. They also cover the trial or
 * licence dialog, the support tab, the info screen, background work and the confirmation on back.
 * Each test stores the agent first, then opens MainActivity either directly with storage
 * permissions granted or through the app's start flow. It waits for the sync before reading any
 * list, because the rows are filled only after it.
 */
package com.allelin.insurebrand365

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.allelin.insurebrand365.activity.ImagesActivity
import com.allelin.insurebrand365.activity.InfoActivity
import com.allelin.insurebrand365.activity.MainActivity
import com.allelin.insurebrand365.activity.SelectedVideoEdit
import com.allelin.insurebrand365.activity.SingleImageActivity
import com.allelin.insurebrand365.activity.SingleLeadersImageActivity
import com.allelin.insurebrand365.activity.VideosActivity
import com.allelin.insurebrand365.fcm.MyFirebaseMessagingService
import com.allelin.insurebrand365.payment.ActivationPageActivity
import com.allelin.insurebrand365.room.ContentEntity
import com.allelin.insurebrand365.room.UserDatabase
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.smarteist.autoimageslider.SliderView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Issue 7: home (content sync, dashboard, refresh, show all), the trial/licence dialog, support, info, exit. */
class HomeTest : AppTest() {

    /**
     * Base URL of the content files. The resId extras compared against it hold full URLs, so
     * expected values are built as this prefix plus a file name.
     */
    private val files = "http://content.example/files/"

    /**
     * Date that lies days after now, in the dd-MM-yyyy form the stored agent's end date uses. The
     * Long literal keeps days * 86400000 from overflowing Int. For example, inDays(10) is the
     * calendar day ten days ahead, a live end date.
     */
    private fun inDays(days: Int): String =
        SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date(System.currentTimeMillis() + days * 86400000L))

    /** MainActivity as the start opens it for the stored agent (the splash stores the server's rows first). */
    private fun mainFromStart(): MainActivity = follow(startApp()) as MainActivity

    /** MainActivity opened on the agent the test stored (a live state the licence server never hands out). */
    private fun mainWith(status: String, endDate: String): MainActivity {
        // The end date decides whether the agent is live and which dialog appears, so tests pass
        // it through inDays to keep it relative to the run's date.
        storeAgent(status = status, endDate = endDate)
        // Grants both storage permissions on the application before the launch, so MainActivity
        // starts with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return launch(MainActivity::class.java)
    }

    /**
     * Treats the images row turning VISIBLE as the end of the sync; the lists are only read after
     * this.
     */
    private fun synced(main: Activity) =
        waitUntil("the content sync") { main.findViewById<View>(R.id.recyclerImages).visibility == View.VISIBLE }

    /** Taps each item of a home row; returns what the screen each tap opens is handed. */
    private fun openEach(main: Activity, row: Int, screen: Class<*>, extra: String): Set<String> {
        // A RecyclerView with no layout binds no holders, and findViewHolderForAdapterPosition
        // would return null. Measuring and laying it out at a fixed 4000 x 800 binds a holder for
        // each item of these short rows.
        val rv = main.findViewById<RecyclerView>(row)
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 4000, 800)
        // Each click's started intent is taken off the shadow queue before the next click, so
        // every assertion sees only its own tap. The result is a set, so item order does not
        // matter and repeated extras collapse.
        return (0 until rv.adapter!!.itemCount).map { i ->
            rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            val next = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            next.getStringExtra(extra)!!
        }.toSet()
    }

    /**
     * The most recent dialog shown by any screen, whether or not it is still showing.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** A messaging app on the device that opens https links. */
    private fun installWhatsApp() {
        // Registers a package, its icon, a launcher activity and an https VIEW filter. Resolving
        // an https link then finds this app, and the chat intents below can name it as their
        // package.
        val pm = shadowOf(app.packageManager)
        val main = ComponentName("com.whatsapp", "com.whatsapp.Main")
        pm.installPackage(PackageInfo().apply {
            packageName = main.packageName
            applicationInfo = ApplicationInfo().apply { packageName = main.packageName }
        })
        pm.setApplicationIcon(main.packageName, ColorDrawable(Color.GREEN))
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https")
        })
    }

    /** Taps the view; returns the intent its screen started. */
    private fun Activity.tap(view: View): Intent {
        // nextStartedActivity is null when the click started nothing; callers dereference the
        // result, so such a tap fails the test.
        view.performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun dashboardShowsTodaysDemoContentAndOpensIt() {
        val main = mainWith("Demo", inDays(10))
        // The sync also stores the footer rows and the day of this hit, checked below.
        synced(main)
        // Demo: items flagged for Demo, published by today and not ended; the withdrawn one (action 2) stays off.
        assertEquals(setOf(files + "image-101.png", files + "image-102.png"),
            openEach(main, R.id.recyclerImages, SingleImageActivity::class.java, "resId"))
        // The leaders row opens its own screen and passes the picture the same way, under resId.
        assertEquals(setOf(files + "leader-106.png", files + "leader-107.png"),
            openEach(main, R.id.recyclerViewLeaders, SingleLeadersImageActivity::class.java, "resId"))
        assertEquals(setOf("ibVideo0001", "ibVideo0002"),
            openEach(main, R.id.recyclerViewVideos, SelectedVideoEdit::class.java, "videoId"))
        // The sync stores footer rows in Room as well as content; both ids the server sent are
        // there.
        val db = UserDatabase.getInstance(app)
        assertEquals(setOf("1", "2"), db.footerDao().getAllFooterData().map { it.id }.toSet())
        // The last hit is recorded as today in dd/MM/yyyy, a different pattern from the end date's
        // dd-MM-yyyy.
        assertEquals(SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Date()),
            app.getSharedPreferences("MyPref", 0).getString("lastHitDate", null))

        // Show all opens a full-list screen that lists the same two Demo items as the home row.
        main.findViewById<View>(R.id.showAllImages).performClick()
        val all = follow(main) as ImagesActivity
        assertEquals(2, all.findViewById<RecyclerView>(R.id.recyclerImages).adapter!!.itemCount)
        main.findViewById<View>(R.id.showAllVideos).performClick()
        val videos = follow(main) as VideosActivity
        assertEquals(2, videos.findViewById<RecyclerView>(R.id.recyclerViewVideos).adapter!!.itemCount)
    }

    /** All videos, online and offline, in another language: a row missing a date is skipped, the rest listed. */
    @Test
    fun allVideosSkipRowsWithoutDatesInAnyLanguage() {
        synced(mainWith("Demo", inDays(10)))
        val dao = UserDatabase.getInstance(app).contentDao()
        val rows = dao.getAllContentData()
        // Blanks the publish date of the first cached row and the end date of the ibVideo0001 row.
        // Only the other video keeps both dates, so one item is listed.
        dao.update(rows[0].copy(publishdate = ""))
        dao.update(rows.first { it.saudiovideopath == "ibVideo0001" }.copy(enddate = ""))
        // Under a German default locale, date parsing must not depend on the device locale for the
        // count to stay 1.
        inLocale(Locale.GERMANY) {
            // Each call launches a fresh VideosActivity, so the second count is read after the
            // network is switched off.
            val listed = { launch(VideosActivity::class.java).findViewById<RecyclerView>(R.id.recyclerViewVideos).adapter!!.itemCount }
            assertEquals(1, listed())
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
            assertEquals(1, listed())
        }
    }

    @Test
    fun licenseSeesLicensedContentAndNoDialogFarFromItsEnd() {
        val main = mainWith("License", inDays(60))
        synced(main)
        // A licence also sees 103, which the Demo agent does not get.
        assertEquals(setOf(files + "image-101.png", files + "image-102.png", files + "image-103.png"),
            openEach(main, R.id.recyclerImages, SingleImageActivity::class.java, "resId"))
        // At 60 days from its end a licence gets no dialog, while the 5-day case below does.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun refreshAppliesEachItemsAction() {
        val main = mainWith("Demo", inDays(10))
        val content = UserDatabase.getInstance(app).contentDao()
        synced(main)
        // Into an empty cache every item is inserted, the withdrawn one too.
        assertTrue(content.getAllContentData().any { it.content_id == "105" })
        // Local edits before the refresh: 102's heading is changed and 101 is removed, so the
        // refresh's effect on each can be seen.
        content.update(content.getAllContentData().first { it.content_id == "102" }.copy(heading_name = "Old"))
        content.delete(content.getAllContentData().first { it.content_id == "101" })

        shadowOf(main).clickMenuItem(R.id.refresh)
        // Waits on 105 disappearing, which is the last visible effect of the refresh's actions.
        waitUntil("the refresh") { content.getAllContentData().none { it.content_id == "105" } }
        val rows = content.getAllContentData().associateBy { it.content_id }
        // 101 is back in the cache after its local delete.
        assertEquals((101..110).map { "$it" }.toSet() - "105", rows.keys)   // 0 inserts, 2 deletes
        // The refresh put the server's heading back over the local "Old".
        assertEquals("Term Plan Benefits", rows["102"]!!.heading_name)       // 1 updates
    }

    @Test
    fun laterStartAsksOnlyForChangesSinceTheLastHitAndShowsTheCache() {
        synced(mainWith("Demo", inDays(10)))
        val content = UserDatabase.getInstance(app).contentDao()
        // Removing 101 locally means it can only reappear if the next start fetches it again.
        content.delete(content.getAllContentData().first { it.content_id == "101" })
        // A cached row without an end date (first by its publish date) can't be judged, so it is skipped.
        content.insert(ContentEntity("111", "20", "67", "No End", "", "1", "image", "1", "Y", "Y", "", "01/06/2024",
            "English", "#ffffff", files + "image-111.png", "A", "2099-12-31T00:00:00", "", "01/06/2024", "0", ""))
        // A second MainActivity started on the same day as the stored last hit.
        val again = launch(MainActivity::class.java)
        synced(again)
        // Nothing changed since today's hit, so 101 is not sent again and the row shows the cache.
        assertEquals(setOf(files + "image-102.png"), openEach(again, R.id.recyclerImages, SingleImageActivity::class.java, "resId"))
    }

    @Test
    fun endedDemoFromTheStartGetsDialogThatOnlyUpgradesOrCloses() {
        // The default stored agent is a Demo valid up to 31-01-2024 (as the info screen shows
        // below), so it has already ended.
        storeAgent()
        val main = mainFromStart()
        val d = dialog()
        assertTrue(d.isShowing)
        // An ended Demo's dialog can't be dismissed by back or an outside tap; only its two
        // buttons act.
        assertFalse(shadowOf(d).isCancelable)
        // An ended period reads as 0 days left, not as a negative count.
        assertTrue(d.text(R.id.offerMsg).endsWith("You have only 0 days left."))
        // The slider shows the pages the sign-in stored.
        assertEquals(3, main.findViewById<SliderView>(R.id.imageSlider).sliderAdapter.count)

        // Upgrade leads to the activation and payment screen.
        assertEquals(ActivationPageActivity::class.java.name, main.tap(d.findViewById(R.id.upgradeNow)).component!!.className)
        assertEquals("Close", d.text(R.id.upgradeLater))
        d.findViewById<View>(R.id.upgradeLater).performClick()
        // For an ended Demo, the second button reads Close and finishes MainActivity instead of
        // just dismissing.
        assertTrue(main.isFinishing)
    }

    @Test
    fun liveDemoDialogCancelsAndReachesTheContacts() {
        installWhatsApp()
        val main = mainWith("Demo", inDays(10))
        val d = dialog()
        // For a live Demo the same dialog is cancellable.
        assertTrue(d.isShowing && shadowOf(d).isCancelable)
        assertTrue(d.text(R.id.offerMsg).endsWith("days left."))
        // The call icon dials the number carried on the agent's data.
        assertEquals("tel:9000000020", main.tap(d.findViewById(R.id.frCallIcon)).data.toString())
        val chat = main.tap(d.findViewById(R.id.repWhatsapp))
        assertEquals("com.whatsapp", chat.`package`)
        // The chat link carries the number with its +91 prefix as the phone parameter.
        assertTrue(chat.data.toString(), chat.data.toString().contains("phone=+91 9000000010&"))
        d.findViewById<View>(R.id.upgradeLater).performClick()
        // Here the later button only dismisses; the app keeps running.
        assertFalse(d.isShowing || main.isFinishing)
    }

    @Test
    fun licenseNearItsEndGetsCancellableRenewDialog() {
        mainWith("License", inDays(5))
        val d = dialog()
        assertTrue(d.isShowing && shadowOf(d).isCancelable)
        // Near its end a licence gets the dialog with Renew Later as its dismiss label.
        assertEquals("Renew Later", d.text(R.id.upgradeLater))
    }

    @Test
    fun supportTabReachesContactsAndInfoShowsTheAgent() {
        installWhatsApp()
        storeAgent()
        val main = mainFromStart()
        main.findViewById<BottomNavigationView>(R.id.bottom).selectedItemId = R.id.support
        // Gives the support tab time to show its views before they are read.
        pause(java.time.Duration.ofMillis(100))
        assertEquals("Sai Insurance Services", main.findViewById<TextView>(R.id.franchiseName).text.toString())
        // The franchise phone, head phone and rep chat each start their own intent with the number
        // from the stored data.
        assertEquals("tel:9822000001", main.tap(main.findViewById(R.id.frPhoneIcon)).data.toString())
        assertEquals("tel:5550100000", main.tap(main.findViewById(R.id.phoneHeadIcon)).data.toString())
        assertTrue(main.tap(main.findViewById(R.id.whatsappRep)).data.toString().contains("phone=+91 9822000002&"))

        shadowOf(main).clickMenuItem(R.id.info)
        val info = follow(main) as InfoActivity
        // The six info fields each carry a label prefix before the stored value.
        val texts = listOf(R.id.customerName, R.id.registeredMob, R.id.deviceId, R.id.productVersion, R.id.validUpto,
            R.id.licenceInfo).map { info.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Name:- Asha Verma", "Registered Mobile No:- $KNOWN_MOBILE", "Device ID:- $KNOWN_DEVICE",
            "Product Version:- 1.0", "Valid Upto:- 31-01-2024", "Product Status:- Demo"), texts)
    }

    @Test
    fun startSetsUpWorkAndPushAndBackAsksBeforeExit() {
        val main = mainWith("License", inDays(60))
        // The second launch must not schedule the periodic work again, so exactly one request
        // carries the tag.
        launch(MainActivity::class.java)  // made again, as on the way back from the editor or profile
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("periodicWorkRequest").get().size)
        // The launch leaves the push messaging service component enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, MyFirebaseMessagingService::class.java)))
        @Suppress("DEPRECATION") main.onBackPressed()
        assertEquals(listOf("Do you really want to Exit the App?"), dialogMessages())
        // The negative button only closes the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil("the confirmation closes") { dialogMessages().isEmpty() }
        assertFalse(main.isFinishing)
        @Suppress("DEPRECATION") main.onBackPressed()
        // The positive button finishes MainActivity, which closes the app.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the app closes") { main.isFinishing }
    }
}

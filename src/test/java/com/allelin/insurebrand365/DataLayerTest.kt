package com.allelin.insurebrand365

import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.DocumentsContract
import com.allelin.insurebrand365.Tools.Constants
import com.allelin.insurebrand365.Tools.Filter
import com.allelin.insurebrand365.network.Api
import com.allelin.insurebrand365.network.ApiClient
import com.allelin.insurebrand365.room.ContentEntity
import com.allelin.insurebrand365.room.FooterEntity
import com.allelin.insurebrand365.room.SliderEntity
import com.allelin.insurebrand365.room.UserDatabase
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Issue 2: the data, network and tool layers. */
class DataLayerTest : AppTest() {

    @Test
    fun eachDaoInsertsAndReadsThroughItsImpl() {
        val db = UserDatabase.getInstance(app)
        // getInstance gives one shared database, so a second call has to return the same object.
        assertSame(db, UserDatabase.getInstance(app))
        storeAgent()
        assertEquals("Asha Verma", db.userdatadao().getAllUserData().single().name)
        assertEquals("Demo", db.productStatusDao().getAllProductsData().single().product_status)
        db.sliderDataDao().insert(SliderEntity(KNOWN_CUSTOMER, "s1", "s2", "", "", "", "2024-01-01T00:00:00", "31-Dec-2099"))
        assertEquals("s2", db.sliderDataDao().getAllSliderData().single().slider2)
        db.footerDao().insert(FooterEntity("1", "footer-1.png", "", "01/06/2024", "A", "0", "1", "White"))
        // An update with the same first field replaces the stored row instead of adding one.
        // single() therefore still finds one row, now with footer-2.png.
        db.footerDao().update(FooterEntity("1", "footer-2.png", "", "01/06/2024", "A", "1", "1", "Black"))
        assertEquals("footer-2.png", db.footerDao().getAllFooterData().single().img1)
        val item = ContentEntity("101", "20", "67", "Good Morning", "", "1", "image", "1", "Y", "Y", "", "01/06/2024",
            "English", "#ffffff", "http://content.example/files/image-101.png", "A", "2024-01-01T00:00:00",
            "31-Dec-2099", "01/06/2024", "0", "")
        db.contentDao().insert(item)
        assertEquals("101", db.contentDao().getAllContentData().single().content_id)
        db.contentDao().delete(item)
        assertTrue(db.contentDao().getAllContentData().isEmpty())
    }

    @Test
    fun checkMobileKnowsTheAgentOnThisDeviceAndNotAnUnknownMobile() {
        val api = ApiClient.getClient()!!.create(Api::class.java)
        // Sends the same device and app details each time and varies only the mobile. execute()
        // runs the call synchronously on the test thread.
        fun send(mobile: String) = api.checkMobile(mobile, KNOWN_DEVICE, "brand", "model", "15", "0:20:20:0:0", "147", "1.0", "").execute()
        val sent = send(KNOWN_MOBILE)
        assertNotNull("sent over TLS", sent.raw().handshake)
        // No log line may contain the mobile number, so the request must go out without its values
        // being logged.
        assertFalse("the request is not logged", ShadowLog.getLogs().any { KNOWN_MOBILE in it.msg })
        val known = sent.body()!!
        assertEquals("Already Registered", known.message)
        assertEquals(1001, known.userDetails.single().customerid)
        assertEquals("147", known.productStatus.single().produce_code)
        // An unknown mobile gets "New User" and an empty user list, not an error.
        val unknown = send("9000000001").body()!!
        assertEquals("New User", unknown.message)
        assertTrue(unknown.userDetails.isEmpty())
    }

    @Test
    fun appStartRemovesBima1FromCacheAndFiles() {
        // At start the app removes Bima1.png from both cacheDir and filesDir, and other files in
        // filesDir stay.
        val cached = File(app.cacheDir, "Bima1.png").apply { writeText("x") }
        val kept = File(app.filesDir, "Bima1.png").apply { writeText("x") }
        val other = File(app.filesDir, "other.png").apply { writeText("x") }
        (app as MyApp).onCreate()
        assertFalse(cached.exists())
        assertFalse(kept.exists())
        assertTrue(other.exists())
    }

    @Test
    fun filterTurnsEachPixelToItsGreyLevel() {
        val source = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888)
        source.setPixel(0, 0, Color.rgb(255, 0, 0))
        source.setPixel(1, 0, Color.rgb(30, 60, 91))
        // Grey is the integer mean of the three channels. (255,0,0) gives 255/3 = 85, and
        // (30,60,91) gives 181/3 = 60.33, which truncates to 60.
        val grey = Filter.apply(source)
        assertEquals(Color.rgb(85, 85, 85), grey.getPixel(0, 0))
        assertEquals(Color.rgb(60, 60, 60), grey.getPixel(1, 0))
    }

    @Test
    fun aDownloadsDocumentGivesThePathInItsId() {
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE),
            ResolveInfo().apply { providerInfo = ProviderInfo().apply { authority = "com.android.providers.downloads.documents" } })
        val picked = DocumentsContract.buildDocumentUri("com.android.providers.downloads.documents", "raw:/sdcard/Download/clip.mp4")
        // Registering the provider makes the uri count as a downloads document. For a raw: id, the
        // path after that prefix is returned.
        assertEquals("/sdcard/Download/clip.mp4", Constants.getPath(app, picked))
    }

    @Test
    fun timesAndFileSizesAtTheirEdges() {
        // Input is in milliseconds and shown as hours, minutes and seconds. 999 truncates to
        // 00:00:00, 3599999 is one millisecond short of an hour, and 3600000 rolls over to
        // 01:00:00.
        assertEquals("00:00:00", Constants.stringForTime(999))
        assertEquals("00:59:59", Constants.stringForTime(3599999))
        assertEquals("01:00:00", Constants.stringForTime(3600000))
        fun size(bytes: Int) = Constants.getFileSize(File(app.filesDir, "f$bytes").apply { writeBytes(ByteArray(bytes)) })
        // Each unit is kept up to and including 1024 of it. 1024 bytes stays "1024 B", 1536 gives
        // "1.5 KB", and only 1048577, one byte over 1024 KB, switches to "1 MB".
        assertEquals("1024 B", size(1024))
        assertEquals("1.5 KB", size(1536))
        assertEquals("1024 KB", size(1048576))
        assertEquals("1 MB", size(1048577))
        // getFileSize has to throw IllegalArgumentException when given a directory.
        try {
            Constants.getFileSize(app.filesDir)
            throw AssertionError("a directory has no file size")
        } catch (expected: IllegalArgumentException) {
        }
    }
}

package com.allelin.insurebrand365

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.provider.Settings
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.allelin.insurebrand365.activity.SplashScreenActivity
import com.allelin.insurebrand365.room.ProductsStatusEntity
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** What the tests share: the backend stand-in, this device's id, and waits that run the main looper. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = ApplicationProvider.getApplicationContext()
    lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        ShadowLog.stream = System.out
        // On a device Retrofit sees this VM name and delivers callbacks on the main thread.
        System.setProperty("java.vm.name", "Dalvik")
        backend = BackendServer.start()
        backend.reset()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, KNOWN_DEVICE)
    }

    /** A new process each test: the database singleton is closed and dropped, FileProvider forgets its roots. */
    @After
    fun closeDatabase() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val field = UserDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as UserDatabase?)?.close()
        field.set(null, null)
    }

    /** The messages of the dialogs on screen now. */
    fun dialogMessages(): List<String> = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull {
        it.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /** Runs the main looper (and its clock) until [done] holds. */
    fun waitUntil(what: String, timeoutMs: Long = 60000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** Runs [block] with [locale] as the default locale, then gives the earlier one back. */
    fun inLocale(locale: Locale, block: () -> Unit) {
        val before = Locale.getDefault()
        Locale.setDefault(locale)
        try {
            block()
        } finally {
            Locale.setDefault(before)
        }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Waits until [from] starts another activity and opens it, as the system would. */
    fun follow(from: Activity): Activity {
        var next: Intent? = null
        waitUntil("an activity started by ${from.javaClass.simpleName}") {
            next = shadowOf(from).nextStartedActivity; next != null
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(next!!.component!!.className) as Class<Activity>
        return launch(cls, next)
    }

    /** Starts the app (from its launcher, or by [intent]) with the storage permissions granted; returns the splash screen. */
    fun startApp(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): SplashScreenActivity {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The window manager shows the splash window as on a device, so that its animation plays to
        // the end (the host leaves windows hidden and Lottie waits for a visible one).
        return launch(SplashScreenActivity::class.java, intent).also {
            it.window.decorView.viewRootImpl?.dispatchAppVisibility(true)
        }
    }

    /** Stores an agent as a sign-in leaves it, with its product 147 row. */
    fun storeAgent(mobile: String = KNOWN_MOBILE, customerId: String = KNOWN_CUSTOMER,
                   status: String = "Demo", endDate: String = "31-01-2024", picture: String = "") {
        val db = UserDatabase.getInstance(app)
        db.userdatadao().insert(UserDataEntity(customerId, "Asha Verma", "F", mobile, "0", "asha@example.com", "Pune",
            "Insurance Agent", "21", "Maharashtra", "5", "Pune", "411001", "01-01-1990", "", "", "0", picture,
            "Pune City", "885", "12", "Pune Division", "3", "", "Franchise", "9000000010", "", "Representative",
            "9000000020", "", "", "0", "0", "0", "0", "0", "A", "01-01-2000", "www.example.com", "", KNOWN_DEVICE,
            "robolectric", "robolectric", "", "35", "1.0", "147"))
        db.productStatusDao().insert(ProductsStatusEntity("1", "0", customerId, KNOWN_DEVICE, "147", status,
            "01-01-2024", "01-01-2024", endDate, "1"))
    }

    companion object {
        const val KNOWN_MOBILE = "9876543210"
        const val KNOWN_CUSTOMER = "1001"
        const val KNOWN_DEVICE = "a1b2c3d4e5f60708"
        const val BLOCKED_MOBILE = "9123456780"
        const val BLOCKED_DEVICE = "b2c3d4e5f6a70809"

        fun pause(d: Duration) = ShadowLooper.idleMainLooper(d.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
    }
}

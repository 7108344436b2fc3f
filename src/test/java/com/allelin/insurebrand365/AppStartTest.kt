/*
 * Three launcher paths. An empty database leads to login, and an agent stored for this device
 * leads to the main screen. With a blocked mobile and device the test waits for a dialog naming
 * the device.
 */
package com.allelin.insurebrand365

import com.allelin.insurebrand365.activity.MainActivity
import com.allelin.insurebrand365.loginRegistration.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test

/** Issue 5: where the launcher takes the app. */
class AppStartTest : AppTest() {

    @Test
    fun emptyDatabaseLandsOnLogin() {
        val next = follow(startApp())
        assertEquals(LoginActivity::class.java, next.javaClass)
    }

    @Test
    fun agentKnownOnThisDeviceLandsOnMain() {
        storeAgent()
        val next = follow(startApp())
        assertEquals(MainActivity::class.java, next.javaClass)
    }

    @Test
    fun blockedAgentSeesBlockingDialogWithDeviceId() {
        // Replaces the device id that startBackend set. It has to run before startApp so that the
        // app reads this id.
        android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, BLOCKED_DEVICE)
        storeAgent(mobile = BLOCKED_MOBILE, customerId = "1002")
        startApp()
        waitUntil("the blocking dialog") { dialogMessages().any { it.contains("Device Id: $BLOCKED_DEVICE") } }
    }
}

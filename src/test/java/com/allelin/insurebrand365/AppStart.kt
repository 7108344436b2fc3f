package com.allelin.insurebrand365

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start (README: mvn -B test -Pstart): the backend stand-in, then the manifest's launcher
 * activity under Robolectric; it follows the activities the app opens until it settles and prints the
 * screen it lands on.
 */
class AppStart : AppTest() {

    @Test
    fun start() {
        var screen: Activity = startApp()
        var quiet = 0
        while (quiet < 50) {
            pause(java.time.Duration.ofMillis(100))
            Thread.sleep(20)
            val next = shadowOf(screen).peekNextStartedActivity()
            if (next?.component != null) {
                screen = follow(screen)
                quiet = 0
            } else quiet++
        }
        println("=== The app landed on ${screen.javaClass.simpleName}")
        texts(screen.window.decorView).forEach { println("  $it") }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { d ->
            println("=== Dialog")
            texts(d.window!!.decorView).forEach { println("  $it") }
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        view is TextView && !view.hint.isNullOrBlank() -> listOf("[${view.hint}]")
        else -> emptyList()
    }
}

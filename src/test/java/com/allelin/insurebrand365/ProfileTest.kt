/*
 * Tests for ProfileActivity, opened through MainActivity's profile menu item on a stored agent.
 * They cover read-only viewing, edit mode with the designation spinner, the birth-date picker, and
 * pincode and branch-code lookups. Saving writes to the backend, and the test checks what arrives
 * there and the order in which fields are validated. The photo path runs through a chooser started
 * for request 200, then a cropper for request 203, with the cropper's real result handed back to
 * the screen. An upload stores the cropped picture both on the backend and in the app's profile
 * file.
 */
package com.allelin.insurebrand365

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import com.allelin.insurebrand365.activity.MainActivity
import com.allelin.insurebrand365.activity.ProfileActivity
import com.allelin.insurebrand365.room.UserDatabase
import com.theartofdev.edmodo.cropper.CropImageActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 10: the profile screen, reached from the main screen's menu. */
class ProfileTest : AppTest() {

    /**
     * A picture URL stored on the agent, shown as the profile image when viewing.
     */
    private val picture = "http://content.example/files/profile-1001.png"
    /**
     * Re-read on each access; the local profile picture the screen keeps under filesDir.
     */
    private val profileFile get() = File(app.filesDir, "profile/Allelin_profile.png")

    private fun openProfile(): ProfileActivity {
        val main = launch(MainActivity::class.java)
        shadowOf(main).clickMenuItem(R.id.profile)
        return follow(main) as ProfileActivity
    }

    private fun ProfileActivity.text(id: Int) = findViewById<EditText>(id).text.toString()
    private fun ProfileActivity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    /**
     * Edit mode is entered through the profile screen's menu, the same way a user does.
     */
    private fun ProfileActivity.edit() = shadowOf(this).clickMenuItem(R.id.edit)

    /** Edits the profile with the designation "Other", whose field is then typed by hand. */
    private fun ProfileActivity.editOwnDesignation() {
        edit()
        findViewById<Spinner>(R.id.edt_designation).setSelection(4)
        // The spinner's selection is handled after setSelection returns, so the free-text field's
        // enabling is waited for.
        waitUntil("the designation field to open") { findViewById<View>(R.id.designation).isEnabled }
    }

    /**
     * null while the image view shows anything that is not a BitmapDrawable, such as a
     * placeholder.
     */
    private fun ProfileActivity.shownBitmap() =
        (findViewById<ImageView>(R.id.imageProfile).drawable as? BitmapDrawable)?.bitmap

    /**
     * Waits until the most recent toast has exactly this text.
     */
    private fun toast(text: String) = waitUntil("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    /** Picks a 400x300 image in the chooser, runs the cropper on it and hands its result back. */
    private fun pickAndCrop(profile: ProfileActivity) {
        profile.findViewById<View>(R.id.imageProfile).performClick()
        val chooser = shadowOf(profile).nextStartedActivityForResult
        // The image tap starts a chooser for result under request code 200.
        assertEquals(200, chooser.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // A 400 x 300 blue PNG in the cache directory stands in for the user's picked file, passed
        // as a file Uri.
        val picked = File(app.cacheDir, "picked.png")
        picked.outputStream().use {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Returning the pick makes the screen start the cropper under request 203.
        shadowOf(profile).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        val crop = shadowOf(profile).nextStartedActivityForResult
        assertEquals(203, crop.requestCode)
        assertEquals(CropImageActivity::class.java.name, crop.intent.component!!.className)
        // The cropper activity is really built and set up on the crop intent, and its own result
        // code and intent are returned to the screen. The 400 x 300 pick comes back as 300 x 300,
        // the shorter side squared.
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        shadowOf(profile).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
    }

    @Test
    fun viewShowsStoredAgentReadOnly() {
        storeAgent(picture = picture)
        val profile = openProfile()
        assertEquals("Asha Verma", profile.text(R.id.customer_name))
        assertEquals("Insurance Agent", profile.text(R.id.designation))
        assertEquals("411001", profile.text(R.id.pincode))
        assertEquals("Pune City", profile.text(R.id.branchid))
        // In view mode these fields are disabled and the save button is gone.
        for (id in listOf(R.id.customer_name, R.id.birth_date, R.id.email_id, R.id.pincode, R.id.licbranchcode))
            assertFalse(profile.findViewById<View>(id).isEnabled)
        assertEquals(View.GONE, profile.findViewById<View>(R.id.save).visibility)
        // The stored picture URL is loaded into the image view asynchronously, so the test waits
        // for a bitmap 360 px wide.
        waitUntil("the stored picture") { profile.shownBitmap()?.width == 360 }
    }

    @Test
    fun editLooksUpCodesAndSaves() {
        storeAgent()
        profileFile.parentFile!!.mkdirs()
        // Copies a picture into the profile file from a path relative to the test's working
        // directory, so a local picture already exists.
        File("stubs/backend/data/images/profile-1001.png").copyTo(profileFile)  // left by an earlier upload
        val profile = openProfile()
        profile.edit()
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.save).visibility)
        // Email stays disabled even in edit mode.
        assertFalse(profile.findViewById<View>(R.id.email_id).isEnabled)

        profile.findViewById<Spinner>(R.id.edt_designation).setSelection(2)
        // Spinner index 2 fills the designation field with Development Officer.
        waitUntil("the chosen designation") { profile.text(R.id.designation) == "Development Officer" }

        profile.findViewById<View>(R.id.birth_date).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months are zero-based: 2001, 2, 5 is 5 March 2001, shown as 05-03-2001.
        picker.updateDate(2001, 2, 5)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the birth date") { profile.text(R.id.birth_date) == "05-03-2001" }

        // A pincode with no match brings up an alert instead of filling city and state.
        profile.type(R.id.pincode, "999999")
        waitUntil("the unknown pincode alert") { "Please Enter Valid Pincode!" in dialogMessages() }
        profile.type(R.id.licbranchcode, "999")
        waitUntil("the unknown branch alert") { "Please Enter Valid Branch Code!" in dialogMessages() }
        // A known pincode fills city and state; a known branch code fills branch and division.
        profile.type(R.id.pincode, "400001")
        waitUntil("the city") { profile.text(R.id.cityid) == "Mumbai" }
        assertEquals("Maharashtra", profile.text(R.id.stateid))
        profile.type(R.id.licbranchcode, "931")
        waitUntil("the branch") { profile.text(R.id.branchid) == "Mumbai Fort" }
        assertEquals("Mumbai Division", profile.text(R.id.divisionid))

        profile.findViewById<View>(R.id.save).performClick()
        toast("Profile Uploaded Successfully.")
        val stored = backend.agent(KNOWN_MOBILE)!!
        assertEquals("Development Officer", stored["designation"])
        assertEquals("05-03-2001", stored["birthdate"])
        // The backend gets the branch's id, 14, not the typed code 931.
        assertEquals("14", stored["licbranchid"])
        assertEquals("400001", stored["pincode"])
    }

    @Test
    fun pickedPhotoIsCroppedSquareAndShown() {
        storeAgent()
        val profile = openProfile()
        pickAndCrop(profile)
        val shown = profile.shownBitmap()!!
        // The 400 x 300 pick is cropped to a 300 x 300 square and shown at that size.
        assertEquals(300, shown.width)
        assertEquals(300, shown.height)
    }

    @Test
    fun pickNeedingStoragePermissionIsCroppedAfterTheGrant() {
        storeAgent()
        val profile = openProfile()
        val picked = Uri.parse("content://media/external/images/media/7")
        // Reading this Uri throws SecurityException, the failure the screen meets without the
        // storage permission.
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { throw SecurityException("storage permission") }
        profile.findViewById<View>(R.id.imageProfile).performClick()
        val chooser = shadowOf(profile).nextStartedActivityForResult
        shadowOf(profile).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The failed read makes the screen ask for storage permission under request code 0.
        assertEquals(0, shadowOf(profile).lastRequestedPermission.requestCode)
        profile.onRequestPermissionsResult(0, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Drains the queue of started-for-result intents until it is empty. single fails unless
        // exactly one of them was started for request 203.
        val crop = generateSequence { shadowOf(profile).nextStartedActivityForResult }.single { it.requestCode == 203 }
        // After the grant, the cropper gets the same picked Uri as its source.
        @Suppress("DEPRECATION") assertEquals(picked, crop.intent.getParcelableExtra<Uri>("CROP_IMAGE_EXTRA_SOURCE"))
    }

    @Test
    fun uploadSendsCroppedPhotoAndKeepsIt() {
        storeAgent()
        val profile = openProfile()
        pickAndCrop(profile)
        profile.findViewById<View>(R.id.upload).performClick()
        toast("Profile Uploaded Successfully.")
        assertTrue(backend.hasPicture(KNOWN_CUSTOMER))
        // The backend records the stored picture's URL on the agent.
        assertEquals("http://content.example/profiles/1001.png", backend.agent(KNOWN_MOBILE)!!["profilepicture"])
        // The upload also writes the cropped 300 px picture to the local profile file.
        waitUntil("the profile file") { profileFile.exists() && BitmapFactory.decodeFile(profileFile.path)?.width == 300 }
    }

    @Test
    fun saveChecksFieldsInOrder() {
        storeAgent()
        val db = UserDatabase.getInstance(app).userdatadao()
        // The email is blanked on the stored user row, so the email check can fail after the
        // designation check passes.
        db.update(db.getAllUserData()[0].copy(email_id = ""))
        val profile = openProfile()
        profile.editOwnDesignation()
        profile.type(R.id.designation, "")
        profile.findViewById<View>(R.id.save).performClick()
        // An empty designation is reported first.
        assertEquals("Please Enter/Select Designation", ShadowToast.getTextOfLatestToast())
        profile.type(R.id.designation, "Advisor")
        profile.findViewById<View>(R.id.save).performClick()
        // With the designation filled, the blank email is reported next.
        assertEquals("Please Enter Email", ShadowToast.getTextOfLatestToast())
        // Both failed saves leave the backend as it was: no picture, and the old designation.
        assertFalse(backend.hasPicture(KNOWN_CUSTOMER))
        assertEquals("Agent", backend.agent(KNOWN_MOBILE)!!["designation"])
    }

    @Test
    fun typedDesignationIsSentAsTyped() {
        storeAgent()
        profileFile.parentFile!!.mkdirs()
        File("stubs/backend/data/images/profile-1001.png").copyTo(profileFile)
        val profile = openProfile()
        profile.editOwnDesignation()
        // Quotes and a comma in the typed designation must arrive at the backend unchanged.
        profile.type(R.id.designation, "Agent \"Gold\", Pune")
        profile.findViewById<View>(R.id.save).performClick()
        toast("Profile Uploaded Successfully.")
        assertEquals("Agent \"Gold\", Pune", backend.agent(KNOWN_MOBILE)!!["designation"])
    }
}

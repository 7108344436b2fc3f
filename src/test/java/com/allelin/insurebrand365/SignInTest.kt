/*
 * Drives sign-in under Robolectric: how the app routes at start, logging in by mobile number, OTP
 * entry by hand or from an SMS Retriever broadcast, registering a new agent, and moving a known
 * agent to another device. Helpers work each screen the way a user does: set the fields, click,
 * then wait with waitUntil for the toast, dialog or started intent. Tests check results in two
 * places: the local UserDatabase rows, and what `backend` recorded for each mobile (the last OTP
 * sent, the agent's fields). To force error replies, `answering` builds an Api whose interceptor
 * replies only to calls whose path ends with a given suffix, and a test puts it into an activity's
 * `urls`.
 */
package com.allelin.insurebrand365

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.allelin.insurebrand365.activity.MainActivity
import com.allelin.insurebrand365.activity.SplashScreenActivity
import com.allelin.insurebrand365.loginRegistration.LoginActivity
import com.allelin.insurebrand365.loginRegistration.RegistrationActivity
import com.allelin.insurebrand365.network.Api
import com.allelin.insurebrand365.network.ApiClient
import com.allelin.insurebrand365.room.UserDatabase
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 6: app start routing, log in, OTP, registration and change of device. */
class SignInTest : AppTest() {
    /**
     * A getter, so each read calls UserDatabase.getInstance again instead of keeping one instance
     * from when the test object was built.
     */
    private val db get() = UserDatabase.getInstance(app)

    /** Waits until [from] starts an activity and returns its intent, without opening it. */
    private fun started(from: Activity): Intent {
        // Set inside the wait's condition because nextStartedActivity removes the intent from the
        // shadow's queue, so it must be kept from the one check that found it.
        var next: Intent? = null
        waitUntil("an activity started by ${from.javaClass.simpleName}") {
            next = shadowOf(from).nextStartedActivity; next != null
        }
        // Non-null here, since the last check that ran stored a non-null intent in next.
        return next!!
    }

    /**
     * The cast throws if start goes anywhere other than the login screen, for example to
     * MainActivity when an agent is already stored.
     */
    private fun loginScreen() = follow(startApp()) as LoginActivity

    private fun LoginActivity.submitMobile(mobile: String) {
        // The number goes in before the click because the submit handler reads mobileNo when it
        // runs.
        mobileNo.setText(mobile)
        submit.performClick()
    }

    /** The app's Api, whose reply to [path] is [code] with [json]; other calls reach the stand-in. */
    private fun answering(path: String, code: Int, json: String): Api = ApiClient.getClient()!!.newBuilder()
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            if (!chain.request().url.encodedPath.endsWith(path)) chain.proceed(chain.request())
            else okhttp3.Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code)
                .message("reply").body(json.toResponseBody("application/json".toMediaType())).build()
        }.build()).build().create(Api::class.java)

    /**
     * ShadowDialog.getShownDialogs also lists dialogs that were later dismissed, so only those
     * still showing count as open.
     */
    private fun noDialogShown() = ShadowDialog.getShownDialogs().none { it.isShowing }

    /**
     * Only the latest toast is compared, so an older toast with the same text satisfies this only
     * while no newer toast has replaced it.
     */
    private fun toast(text: String) = waitUntil("toast $text") { ShadowToast.getTextOfLatestToast() == text }

    /** Waits for the OTP sheet and returns its field. */
    private fun LoginActivity.otpField(): TextInputEditText {
        // Safe call, because mBottomSheetDialog stays null until the OTP is sent.
        waitUntil("the OTP sheet") { mBottomSheetDialog?.isShowing == true }
        // The OTP field is looked up in the sheet's own views, not the activity's layout.
        return mBottomSheetDialog!!.findViewById(R.id.enter_otp)!!
    }

    private fun LoginActivity.verify(otp: String) {
        otpField().setText(otp)
        // The submit button also belongs to the sheet, so it is found through mBottomSheetDialog
        // too.
        mBottomSheetDialog!!.findViewById<View>(R.id.submit_otp)!!.performClick()
    }

    /** Mobile, then the email the screen asks for, then the tap that sends the OTP. */
    private fun LoginActivity.newAgentToOtp(mobile: String) {
        // For a number the app does not know, the first submit only reveals the email field.
        submitMobile(mobile)
        waitUntil("the email field") { emailLayout.isShown }
        emailId.setText("neha@example.com")
        // The second submit sends the mobile check along with the email, behind a progress dialog.
        submit.performClick()
        // The latest dialog is that check's progress dialog; once it closes, the reply has been
        // handled and the next tap sends the OTP.
        waitUntil("the mobile check with the email") { !ShadowDialog.getLatestDialog().isShowing }
        submit.performClick()
        // backend.lastOtp is non-null only after the send-OTP call has reached the backend for
        // this mobile.
        waitUntil("the OTP") { backend.lastOtp(mobile) != null }
    }

    @Test
    fun startWithKnownAgentSavesItsDataAndPicture() {
        storeAgent()
        // started only reads the intent and does not launch it, so every stored row checked below
        // was written by the start screen.
        val next = started(startApp())
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The name passed as cust_name comes from the agent that storeAgent set up and the backend
        // returns.
        assertEquals("Asha Verma", next.getStringExtra("cust_name"))
        assertEquals("asha.verma@example.com", db.userdatadao().getAllUserData()[0].email_id)
        assertEquals("Demo", db.productStatusDao().getAllProductsData()[0].product_status)
        assertTrue(db.sliderDataDao().getAllSliderData().isNotEmpty())
        val picture = File(app.filesDir, "profile/Allelin_profile.png")
        // The picture is downloaded and written in the background, so its file can still be empty
        // when routing is done.
        waitUntil("the profile picture") { picture.length() > 0 }
    }

    @Test
    fun startWithoutConnectionSaysSoAndLeavesNoSpinner() {
        storeAgent()
        val port = System.getProperty("https.proxyPort")
        // HTTPS calls in this JVM are routed through the proxy, so changing its port breaks every
        // call the app makes.
        System.setProperty("https.proxyPort", "1")  // nothing listens there: the connection is refused
        try {
            startApp()
            toast("There was some connectivity Issue!")
            // After the failed call, the progress dialog must have been dismissed.
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        } finally {
            // Restored in finally, so the following tests reach the server again even when an
            // assertion above fails.
            System.setProperty("https.proxyPort", port)
        }
    }

    @Test
    fun refusedStoragePermissionShowsItsDialog() {
        // Starting with the package's launch intent opens the splash screen the same way the
        // launcher does.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = launch(SplashScreenActivity::class.java, launcher)
        // Tells the window it is visible to the user, as a real launch does.
        splash.window.decorView.viewRootImpl?.dispatchAppVisibility(true)
        waitUntil("the permission request") { shadowOf(splash).lastRequestedPermission != null }
        val perms = shadowOf(splash).lastRequestedPermission.requestedPermissions
        assertTrue(perms.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        // The reply uses request code 1 and marks both entries denied, so the denial branch runs.
        splash.onRequestPermissionsResult(1, perms, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        // The dialog text is matched by its opening only, so the rest of the message can change
        // without breaking the test.
        assertTrue(dialogMessages().any { it.startsWith("Read and Write External Storage permissions are required") })
    }

    @Test
    fun knownAgentLogsInByMobile() {
        val login = loginScreen()
        login.submitMobile(KNOWN_MOBILE)
        // For a known number, submitting goes straight to MainActivity with no OTP step.
        assertEquals(MainActivity::class.java.name, started(login).component!!.className)
        // The agent and product rows are saved in the background, so each is waited for after the
        // intent appears.
        waitUntil("the agent saved") { db.userdatadao().getAllUserData().any { it.personal_contact == KNOWN_MOBILE } }
        waitUntil("the product saved") { db.productStatusDao().getAllProductsData().isNotEmpty() }
    }

    @Test
    fun shortMobileIsRefused() {
        val login = loginScreen()
        login.submitMobile("98765")
        // Five digits are refused by the screen itself; the toast is there at once and no request
        // or spinner is started.
        assertEquals("Please Enter a valid mobile number", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun failedOrUnknownMobileCheckClosesTheSpinner() {
        val login = loginScreen()
        // The mobile check gets HTTP 500, so the failure path of that call runs.
        login.urls = answering("IB_checkmobile", 500, "{}")
        login.submitMobile(KNOWN_MOBILE)
        toast("There was some Connectivity Issue!")
        assertTrue(noDialogShown())
        // Clearing the latest toast is needed because the second case shows the same text, and the
        // old toast would satisfy the next wait straight away.
        ShadowToast.reset()
        // A 200 reply whose Success is "false" and Status is null takes the branch for an answer
        // the screen does not recognise, which shows the same connectivity toast.
        login.urls = answering("IB_checkmobile", 200, """{"Success":"false","Message":"Try later","Status":null}""")
        // The email is filled in first, so a new number's check is sent with it on this submit.
        login.emailId.setText("neha@example.com")
        login.submitMobile("9000000004")
        toast("There was some Connectivity Issue!")
        assertTrue(noDialogShown())
    }

    @Test
    fun unknownSendOtpReplyClosesTheSpinner() {
        val login = loginScreen()
        // Only the send-OTP call is replaced; the mobile check still reaches the real backend.
        login.urls = answering("IB_SendOtp", 200, """{"Success":"false","Message":"Try later"}""")
        login.emailId.setText("neha@example.com")
        login.submitMobile("9000000004")
        // Waiting until no dialog is open means the mobile check has finished, so the next click
        // sends the OTP.
        waitUntil("the mobile check") { noDialogShown() }
        login.submit.performClick()
        toast("There was some error while generating OTP.")
        assertTrue(noDialogShown())
    }

    @Test
    fun newAgentOtpFromSmsLeadsToRegistration() {
        val login = loginScreen()
        login.newAgentToOtp("9000000001")
        val field = login.otpField()
        val otp = backend.lastOtp("9000000001")!!
        // The broadcast carries a SUCCESS status and a message starting with "<#>", which is the
        // form SMS Retriever delivers.
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your InsureBrand OTP is $otp"))
        // The app takes the code out of the message and puts it into the sheet's field; the test
        // never types it.
        waitUntil("the OTP filled in") { field.text.toString() == otp }
        login.mBottomSheetDialog!!.findViewById<View>(R.id.submit_otp)!!.performClick()
        val next = started(login)
        assertEquals(RegistrationActivity::class.java.name, next.component!!.className)
        assertEquals("9000000001", next.getStringExtra("MOBILE"))
        assertEquals("neha@example.com", next.getStringExtra("email"))
        // A new agent reaches registration with customerId "0".
        assertEquals("0", next.getStringExtra("customerId"))
    }

    @Test
    fun wrongOtpIsRefusedAndTheTypedOneAccepted() {
        val login = loginScreen()
        login.newAgentToOtp("9000000002")
        // This all-zero code does not match what the backend sent.
        login.verify("000000")
        toast("Invalid OTP!")
        // A refused OTP starts no screen.
        assertNull(shadowOf(login).nextStartedActivity)
        // Submitting again asks for a fresh OTP, which opens a new sheet; lastOtp then gives the
        // code that sheet expects.
        login.submit.performClick()
        waitUntil("a new OTP sheet") { login.mBottomSheetDialog?.isShowing == true }
        login.verify(backend.lastOtp("9000000002")!!)
        assertEquals(RegistrationActivity::class.java.name, started(login).component!!.className)
    }

    /**
     * Opens registration with the same extras the login screen passes for a new agent: customerId
     * "0", mobile and email.
     */
    private fun registrationScreen(): RegistrationActivity = launch(RegistrationActivity::class.java,
        Intent(app, RegistrationActivity::class.java).putExtra("customerId", "0")
            .putExtra("MOBILE", "9000000003").putExtra("email", "neha@example.com"))

    private fun RegistrationActivity.field(id: Int) = findViewById<TextInputEditText>(id)

    /** Fills the form as a new agent does, with the branch and pincode lookups. */
    private fun RegistrationActivity.fill() {
        field(R.id.customer_name).setText("Neha Rao")
        // Choosing the spinner's entry at index 1 fills the designation text field, which is
        // checked next.
        findViewById<Spinner>(R.id.edt_designation).setSelection(1)
        waitUntil("the designation") { field(R.id.designation).text.toString() == "Insurance Agent" }
        field(R.id.birth_date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months count from zero, so month 4 appears as 05 in the field.
            updateDate(1990, 4, 15)
            // The positive button sets the date; the field's text is then checked in dd-MM-yyyy
            // form.
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        waitUntil("the birth date") { field(R.id.birth_date).text.toString() == "15-05-1990" }
        // A branch code triggers a lookup that fills the division field; the pincode below does
        // the same for the city.
        field(R.id.licbranchcode).setText("885")
        waitUntil("the branch") { field(R.id.divisionid).text.toString() == "Pune Division" }
        field(R.id.pincode).setText("411001")
        waitUntil("the city") { field(R.id.cityid).text.toString() == "Pune" }
    }

    @Test
    fun newAgentRegistersAndIsLoggedInAtNextStart() {
        val reg = registrationScreen()
        reg.fill()
        // Registering starts the splash screen again rather than MainActivity.
        reg.findViewById<View>(R.id.proceed).performClick()
        // The app's start signs the new agent in and stores its rows before the home screen reads them.
        val next = started(reg)
        assertEquals(SplashScreenActivity::class.java.name, next.component!!.className)
        // Running that start logs the new agent in; only then does the backend hold the device id
        // and product checked below.
        val splash = startApp(next)
        val agent = backend.agent("9000000003")!!
        assertEquals(KNOWN_DEVICE, agent["device_id"])
        // The branch id "12" is the one the branch lookup returned for code "885".
        assertEquals("12", agent["licbranchid"])
        assertTrue(agent["products"]!!.contains("Demo"))
        val main = follow(splash) as MainActivity
        // single() also checks that the start stored exactly one agent row and one product row.
        assertEquals("Neha Rao", db.userdatadao().getAllUserData().single().name)
        assertEquals("Demo", db.productStatusDao().getAllProductsData().single().product_status)
        val images = main.findViewById<RecyclerView>(R.id.recyclerImages)
        waitUntil("the home content") { images.visibility == View.VISIBLE }
        // The two items are the home screen's image list once its content has loaded.
        assertEquals(2, images.adapter!!.itemCount)

        // A fresh start now goes straight to MainActivity, because the agent is stored and known
        // to the backend.
        assertEquals(MainActivity::class.java.name, started(startApp()).component!!.className)
    }

    @Test
    fun registrationWithoutNameIsRefused() {
        val reg = registrationScreen()
        // With the form empty, the name is the first field checked.
        reg.findViewById<View>(R.id.proceed).performClick()
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast())
        // A refused form sends no registration, so the backend has no agent for this mobile.
        assertNull(backend.agent("9000000003"))
        // Opened without extras, the screen shows an empty form.
        assertEquals("", launch(RegistrationActivity::class.java).field(R.id.personal_contact).text.toString())
    }

    @Test
    fun editedCodesDropTheirLookupsAndTheDesignationStaysChangeable() {
        val reg = registrationScreen()
        reg.fill()
        assertTrue(reg.findViewById<Spinner>(R.id.edt_designation).isEnabled)
        // Deleting one character turns "885" into "88"; the division is cleared, so the form asks
        // for the branch again.
        reg.field(R.id.licbranchcode).text!!.delete(2, 3)
        reg.findViewById<View>(R.id.proceed).performClick()
        assertEquals("Please Enter Branch ID", ShadowToast.getTextOfLatestToast())
        // Adding the 5 back restores "885" and the lookup runs again, filling the division.
        reg.field(R.id.licbranchcode).append("5")
        waitUntil("the branch") { reg.field(R.id.divisionid).text.toString() == "Pune Division" }
        // Trimming "411001" to five digits clears the city, so the form stops at the city.
        reg.field(R.id.pincode).text!!.delete(5, 6)
        reg.findViewById<View>(R.id.proceed).performClick()
        assertEquals("Please Enter City", ShadowToast.getTextOfLatestToast())
        assertNull(backend.agent("9000000003"))
    }

    @Test
    fun failedBranchLookupOrRefusedRegistrationClosesTheSpinner() {
        val reg = registrationScreen()
        // The branch lookup gets HTTP 500 with an empty body; it must still close its spinner.
        reg.urls = answering("CheckBranch", 500, "")
        reg.field(R.id.licbranchcode).setText("885")
        waitUntil("the branch lookup") { noDialogShown() }
        // fill runs its own branch lookup, so the lookup client is replaced by this one, which
        // sends a refusal only to the registration call.
        reg.urls = answering("IB_Register", 200, """{"Success":"false","Message":"Try later"}""")
        reg.fill()
        reg.findViewById<View>(R.id.proceed).performClick()
        // The refusal shows its toast and closes the spinner.
        toast("Registration Failed! Please Try Again.")
        assertTrue(noDialogShown())
    }

    /** A known agent whose stored data is on this phone, a device the backend doesn't know for it. */
    private fun newDeviceLogin(): LoginActivity {
        // ANDROID_ID is set before storeAgent and the start, so the login sends NEW_DEVICE while
        // the backend keeps KNOWN_DEVICE for this agent.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, NEW_DEVICE)
        storeAgent()
        val login = loginScreen()
        login.submitMobile(KNOWN_MOBILE)
        // The mismatch between the two device ids is what leads to this question.
        waitUntil("the change of device question") { dialogMessages().contains("Do You want to change Your Device?") }
        return login
    }

    @Test
    fun changeOfDeviceMovesTheAgentToThisDevice() {
        val login = newDeviceLogin()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the OTP") { backend.lastOtp(KNOWN_MOBILE) != null }
        login.verify(backend.lastOtp(KNOWN_MOBILE)!!)
        assertEquals(MainActivity::class.java.name, started(login).component!!.className)
        // The backend now holds the new device id for the agent.
        assertEquals(NEW_DEVICE, backend.agent(KNOWN_MOBILE)!!["device_id"])
    }

    @Test
    fun failedReRegistrationClosesTheSpinner() {
        val login = newDeviceLogin()
        // Only the re-registration after the OTP fails here; the send and the OTP check still
        // reach the backend.
        login.urls = answering("IB_Register", 500, "{}")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the OTP") { backend.lastOtp(KNOWN_MOBILE) != null }
        login.verify(backend.lastOtp(KNOWN_MOBILE)!!)
        toast("There was some Connectivity Issue!")
        assertTrue(noDialogShown())
    }

    @Test
    fun declinedChangeOfDeviceClosesTheApp() {
        val login = newDeviceLogin()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil("the login screen closing") { login.isFinishing }
        // The backend keeps the device id it had before the question.
        assertEquals(KNOWN_DEVICE, backend.agent(KNOWN_MOBILE)!!["device_id"])
    }

    companion object {
        /**
         * The ANDROID_ID that newDeviceLogin writes, which the backend does not have for the known
         * agent.
         */
        const val NEW_DEVICE = "c3d4e5f6a7b80910"
    }
}

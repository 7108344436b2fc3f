/*
 * Runs a mobile-number login. A click on submit checks the network and the number's length, then
 * processLogin gathers device details and the stored push token and enqueues a Retrofit
 * checkMobile call whose callback receives a progress dialog and this activity. sendOtp, checkOtp
 * and ragistrationApi enqueue later calls the same way, while saveData writes user, product and
 * slider rows to Room in one transaction and loadBitmap stores a profile image. The lateinit
 * fields are the shared state: onResume sets date and userDatabase, processLogin sets the device
 * fields, and sendOtp and saveData read them, so that order must hold.
 */
package com.allelin.insurebrand365.loginRegistration

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.interface_.OtpReceivedInterface
import com.allelin.insurebrand365.model.CheckMobile
import com.allelin.insurebrand365.model.Register
import com.allelin.insurebrand365.model.SendOtpRequest
import com.allelin.insurebrand365.network.Api
import com.allelin.insurebrand365.network.ApiClient
import com.allelin.insurebrand365.receiver.SmsBroadCastReceiver
import com.allelin.insurebrand365.room.ProductsStatusEntity
import com.allelin.insurebrand365.room.SliderEntity
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Call

/**
 * Implements OtpReceivedInterface so the SMS receiver registered in startSmsListener can call
 * onOtpReceived and onOtpTimeout on this activity.
 */
class LoginActivity : AppCompatActivity(), OtpReceivedInterface {

    lateinit var submit: Button
    var MOBILE: String? = null
    /**
     * Set from Settings.Secure.ANDROID_ID in processLogin, then sent with checkMobile and the OTP
     * request and stored in the user row.
     */
    lateinit var androidId: String
    /**
     * Assigned nowhere in this class, yet sendOtp and checkOtp read it, so a caller must set it
     * first or the lateinit read throws UninitializedPropertyAccessException.
     */
    lateinit var email: String
    lateinit var brand: String
    lateinit var deviceModel: String
    /**
     * processLogin gives it a fixed literal rather than reading the hardware.
     */
    lateinit var deviceMac: String
    lateinit var deviceVer: String
    /**
     * Must be set before sendOtp or checkOtp reads it; checkOtp turns an empty value into "0".
     */
    lateinit var customerId: String
    /**
     * Set to a fixed code in processLogin, sent with checkMobile and stored with the user row.
     */
    lateinit var prodCode: String
    /**
     * Read once in onCreate from the "token" key of the tokenRef preferences.
     */
    private lateinit var ftoken: String
    /**
     * Assigned only when getPackageInfo succeeds in processLogin; being lateinit, any read before
     * that throws.
     */
    private lateinit var appVer: String

    /**
     * Name of the private SharedPreferences file that holds the push token under "token".
     */
    val MyPREFERENCES = "tokenRef"
    var sharedpreferences: SharedPreferences? = null
    lateinit var mobileNo: TextInputEditText
    lateinit var emailId: TextInputEditText
    private lateinit var mobile: String
    var statusOneRun = "1"
    /**
     * Today's date, formatted in onResume with the pattern from R.string.ddmmyy; sendOtp puts it
     * in all three date fields of its request.
     */
    private lateinit var date: String
    /**
     * Holds the rows read for the user; read only after it is assigned.
     */
    lateinit var customerDetails: List<UserDataEntity>
    /**
     * Obtained in onResume through UserDatabase.getInstance, so saveData must not run before the
     * first onResume.
     */
    lateinit var userDatabase: UserDatabase
    private lateinit var imgeLogo: ImageView
    lateinit var emailLayout: TextInputLayout

    /*------- intilize OTP Dialog Layout ----*/
    var mBottomSheetDialog: BottomSheetDialog? = null
    private lateinit var bottomSheet: View
    /**
     * Stays null unless assigned from outside this class; sendOtp checks it before collapsing the
     * sheet.
     */
    private var mBehavior: BottomSheetBehavior<View>? = null
    private var wind: Window? = null

    /**
     * Created and registered once by startSmsListener and unregistered in onDestroy; null means no
     * receiver is registered.
     */
    private var smsBroadCastReceiver: SmsBroadCastReceiver? = null
    /**
     * Last code passed to onOtpReceived, or null if no SMS has arrived yet.
     */
    private var otpReceived: String? = null

    /*--initius Retrofite obj--*/
    var urls: Api? = null
    /**
     * Supplies isNetworkEnabled for the check done on each submit click.
     */
    private val utils = Utils()

    /**
     * Binds views, builds the Retrofit Api and reads the push token before wiring submit, so
     * processLogin finds ftoken set and urls built, or null if ApiClient.getClient returned null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Views must be bound before submit.setOnClickListener below, because submit is lateinit.
        initView()

        /*----- Register Retrofite API ----*/
        urls = ApiClient.getClient()?.create(Api::class.java)
        Log.i("Before", "Before")
        Log.i("After", "After")
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE)
        // A missing key yields the empty default; toString would turn a null result into the text
        // "null".
        ftoken = sharedpreferences!!.getString("token", "").toString()
        Log.i("FbToken", "Token")

        // Only the length of the text is checked, so ten characters of any kind reach
        // processLogin; mobile is stored first because processLogin and sendOtp read that field.
        submit.setOnClickListener {

            /*---------- Check Internet Connection -------------------*/
            if (utils.isNetworkEnabled(this)) {
                mobile = mobileNo.text.toString()
                // Any length but 10, an empty field included, stops here with a toast.
                if (mobile.length != 10) {
                    Toast.makeText(this, "Please Enter a valid mobile number", Toast.LENGTH_LONG)
                        .show()
                } else {
                    processLogin()
                }
            } else {
                // With no network no request is made; the dialog ignores back and outside touches
                // and closes only through OK.
                val builder = AlertDialog.Builder(this)
                builder.setMessage("Please Connect to Internet!!!")
                builder.setCancelable(false)
                builder.setPositiveButton("OK") { dialog, which -> dialog.dismiss() }
                val alertDialog = builder.create()
                alertDialog.show()
                // getButton returns the button only once the dialog has been shown, which is why
                // the colour is set after show().
                val okBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                okBtn.setTextColor(resources.getColor(R.color.secondaryColor))
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    override fun onResume() {
        super.onResume()
        Glide.with(this).load(R.drawable.insurbrand365).into(imgeLogo)


        val sdf = SimpleDateFormat(resources.getString(R.string.ddmmyy), Locale.UK)
        this.date = sdf.format(Date())

        // Keeps the display awake while this window is visible.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        userDatabase = UserDatabase.getInstance(this)
    }

    /**
     * Fills the device fields that sendOtp and saveData read later, then enqueues checkMobile
     * behind a spinner; ProcessLoginCallback receives that dialog and this activity.
     */
    fun processLogin() {

        androidId =
            Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        brand = Build.MANUFACTURER
        deviceModel = Build.MODEL
        deviceMac = "0:20:20:0:0"
        deviceVer = Build.VERSION.RELEASE
        try {
            appVer = this.packageManager.getPackageInfo(this.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        prodCode = "147"

        // Back presses and outside touches cannot close this dialog, so it stays until code
        // holding it dismisses it.
        val progressDiloag = ProgressDialog(this, R.style.MyProgressDialogStyle)
        progressDiloag.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDiloag.setCancelable(false)
        progressDiloag.setMessage("Getting Data...")
        progressDiloag.setCanceledOnTouchOutside(false)
        progressDiloag.show()

        // When urls is null the safe call yields a null call, and the !! below then throws before
        // anything is sent.
        val call = urls?.checkMobile(
            mobile,
            androidId,
            brand,
            deviceModel,
            deviceVer,
            deviceMac,
            prodCode,
            appVer,
            ftoken
        )
        // enqueue sends the request off the main thread and delivers the result to the callback
        // later, so processLogin returns before any response.
        call!!.enqueue(
            ProcessLoginCallback(
                progressDiloag,
                this
            )
        )
    }

    /**
     * Builds a new BottomSheetDialog and an inflated otp_layout, sends a SendOtpRequest, and hands
     * the layout and reqId to SendOtpCallback with its spinner; customerId, email, brand,
     * deviceModel, androidId, deviceMac and date must already be set.
     */
    fun sendOtp(reqId: String) {
        /*---------Check OTP in Bottom Sheet ---------*/
        mBottomSheetDialog = BottomSheetDialog(this)
        // Only when mBehavior exists and is expanded is the sheet collapsed and the dialog window
        // set to resize for the keyboard.
        if (mBehavior != null && mBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED
        ) {
            mBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            mBottomSheetDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            mBottomSheetDialog!!.window!!.setDecorFitsSystemWindows(true)
        }
        // Inflated with a null parent, so the view has no parent until it is added somewhere else.
        val otpLayout = layoutInflater.inflate(R.layout.otp_layout, null)
        // reqId fills the ninth argument and date the three after the "0"; the remaining literals
        // are passed exactly as written.
        val req =
            SendOtpRequest(
                "1",
                customerId,
                mobile,
                email,
                brand,
                deviceModel,
                androidId,
                deviceMac,
                reqId,
                "0",
                date,
                date,
                date,
                "1"
            )
        // Here urls is forced with !!, so a null urls throws before the spinner appears.
        val call = urls!!.sendOtp(req)

        val pDiaOtp = ProgressDialog(this, R.style.MyProgressDialogStyle)
        pDiaOtp.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDiaOtp.setCancelable(false)
        pDiaOtp.setMessage("Sending OTP...")
        pDiaOtp.setCanceledOnTouchOutside(false)
        pDiaOtp.show()

        call.enqueue(
            SendOtpCallback(
                pDiaOtp,
                this,
                otpLayout,
                reqId
            )
        )
    }

    /**
     * Normalises customerId, then posts otp, mobile and email to verifyOtp; CheckOtpCallback gets
     * the spinner, this activity and reqId.
     */
    fun checkOtp(otp: String, reqId: String) {
        // Both branches give "0" for an empty or "0" id and leave any other value untouched: ""
        // becomes "0", "57" stays "57".
        if (customerId != "0") {
            if (customerId.isEmpty()) {
                customerId = "0"
            }
        } else {
            customerId = "0"
        }
        val pDiaOtp = ProgressDialog(this, R.style.MyProgressDialogStyle)
        pDiaOtp.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        pDiaOtp.setCancelable(false)
        pDiaOtp.setMessage("Verifying OTP...")
        pDiaOtp.setCanceledOnTouchOutside(false)
        pDiaOtp.show()

        urls!!.verifyOtp(otp, mobile, email).enqueue(
            CheckOtpCallback(
                pDiaOtp,
                this,
                reqId
            )
        )
    }

    /**
     * Calling it again reuses the registered receiver and only starts the retriever anew.
     */
    fun startSmsListener() {

        // The receiver hands the OTP of the retrieved SMS to onOtpReceived.
        if (smsBroadCastReceiver == null) {
            smsBroadCastReceiver = SmsBroadCastReceiver().also { it.setOnOtpListeners(this) }
            // Exported so the SMS_RETRIEVED broadcast, which Play services sends from outside this
            // app, can reach the receiver.
            ContextCompat.registerReceiver(this, smsBroadCastReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), ContextCompat.RECEIVER_EXPORTED)
        }
        val client = SmsRetriever.getClient(this@LoginActivity)
        // startSmsRetriever begins one listening period for a message meant for this app.
        val task = client.startSmsRetriever()
        // The task's result is null (Void), so only the start is logged.
        task.addOnSuccessListener {
            Log.i("OTP", "SMS retriever started")
        }
        task.addOnFailureListener { e: Exception ->
            Log.i("LoginScreen: OTP: ", e.toString())
        }
    }

    /**
     * Fills the OTP sheet's field with the code the SMS carried.
     */
    override fun onOtpReceived(otp: String?) {
        otpReceived = otp
        // Nothing happens when no sheet exists or it lacks enter_otp, so an early SMS only updates
        // otpReceived.
        mBottomSheetDialog?.findViewById<TextInputEditText>(R.id.enter_otp)?.setText(otp)
    }

    /**
     * Only logs; the code can still be typed into the field by hand.
     */
    override fun onOtpTimeout() {
        Log.i("OTP", "SMS retriever timed out")
    }

    /**
     * Unregisters only when startSmsListener registered a receiver, since unregistering one never
     * registered throws IllegalArgumentException.
     */
    override fun onDestroy() {
        smsBroadCastReceiver?.let { unregisterReceiver(it) }
        super.onDestroy()
    }

    /**
     * Switches to Dispatchers.IO and writes in one Room transaction: the first user entry with
     * blanks filled, then every product and slider entry. Only userDetail[0] is used, and a null
     * or empty list skips its section.
     */
    suspend fun saveData(
        userDetail: List<CheckMobile.UserDetails>?,
        productDetail: List<CheckMobile.ProductStatus>?,
        sliderDetail: List<CheckMobile.SliderDetail>?
    ) {
        withContext(Dispatchers.IO) {
            val context = this@LoginActivity
            // runInTransaction commits all inserts together; an exception inside rolls every
            // insert back.
            userDatabase.runInTransaction {
                /*------------- UserDataEntity ---------------------------*/
                if (!userDetail.isNullOrEmpty()) {
                    // Null or empty text fields get "" (pincode gets "0") so the entity
                    // constructor receives non-null values.
                    if (userDetail[0].customername.isNullOrEmpty()) userDetail[0].customername = ""
                    if (userDetail[0].designation.isNullOrEmpty()) userDetail[0].designation = ""
                    if (userDetail[0].birthdate.isNullOrEmpty()) userDetail[0].birthdate = ""
                    if (userDetail[0].pincode.isNullOrEmpty()) userDetail[0].pincode = "0"
                    if (userDetail[0].cityid.toString().isNullOrEmpty()) userDetail[0].cityid = 0
                    if (userDetail[0].cityname.isNullOrEmpty()) userDetail[0].cityname = ""
                    if (userDetail[0].stateid.toString().isNullOrEmpty()) userDetail[0].stateid = 0
                    if (userDetail[0].statename.isNullOrEmpty()) userDetail[0].statename = ""
                    if (userDetail[0].marriagedate.isNullOrEmpty()) userDetail[0].marriagedate = ""
                    if (userDetail[0].gender.isNullOrEmpty()) userDetail[0].gender = ""
                    if (userDetail[0].address.isNullOrEmpty()) userDetail[0].address = ""
                    if (userDetail[0].homecontact.toString().isNullOrEmpty()) userDetail[0].homecontact =
                        0.toLong()
                    if (userDetail[0].category.isNullOrEmpty()) userDetail[0].category = ""
                    if (userDetail[0].club_member.isNullOrEmpty()) userDetail[0].club_member = ""
                    // An empty or invalid URL is blanked and the bundled profile_pic is loaded
                    // instead; a valid URL is loaded from the network. Either way Glide delivers
                    // the bitmap to SaveDataBitmapTarget on its own schedule, apart from this
                    // transaction's writes.
                    if (userDetail[0].profilepicture.isNullOrEmpty() || !URLUtil.isValidUrl(
                            userDetail[0].profilepicture
                        )
                    ) {
                        userDetail[0].profilepicture = ""
                        Glide.with(context)
                            .asBitmap()
                            .placeholder(R.drawable.ic_placeholder)
                            .timeout(10000)
                            .error(R.drawable.ic_placeholder)
                            .skipMemoryCache(true)
                            .load(R.drawable.profile_pic)
                            .into(SaveDataBitmapTarget(context))
                    } else if (URLUtil.isValidUrl(userDetail[0].profilepicture)) {
                        Glide.with(context)
                            .asBitmap()
                            .placeholder(R.drawable.ic_placeholder)
                            .timeout(10000)
                            .error(R.drawable.ic_placeholder)
                            .skipMemoryCache(false)
                            .load(userDetail[0].profilepicture)
                            .into(SaveDataBitmapTarget(context))
                    }
                    if (userDetail[0].website.isNullOrEmpty()) userDetail[0].website = ""
                    // The device values come from processLogin, so it must have run first or these
                    // lateinit reads throw.
                    userDatabase.userdatadao().insert(
                        UserDataEntity(
                            userDetail[0].customerid.toString(),
                            userDetail[0].customername,
                            userDetail[0].gender,
                            userDetail[0].personalcontact,
                            userDetail[0].homecontact.toString(),
                            userDetail[0].emailid,
                            userDetail[0].address,
                            userDetail[0].designation,
                            userDetail[0].stateid.toString(),
                            userDetail[0].statename,
                            userDetail[0].cityid.toString(),
                            userDetail[0].cityname,
                            userDetail[0].pincode,
                            userDetail[0].birthdate,
                            userDetail[0].marriagedate,
                            userDetail[0].category,
                            userDetail[0].mdrttick.toString(),
                            userDetail[0].profilepicture,
                            userDetail[0].branchname,
                            userDetail[0].branchcode,
                            userDetail[0].licbranchid.toString(),
                            userDetail[0].division,
                            userDetail[0].licdivisionentryid,
                            userDetail[0].password,
                            userDetail[0].employeename,
                            userDetail[0].empcontact,
                            userDetail[0].empmail,
                            userDetail[0].dealername,
                            userDetail[0].deacontact,
                            userDetail[0].deamail,
                            userDetail[0].club_member,
                            userDetail[0].lifeinsurance.toString(),
                            userDetail[0].nonlife.toString(),
                            userDetail[0].healthinsurance.toString(),
                            userDetail[0].mutualfunds.toString(),
                            userDetail[0].other.toString(),
                            userDetail[0].efrom,
                            userDetail[0].edate,
                            userDetail[0].website,
                            userDetail[0].maxdate,
                            androidId,
                            brand,
                            deviceModel,
                            deviceMac,
                            deviceVer,
                            appVer,
                            prodCode
                        )
                    )
                }

                /*------------ ProductsStatusEntity --------------------*/
                if (!productDetail.isNullOrEmpty()) {
                    // One ProductsStatusEntity is inserted per list entry, in list order.
                    for (i in productDetail.indices) {
                        if (productDetail[i].device_id.isNotEmpty()) productDetail[i].device_id = ""
                        if (productDetail[i].download_date.isNullOrEmpty()) productDetail[i].download_date =
                            ""
                        if (productDetail[i].end_date.isNullOrEmpty()) productDetail[i].end_date = ""
                        if (productDetail[i].isactive.isNullOrEmpty()) productDetail[i].isactive =
                            ""
                        if (productDetail[i].license_status_id.isNullOrEmpty()) productDetail[i].license_status_id =
                            ""
                        if (productDetail[i].licensekey_id.isNullOrEmpty()) productDetail[i].licensekey_id =
                            ""
                        if (productDetail[i].produce_code.isNullOrEmpty()) productDetail[i].produce_code =
                            ""
                        if (productDetail[i].product_status.isNullOrEmpty()) productDetail[i].product_status =
                            ""
                        if (productDetail[i].start_date.isNullOrEmpty()) productDetail[i].start_date =
                            ""
                        userDatabase.productStatusDao().insert(
                            ProductsStatusEntity(
                                productDetail[i].license_status_id,
                                productDetail[i].licensekey_id,
                                productDetail[i].cust_id,
                                productDetail[i].device_id,
                                productDetail[i].produce_code,
                                productDetail[i].product_status,
                                productDetail[i].download_date,
                                productDetail[i].start_date,
                                productDetail[i].end_date,
                                productDetail[i].isactive
                            )
                        )
                    }
                }
                /*------------- SliderEntity ---------------------------*/

                if (!sliderDetail.isNullOrEmpty()) {
                    for (i in sliderDetail.indices) {
                        if (sliderDetail[i].slider1.isNullOrEmpty()) sliderDetail[i].slider1 = ""
                        if (sliderDetail[i].slider2.isNullOrEmpty()) sliderDetail[i].slider2 = ""
                        if (sliderDetail[i].slider3.isNullOrEmpty()) sliderDetail[i].slider3 = ""
                        if (sliderDetail[i].slider4.isNullOrEmpty()) sliderDetail[i].slider4 = ""
                        if (sliderDetail[i].slider5.isNullOrEmpty()) sliderDetail[i].slider5 = ""
                        if (sliderDetail[i].publish_ib.isNullOrEmpty()) sliderDetail[i].publish_ib = ""
                        if (sliderDetail[i].end_ib.isNullOrEmpty()) sliderDetail[i].end_ib = ""
                        // Every slider entry is inserted with the same literal "0" as its first
                        // value.
                        userDatabase.sliderDataDao().insert(
                            SliderEntity(
                                "0",
                                sliderDetail[i].slider1,
                                sliderDetail[i].slider2,
                                sliderDetail[i].slider3,
                                sliderDetail[i].slider4,
                                sliderDetail[i].slider5,
                                sliderDetail[i].publish_ib,
                                sliderDetail[i].end_ib
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Writes to <filesDir>/profile/Allelin_profile.png and overwrites any earlier file. Errors are
     * only printed.
     */
    fun loadBitmap(bitmap: Bitmap) {
        // filesDir is app-private storage, so writing here needs no storage permission.
        val pathDir = this.applicationContext.filesDir.absoluteFile.toString()
        val fullpath = pathDir + File.separator + "profile"
        val directory = File(fullpath)
        if (!directory.exists()) {
            // mkdir creates only the last level, which is enough because filesDir already exists.
            directory.mkdir()
        }
        val profile = File(directory, "Allelin_profile.png")
        try {
            val out = FileOutputStream(profile)
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the given registration fields plus device values to registerData and hands the spinner
     * to RagistrationApiCallback. The device parameters shadow the same-named fields, so the
     * arguments, not the fields, are sent.
     */
    fun ragistrationApi(
        customerId: String?,
        customername: String?,
        personalcontact: String?,
        emailid: String?,
        pincode: String?,
        birthdate: String?,
        branchcode: String?,
        designation: String?,
        stateid: Int,
        cityid: String?,
        licbranchid: String?,
        licdivisionentryid: String?,
        androidId: String?,
        brand: String?,
        deviceModel: String?,
        deviceVer: String?,
        deviceMac: String?,
        prodCode: String?
    ) {
        var progressDiloag = ProgressDialog(this@LoginActivity, R.style.MyProgressDialogStyle)
        progressDiloag.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDiloag.setCancelable(false)
        progressDiloag.setMessage("Getting Data...")
        progressDiloag.setCanceledOnTouchOutside(false)
        progressDiloag.show()

        // androidId, brand, deviceModel and deviceVer are forced with !!, so a null one throws
        // before any request; stateid goes as its decimal text, so 12 becomes "12".
        var call: Call<Register> = this@LoginActivity.urls!!.registerData(
            customerId,
            customername,
            personalcontact,
            emailid,
            pincode,
            birthdate,
            branchcode,
            designation,
            stateid.toString(),
            cityid,
            licbranchid,
            licdivisionentryid,
            androidId!!,
            brand!!,
            deviceModel!!,
            deviceVer!!,
            deviceMac,
            prodCode
        )
        // Logs the Call object's toString, not the request body.
        Log.i("Request", call.toString())
        call.enqueue(
            RagistrationApiCallback(
                progressDiloag,
                this@LoginActivity
            )
        )
    }

    /*---------- Initilize all views---------------*/
    private fun initView() {
        // Every id must exist in activity_login, because each result is assigned to a non-null
        // field.
        mobileNo = findViewById(R.id.mobile_no)
        emailId = findViewById(R.id.email_id)
        emailLayout = findViewById(R.id.emailLayout)
        submit = findViewById(R.id.submit)
        bottomSheet = findViewById(R.id.bottom_sheet)
        imgeLogo = findViewById(R.id.imgeLogo)
    }
}

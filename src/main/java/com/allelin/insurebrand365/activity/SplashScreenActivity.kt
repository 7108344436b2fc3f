/*
 * Shows a splash animation and, when it ends or repeats, decides which screen to open next. The
 * Lottie listener calls nextScreenMethod, which requests the two storage permissions if either is
 * missing. Once both are granted, dbCheck runs, either directly or through
 * onRequestPermissionsResult. dbCheck reads the locally stored user rows: with none it opens
 * login; otherwise, if the network is on, processLogin sends the stored contact number and the
 * device details from getPhoneDetail to the checkMobile call. The reply leads to login, the main
 * screen, a blocking dialog or a toast, and on the main-screen path saveUserData first writes the
 * returned rows to the Room database.
 */
package com.allelin.insurebrand365.activity

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.loginRegistration.LoginActivity
import com.allelin.insurebrand365.model.CheckMobile
import com.allelin.insurebrand365.network.Api
import com.allelin.insurebrand365.network.ApiClient
import com.allelin.insurebrand365.room.ProductsStatusEntity
import com.allelin.insurebrand365.room.SliderEntity
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase

import java.io.File
import java.io.FileOutputStream

import kotlin.properties.Delegates

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("UNREACHABLE_CODE", "NAME_SHADOWING")
class SplashScreenActivity : AppCompatActivity() {
    /**
     * Assigned only in getPhoneDetail, so reading it before that call throws
     * UninitializedPropertyAccessException; it is sent to checkMobile, stored in the user row, and
     * shown in the status-4 dialog.
     */
    internal lateinit var androidId: String
    var splashTread: Thread? = null
    private val splashDisplayLength = 3000
    /**
     * Retrofit service built in onCreate from ApiClient; processLogin dereferences it with !!, so
     * it must be non-null by the time a login check starts.
     */
    var urls: Api? = null
    var utils = Utils()
    /**
     * notNull delegate: reading it before any assignment throws IllegalStateException, and the
     * only assignment here is the 0 set when the server returns no user details.
     */
    internal var customerId by Delegates.notNull<Int>()
    internal val TAG = "SplashScreen"
    /**
     * Name of the private SharedPreferences file that onCreate reads; the value is looked up under
     * the key "token".
     */
    val MyPREFERENCES = "tokenRef"
    var sharedpreferences: SharedPreferences? = null
    /**
     * Value stored under "token", or an empty string when the key is absent; it is passed as the
     * last argument of checkMobile.
     */
    private lateinit var ftoken: String

    /**
     * The six device fields below are filled only by getPhoneDetail, sent with checkMobile and
     * copied into the stored user row by saveUserData, so getPhoneDetail must run before either of
     * those uses.
     */
    @SuppressLint("SetTextI18n", "HardwareIds")
    private lateinit var brand: String
    private lateinit var deviceModel: String
    private lateinit var deviceMac: String
    private lateinit var androidVer: String
    private lateinit var appVer: String
    private lateinit var prodCode: String

    private lateinit var lottieSplash: LottieAnimationView
    private lateinit var imageSplash: ImageView
    private var motionLayout: MotionLayout? = null
    private var progressBar: ProgressBar? = null
    private lateinit var cloud: ImageView
    /**
     * Filled by dbCheck; processLogin reads element 0, which is only reached after dbCheck has
     * found the list non-empty.
     */
    private lateinit var customerDetails: List<UserDataEntity>
    internal lateinit var userDatabase: UserDatabase

    /**
     * Set-up order matters: the database, the preferences token and the Retrofit service are all
     * ready before the animation listener can fire and start the navigation chain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        userDatabase = UserDatabase.getInstance(this)
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE)
        ftoken = sharedpreferences!!.getString("token", "").toString()
        val apiClient = ApiClient.getClient()
        urls = apiClient?.create(Api::class.java)
        lottieSplash = findViewById(R.id.lottieSplash)
        imageSplash = findViewById(R.id.imageSplash)
        cloud = findViewById(R.id.cloud)


        // Navigation is driven entirely by this listener: both the end and each repeat of the
        // animation hide the cloud image and call nextScreenMethod, while start and cancel only
        // log.
        lottieSplash.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

                Log.e("Animation:", "start")

            }

            override fun onAnimationEnd(animation: Animator) {
                cloud.visibility = View.GONE
                Log.e("Animation:", "end")

                // Any exception thrown synchronously by the permission check or dbCheck is caught
                // here and not reported, which leaves the splash on screen; work done later in the
                // network callback is not covered by this try.
                try {
                    nextScreenMethod()
                } catch (e: Exception) {
                    e.toString()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                Log.e("Animation:", "cancel")

            }

            override fun onAnimationRepeat(animation: Animator) {
                cloud.visibility = View.GONE
                // Same navigation step as onAnimationEnd, but without the surrounding try, so an
                // exception here propagates out of the animator callback.
                nextScreenMethod()
                Log.e("Animation:", "repeat")
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Glide binds these loads to this activity's lifecycle and repeats them on every resume,
        // for example after returning from a settings screen.
        Glide.with(this)
            .load(R.drawable.insure_brand)
            .into(imageSplash)
        

        Glide.with(this)
            .load(R.drawable.cloud_rounded)
            .into(cloud)


    }
    // open main page or login page

    private fun nextScreenMethod() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals 0 only when both
        // are granted; for example, write denied and read granted gives -1 + 0 = -1, and the
        // request branch runs.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            + ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Both branches issue the identical request, so the rationale result does not change
            // what happens.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                // Request code 1 is the value that onRequestPermissionsResult matches; the result
                // arrives asynchronously, and dbCheck runs from there rather than here.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    1
                )
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    1
                )
            }
        } else dbCheck()

    }

    /**
     * Gathers device details, then reads every stored user row; an empty table means no one has
     * signed in on this device, so login opens without any network call.
     */
    private fun dbCheck() {
        getPhoneDetail()
        customerDetails = userDatabase.userdatadao().getAllUserData()
        if (customerDetails.isEmpty())
            presentActivity()
        else {
            // A stored user exists, so the server check needs connectivity; without it, the user
            // must pick a dialog button before anything else happens.
            if (utils.isNetworkEnabled(this))
                processLogin()
            else {
                val alertDialogBuilder = AlertDialog.Builder(this)

                // set message of alert dialog
                alertDialogBuilder.setMessage(resources.getString(R.string.internet))

                // Not cancelable, so back or an outside tap cannot dismiss it; OK opens the
                // wireless settings screen without closing this activity, while CANCEL finishes
                // it.
                alertDialogBuilder.setCancelable(false)
                alertDialogBuilder.setPositiveButton("OK") { _, _ ->
                    startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                }
                alertDialogBuilder.setNegativeButton("CANCEL") { _, _ ->
                    finish()
                }
                val alert = alertDialogBuilder.create()
                alert.show()
                // AlertDialog creates its buttons during show(), so getButton is only valid after
                // the show call above; moving the colouring earlier would give null buttons.
                val nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                nbutton.setTextColor(resources.getColor(R.color.secondaryColor))
                val pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE)
                pbutton.setTextColor(resources.getColor(R.color.secondaryColor))
            }

        }

    }

    /**
     * Calls getPhoneDetail again so the device fields are set even if this method is reached by
     * some other path; repeating it only reassigns the same values.
     */
    private fun processLogin() {
        getPhoneDetail()

        // A modal spinner that cannot be cancelled; every branch of the callback below dismisses
        // it before navigating or showing a message.
        val progressDialog = ProgressDialog(this, R.style.MyProgressDialogStyle)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setCancelable(false)
        progressDialog.setMessage("Getting Data...")
        progressDialog.setCanceledOnTouchOutside(false)

        progressDialog.show()
        // Sends the first stored user's contact number together with the device fields and the
        // preferences token; argument order must match the checkMobile declaration in Api.
        val callable = urls!!.checkMobile(
            customerDetails[0].personal_contact, androidId, brand, deviceModel, androidVer,
            deviceMac, prodCode, appVer, ftoken
        )
        // Asynchronous call; on Android, Retrofit delivers these callbacks on the main thread,
        // which is why they can show dialogs and start activities directly.
        callable.enqueue(object : Callback<CheckMobile> {
            override fun onResponse(
                call: Call<CheckMobile>,
                response: Response<CheckMobile>
            ) {
                // isSuccessful covers HTTP 2xx only; any other status goes to the toast in the
                // else branch, and a 2xx with no body makes the !! below throw.
                if (response.isSuccessful) {
                    val checkMobile = response.body()!!
                    checkMobile.success
                    val message = checkMobile.message
                    val userDetails = checkMobile.userDetails
                    val productStatus = checkMobile.productStatus
                    val sliderData = checkMobile.sliderData
                    val status = checkMobile.status

                    // The checks run in order and the first match wins: an empty userDetails list
                    // goes to login before the message is examined; the message strings must match
                    // exactly, including case; status 4 is only consulted when none of the three
                    // messages matched. For example, "New User" with non-empty details opens
                    // login.
                    if (userDetails.isEmpty()) {
                        progressDialog.dismiss()
                        customerId = 0
                        val intent = Intent(this@SplashScreenActivity, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                    } else if (message == "Already Registered") {
                        progressDialog.dismiss()
                        // Writes the returned user, product and slider rows before MainActivity
                        // starts; the profile image is saved later by Glide's asynchronous
                        // callback, so it may land after the switch.
                        saveUserData(userDetails, productStatus, sliderData)
                        val intent = Intent(this@SplashScreenActivity, MainActivity::class.java)
                        // MainActivity receives the profile fields as extras taken from the first
                        // returned user, not from the database rows just written.
                        intent.putExtra("cust_name", userDetails[0].customername)
                        intent.putExtra("designation", userDetails[0].designation)
                        intent.putExtra("birthdate", userDetails[0].birthdate)
                        intent.putExtra("personal_contact", userDetails[0].personalcontact)
                        intent.putExtra("email_id", userDetails[0].emailid)
                        intent.putExtra("pincode", userDetails[0].pincode)
                        intent.putExtra("city", userDetails[0].cityname)
                        intent.putExtra("state", userDetails[0].statename)
                        intent.putExtra("branch_code", userDetails[0].branchcode)
                        intent.putExtra("branch_name", userDetails[0].branchname)
                        intent.putExtra("division", userDetails[0].division)

                        startActivity(intent)
                        finish()
                    } else if (message == "New device Found Do you want to Change Device") {
                        progressDialog.dismiss()

                        val intent = Intent(this@SplashScreenActivity, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                    } else if (message == "New User") {
                        progressDialog.dismiss()
                        val intent = Intent(this@SplashScreenActivity, LoginActivity::class.java)
                        startActivity(intent)
                        finish()
                    } else if (status == 4) {
                        progressDialog.dismiss()
                        val builder = AlertDialog.Builder(this@SplashScreenActivity)
                        // The server message is shown with the device id appended; OK dismisses
                        // the dialog and finishes the activity, so the app closes on this path.
                        builder.setMessage(message + " \n Device Id: " + androidId)
                        builder.setCancelable(false)
                        builder.setPositiveButton("OK") { di, arg1 ->
                            di.dismiss()
                            finish()
                        }
                        val dialog = builder.create()
                        dialog.show()
                        val nbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        nbutton.setTextColor(resources.getColor(R.color.secondaryColor))
                    } else {
                        progressDialog.dismiss()
                        Toast.makeText(this@SplashScreenActivity, "There was some connectivity Issue!", Toast.LENGTH_LONG).show()
                    }
                } else {
                    progressDialog.dismiss()

                    Toast.makeText(
                        this@SplashScreenActivity,
                        "There was some connectivity Issue!",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }

            // Network or conversion failures log the throwable, close the spinner and show the
            // same toast as a non-2xx reply.
            override fun onFailure(call: Call<CheckMobile>, t: Throwable) {
                Log.i(TAG, t.toString())
                progressDialog.dismiss()
                Toast.makeText(this@SplashScreenActivity, "There was some connectivity Issue!", Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Mutates the response objects in place, replacing empty text fields with "" (pincode with
     * "0") before they are passed to the Room entity constructors, then inserts one user row, one
     * row per product and one row per slider entry.
     */
    fun saveUserData(
        userDetail: List<CheckMobile.UserDetails>,
        productDetail: List<CheckMobile.ProductStatus>,
        sliderDetail: List<CheckMobile.SliderDetail>
    ) {
        // Fetches the database again; the instance comes from the same getInstance call that
        // onCreate uses.
        userDatabase = UserDatabase.getInstance(this)
        if (userDetail.isNotEmpty()) {
            if (userDetail[0].customername.isNullOrEmpty())
                userDetail[0].customername = ""
            if (userDetail[0].designation.isNullOrEmpty())
                userDetail[0].designation = ""
            if (userDetail[0].birthdate.isNullOrEmpty())
                userDetail[0].birthdate = ""
            if (userDetail[0].pincode.isNullOrEmpty())
                userDetail[0].pincode = "0"
            if (userDetail[0].cityid.toString().isNullOrEmpty())
                userDetail[0].cityid = 0
            if (userDetail[0].cityname.isNullOrEmpty())
                userDetail[0].cityname = ""
            if (userDetail[0].stateid.toString().isNullOrEmpty())
                userDetail[0].stateid = 0
            if (userDetail[0].statename.isNullOrEmpty())
                userDetail[0].statename = ""
            if (userDetail[0].marriagedate.isNullOrEmpty())
                userDetail[0].marriagedate = ""
            if (userDetail[0].gender.isNullOrEmpty())
                userDetail[0].gender = ""
            if (userDetail[0].address.isNullOrEmpty())
                userDetail[0].address = ""
            if (userDetail[0].homecontact.toString().isNullOrEmpty())
                userDetail[0].homecontact = 0
            if (userDetail[0].category.isNullOrEmpty())
                userDetail[0].category = ""
            if (userDetail[0].club_member.isNullOrEmpty())
                userDetail[0].club_member = ""

            // A non-empty, valid URL is downloaded as the profile image; anything else clears the
            // stored picture field and saves the bundled default drawable instead, so an image
            // file is written in both cases when loading succeeds.
            if (!userDetail[0].profilepicture.isNullOrEmpty() && URLUtil.isValidUrl(userDetail[0].profilepicture)) {
                if (URLUtil.isValidUrl(userDetail[0].profilepicture)) {

                    // Uses the application context so the load is not cancelled when this activity
                    // finishes right after saveUserData; timeout is in milliseconds, and because
                    // onLoadFailed is not overridden, a failed download writes no file.
                    Glide.with(applicationContext)
                        .asBitmap()
                        .placeholder(R.drawable.ic_placeholder)
                        .timeout(10000)
                        .error(R.drawable.ic_placeholder)
                        .skipMemoryCache(false)
                        .load(userDetail[0].profilepicture)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onStop() {
                                super.onStop()
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // Writes the decoded bitmap to the fixed profile file in app
                                // storage.
                                loadBitmap(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                            override fun onLoadStarted(placeholder: Drawable?) {
                                super.onLoadStarted(placeholder)
                            }
                        })

                }


            } else {

                // An empty string is stored for the picture, so the saved row never holds an
                // invalid URL.
                userDetail[0].profilepicture = ""

                Glide.with(applicationContext)
                    .asBitmap()
                    .placeholder(R.drawable.ic_placeholder)
                    .timeout(10000)
                    .error(R.drawable.ic_placeholder)
                    .skipMemoryCache(false)
                    .load(R.drawable.profile_pic)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onStop() {
                            super.onStop()
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {

                            // The default drawable goes through the same save path as a downloaded
                            // picture.
                            loadBitmap(resource)

                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                        override fun onLoadStarted(placeholder: Drawable?) {
                            super.onLoadStarted(placeholder)
                        }
                    })


            }
            if (userDetail[0].website.isNullOrEmpty())
                userDetail[0].website = ""

            // Arguments are positional, so their order must match the UserDataEntity constructor;
            // numeric fields are stored as strings, and the device fields from getPhoneDetail are
            // appended at the end.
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
                    androidVer,
                    appVer,
                    prodCode
                )
            )
        }

        if (productDetail.isNotEmpty()) {
            // 0..size-1 visits every index; the isNotEmpty guard above keeps the range from being
            // 0..-1 in intent, though that range would also be empty.
            for (i in 0..productDetail.size - 1) {

                // Unlike the other checks, this clears a non-empty value, so combined with an
                // empty one staying empty, every product row is stored with an empty device_id.
                if (productDetail[i].device_id.isNotEmpty())
                    productDetail[i].device_id = ""

                if (productDetail[i].download_date.isNullOrEmpty())
                    productDetail[i].download_date = ""

                if (productDetail[i].end_date.isNullOrEmpty())
                    productDetail[i].end_date = ""

                if (productDetail[i].isactive.isNullOrEmpty())
                    productDetail[i].isactive = ""

                if (productDetail[i].license_status_id.isNullOrEmpty())
                    productDetail[i].license_status_id = ""

                if (productDetail[i].licensekey_id.isNullOrEmpty())
                    productDetail[i].licensekey_id = ""

                if (productDetail[i].produce_code.isNullOrEmpty())
                    productDetail[i].produce_code = ""

                if (productDetail[i].product_status.isNullOrEmpty())
                    productDetail[i].product_status = ""

                if (productDetail[i].start_date.isNullOrEmpty())
                    productDetail[i].start_date = ""

                // One insert per product; cust_id is passed through without normalisation.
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
        if (sliderDetail.isNotEmpty()) {
            for (i in 0..sliderDetail.size - 1) {

                if (sliderDetail[i].slider1.isNullOrEmpty())
                    sliderDetail[i].slider1 = ""

                if (sliderDetail[i].slider2.isNullOrEmpty())
                    sliderDetail[i].slider2 = ""

                if (sliderDetail[i].slider3.isNullOrEmpty())
                    sliderDetail[i].slider3 = ""

                if (sliderDetail[i].slider4.isNullOrEmpty())
                    sliderDetail[i].slider4 = ""

                if (sliderDetail[i].slider5.isNullOrEmpty())
                    sliderDetail[i].slider5 = ""

                if (sliderDetail[i].publish_ib.isNullOrEmpty())
                    sliderDetail[i].publish_ib = ""

                if (sliderDetail[i].end_ib.isNullOrEmpty())
                    sliderDetail[i].end_ib = ""

                // Every slider row is created with "0" as its first constructor value, whatever
                // the list index.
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

    /**
     * Saves the bitmap under a profile directory in the app's private files directory, using a
     * fixed file name, so each save overwrites the previous image.
     */
    private fun loadBitmap(bitmap: Bitmap) {


        val directory = File(
            applicationContext.filesDir.absoluteFile.toString() +
                    File.separator + "profile"
        )
        // mkdir creates only this one level, which is enough because filesDir already exists.
        if (!directory.exists()) {
            directory.mkdir()
        }
        val imageFile = File(directory, "Allelin_profile.png")

        try {
            val fos = FileOutputStream(imageFile)
            // PNG is lossless, so the quality value 100 has no effect; flush and close run only if
            // compress does not throw, and any exception is printed and ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    private fun presentActivity() {

        // Reached when no user row is stored; finishing the splash keeps back navigation from
        // returning to it.
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /*--------------------------------------get phone device details----------------------------*/
    private fun getPhoneDetail() {
        // ANDROID_ID is a per-device value that is sent to the server with each check and shown in
        // the status-4 dialog.
        androidId = Settings.Secure.getString(
            applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        brand = Build.MANUFACTURER
        deviceModel = Build.MODEL
        // A fixed string, not read from the hardware; it is sent and stored like the other device
        // fields.
        deviceMac = "0:20:20:0:0"
        androidVer = Build.VERSION.RELEASE
        // If the package lookup fails, the error is printed and appVer keeps any earlier value; on
        // a first call it stays uninitialized, and the later read throws.
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            appVer = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // A constant product code that is sent with every checkMobile call and stored in the user
        // row.
        prodCode = "147"

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request code 1 comes from nextScreenMethod; grantResults can be empty when the
            // request is interrupted, hence the size guard. The sum is 0 only when both results
            // are 0 (granted); for example, 0 + -1 = -1 shows the dialog instead of running
            // dbCheck.
            1 -> if (grantResults.isNotEmpty() && grantResults[0] + grantResults[1] == 0) {
                dbCheck()
            } else {

                // Explains the refusal; there is no path here that requests the permissions again.
                val builder = android.app.AlertDialog.Builder(this)
                builder.setMessage("Read and Write External Storage permissions are required for security and saving/sharing files.")
                builder.setTitle("Please grant those permissions")
                // Opens this app's system settings page and finishes the splash, so the whole flow
                // restarts only when the app is launched again.
                builder.setPositiveButton("ENABLE PERMISSION") { _, _ ->
                    startActivity(
                        Intent(
                            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        )
                    )
                    finish()
                }
                // Cancel also finishes the activity, leaving the user on no screen of this app.
                builder.setNeutralButton("Cancel") { _, _ ->
                    finish()
                }

                builder.create().show()
            }
        }
    }

    private fun roomDbInitialize() {
    }
}

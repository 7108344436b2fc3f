/*
 * Runs the app's main screen: a toolbar, a bottom bar that swaps the home and support fragments or
 * opens the editor activity, and a welcome or expiry dialog. onCreate reads user, product and
 * slider rows from the Room database and creates the dialog before calling validationCheck,
 * because that check reads those rows and may show the dialog. validationCheck takes the product
 * row with code "147", counts the days until its end date and passes them to openDialog, which
 * fills in the contacts from the first user row and decides whether to show itself. onCreate also
 * enables the messaging service, schedules a unique periodic work request, and starts the Play
 * review and in-app update flows; onResume picks up an update that is already in progress.
 */
package com.allelin.insurebrand365.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task
import com.allelin.insurebrand365.MyPeriodicWork
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.fcm.MyFirebaseMessagingService
import com.allelin.insurebrand365.fragments.EditerFragment
import com.allelin.insurebrand365.fragments.HomeFragment
import com.allelin.insurebrand365.fragments.SupportFragment
import com.allelin.insurebrand365.network.Api
import com.allelin.insurebrand365.payment.ActivationPageActivity
import com.allelin.insurebrand365.room.ProductsStatusEntity
import com.allelin.insurebrand365.room.SliderEntity
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The three fragments are created once and kept in fields, so replaceFragment switches between the
 * same instances and each keeps its state across tab changes.
 */
class MainActivity : AppCompatActivity() {
    var urls: Api? = null

    private lateinit var bottom: BottomNavigationView
    private var homeFragment = HomeFragment()
    private var editerFragment = EditerFragment()
    private var supportFragment = SupportFragment()
    private lateinit var toolbar: MaterialToolbar
    private lateinit var fragmentManager: FragmentManager
    private lateinit var fragmentTransaction: FragmentTransaction
    private lateinit var userDatabase: UserDatabase

    private var prodCode: String? = null
    private var license_status_id: String? = null
    private var licensekey_id: String? = null
    private var cust_id: String? = null
    private var device_id: String? = null
    /**
     * Assigned only when a product row with code "147" exists; reading it before that throws, and
     * validationCheck's catch absorbs the error.
     */
    private lateinit var product_status: String
    private var download_date: String? = null
    private lateinit var start_date: String
    private lateinit var end_date: String
    /**
     * Whole days from today to the product's end date, set by validationCheck; stays 0 if parsing
     * fails before it is assigned.
     */
    var leftDays = 0.0f
    private var isactive: String? = null
    private lateinit var curr_date: String
    private var produce_code: String? = null
    /**
     * Gates the License dialog in validationCheck; openDialog sets it to false after showing with
     * days left and to true when the period has run out.
     */
    private var allowDialog = true
    private lateinit var dialog: Dialog
    private lateinit var customerDetails: List<UserDataEntity>
    private var sliderData: List<SliderEntity>? = null
    private var customerName: String? = null
    private lateinit var frName: String
    private lateinit var frContact: String
    private lateinit var reprName: String
    private lateinit var reprContact: String
    private lateinit var productDetails: List<ProductsStatusEntity>
    private var toolbarText: TextView? = null
    private var utils = Utils()
    private var swipeRefresh: SwipeRefreshLayout? = null
    private lateinit var periodicWorkRequest: PeriodicWorkRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS)
        setContentView(R.layout.activity_main)
        Log.i("Refresh", "Refresh")
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        userDatabase = UserDatabase.getInstance(this@MainActivity)
        // These reads must finish before validationCheck, which indexes customerDetails and
        // productDetails.
        customerDetails = userDatabase.userdatadao().getAllUserData()
        productDetails = userDatabase.productStatusDao().getAllProductsData()
        sliderData = userDatabase.sliderDataDao().getAllSliderData()
        // Created before validationCheck because openDialog fills this dialog and shows it.
        dialog = Dialog(this@MainActivity)
        validationCheck()
        bottom = findViewById(R.id.bottom)
        fragmentManager = supportFragmentManager
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // setSupportActionBar on the line above makes the support action bar non-null here.
        getSupportActionBar()!!.setElevation(5.0f)
        // Home is the first tab shown; later calls with an already added fragment only change
        // which fragment is visible.
        replaceFragment(homeFragment)
        // Returning true marks the tapped item as selected in the bar.
        bottom.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home -> {
                    replaceFragment(homeFragment)
                    toolbar.setTitle(getString(R.string.app_title_colored))
                }
                R.id.editer -> {
                    val intent = Intent(this, EditorScreenActivity::class.java)
                    startActivity(intent)
                    // The editor tab finishes this activity instead of stacking, so leaving the
                    // editor does not return to this instance.
                    finish()
                }
                R.id.support -> {
                    replaceFragment(supportFragment)
                    toolbar.setTitle(getString(R.string.support))
                }
            }
            true
        }

        val receiver = ComponentName(applicationContext, MyFirebaseMessagingService::class.java)
        // DONT_KILL_APP enables the messaging service component without restarting the app
        // process.
        applicationContext.packageManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        //Initiate Periodic WorkRequest
        periodicWorkRequest = PeriodicWorkRequest.Builder(MyPeriodicWork::class.java,
            15, TimeUnit.MINUTES)
            .addTag("periodicWorkRequest")
            .build()
        // With KEEP, an existing schedule under this unique name survives each launch instead of
        // being replaced; 15 minutes is WorkManager's minimum periodic interval.
        WorkManager.getInstance().enqueueUniquePeriodicWork("periodicWorkRequest", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest)
        inAppReview()
        inAppUpdate()
    }


    override fun onResume() {
        super.onResume()
        // Creates instance of the manager.
        val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)

        // Returns a task that you use to check for an update.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Resumes an immediate update that was already started, such as one left when the user
        // went to another app during the update screen.
        appUpdateInfoTask.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) {
                appUpdateManager.startUpdateFlowForResult( // Pass the info that is returned by 'getAppUpdateInfo()'.
                    info, // Or 'AppUpdateType.FLEXIBLE' for flexible updates
                    AppUpdateType.IMMEDIATE, // The current activity making the update request.
                    this,  // Include a request code to later monitor this update request.
                    REQUEST_UPDATE
                )
            }
        }
    }

    private fun inAppReview() {
        val manager = ReviewManagerFactory.create(applicationContext)
        val request = manager.requestReviewFlow()
        // The review flow has two steps: requestReviewFlow gets a ReviewInfo, and only a
        // successful request may be passed to launchReviewFlow.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                // The review API does not say whether the user left a review, so its completion is
                // ignored.
                flow.addOnCompleteListener { result: Task<Void> -> }
            } else { // There was some problem, log or handle the error code.
                Log.e("TAG: REVIEW: ", "Review Failed!")
            }
        }
    }

    //Show Update Dialog if new Version is available on Play Store
    private fun inAppUpdate() {
        //Show in-app update dialog
        val appUpdateManager = AppUpdateManagerFactory.create(baseContext)
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        // The success listener fires after the task completes, so handleImmediateUpdate can read
        // appUpdateInfo.result without blocking.
        appUpdateInfo.addOnSuccessListener {

            //Checks that the platform will allow the specified type of update
            handleUpdate(appUpdateManager, appUpdateInfo)
        }
    }

    @SuppressLint("SwitchIntDef")
    private fun handleUpdate(
        appUpdateManager: AppUpdateManager,
        appUpdateInfo: Task<AppUpdateInfo>
    ) {
        // Always goes straight to the immediate path; no flexible update path exists here.
        handleImmediateUpdate(appUpdateManager, appUpdateInfo)
    }

    private fun handleImmediateUpdate(
        appUpdateManager: AppUpdateManager,
        appUpdateInfo: Task<AppUpdateInfo>
    ) {
        // Starts the full-screen update only when Play reports an update, or one already in
        // progress, and allows the IMMEDIATE type set in APP_UPDATE_TYPE_SUPPORTED.
        if ((appUpdateInfo.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    || appUpdateInfo.result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) && appUpdateInfo.result.isUpdateTypeAllowed(
                APP_UPDATE_TYPE_SUPPORTED
            )
        ) {
            //Request the update
            appUpdateManager.startUpdateFlowForResult( // Pass the info that is returned by 'getAppUpdateInfo()'.
                appUpdateInfo.result, // Or 'AppUpdateType.FLEXIBLE' for flexible updates
                AppUpdateType.IMMEDIATE, // The current activity making the update request.
                this,  // Include a request code to later monitor this update request.
                REQUEST_UPDATE
            )
        }
    }

    /**
     * Loads the product and user fields, works out leftDays and opens the dialog for License or
     * Demo status, then always finishes with getData, even after an error.
     */
    private fun validationCheck() {
        if (productDetails.isNotEmpty()) {
            // Every row is scanned, so if several rows have code "147", the last one's values win.
            for (i in 0 until productDetails.size) {
                if (productDetails[i].produce_code == "147") {
                    license_status_id = productDetails[i].license_status_id
                    licensekey_id = productDetails[i].licensekey_id
                    cust_id = productDetails[i].cust_id
                    device_id = productDetails[i].device_id
                    product_status = productDetails[i].product_status
                    download_date = productDetails[i].download_date
                    start_date = productDetails[i].start_date
                    end_date = productDetails[i].end_date
                    isactive = productDetails[i].isactive
                }
            }
        }
        // Only the first user row is used for the name and the contacts.
        if (customerDetails.isNotEmpty()) {
            customerName = customerDetails[0].name
            frName = customerDetails[0].dealername.toString()
            frContact = customerDetails[0].deacontact.toString()
            reprName = customerDetails[0].employeename.toString()
            reprContact = customerDetails[0].empcontact.toString()
        }
        val fdate = SimpleDateFormat("dd/MM/yyyy")
        // Formatting today and parsing it back below drops the time of day, so both dates compared
        // are at midnight.
        curr_date = fdate.format(Calendar.getInstance().time)
        try {
            val date1: Date
            val date2: Date
            val presentDate: Date

            // Here, result is total number of days between two dates
            var result: Float

            //Dates to compare
            val CurrentDate: String
            val start_dateFrmtd: String
            val end_dateFrmtd: String

            //Formatter used to parse the String dates
            val sdf = SimpleDateFormat("dd/MM/yyyy")

            //Formatting the dates to same format
            start_dateFrmtd = start_date.replace("-", "/")
            end_dateFrmtd = end_date.replace("-", "/")

            CurrentDate = curr_date
            presentDate = if (CurrentDate.length > 0) {
                sdf.parse(CurrentDate)
            } else {
                sdf.parse(start_dateFrmtd)
            }
            date1 = presentDate
            date2 = sdf.parse(end_dateFrmtd)

            //Calculating the difference in milliseconds
            val differenceInMilliSeconds = date2.time - date1.time

            //Calculating the difference in Days
            val differenceInDays = differenceInMilliSeconds / (1000 * 60 * 60 * 24)
            result = differenceInDays.toFloat()
            val demo = "===============$start_dateFrmtd"
            leftDays = result
            System.out.print(demo)

            // The status match ignores case; any other status sets leftDays but shows no dialog.
            if (product_status.equals("License", ignoreCase = true)) {
                if (allowDialog) {
                    openDialog(
                        "License",
                        result,
                        false,
                        frName,
                        frContact,
                        reprName,
                        reprContact
                    )
                }
            } else if (product_status.equals("Demo", ignoreCase = true)) {
                openDialog("Demo", result, false, frName, frContact, reprName, reprContact)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        getData()
    }

    override fun onBackPressed() {
        // Back asks for confirmation; super is not called, so Back never pops the fragment back
        // stack.
        AlertDialog.Builder(this)
            .setMessage("Do you really want to Exit the App?")
            .setPositiveButton("OK") { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                // finishAffinity closes this activity and every activity below it in the task.
                finishAffinity()
            }
            .setNegativeButton("NO") { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
            .create().also { dialog ->
                dialog.show()
                // AlertDialog creates its buttons only when shown, so getButton is used after
                // show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    getResources().getColor(R.color.secondaryColor)
                )
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                    getResources().getColor(R.color.secondaryColor)
                )
            }
    }

    private fun getData() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Sets the "firstTime" flag on the first run only; commit writes it synchronously.
        if (!sharedPreferences.getBoolean("firstTime", false)) {
            val editor = sharedPreferences.edit()
            editor.putBoolean("firstTime", true)
            editor.commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        System.gc()
        // Deletes the cache directory and everything in it each time this activity is destroyed.
        cacheDir.deleteRecursively()
    }

    /**
     * Binds the shared dialog to the contacts and day count, picks the button labels and message
     * for the status, then shows it unless it is a License with more than 15 days left.
     */
    private fun openDialog(
        prodStatus: String,
        leftDays: Float,
        fromOnCreate: Boolean,
        fname: String,
        fcontact: String,
        repname: String,
        repcontact: String
    ) {
        // Setting the layout again on each call gives fresh views, so the listeners below bind to
        // this call's values.
        dialog.setContentView(R.layout.welcome_dialog_layout)
        dialog.setCanceledOnTouchOutside(false)
        val dialog_header = dialog.findViewById<LinearLayout>(R.id.dHeader)
        dialog_header.visibility = View.VISIBLE
        val userName = dialog.findViewById<TextView>(R.id.userName)
        val dialogTitle = dialog.findViewById<TextView>(R.id.hTitle)
        val messageTV = dialog.findViewById<TextView>(R.id.offerMsg)
        val fName = dialog.findViewById<TextView>(R.id.fName)
        val fContact = dialog.findViewById<TextView>(R.id.fContact)
        val frWhatsapp = dialog.findViewById<ImageView>(R.id.frWhatsapp)
        val frWhatsappB = dialog.findViewById<ImageView>(R.id.frWhatsappB)
        val repName = dialog.findViewById<TextView>(R.id.repName)
        val repContact = dialog.findViewById<TextView>(R.id.repContact)
        val relFrCall = dialog.findViewById<RelativeLayout>(R.id.relFrCall)
        val frCallIcon = dialog.findViewById<ImageView>(R.id.frCallIcon)
        val repCallIcon = dialog.findViewById<ImageView>(R.id.repCallIcon)
        val calOfcTV = dialog.findViewById<ImageView>(R.id.calOfcIcon)
        val relRepCall = dialog.findViewById<RelativeLayout>(R.id.relRepCall)
        val repWhatsapp = dialog.findViewById<ImageView>(R.id.repWhatsapp)
        val repWhatsappB = dialog.findViewById<ImageView>(R.id.repWhatsappB)
        val relOfficeCall = dialog.findViewById<RelativeLayout>(R.id.relativeOfcCall)
        val officeWhatsapp = dialog.findViewById<ImageView>(R.id.allelinWhatsapp)
        val officeWhatsappB = dialog.findViewById<ImageView>(R.id.allelinWhatsappB)
        val upgradeNow = dialog.findViewById<TextView>(R.id.upgradeNow)
        val upgradeLater = dialog.findViewById<TextView>(R.id.upgradeLater)
        // The messaging icons take the installed app's own icon; if the app is missing, its three
        // buttons are hidden.
        if (utils.isAppInstalled(this, "com.whatsapp")) {
            val whatsAppIcon = packageManager.getApplicationIcon("com.whatsapp")
            frWhatsapp.setImageDrawable(whatsAppIcon)
            repWhatsapp.setImageDrawable(whatsAppIcon)
            officeWhatsapp.setImageDrawable(whatsAppIcon)
            frWhatsapp.setOnClickListener { v: View? ->
                utils.sendMessageToSpecificContact(
                    this, "com.whatsapp",
                    frContact
                )
            }
            repWhatsapp.setOnClickListener { v: View? ->
                utils.sendMessageToSpecificContact(
                    this, "com.whatsapp",
                    reprContact
                )
            }
            // The office buttons use a fixed number, not one from the user row.
            officeWhatsapp.setOnClickListener { v: View? ->
                utils.sendMessageToSpecificContact(
                    this, "com.whatsapp",
                    "5550100199"
                )
            }
        } else {
            frWhatsapp.visibility = View.GONE
            repWhatsapp.visibility = View.GONE
            officeWhatsapp.visibility = View.GONE
        }
        // The second messaging package is handled like the first, with its own icons and a
        // separate installed check.
        if (utils.isAppInstalled(this, "com.whatsapp.w4b")) {
            val whatsAppBIcon = packageManager.getApplicationIcon("com.whatsapp.w4b")
            frWhatsappB.setImageDrawable(whatsAppBIcon)
            repWhatsappB.setImageDrawable(whatsAppBIcon)
            officeWhatsappB.setImageDrawable(whatsAppBIcon)
            frWhatsappB.setOnClickListener { v: View? ->
                utils.sendMessageToSpecificContact(
                    this, "com.whatsapp.w4b",
                    frContact
                )
            }
            repWhatsappB.setOnClickListener { v: View? ->
                utils.sendMessageToSpecificContact(
                    this, "com.whatsapp.w4b",
                    reprContact
                )
            }
            officeWhatsappB.setOnClickListener { v: View? ->
                utils.sendMessageToSpecificContact(
                    this, "com.whatsapp.w4b",
                    "5550100199"
                )
            }
        } else {
            frWhatsappB.visibility = View.GONE
            repWhatsappB.visibility = View.GONE
            officeWhatsappB.visibility = View.GONE
        }
        fName.text = fname
        fContact.text = fcontact
        repName.text = repname
        repContact.text = repcontact
        // Only Demo changes the title; License keeps the layout's title.
        if (prodStatus.equals("Demo", ignoreCase = true)) {
            dialogTitle.text = "Welcome to InsureBrand365"
        }
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        frCallIcon.setOnClickListener { v: View? ->
            val dailFr = Intent("android.intent.action.DIAL", Uri.parse("tel:$fcontact"))
            startActivity(dailFr)
        }
        repCallIcon.setOnClickListener { view: View? ->
            val dailRep = Intent("android.intent.action.DIAL", Uri.parse("tel:$repcontact"))
            startActivity(dailRep)
        }
        calOfcTV.setOnClickListener { view: View? ->
            val dailOfc = Intent("android.intent.action.DIAL", Uri.parse("tel:5550100199"))
            startActivity(dailOfc)
        }
        // Opens the activation screen without dismissing the dialog, so it is still there when the
        // user comes back.
        upgradeNow.setOnClickListener {
            val activationIntent = Intent(this, ActivationPageActivity::class.java)
            startActivity(activationIntent)
        }
        upgradeLater.setOnClickListener {
            // Copies the parameter, so the click uses the day count given to this call, not the
            // field.
            var leftDays = leftDays
            // With no days left, closing the dialog also closes the app's task, so it cannot be
            // used after expiry.
            if (leftDays <= 0) {
                dialog.dismiss()
                finishAffinity()
            } else {
                dialog.dismiss()
            }
        }
        // The greeting, labels and message are set only when a user row exists; otherwise the
        // layout's defaults remain.
        if (customerDetails.isNotEmpty()) {
            userName.text = "Dear " + customerDetails[0].name + ","
            // Zero or negative days always read "0 days left", whatever the status; the Renew
            // labels appear only for License.
            if (leftDays <= 0) {
                if (prodStatus.equals("License", ignoreCase = true)) {
                    upgradeNow.text = "Renew Now"
                    upgradeLater.text = "Close"
                }
                messageTV.text =
                    "InsureBrand365 offers you full version till " + end_date + ". You have only 0 days left."
            } else if (prodStatus.equals("License", ignoreCase = true)) {
                // A License with 16 or more days keeps the layout's message; the show check below
                // also keeps such a dialog hidden.
                if (leftDays <= 15) {
                    upgradeNow.text = "Renew Now"
                    upgradeLater.text = "Renew Later"
                    messageTV.text =
                        "InsureBrand365 offers you full version till " + end_date + ". You have only " + leftDays + " days left. Please renew before the expiry."
                }
            } else {
                messageTV.text =
                    "InsureBrand365 offers you full version till " + end_date + ". You have only " + leftDays + " days left."
            }
        }
        // Examples: License with 10 days is shown, License with 20 is not, Demo is always shown;
        // fromOnCreate is false in every call here.
        if (!fromOnCreate && !(prodStatus.equals("License", ignoreCase = true) && leftDays > 15)) {
            dialog.show()
            if (leftDays <= 0) {
                upgradeLater.text = "Close"
                // Expired dialogs cannot be cancelled with Back, and allowDialog stays true so the
                // License check may show it again.
                dialog.setCancelable(false)
                allowDialog = true
            } else {
                allowDialog = false
            }
        }
        // Setting the window size after show() makes the dialog span the screen's width; it runs
        // even when the dialog stays hidden.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.app_bar_menu, menu)
        // Returning the superclass result lets the inflated menu be displayed.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.profile -> {
                val profile = Intent(this, ProfileActivity::class.java)
                startActivity(profile)
                // Profile and info finish this activity, like the editor tab.
                finish()
            }
            R.id.info -> {
                val intent = Intent(this, InfoActivity::class.java)
                startActivity(intent)
                finish()
            }
            R.id.refresh -> {
                // Reloads the home fragment's content even when another tab is showing.
                refreshFragment()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun refreshFragment() {
        homeFragment.contentLoad("01/01/2000")
    }

    /**
     * Opens the tapped image of the home screen's images row for branding; count is the row's
     * size when it was tapped.
     */
    fun setCurrentItem(position: Int, count: Int) {
        // position must be a valid index in the home fragment's current imagesShown list, or this
        // throws.
        val image = homeFragment.imagesShown[position]
        val intent = Intent(this, SingleImageActivity::class.java)
        intent.putExtra("resId", image.url)
        intent.putExtra("colorImage", image.color)
        startActivity(intent)
    }

    /**
     * Opens the tapped poster of the home screen's leaders row for branding.
     */
    fun leadersDataNew(position: Int, count: Int) {
        // position indexes leadersShown, which must already hold that many items.
        val image = homeFragment.leadersShown[position]
        val intent = Intent(this, SingleLeadersImageActivity::class.java)
        intent.putExtra("resId", image.url)
        intent.putExtra("colorImage", image.color)
        startActivity(intent)
    }

    /**
     * Opens the tapped video of the home screen's videos row in the video editor.
     */
    fun setCurrentVideo(position: Int, count: Int) {
        // Plays the video by its URL through the home fragment instead of starting an activity.
        homeFragment.playVideo(homeFragment.videosShown[position].imageUrl)
    }

    /**
     * Writes the bitmap as a PNG to profile/Allelin_profile.png under the app's private files
     * directory, replacing any earlier file.
     */
    private fun loadBitmap(bitmap: Bitmap) {
        var outStream: FileOutputStream? = null
        val file = File(applicationContext.filesDir.absoluteFile.toString() + File.separator + "profile")
        if (!file.exists()) {
            // mkdir makes only the last level, which is enough because filesDir already exists.
            file.mkdir()
        }
        val out = File(file, "Allelin_profile.png")
        try {
            outStream = FileOutputStream(out)
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            outStream.flush()
            outStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds a fragment only the first time it is seen, then shows the target and hides the other
     * two, so one fragment is visible at a time.
     */
    private fun replaceFragment(fragment: Fragment) {
        fragmentTransaction = fragmentManager.beginTransaction()
        // Adding a fragment that is already added would throw, so repeat visits only show it and
        // hide the others.
        if (fragment.isAdded) {
            Log.i("TAG", "$fragment is Already Added!")
        } else {
            fragmentTransaction.attach(fragment)
            // Each first add goes on the back stack with no name.
            fragmentTransaction.add(R.id.frameContainer, fragment).addToBackStack(null)
        }
        // The equality checks compare instances, so only the three field fragments are handled;
        // any other fragment is added without being shown or hidden.
        if (fragment == homeFragment) {
            fragmentTransaction.show(homeFragment)
            fragmentTransaction.hide(editerFragment)
            fragmentTransaction.hide(supportFragment)
        } else if (fragment == editerFragment) {
            fragmentTransaction.show(editerFragment)
            fragmentTransaction.hide(homeFragment)
            fragmentTransaction.hide(supportFragment)
        } else if (fragment == supportFragment) {
            fragmentTransaction.show(supportFragment)
            fragmentTransaction.hide(homeFragment)
            fragmentTransaction.hide(editerFragment)
        }
        // commit is asynchronous, and the transaction runs on a later main-thread pass.
        fragmentTransaction.commit()
    }

    companion object {
        /**
         * The update type checked by isUpdateTypeAllowed before an immediate update is started.
         */
        private const val APP_UPDATE_TYPE_SUPPORTED = AppUpdateType.IMMEDIATE
        /**
         * Request code passed with each update flow request to identify its result.
         */
        private const val REQUEST_UPDATE = 100

    }

}

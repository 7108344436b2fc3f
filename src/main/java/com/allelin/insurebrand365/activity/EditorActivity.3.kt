package com.allelin.insurebrand365.activity

import android.content.Intent
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.room.ProductsStatusEntity
import com.allelin.insurebrand365.room.UserDataEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class EditorActivity : AppCompatActivity() {


    /**
     * This request code tags both update flows.
     */
    private val REQ_CODE_UPDATE = 100
    private var allowDialog = true
    private lateinit var productDetails: List<ProductsStatusEntity>
    private lateinit var customerDetails: List<UserDataEntity>
    private lateinit var license_status_id:String
    private lateinit var licensekey_id:String
    private lateinit var cust_id:String
    private lateinit var device_id:String
    private lateinit var product_status:String
    private lateinit var download_date:String
    private lateinit var start_date:String
    private lateinit var end_date:String
    private lateinit var isactive:String
    private lateinit var customerName:String
    private lateinit var frName:String
    private lateinit var frContact:String
    private lateinit var reprName:String
    private lateinit var reprContact:String
    private lateinit var curr_date:String
    private var leftDays = 0.0F
    private var mSharedPreferences: SharedPreferences? = null
    private var mEditor: SharedPreferences.Editor? = null
    private val IS_APP_FIRST_TIME_LAUNCH = "IS_APP_FIRST_TIME_LAUNCH"


    /**
     * Calling finish after the start drops this screen from the back stack.
     */
    private fun openImages(activity: EditorActivity, view: View){
        activity.startActivity(Intent(activity, ImagesActivity::class.java))
        activity.finish()
    }

    /**
     * This returns true once, then stores false. Both preference fields must be set first, or the
     * !! operators throw.
     */
    private fun isAppFirstTimeLaunch() : Boolean {
        return if (mSharedPreferences!!.getBoolean(IS_APP_FIRST_TIME_LAUNCH, true)) {
            mEditor!!.putBoolean(IS_APP_FIRST_TIME_LAUNCH, false)
            mEditor!!.commit()
            mEditor!!.apply()
            true
        } else {
            false
        }
    }
    private fun openVideos(activity: EditorActivity, view: View) {
        activity.startActivity(Intent(activity, VideosActivity::class.java))
        activity.finish()
    }
    internal fun playVideo(imageUrl: String) {
        val intent = Intent(this, SelectedVideoEdit::class.java)
        intent.putExtra("videoId", imageUrl)
        startActivity(intent)
    }


    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the check repeats each time. The fake manager reports only
        // the state set on it.
        val manager = FakeAppUpdateManager(applicationContext)
        manager.appUpdateInfo.addOnSuccessListener { info: AppUpdateInfo ->
            onUpdateInfoAvailable(manager, this, info)
        }
    }

    private fun onUpdateInfoAvailable(manager: FakeAppUpdateManager, activity: EditorActivity, info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            manager.startUpdateFlowForResult(
                info,
                IMMEDIATE,
                activity,
                REQ_CODE_UPDATE
            )
        }
    }

    private fun inAppReview() {
        val manager: ReviewManager = ReviewManagerFactory.create(applicationContext)
        val task: com.google.android.play.core.tasks.Task<ReviewInfo> = manager.requestReviewFlow()
        task.addOnCompleteListener { result ->
            onReviewRequestComplete(task, manager, this, result)
        }
    }

    private fun onReviewRequestComplete(
        request: Task<ReviewInfo>, manager: ReviewManager, activity: EditorActivity,
        result: Task<*>
    ) {
        if (result.isSuccessful) {
            // request.result is read only after the task succeeded.
            val reviewInfo = request.result
            val flow: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener {
                inAppReviewCompleted(it)
            }
        }
        else{
            Log.e("TAG: REVIEW: ", "Review Failed!")
        }
    }

    private fun inAppUpdate(){

        val appUpdateManager = AppUpdateManagerFactory.create(baseContext)
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        appUpdateInfo.addOnSuccessListener { info ->
            onUpdateInfoReceived(this, appUpdateManager, appUpdateInfo, info
            )
        }
    }

    private fun onUpdateInfoReceived(
        activity: EditorActivity,
        appUpdateManager: AppUpdateManager,
        appUpdateInfo2: Task<AppUpdateInfo>,
        appUpdateInfo: AppUpdateInfo
    ) {
        activity.handleUpdate(appUpdateManager,appUpdateInfo2)
    }

    private fun handleUpdate(appUpdateManager: AppUpdateManager, appUpdateInfo: Task<AppUpdateInfo>) {
        handleImmediateUpdate(appUpdateManager, appUpdateInfo)
    }

    private fun handleImmediateUpdate(appUpdateManager: AppUpdateManager, appUpdateInfo: Task<AppUpdateInfo>) {
        // This is called only from a success listener, so the task is already complete and reading
        // result does not block.
        if
                ((appUpdateInfo.result.updateAvailability() ==
            UpdateAvailability.UPDATE_AVAILABLE || appUpdateInfo.result.updateAvailability()==
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) && appUpdateInfo.result.isUpdateTypeAllowed(IMMEDIATE)
        ) {
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo.result,
                IMMEDIATE,
                this,
                REQ_CODE_UPDATE
            )
        }
    }

    private fun validationCheck(){
        if (productDetails.isNotEmpty()){
            // The loop does not break, so when several rows have code "147", the last one wins.
            for (i in productDetails.indices){
                if(productDetails[i].produce_code == "147"){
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
        if (customerDetails.isNotEmpty()){
            // Only the first customer row supplies the name and contacts.
            customerName = customerDetails[0].name
            frName = customerDetails[0].dealername.toString()
            frContact = customerDetails[0].deacontact.toString()
            reprName = customerDetails[0].employeename.toString()
            reprContact = customerDetails[0].empcontact.toString()
        }
        // This pattern must match the one used for parsing, since curr_date is parsed back with
        // it.
        val format = SimpleDateFormat("dd/MM/yyyy")
        curr_date = format.format(Calendar.getInstance().time)
        // If no product row has code "147", start_date and end_date are never set, and reading
        // them throws here. The same happens for frName and the other contact fields when
        // customerDetails is empty. The catch swallows this, so no dialog opens, but getData still
        // runs.
        try {
            // Dashes become slashes so that both "dd-MM-yyyy" and "dd/MM/yyyy" stored dates parse
            // with the single pattern below.
            val startDate = start_date.replace("-","/")
            val endDate = end_date.replace("-","/")
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            val d1: Date
            // curr_date was just formatted from the clock, so d1 is today and leftDays counts from
            // today to the end date.
            if(curr_date.isNotEmpty()){
                d1 = sdf.parse(curr_date)
            }
            else{
                d1 = sdf.parse(startDate)
            }
            val d2 = sdf.parse(endDate)
            println("===============$startDate")
            val diff: Long = d2.time - d1.time
            // The millisecond gap is divided by 86,400,000 before toFloat, so partial days are
            // dropped: a 36-hour gap (129,600,000 ms) gives 1.0. It is negative once the end date
            // has passed.
            leftDays = (diff/(1000 * 60 * 60 * 24)).toFloat()
            if (product_status.equals("License",true)){
                // Only the License dialog depends on allowDialog; the Demo dialog always opens.
                if (allowDialog) {
                    val result:String = "License"
                    openDialog(result,leftDays,false,frName,frContact,reprName,reprContact)
                }
            }
            else if (product_status.equals("Demo",true)){
                val result:String = "Demo"
                openDialog(result,leftDays,false,frName,frContact,reprName,reprContact)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        getData()
    }

    /**
     * This stores firstTime as true only when it is absent or false.
     */
    private fun getData(){
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val firstTime = prefs.getBoolean("firstTime", false)
        if (!firstTime) {
            val editor = prefs.edit()
            editor.putBoolean("firstTime", true)
            editor.commit()
        }
    }

    //Overflow menu item events
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.app_bar_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both menu targets replace this screen. The super result is still returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.profile -> {
                startActivity(Intent(this,ProfileActivity::class.java))
                this@EditorActivity.finish()
            }
            R.id.info -> {
                startActivity(Intent(this,InfoActivity::class.java))
                this@EditorActivity.finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }


}

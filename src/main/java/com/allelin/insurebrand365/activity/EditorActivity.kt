/*
 * Drives the dashboard screen. On creation it reads the user, product-status, slider and content
 * tables, works out the days left on the product period and may show a welcome or renewal dialog.
 * It then requests new content, stores it in Room, and fills a horizontal image row and a
 * horizontal video row, filtered by product status, content ids and each row's publish and end
 * dates. The content call is asynchronous, so the two RecyclerViews get their adapters only inside
 * its callback, after a successful response. Setup order matters: the SharedPreferences editor
 * must exist before the first-launch check, the dialog before validationCheck, and the Retrofit
 * service before the content request; Play Core tasks handle in-app review and immediate updates
 * alongside.
 */
package com.allelin.insurebrand365.activity

import android.app.Dialog
import android.content.SharedPreferences
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.PeriodicWorkRequest

import com.google.android.material.appbar.MaterialToolbar
import com.smarteist.autoimageslider.SliderView
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.adapter.MainActivityImagesAdapter
import com.allelin.insurebrand365.adapter.MainVideosAdapter
import com.allelin.insurebrand365.network.Api
import com.allelin.insurebrand365.room.ContentEntity
import com.allelin.insurebrand365.room.FooterEntity
import com.allelin.insurebrand365.room.ProductsStatusEntity
import com.allelin.insurebrand365.room.SliderEntity
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase
import java.util.ArrayList
import java.util.Date
import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import com.allelin.insurebrand365.MyPeriodicWork
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.adapter.SliderAdapter
import com.allelin.insurebrand365.fcm.MyFirebaseMessagingService
import com.allelin.insurebrand365.model.ContentModel
import com.allelin.insurebrand365.model.ImageModel
import com.allelin.insurebrand365.model.YoutubeVideoModel
import com.allelin.insurebrand365.network.ApiClient
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.allelin.insurebrand365.payment.ActivationPageActivity

class EditorActivity : AppCompatActivity() {
    /**
     * Whole days from today to the product end date, held as a Float with no fractional part.
     * validationCheck computes it and openDialog reads it: zero or less counts as expired, and 15
     * or fewer counts as near expiry for licensed users.
     */
    private var leftDays = 0f
    /**
     * Read by validationCheck before it opens the License dialog. openDialog sets it to false
     * after showing a dialog while days remain, and to true once the period has run out.
     */
    private var allowDialog = true
    private var url: String? = ""
    private var profilePicUri: Uri? = null
    private var designationIconUri: Uri? = null
    private var emailIconUri: Uri? = null
    private var phoneIconUri: Uri? = null
    private var profileIconUri: Uri? = null
    private var footerUri: Uri? = null
    private var regularFontUri: Uri? = null
    /**
     * Banner URLs given to SliderAdapter. onCreate clears this list and refills it from the first
     * slider row, and the adapter receives this same instance, so a list set through the setter
     * after onCreate is not the one on screen.
     */
    private var sliderDataModelArrayList = ArrayList<String?>()
    /**
     * SharedPreferences key for the flag that isAppFirstTimeLaunch reads with a default of true
     * and then sets to false.
     */
    private val IS_APP_FIRST_TIME_LAUNCH = "is_app_first_time_launch"
    private val youtubeUrl = "https://www.youtube.com/watch?v="
    private var filePath: String? = null
    private var prodCode: String? = null
    private var toolbarText: TextView? = null
    private var produce_code: String? = null
    /**
     * Request code passed to both immediate-update flows started in this class, from
     * onUpdateInfoAvailable and from handleImmediateUpdate.
     */
    private val REQ_CODE_UPDATE = 100
    /**
     * This field and the product-status fields below are lateinit and are assigned only in
     * validationCheck, and only when a stored product row has produce_code 147. Reading one before
     * that throws UninitializedPropertyAccessException; inside validationCheck's try block that
     * exception is caught and skips the dialog.
     */
    private lateinit var license_status_id:String
    private lateinit var licensekey_id:String
    private lateinit var device_id:String
    private lateinit var product_status:String
    private lateinit var download_date:String
    private lateinit var start_date:String
    private lateinit var end_date:String
    private lateinit var isactive:String
    /**
     * Dealer and employee names and contacts for the dialog. They come from the first user row in
     * validationCheck and go to openDialog's call and message buttons.
     */
    private lateinit var frName:String
    private lateinit var frContact:String
    private lateinit var reprName:String
    private lateinit var reprContact:String
    /**
     * Today as dd/MM/yyyy, set in validationCheck and used there as the start of the days-left
     * span.
     */
    private lateinit var curr_date:String

    // variable related to customer details fetched from local database
    private var customerName: String? = null
    /**
     * Like customerName above, these come from index 0 of customerDetails in onCreate.
     */
    private var customerContact: String? = null
    private var customerDesignation: String? = null
    private var customerEmail: String? = null
    /**
     * Set from the matching product row in validationCheck; the content request uses the customer
     * id from the first user row instead.
     */
    private var cust_id: String? = null

    /**
     * Date sent with the content request. On first launch it is a fixed early value; on later
     * launches it is today in dd/MM/yyyy.
     */
    private lateinit var lastHitDate: String

    // variable related dialog box
    private lateinit var dialog: Dialog

    //Toolbar
    private lateinit var toolbar: MaterialToolbar

    //Dummy Image Data
    private lateinit var dummyImageUri: Uri

    // Image and video adapters
    private var imagesAdapter: MainActivityImagesAdapter? = null
    private var mainVideosAdapter: MainVideosAdapter? = null

    //Slider
    private lateinit var sliderView: SliderView
    /**
     * Rows of the slider table; only the first row's five slider columns are read, in onCreate.
     */
    private lateinit var sliderData: List<SliderEntity>

    /**
     * Cached content rows. They are reloaded from Room after each store so the lists come from
     * what was saved. The filters rewrite each row's date strings to dd-MM-yyyy in memory only.
     */
    private lateinit var contentData: List<ContentEntity>
    /**
     * Product-status rows. The content filters read product_status from index 0, while
     * validationCheck searches for the row whose produce_code is 147.
     */
    private lateinit var productDetails: List<ProductsStatusEntity>

    /**
     * Retrofit service for the content request; null until onCreate creates it.
     */
    private var urls: Api? = null

    private var uri: Uri? = null
    private var footer: List<FooterEntity>? = null

    /**
     * Helper for the network check, the permission request, app-installed checks and direct
     * messages; onCreate assigns a fresh instance again after sending the request.
     */
    private var utils = Utils()
    /**
     * Midnight at the start of the current day. Every filter loop compares publish and end dates
     * against it.
     */
    private lateinit var today: Date

    private var mSharedPreferences: SharedPreferences? = null
    private var mEditor: SharedPreferences.Editor? = null
    /**
     * Built and enqueued in onCreate; each onCreate builds a new request.
     */
    private lateinit var periodicWorkRequest: PeriodicWorkRequest

    /**
     * Today in dd-MM-yyyy; parsed back into today to drop the time of day.
     */
    private lateinit var current_date: String

    /**
     * User rows. onCreate reads index 0 directly, so the table must hold at least one row before
     * this screen opens, or get(0) throws.
     */
    private lateinit var customerDetails: List<UserDataEntity>

    private lateinit var userDatabase: UserDatabase
    /**
     * Dates of the content row currently being filtered. Each loop overwrites them row by row,
     * then compares them with today.
     */
    private lateinit var eDate: Date
    private lateinit var pDate: Date


    /**
     * The image row and video row below get their adapters only in the content callback.
     */
    private lateinit var recyclerImages: RecyclerView
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var showAllImages: TextView
    private lateinit var showAllVideos: TextView
    private lateinit var recyclerViewVideos: RecyclerView
    private lateinit var videoGridLayoutManager: GridLayoutManager

    /**
     * Returns the Retrofit service; null before onCreate runs, or when ApiClient returns no
     * client.
     */
    fun getUrls(): Api? {
        return urls
    }

    /**
     * Replaces the service reference; the content request in onCreate uses whatever urls holds at
     * that moment and dereferences it with !!.
     */
    fun setUrls(urls: Api?) {
        this.urls = urls
    }

    /**
     * Days left as last computed by validationCheck; 0 before that runs.
     */
    fun getLeftDays(): Float {
        return leftDays
    }

    /**
     * Overwrites leftDays directly. The open dialog keeps the value captured when openDialog ran,
     * so a later change does not alter its messages or its Close behaviour.
     */
    fun setLeftDays(leftDays: Float) {
        this.leftDays = leftDays
    }

    fun getSliderDataModelArrayList(): ArrayList<String?> {
        return sliderDataModelArrayList
    }

    /**
     * Replaces the banner list reference; onCreate clears and refills whichever list is held when
     * it runs.
     */
    fun setSliderDataModelArrayList(sliderDataModelArrayList: ArrayList<String?>) {
        this.sliderDataModelArrayList = sliderDataModelArrayList
    }

    /**
     * The MyPref file, opened in onCreate; null before that.
     */
    fun getMSharedPreferences(): SharedPreferences? {
        return mSharedPreferences
    }

    /**
     * Replaces the preferences reference; isAppFirstTimeLaunch reads it with !!, so it must not be
     * null when onCreate reaches that check.
     */
    fun setMSharedPreferences(mSharedPreferences: SharedPreferences?) {
        this.mSharedPreferences = mSharedPreferences
    }

    /**
     * Editor over MyPref, created in onCreate right after the preferences.
     */
    fun getMEditor(): SharedPreferences.Editor? {
        return mEditor
    }

    /**
     * isAppFirstTimeLaunch and the lastHitDate write both go through this editor with !!.
     */
    fun setMEditor(mEditor: SharedPreferences.Editor?) {
        this.mEditor = mEditor
    }

    /**
     * Setup order inside this method matters. Preferences and editor are opened before
     * isAppFirstTimeLaunch, the dialog exists before validationCheck, and urls is created before
     * contentQuery. Adapter creation happens later, inside the response callback, after onCreate
     * has returned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dashboard layout must be set before any findViewById below and before
        // validationCheck fills the dialog.
        setContentView(R.layout.activity_dash_board)

        // Starts the review request straight away. The result arrives asynchronously, so the rest
        // of onCreate does not wait for it.
        inAppReview()

        Log.i("Screen", "DashBoard")


        //Database Details
        userDatabase = UserDatabase.getInstance(this@EditorActivity)
        // These three Room reads run before any views are looked up. customerDetails and
        // productDetails must not be empty, because index 0 of each is read below and in the
        // filter loops.
        customerDetails = userDatabase.userdatadao().getAllUserData()
        productDetails = userDatabase.productStatusDao().getAllProductsData()
        sliderData = userDatabase.sliderDataDao().getAllSliderData()

        // Private preferences file MyPref, holding the first-launch flag and the last request
        // date.
        mSharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE)
        mEditor = mSharedPreferences?.edit()

        val dateFormat = SimpleDateFormat("dd-MM-yyyy")
        // Formatting the current time as dd-MM-yyyy and parsing it back drops the time of day. For
        // example, at 15:30 today becomes 00:00 of the same day, so content ending on the current
        // day still passes the end-date check.
        current_date = dateFormat.format(Calendar.getInstance().time)

        today = dateFormat.parse(current_date) as Date

        // isAppFirstTimeLaunch flips its stored flag when it returns true, so it reports a first
        // launch only once; this is its single call.
        if (isAppFirstTimeLaunch()) {
            lastHitDate = "01/01/2000"
        } else {
            // On later launches the request carries today's date in dd/MM/yyyy, and that string is
            // written to MyPref.
            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
            lastHitDate = simpleDateFormat.format(Calendar.getInstance().time)

            mEditor!!.putString(
                lastHitDate,
                lastHitDate
            )
            mEditor!!.commit()
            mEditor!!.apply()
        }

        // following code used to initialize retrofit
        urls = ApiClient.getClient()?.create(Api::class.java)


        // fetching customer details from database for further use

        customerName = customerDetails.get(0).name
        // Name, contact, designation and email all come from index 0; validationCheck reads the
        // name from the same row again.
        customerContact = customerDetails.get(0).personal_contact
        customerDesignation = customerDetails.get(0).designation
        customerEmail = customerDetails.get(0).email_id

        // The dialog must exist before validationCheck, because validationCheck may fill and show
        // it through openDialog.
        dialog = Dialog(this@EditorActivity)

        // Runs before the toolbar and lists are set up, so a dialog can appear over the screen
        // while the rest of onCreate continues.
        validationCheck()

        toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)
        // The !! assumes setSupportActionBar has just installed the toolbar as the action bar.
        supportActionBar!!.elevation = 5F

        // Turns the messaging service component on at run time. DONT_KILL_APP keeps the process
        // running while the component state changes.
        val receiver = ComponentName(applicationContext, MyFirebaseMessagingService::class.java)
        val pm: PackageManager = applicationContext!!.packageManager

        pm.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )

        // A periodic request for MyPeriodicWork, tagged periodicWorkRequest, is built with a
        // five-minute interval and enqueued; it is not enqueued as unique work.
        periodicWorkRequest = PeriodicWorkRequest.Builder(MyPeriodicWork::class.java, 5, TimeUnit.MINUTES).addTag("periodicWorkRequest").build()
        WorkManager.getInstance().enqueue(periodicWorkRequest)


        //Images
        recyclerImages = findViewById(R.id.recyclerImages)
        recyclerImages.setHasFixedSize(true)
        showAllImages = findViewById(R.id.showAllImages)
        showAllVideos = findViewById(R.id.showAllVideos)

        // One span with HORIZONTAL orientation makes a single row that scrolls sideways.
        gridLayoutManager = GridLayoutManager(this@EditorActivity, 1, GridLayoutManager.HORIZONTAL, false)
        recyclerImages.layoutManager = gridLayoutManager

        // Half the _8dp dimension serves both as RecyclerView padding and as each item's offset on
        // all sides. If the dimension is 16 px, the spacing is 8 px, neighbouring items sit 8 + 8
        // = 16 px apart, and the first item sits 16 px from the edge.
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen._8dp)/2
        recyclerImages.setPadding(spacingInPixels, spacingInPixels, spacingInPixels, spacingInPixels)
        // With clipping off, items can draw into the padding while they scroll.
        recyclerImages.clipToPadding = false
        recyclerImages.clipChildren = false

        // spacing around each image item
        recyclerImages.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Runs for every item and gives it the same offset on all four sides.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(spacingInPixels, spacingInPixels, spacingInPixels, spacingInPixels)
            }
        })

        // These two lists feed the adapters created in the response callback. The callback clears
        // and refills them for an Available or Not Found reply; for any other reply it uses them
        // as this offline pass left them.
        val imageData = ArrayList<ImageModel>()

        imageData.clear()
        val thumbnailData = ArrayList<YoutubeVideoModel>()
        thumbnailData.clear()

        // Fetching from offline database
        contentData = userDatabase.contentDao().getAllContentData()
        // Offline pass over the cached rows, using the same inclusion rules as the Not Found path
        // in the callback.
        if(!utils.isNetworkEnabled(this@EditorActivity)) {
            if (contentData.isNotEmpty()) {

                for (i in contentData.indices) {

                    // Dates are parsed only when both strings are non-empty. The end date uses
                    // dd-MMM-yyyy and the publish date uses yyyy-MM-ddTHH:mm:ss, which are the
                    // formats the callback stores as defaults. For example, 01-Jan-2100 is written
                    // back as 01-01-2100, and 2000-01-01T00:00:00 as 01-01-2000.
                    if (contentData[i].enddate.isNotEmpty()){
                        if (contentData[i].publishdate.isNotEmpty()){
                            val dFormat = SimpleDateFormat("dd-MMM-yyyy")
                            val dFormat1 = SimpleDateFormat("dd-MM-yyyy")
                            val pFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

                            eDate = dFormat.parse(contentData[i].enddate) as Date
                            pDate = pFormat.parse(contentData[i].publishdate) as Date

                            // Rewriting to dd-MM-yyyy changes only these in-memory objects; Room
                            // still holds the original strings, which is why every reload parses
                            // the original formats.
                            contentData[i].enddate = dFormat1.format(eDate)
                            contentData[i].publishdate = dFormat1.format(pDate)

                            Log.i("End Date", contentData[i].enddate)
                        }
                    }

                    // Demo status, compared case-sensitively here. A row is kept when action is 1
                    // or 0, demo_version is Y in any case, it was published on or before today and
                    // it ends on or after today.
                    if (productDetails[0].product_status == "Demo"){

                        if (contentData[i].action == "1" || contentData[i].action == "0") {
                            if (contentData[i].demo_version.equals("Y", ignoreCase = true)) {
                                if (pDate.compareTo(today) <= 0) {
                                    if (eDate.compareTo(today) >= 0) {
                                        // Image entries are rows with parent_id 20 and sub_menu_id
                                        // 67. They become ImageModel with heading, path and
                                        // colour, in that order.
                                        if (contentData[i].parent_id == "20"){
                                            if (contentData[i].sub_menu_id == "67"){
                                                if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                    imageData.add(
                                                        ImageModel(
                                                            contentData[i].heading_name,
                                                            contentData[i].saudiovideopath,
                                                            contentData[i].color
                                                        )
                                                    )
                                                }
                                            }
                                        }

                                        // Video entries are rows with parent_id 21 and sub_menu_id
                                        // 68. YoutubeVideoModel gets saudiovideopath first and the
                                        // heading second.
                                        if (contentData[i].parent_id == "21"){
                                            if (contentData[i].sub_menu_id == "68"){
                                                if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                    thumbnailData.add(
                                                        YoutubeVideoModel(
                                                            contentData[i].saudiovideopath,
                                                            contentData[i].heading_name,
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }else if (productDetails[0].product_status == "License"){

                        // License status. Rows with action 1 or 0 and license_version Y in any
                        // case take this branch; all other rows fall through to the demo check
                        // below.
                        if ((contentData[i].action == "1" || contentData[i].action == "0") && contentData[i].license_version.equals(
                                "Y",
                                ignoreCase = true
                            )
                        ) {
                            // Same window as in the Demo branch: published no later than today and
                            // ending no earlier than today.
                            if (pDate.compareTo(today) <= 0) {
                                if (eDate.compareTo(today) >= 0) {
                                    if (contentData[i].parent_id == "20"){
                                        if (contentData[i].sub_menu_id == "67"){
                                            if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                imageData.add(
                                                    ImageModel(
                                                        contentData[i].heading_name,
                                                        contentData[i].saudiovideopath,
                                                        contentData[i].color
                                                    )
                                                )
                                            }
                                        }
                                    }

                                    if (contentData[i].parent_id == "21"){
                                        if (contentData[i].sub_menu_id == "68"){
                                            if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                thumbnailData.add(
                                                    YoutubeVideoModel(
                                                        contentData[i].saudiovideopath,
                                                        contentData[i].heading_name,
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (contentData[i].demo_version == "Y") {
                            // Fallback for licensed users: rows marked only for the demo, with
                            // demo_version exactly Y, are shown under the same date window. This
                            // comparison is case-sensitive, unlike the license_version check.
                            if (pDate.compareTo(today) <= 0) {
                                if (eDate.compareTo(today) >= 0) {
                                    if (contentData[i].parent_id == "20"){
                                        if (contentData[i].sub_menu_id == "67"){
                                            if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                imageData.add(
                                                    ImageModel(
                                                        contentData[i].heading_name,
                                                        contentData[i].saudiovideopath,
                                                        contentData[i].color
                                                    )
                                                )
                                            }
                                        }
                                    }

                                    if (contentData[i].parent_id == "21"){
                                        if (contentData[i].sub_menu_id == "68"){
                                            if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                thumbnailData.add(
                                                    YoutubeVideoModel(
                                                        contentData[i].saudiovideopath,
                                                        contentData[i].heading_name,
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //Videos
        recyclerViewVideos = findViewById(R.id.recyclerViewVideos)
        recyclerViewVideos.setHasFixedSize(true)
        // The video row uses the same single-row horizontal layout, padding and item spacing as
        // the image row.
        videoGridLayoutManager = GridLayoutManager(this@EditorActivity, 1, GridLayoutManager.HORIZONTAL, false)
        recyclerViewVideos.layoutManager = videoGridLayoutManager
        recyclerViewVideos.setPadding(spacingInPixels, spacingInPixels, spacingInPixels, spacingInPixels)
        recyclerViewVideos.clipToPadding = false
        recyclerViewVideos.clipChildren = false

        // spacing around each video item
        recyclerViewVideos.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(spacingInPixels, spacingInPixels, spacingInPixels, spacingInPixels)
            }
        })

        // Requests content for the first user's cust_id since lastHitDate. The callback runs after
        // onCreate has returned, and only it attaches adapters to the two rows.
        urls!!.contentQuery(
            "YOUR_API_KEY",
            customerDetails[0].cust_id,
            lastHitDate
        ).enqueue(object : Callback<ContentModel> {
            override fun onResponse(
                call: Call<ContentModel>,
                response: Response<ContentModel>
            ) {
                // Only a 2xx status reaches the parsing below; any other status only shows a
                // toast.
                if (response.isSuccessful) {
                    // A successful status with no body throws here because of the !!.
                    val successOrNot = response.body()!!

                    // success and message together pick the branch. true with Available stores the
                    // items and rebuilds the lists. true with Not Found rebuilds only from the
                    // cache. Any other pair leaves the lists as they were before the adapters are
                    // built.
                    val op1 = successOrNot.success
                    val op2 = successOrNot.message

                    val content = successOrNot.content

                    val footer = successOrNot.footer

                    if (op1 == "true" && op2 == "Available"){
                        // The stored status is compared ignoring case here, while the offline and
                        // Not Found paths compare it case-sensitively.
                        if (productDetails[0].product_status.equals("Demo", ignoreCase = true)){

                            for (i in content.indices) {

                                // Every text field is normalised before the insert. A null or
                                // empty value becomes an empty string or the default given below,
                                // so the ContentEntity always receives non-null text.
                                if ((content[i].content_id.isNullOrEmpty()) || (content[i].content_id.length==0)) {
                                    content[i].content_id = ""
                                }

                                if ((content[i].parent_id.isNullOrEmpty()) || (content[i].parent_id.length==0)) {
                                    content[i].parent_id = ""
                                }

                                if ((content[i].saudiovideopath.isNullOrEmpty()) || (content[i].saudiovideopath.length==0)) {
                                    content[i].saudiovideopath = ""
                                }

                                if ((content[i].article_source.isNullOrEmpty()) || (content[i].article_source.length==0)) {
                                    content[i].article_source = ""
                                }

                                if ((content[i].content_status.isNullOrEmpty()) || (content[i].content_status.length==0)) {
                                    content[i].content_status = ""
                                }

                                if ((content[i].action.isNullOrEmpty()) || (content[i].action.length==0)) {
                                    content[i].action = ""
                                }

                                if ((content[i].sub_menu_id.isNullOrEmpty()) || (content[i].sub_menu_id.length==0)) {
                                    content[i].sub_menu_id = ""
                                }

                                // Missing publish and end dates get defaults in the exact formats
                                // the filters parse. Their span runs from the start of 2000 to the
                                // start of 2100, so such a row passes the date window for any
                                // current date in between.
                                if ((content[i].publishdate.isNullOrEmpty()) || (content[i].publishdate.length==0)) {
                                    content[i].publishdate = "2000-01-01T00:00:00"
                                }

                                if ((content[i].enddate.isNullOrEmpty()) || (content[i].enddate.length==0)) {
                                    content[i].enddate = "01-Jan-2100"
                                }

                                // A missing license flag counts as Y, so the row is shown to
                                // licensed users. A missing demo flag, below, counts as N, so Demo
                                // users do not see it.
                                if ((content[i].license_version.isNullOrEmpty()) || (content[i].license_version.length==0)) {
                                    content[i].license_version = "Y"
                                }

                                if ((content[i].file_type.isNullOrEmpty()) || (content[i].file_type.length==0)) {
                                    content[i].file_type = ""
                                }

                                if ((content[i].content_type.isNullOrEmpty()) || (content[i].content_type.length==0)) {
                                    content[i].content_type = ""
                                }

                                if ((content[i].demo_version.isNullOrEmpty()) || (content[i].demo_version.length==0)) {
                                    content[i].demo_version = "N"
                                }

                                // The article date and edate defaults use slashes; the filters
                                // never parse these two fields.
                                if ((content[i].article_date.isNullOrEmpty()) || (content[i].article_date.length==0)) {
                                    content[i].article_date = "01/01/2000"
                                }

                                if ((content[i].color.isNullOrEmpty()) || (content[i].color.length==0)) {
                                    content[i].color = ""
                                }

                                if ((content[i].contentfrom.isNullOrEmpty()) || (content[i].contentfrom.length==0)) {
                                    content[i].contentfrom = ""
                                }

                                if ((content[i].edate.isNullOrEmpty()) || (content[i].edate.length==0)) {
                                    content[i].edate = "01/01/2095"
                                }

                                if ((content[i].eventid.isNullOrEmpty()) || (content[i].eventid.length==0)) {
                                    content[i].eventid = ""
                                }

                                if ((content[i].heading_description.isNullOrEmpty()) || (content[i].heading_description.length==0)) {
                                    content[i].heading_description = ""
                                }

                                if ((content[i].heading_name.isNullOrEmpty()) || (content[i].heading_name.length==0)) {
                                    content[i].heading_name = ""
                                }

                                if ((content[i].language.isNullOrEmpty()) || (content[i].language.length==0)) {
                                    content[i].language = ""
                                }

                                // When the path was missing, the earlier step set it to an empty
                                // string, so this check matches the same item and swaps in a
                                // placeholder. The dummy drawable is written as a full-quality PNG
                                // to dummy.png in the app's files directory, replacing any earlier
                                // copy, and the row stores that file's path.
                                if ((content[i].saudiovideopath.isNullOrEmpty()) || (content[i].saudiovideopath.length==0)) {
                                    val bm = BitmapFactory.decodeResource(resources, R.drawable.dummy)
                                    var fOut: OutputStream
                                    var child: String
                                    val mediaStorageDir = this@EditorActivity.filesDir.toString()

                                    child = "dummy.png"
                                    val outFile = File(mediaStorageDir, child)
                                    fOut = FileOutputStream(outFile)
                                    bm.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                                    fOut.flush()
                                    fOut.close()
                                    // Uri.parse on a plain path gives a Uri without a scheme, and
                                    // its toString returns the path unchanged.
                                    dummyImageUri = Uri.parse(outFile.toString())
                                    content[i].saudiovideopath = dummyImageUri.toString()
                                }

                                // Each normalised item is inserted as one ContentEntity. The
                                // arguments are positional, so their order must match the entity's
                                // constructor.
                                userDatabase.contentDao().insert(
                                    ContentEntity(
                                        content[i].content_id,
                                        content[i].parent_id,
                                        content[i].sub_menu_id,
                                        content[i].heading_name,
                                        content[i].heading_description,
                                        content[i].content_type,
                                        content[i].file_type,
                                        content[i].content_status,
                                        content[i].demo_version,
                                        content[i].license_version,
                                        content[i].article_source,
                                        content[i].article_date,
                                        content[i].language,
                                        content[i].color,
                                        content[i].saudiovideopath,
                                        content[i].contentfrom,
                                        content[i].publishdate,
                                        content[i].enddate,
                                        content[i].edate,
                                        content[i].action,
                                        content[i].eventid
                                    )
                                )
                            }

                            // Only footer rows with action 0 or 1 are stored. An empty list has
                            // lastIndex -1, so the range 0..-1 runs no iterations.
                            for (i in 0..footer!!.lastIndex) {
                                if (footer!![i].action == "0" || footer!![i].action == "1") {

                                    // Only img2 is normalised; the other footer fields go to
                                    // FooterEntity as the response gave them.
                                    if ((footer!![i].img2.isNullOrEmpty()) || (footer!![i].img2.length==0)) {
                                        footer!![i].img2 = ""
                                    }

                                    userDatabase.footerDao().insert(
                                        FooterEntity(
                                            footer!![i].id,
                                            footer!![i].img1,
                                            footer!![i].img2,
                                            footer!![i].edate,
                                            footer!![i].eform,
                                            footer!![i].action,
                                            footer!![i].type,
                                            footer!![i].color
                                        )
                                    )
                                }
                            }


                            // The lists are rebuilt from the whole table, not only from this
                            // response, so earlier stored content stays visible while it is inside
                            // its date window.
                            contentData = userDatabase.contentDao().getAllContentData()

                            // Clearing drops whatever the offline pass added, so the adapters show
                            // only the rebuilt result.
                            imageData.clear()
                            thumbnailData.clear()

                            for (i in contentData.indices) {
                                if (contentData[i].enddate.isNotEmpty()){
                                    if (contentData[i].publishdate.isNotEmpty()){
                                        val dFormat = SimpleDateFormat("dd-MMM-yyyy")
                                        val dFormat1 = SimpleDateFormat("dd-MM-yyyy")
                                        val pFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

                                        eDate = dFormat.parse(contentData[i].enddate) as Date
                                        pDate = pFormat.parse(contentData[i].publishdate) as Date

                                        contentData[i].enddate = dFormat1.format(eDate)
                                        contentData[i].publishdate = dFormat1.format(pDate)

                                        Log.i("End Date", contentData[i].enddate)
                                    }
                                }

                                // Demo rebuild. It needs action 1 or 0, demo_version Y in any case
                                // and the date window, and then applies the same parent and
                                // sub-menu split into images and videos.
                                if (contentData[i].action == "1" || contentData[i].action == "0") {
                                    if (contentData[i].demo_version.equals(
                                            "Y",
                                            ignoreCase = true
                                        )
                                    ) {
                                        if (pDate.compareTo(today) <= 0) {
                                            if (eDate.compareTo(today) >= 0) {
                                                if (contentData[i].parent_id == "20") {
                                                    if (contentData[i].sub_menu_id == "67") {
                                                        if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                            imageData.add(
                                                                ImageModel(
                                                                    contentData[i].heading_name,
                                                                    contentData[i].saudiovideopath,
                                                                    contentData[i].color
                                                                )
                                                            )
                                                        }
                                                    }
                                                }

                                                if (contentData[i].parent_id == "21") {
                                                    if (contentData[i].sub_menu_id == "68") {
                                                        if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                            thumbnailData.add(
                                                                YoutubeVideoModel(
                                                                    contentData[i].saudiovideopath,
                                                                    contentData[i].heading_name,
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }else if (productDetails[0].product_status.equals("License", ignoreCase = true)){
                            // The License branch normalises, stores and inserts footer rows
                            // exactly as the Demo branch does; only the rebuild filter below
                            // differs.
                            for (i in content.indices) {

                                if ((content[i].content_id.isNullOrEmpty()) || (content[i].content_id.length==0)) {
                                    content[i].content_id = ""
                                }

                                if ((content[i].parent_id.isNullOrEmpty()) || (content[i].parent_id.length==0)) {
                                    content[i].parent_id = ""
                                }

                                if ((content[i].saudiovideopath.isNullOrEmpty()) || (content[i].saudiovideopath.length==0)) {
                                    content[i].saudiovideopath = ""
                                }

                                if ((content[i].article_source.isNullOrEmpty()) || (content[i].article_source.length==0)) {
                                    content[i].article_source = ""
                                }

                                if ((content[i].content_status.isNullOrEmpty()) || (content[i].content_status.length==0)) {
                                    content[i].content_status = ""
                                }

                                if ((content[i].action.isNullOrEmpty()) || (content[i].action.length==0)) {
                                    content[i].action = ""
                                }

                                if ((content[i].sub_menu_id.isNullOrEmpty()) || (content[i].sub_menu_id.length==0)) {
                                    content[i].sub_menu_id = ""
                                }

                                if ((content[i].publishdate.isNullOrEmpty()) || (content[i].publishdate.length==0)) {
                                    content[i].publishdate = "2000-01-01T00:00:00"
                                }

                                if ((content[i].enddate.isNullOrEmpty()) || (content[i].enddate.length==0)) {
                                    content[i].enddate = "01-Jan-2100"
                                }

                                if ((content[i].license_version.isNullOrEmpty()) || (content[i].license_version.length==0)) {
                                    content[i].license_version = "Y"
                                }

                                if ((content[i].file_type.isNullOrEmpty()) || (content[i].file_type.length==0)) {
                                    content[i].file_type = ""
                                }

                                if ((content[i].content_type.isNullOrEmpty()) || (content[i].content_type.length==0)) {
                                    content[i].content_type = ""
                                }

                                if ((content[i].demo_version.isNullOrEmpty()) || (content[i].demo_version.length==0)) {
                                    content[i].demo_version = "N"
                                }

                                if ((content[i].article_date.isNullOrEmpty()) || (content[i].article_date.length==0)) {
                                    content[i].article_date = "01/01/2000"
                                }

                                if ((content[i].color.isNullOrEmpty()) || (content[i].color.length==0)) {
                                    content[i].color = ""
                                }

                                if ((content[i].contentfrom.isNullOrEmpty()) || (content[i].contentfrom.length==0)) {
                                    content[i].contentfrom = ""
                                }

                                if ((content[i].edate.isNullOrEmpty()) || (content[i].edate.length==0)) {
                                    content[i].edate = "01/01/2095"
                                }

                                if ((content[i].eventid.isNullOrEmpty()) || (content[i].eventid.length==0)) {
                                    content[i].eventid = ""
                                }

                                if ((content[i].heading_description.isNullOrEmpty()) || (content[i].heading_description.length==0)) {
                                    content[i].heading_description = ""
                                }

                                if ((content[i].heading_name.isNullOrEmpty()) || (content[i].heading_name.length==0)) {
                                    content[i].heading_name = ""
                                }

                                if ((content[i].language.isNullOrEmpty()) || (content[i].language.length==0)) {
                                    content[i].language = ""
                                }

                                if ((content[i].saudiovideopath.isNullOrEmpty()) || (content[i].saudiovideopath.length==0)) {
                                    val bm = BitmapFactory.decodeResource(resources, R.drawable.dummy)
                                    var fOut: OutputStream
                                    var child: String
                                    val mediaStorageDir = this@EditorActivity.filesDir.toString()

                                    child = "dummy.png"
                                    val outFile = File(mediaStorageDir, child)
                                    fOut = FileOutputStream(outFile)
                                    bm.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                                    fOut.flush()
                                    fOut.close()
                                    dummyImageUri = Uri.parse(outFile.toString())
                                    content[i].saudiovideopath = dummyImageUri.toString()
                                }

                                userDatabase.contentDao().insert(
                                    ContentEntity(
                                        content[i].content_id,
                                        content[i].parent_id,
                                        content[i].sub_menu_id,
                                        content[i].heading_name,
                                        content[i].heading_description,
                                        content[i].content_type,
                                        content[i].file_type,
                                        content[i].content_status,
                                        content[i].demo_version,
                                        content[i].license_version,
                                        content[i].article_source,
                                        content[i].article_date,
                                        content[i].language,
                                        content[i].color,
                                        content[i].saudiovideopath,
                                        content[i].contentfrom,
                                        content[i].publishdate,
                                        content[i].enddate,
                                        content[i].edate,
                                        content[i].action,
                                        content[i].eventid
                                    )
                                )
                            }

                            for (i in 0..footer!!.lastIndex) {
                                if (footer!![i].action == "0" || footer!![i].action == "1") {
                                    if ((footer!![i].img2.isNullOrEmpty()) || (footer!![i].img2.length==0)) {
                                        footer!![i].img2 = ""
                                    }
                                    userDatabase.footerDao().insert(
                                        FooterEntity(
                                            footer!![i].id,
                                            footer!![i].img1,
                                            footer!![i].img2,
                                            footer!![i].edate,
                                            footer!![i].eform,
                                            footer!![i].action,
                                            footer!![i].type,
                                            footer!![i].color
                                        )
                                    )
                                }
                            }

                            // Reload after storing, as in the Demo branch.
                            contentData = userDatabase.contentDao().getAllContentData()

                            imageData.clear()
                            thumbnailData.clear()

                            for (i in contentData.indices) {
                                if (contentData[i].enddate.isNotEmpty()){
                                    if (contentData[i].publishdate.isNotEmpty()){
                                        val dFormat = SimpleDateFormat("dd-MMM-yyyy")
                                        val dFormat1 = SimpleDateFormat("dd-MM-yyyy")
                                        val pFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

                                        eDate = dFormat.parse(contentData[i].enddate) as Date
                                        pDate = pFormat.parse(contentData[i].publishdate) as Date

                                        contentData[i].enddate = dFormat1.format(eDate)
                                        contentData[i].publishdate = dFormat1.format(pDate)

                                        Log.i("End Date", contentData[i].enddate)
                                    }
                                }

                                // License rebuild after storing requires license_version Y. Unlike
                                // the offline and Not Found paths, this branch has no demo_version
                                // fallback.
                                if (contentData[i].action == "1" || contentData[i].action == "0") {
                                    if (contentData[i].license_version.equals(
                                            "Y",
                                            ignoreCase = true
                                        )
                                    ) {
                                        if (pDate.compareTo(today) <= 0) {
                                            if (eDate.compareTo(today) >= 0) {
                                                if (contentData[i].parent_id == "20") {
                                                    if (contentData[i].sub_menu_id == "67") {
                                                        if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                            imageData.add(
                                                                ImageModel(
                                                                    contentData[i].heading_name,
                                                                    contentData[i].saudiovideopath,
                                                                    contentData[i].color
                                                                )
                                                            )
                                                        }
                                                    }
                                                }

                                                if (contentData[i].parent_id == "21") {
                                                    if (contentData[i].sub_menu_id == "68") {
                                                        if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                            thumbnailData.add(
                                                                YoutubeVideoModel(
                                                                    contentData[i].saudiovideopath,
                                                                    contentData[i].heading_name,
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }else if (op1 == "true" && op2 == "Not Found"){

                        // Not Found: nothing new is stored. The lists are rebuilt from the cached
                        // rows with the offline rules, including the demo fallback for licensed
                        // users.
                        contentData = userDatabase.contentDao().getAllContentData()

                        imageData.clear()
                        thumbnailData.clear()

                        // With an empty cache both lists stay empty after the clear, and the
                        // adapters below are built with no items.
                        if (contentData.isNotEmpty()) {

                            for (i in contentData.indices) {
                                if (contentData[i].enddate.isNotEmpty()){
                                    if (contentData[i].publishdate.isNotEmpty()){
                                        val dFormat = SimpleDateFormat("dd-MMM-yyyy")
                                        val dFormat1 = SimpleDateFormat("dd-MM-yyyy")
                                        val pFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

                                        eDate = dFormat.parse(contentData[i].enddate) as Date
                                        pDate = pFormat.parse(contentData[i].publishdate) as Date

                                        contentData[i].enddate = dFormat1.format(eDate)
                                        contentData[i].publishdate = dFormat1.format(pDate)

                                        Log.i("End Date", contentData[i].enddate)
                                    }
                                }

                                // Status compared case-sensitively, as in the offline pass.
                                if (productDetails[0].product_status == "Demo"){

                                    if (contentData[i].action == "1" || contentData[i].action == "0") {
                                        if (contentData[i].demo_version.equals("Y", ignoreCase = true)) {
                                            if (pDate.compareTo(today) <= 0) {
                                                if (eDate.compareTo(today) >= 0) {
                                                    if (contentData[i].parent_id == "20"){
                                                        if (contentData[i].sub_menu_id == "67"){
                                                            if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                                imageData.add(
                                                                    ImageModel(
                                                                        contentData[i].heading_name,
                                                                        contentData[i].saudiovideopath,
                                                                        contentData[i].color
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }

                                                    if (contentData[i].parent_id == "21"){
                                                        if (contentData[i].sub_menu_id == "68"){
                                                            if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                                thumbnailData.add(
                                                                    YoutubeVideoModel(
                                                                        contentData[i].saudiovideopath,
                                                                        contentData[i].heading_name,
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }else if (productDetails[0].product_status == "License"){

                                    // Licensed rows first; rows that fail the license check go on
                                    // to the demo_version check below.
                                    if ((contentData[i].action == "1" || contentData[i].action == "0") && contentData[i].license_version.equals(
                                            "Y",
                                            ignoreCase = true
                                        )
                                    ) {
                                        if (pDate.compareTo(today) <= 0) {
                                            if (eDate.compareTo(today) >= 0) {
                                                if (contentData[i].parent_id == "20"){
                                                    if (contentData[i].sub_menu_id == "67"){
                                                        if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                            imageData.add(
                                                                ImageModel(
                                                                    contentData[i].heading_name,
                                                                    contentData[i].saudiovideopath,
                                                                    contentData[i].color
                                                                )
                                                            )
                                                        }
                                                    }
                                                }

                                                if (contentData[i].parent_id == "21"){
                                                    if (contentData[i].sub_menu_id == "68"){
                                                        if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                            thumbnailData.add(
                                                                YoutubeVideoModel(
                                                                    contentData[i].saudiovideopath,
                                                                    contentData[i].heading_name,
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else if (contentData[i].demo_version == "Y") {
                                        // Same demo fallback as in the offline pass.
                                        if (pDate.compareTo(today) <= 0) {
                                            if (eDate.compareTo(today) >= 0) {
                                                if (contentData[i].parent_id == "20"){
                                                    if (contentData[i].sub_menu_id == "67"){
                                                        if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                            imageData.add(
                                                                ImageModel(
                                                                    contentData[i].heading_name,
                                                                    contentData[i].saudiovideopath,
                                                                    contentData[i].color
                                                                )
                                                            )
                                                        }
                                                    }
                                                }

                                                if (contentData[i].parent_id == "21"){
                                                    if (contentData[i].sub_menu_id == "68"){
                                                        if (contentData[i].action == "1" || contentData[i].action == "0") {
                                                            thumbnailData.add(
                                                                YoutubeVideoModel(
                                                                    contentData[i].saudiovideopath,
                                                                    contentData[i].heading_name,
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // Adapters are rebuilt for every successful response and replace any earlier
                    // ones. Tapping any image opens ImagesActivity, whichever item was tapped.
                    imagesAdapter = MainActivityImagesAdapter(imageData, this@EditorActivity)
                    imagesAdapter!!.setRecyclerImageClick {
                        val intent = Intent(this@EditorActivity, ImagesActivity::class.java)
                        startActivity(intent)
                    }
                    recyclerImages.adapter = imagesAdapter

                    // MainVideosAdapter takes the context first, unlike the image adapter. Tapping
                    // a video item opens VideosActivity.
                    mainVideosAdapter = MainVideosAdapter(this@EditorActivity, thumbnailData)
                    mainVideosAdapter!!.setRecyclerImageClick {
                        val intent = Intent(this@EditorActivity, VideosActivity::class.java)
                        startActivity(intent)
                    }
                    recyclerViewVideos.adapter = mainVideosAdapter

                } else {
                    // A non-2xx response only shows this toast; no adapter is attached on this
                    // path.
                    Toast.makeText(
                        this@EditorActivity,
                        "There was connectivity Issue!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // Transport failures and conversion errors arrive here. They are logged and shown as a
            // toast, and no adapter is attached.
            override fun onFailure(call: Call<ContentModel>, t: Throwable) {
                Log.i("Home Fragment", "$t")
                Toast.makeText(this@EditorActivity, "There was connectivity Issue!", Toast.LENGTH_LONG)
                    .show()
            }
        })


        utils = Utils()

        // check for the power saver
        val activityManager: ActivityManager =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // isBackgroundRestricted exists from API 28, so older versions skip it; the value is only
        // logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.d("TEST", "onCreate: activityManager.isBackgroundRestricted() = " + activityManager.isBackgroundRestricted)
        }


        // Set Slider Data
        sliderView = findViewById(R.id.imageSlider)
        // Cleared first so that refilling cannot duplicate banners in the list instance shared
        // with the adapter.
        sliderDataModelArrayList.clear()

        // With no slider row a single default banner is shown. Otherwise each non-empty slider1 to
        // slider5 of the first row is added in order, so a row with only slider1 and slider3 set
        // gives a list of two.
        if(sliderData.isEmpty()){
            sliderDataModelArrayList.add("http://content.example/files/default-banner.jpg")
        }else{
            if(!sliderData[0].slider1.isNullOrEmpty()){
                sliderDataModelArrayList.add(sliderData[0].slider1)
            }

            if(!sliderData[0].slider2.isNullOrEmpty()){
                sliderDataModelArrayList.add(sliderData[0].slider2)
            }

            if(!sliderData[0].slider3.isNullOrEmpty()){
                sliderDataModelArrayList.add(sliderData[0].slider3)
            }

            if(!sliderData[0].slider4.isNullOrEmpty()){
                sliderDataModelArrayList.add(sliderData[0].slider4)
            }

            if(!sliderData[0].slider5.isNullOrEmpty()){
                sliderDataModelArrayList.add(sliderData[0].slider5)
            }
        }


        // pass the list to our adapter
        val adapter = SliderAdapter(this@EditorActivity, sliderDataModelArrayList)
        // Indicators are turned off here; the animation and colour settings below still apply to
        // the indicator configuration.
        sliderView.setIndicatorEnabled(false)

        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM)

        // below method is used to
        // set transformation animation.
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)

        // below method is used to
        // set auto cycle direction.
        sliderView.setAutoCycleDirection(2)

        // below method is used to
        // set selected slider color.
        sliderView.setIndicatorSelectedColor(Color.WHITE)

        // below method is used to
        // set un selected slider color.
        sliderView.setIndicatorUnselectedColor(Color.GRAY)

        // The adapter is attached before auto cycling starts, so cycling begins with the filled
        // list.
        sliderView.setSliderAdapter(adapter)

        // to set auto cycle time.
        sliderView.setScrollTimeInSec(3)

        // to set auto cycle animation.
        sliderView.isAutoCycle = true
        // Auto cycling is turned on and started, moving to the next banner every three seconds.
        sliderView.startAutoCycle()


        // request for storage permission
        if (ContextCompat.checkSelfPermission(this@EditorActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) +
            ContextCompat.checkSelfPermission(this@EditorActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the two checks is
            // 0 only when both are granted; a single denial gives -1 and triggers the request. The
            // show-all links get click listeners only in the granted branch, so after a request
            // they stay inert until onCreate runs again.
            utils.requestPermission(this@EditorActivity)
        }else{
            showAllImages.setOnClickListener {
                val intent = Intent(this@EditorActivity, ImagesActivity::class.java)
                startActivity(intent)
            }

            showAllVideos.setOnClickListener {
                val intent = Intent(this@EditorActivity, VideosActivity::class.java)
                startActivity(intent)
            }
        }

        // The update check runs last, after the screen has been set up.
        inAppUpdate()
    }



    private fun openImages(activity: EditorActivity, view: View){
        activity.startActivity(Intent(activity, ImagesActivity::class.java))
        activity.finish()
    }

    /**
     * Returns true only once. On the first call the flag is absent and reads as true, so false is
     * written and true returned; every later call returns false. mSharedPreferences and mEditor
     * must already be set, which is why onCreate opens them first.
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
    /**
     * Opens SelectedVideoEdit and passes the given string under the videoId extra.
     */
    internal fun playVideo(imageUrl: String) {
        val intent = Intent(this, SelectedVideoEdit::class.java)
        intent.putExtra("videoId", imageUrl)
        startActivity(intent)
    }


    /**
     * On every resume, asks a FakeAppUpdateManager for update info and passes the result to
     * onUpdateInfoAvailable.
     */
    override fun onResume() {
        super.onResume()
        val manager = FakeAppUpdateManager(applicationContext)
        manager.appUpdateInfo.addOnSuccessListener { info: AppUpdateInfo ->
            onUpdateInfoAvailable(manager, this, info)
        }
    }

    /**
     * Only DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS starts a flow here: an immediate update with
     * request code 100, on the same manager that reported it.
     */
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

    /**
     * Requests review info and hands the finished task to onReviewRequestComplete, which launches
     * the flow; a failed request is only logged.
     */
    private fun inAppReview() {
        val manager: ReviewManager = ReviewManagerFactory.create(applicationContext)
        val task: Task<ReviewInfo> = manager.requestReviewFlow()
        task.addOnCompleteListener { result ->
            onReviewRequestComplete(task, manager, this, result)
        }
    }

    /**
     * result is the completed task given to the listener, which is the same task as request.
     * request.result is read only after result.isSuccessful confirms it holds a ReviewInfo.
     */
    private fun onReviewRequestComplete(
        request: Task<ReviewInfo>, manager: ReviewManager, activity: EditorActivity,
        result: Task<*>
    ) {
        if (result.isSuccessful) {
            val reviewInfo = request.result
            // Launches the review flow on this activity; its completion goes only to
            // inAppReviewCompleted, which logs it.
            val flow: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener {
                inAppReviewCompleted(it)
            }
        }
        else{
            Log.e("TAG: REVIEW: ", "Review Failed!")
        }
    }

    /**
     * Starts a chain: inAppUpdate, then onUpdateInfoReceived, handleUpdate and
     * handleImmediateUpdate. The task travels with its info so the last step reads result from the
     * task.
     */
    private fun inAppUpdate(){

        // A separate manager from the FakeAppUpdateManager used in onResume; this one is created
        // from the base context.
        val appUpdateManager = AppUpdateManagerFactory.create(baseContext)
        val appUpdateInfo = appUpdateManager.appUpdateInfo
        appUpdateInfo.addOnSuccessListener { info ->
            onUpdateInfoReceived(this, appUpdateManager, appUpdateInfo, info
            )
        }
    }

    /**
     * Forwards to handleUpdate on the given activity; the appUpdateInfo argument is not used, and
     * the task is passed instead.
     */
    private fun onUpdateInfoReceived(
        activity: EditorActivity,
        appUpdateManager: AppUpdateManager,
        appUpdateInfoTask: Task<AppUpdateInfo>,
        appUpdateInfo: AppUpdateInfo
    ) {
        activity.handleUpdate(appUpdateManager,appUpdateInfoTask)
    }

    /**
     * Every update check goes to the immediate flow; there is no flexible path.
     */
    private fun handleUpdate(appUpdateManager: AppUpdateManager, appUpdateInfo: Task<AppUpdateInfo>) {
        handleImmediateUpdate(appUpdateManager, appUpdateInfo)
    }

    /**
     * Inside the success listener the task has already completed, so result returns the info
     * without blocking. An immediate flow starts when an update is available or already in
     * progress and IMMEDIATE is allowed, using request code 100 and this activity.
     */
    private fun handleImmediateUpdate(appUpdateManager: AppUpdateManager, appUpdateInfo: Task<AppUpdateInfo>) {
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

    /**
     * Copies the fields of the product row with produce_code 147 (if several rows match, the last
     * one wins), loads the dealer and employee contacts, computes leftDays and opens the Demo or
     * License dialog, then calls getData. Any exception in the try block, such as an unparsable
     * date or an unset lateinit field, is printed and skips the dialog, while getData still runs.
     */
    private fun validationCheck(){
        if (productDetails.isNotEmpty()){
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
        // The contacts are filled only when a user row exists; if not, the later reads throw
        // inside the try block and no dialog opens.
        if (customerDetails.isNotEmpty()){
            customerName = customerDetails[0].name
            frName = customerDetails[0].dealername.toString()
            frContact = customerDetails[0].deacontact.toString()
            reprName = customerDetails[0].employeename.toString()
            reprContact = customerDetails[0].empcontact.toString()
        }
        val format = SimpleDateFormat("dd/MM/yyyy")
        // curr_date is the span start, so the count runs from today rather than from the product's
        // start date.
        curr_date = format.format(Calendar.getInstance().time)
        try {
            // Dashes are replaced with slashes so that dd-MM-yyyy and dd/MM/yyyy strings both
            // parse with the single slash pattern below.
            val startDate = start_date.replace("-","/")
            val endDate = end_date.replace("-","/")
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            val d1: Date
            if(curr_date.isNotEmpty()){
                d1 = sdf.parse(curr_date)
            }
            else{
                d1 = sdf.parse(startDate)
            }
            // Both dates parse to midnight, so their difference is a whole number of days, apart
            // from daylight-saving shifts.
            val d2 = sdf.parse(endDate)
            println("===============$startDate")
            // The millisecond difference is divided by 86,400,000 using Long division, which
            // truncates toward zero. An end date ten days after today gives 864,000,000 ms and so
            // 10.0; an end date equal to today gives 0; a past end date gives a negative count.
            val diff: Long = d2.time - d1.time
            leftDays = (diff/(1000 * 60 * 60 * 24)).toFloat()
            // License users see the dialog only while allowDialog is true. Demo users always go
            // through openDialog, and any other status opens nothing. Both statuses are matched
            // ignoring case.
            if (product_status.equals("License",true)){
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
     * Sets the firstTime flag in the default preferences on the first call; later calls find it
     * true and write nothing.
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
        // Inflates app_bar_menu into the toolbar that onCreate installed as the support action
        // bar.
        menuInflater.inflate(R.menu.app_bar_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The profile and info items start their screens and finish this one, so going back does not
     * return to this instance. Every item, handled or not, still goes through the default
     * handling, whose result is returned.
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



    // Shows the welcome / renewal dialog with the contact and upgrade options.
    private fun openDialog(
        whichUser: String,
        lefDays: Float,
        initialDialog: Boolean,
        fname: String,
        fcontact: String,
        repname: String,
        repcontact: String
    ) {
        // The shared dialog gets its layout again on every call. Touches outside never close it,
        // and the header is always made visible.
        dialog.setContentView(R.layout.welcome_dialog_layout)
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<LinearLayout>(R.id.dHeader).visibility = View.VISIBLE

        val userName: TextView = dialog.findViewById(R.id.userName)
        val hTitle: TextView = dialog.findViewById(R.id.hTitle)
        val offerMsg: TextView = dialog.findViewById(R.id.offerMsg)
        val fName: TextView = dialog.findViewById(R.id.fName)
        val fContact: TextView = dialog.findViewById(R.id.fContact)
        val frWhatsapp: ImageView = dialog.findViewById(R.id.frWhatsapp)
        val frWhatsappB: ImageView = dialog.findViewById(R.id.frWhatsappB)
        val repName: TextView = dialog.findViewById(R.id.repName)
        val repContact: TextView = dialog.findViewById(R.id.repContact)
        val relFrCall: RelativeLayout = dialog.findViewById(R.id.relFrCall)
        val frCall: ImageView = dialog.findViewById(R.id.frCallIcon)
        val repCall: ImageView = dialog.findViewById(R.id.repCallIcon)
        val OfcCall: ImageView = dialog.findViewById(R.id.calOfcIcon)
        val relRepCall: RelativeLayout = dialog.findViewById(R.id.relRepCall)
        val repWhatsapp: ImageView = dialog.findViewById(R.id.repWhatsapp)
        val repWhatsappB: ImageView = dialog.findViewById(R.id.repWhatsappB)
        val relativeOfcCall: RelativeLayout = dialog.findViewById(R.id.relativeOfcCall)
        val allelinWhatsapp: ImageView = dialog.findViewById(R.id.allelinWhatsapp)
        val allelinWhatsappB: ImageView = dialog.findViewById(R.id.allelinWhatsappB)
        val upgradeNow: TextView = dialog.findViewById(R.id.upgradeNow)
        val upgradeLater: TextView = dialog.findViewById(R.id.upgradeLater)

        val pm1 = packageManager
        // For each of the two messaging packages, an installed app gets its icon on the three
        // message buttons and click handlers that message the dealer contact, the employee contact
        // or the fixed number in the code. A missing package hides those three buttons.
        if (utils.isAppInstalled(this, "com.whatsapp")==true) {
            val applicationIcon = pm1.getApplicationIcon("com.whatsapp")
            frWhatsapp.setImageDrawable(applicationIcon)
            repWhatsapp.setImageDrawable(applicationIcon)
            allelinWhatsapp.setImageDrawable(applicationIcon)
            frWhatsapp.setOnClickListener {
                utils.sendMessageToSpecificContact(
                    this,
                    "com.whatsapp",
                    frContact
                )
            }

            repWhatsapp.setOnClickListener {
                utils.sendMessageToSpecificContact(
                    this,
                    "com.whatsapp",
                    reprContact
                )
            }

            allelinWhatsapp.setOnClickListener {
                utils.sendMessageToSpecificContact(
                    this,
                    "com.whatsapp",
                    "5550100199"
                )
            }
        } else {
            frWhatsapp.visibility = View.GONE
            repWhatsapp.visibility = View.GONE
            allelinWhatsapp.visibility = View.GONE
        }

        val pm2 = packageManager
        // The second package follows the same rule with its own three buttons, so either, both or
        // neither row of buttons can be visible.
        if (utils.isAppInstalled(this, "com.whatsapp.w4b")==true) {
            val applicationIcon = pm2.getApplicationIcon("com.whatsapp.w4b")
            frWhatsappB.setImageDrawable(applicationIcon)
            repWhatsappB.setImageDrawable(applicationIcon)
            allelinWhatsappB.setImageDrawable(applicationIcon)

            frWhatsappB.setOnClickListener {
                utils.sendMessageToSpecificContact(
                    this,
                    "com.whatsapp.w4b",
                    frContact
                )

            }

            repWhatsappB.setOnClickListener {
                utils.sendMessageToSpecificContact(
                    this,
                    "com.whatsapp.w4b",
                    reprContact
                )

            }

            allelinWhatsappB.setOnClickListener {
                utils.sendMessageToSpecificContact(
                    this,
                    "com.whatsapp.w4b",
                    "5550100199"
                )

            }
        } else {
            frWhatsappB.visibility = View.GONE
            repWhatsappB.visibility = View.GONE
            allelinWhatsappB.visibility = View.GONE
        }

        // The labels show the values passed in, while the message buttons use the fields frContact
        // and reprContact; validationCheck passes those same fields.
        fName.text = fname
        fContact.text = fcontact
        repName.text = repname
        repContact.text = repcontact

        // Only the Demo status changes the heading; other statuses keep the layout's title.
        if (whichUser.equals("Demo", true)) {
            hTitle.text = "Welcome to InsureBrand365"
        }

        // ACTION_DIAL opens the dialer with the number filled in; no call is placed until the user
        // confirms.
        frCall.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$fcontact"))
            startActivity(intent)
        }

        repCall.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$repcontact"))
            startActivity(intent)
        }

        OfcCall.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100199"))
            startActivity(intent)
        }

        // The upgrade button opens ActivationPageActivity and leaves the dialog open behind it.
        upgradeNow.setOnClickListener {
            val intent = Intent(this, ActivationPageActivity::class.java)
            startActivity(intent)
        }

        // With no days left, closing dismisses the dialog and finishes every activity in this
        // task, so the app cannot be used past expiry from this screen; otherwise closing only
        // dismisses.
        upgradeLater.setOnClickListener {
            if (lefDays <= 0) {
                dialog.dismiss()
                finishAffinity()
            } else {
                dialog.dismiss()
            }
        }

        // The message depends on days left and status. Zero or less always gets the expired text,
        // and for License the buttons also become Renew Now and Close. License with more than 0
        // and up to 15 days gets the renewal text. License above 15 keeps the layout's text. Any
        // other status with days left gets the plain offer text.
        if (customerDetails.isNotEmpty()) {
            userName.text = "Dear " + customerDetails[0].name + ","
            if (lefDays <= 0) {
                if (whichUser.equals("License", true)) {
                    upgradeNow.text = "Renew Now"
                    upgradeLater.text = "Close"
                }
                // The expired text always says 0 days, even when the count is negative.
                offerMsg.text =
                    "InsureBrand365 offers you full version till " + end_date + ". You have only 0 days left."
            }else if (whichUser.equals("License", true)) {
                if(lefDays<=15){
                    upgradeNow.text = "Renew Now"
                    upgradeLater.text = "Renew Later"
                    // lefDays is a Float, so 10 days left prints as 10.0 in this text and in the
                    // plain offer text.
                    offerMsg.text =
                        "InsureBrand365 offers you full version till $end_date. You have only $lefDays days left. Please renew before the expiry."
                }
            } else {
                offerMsg.text =
                    "InsureBrand365 offers you full version till " + end_date + ". You have only " + lefDays.toString() + " days left."
            }
        }

        // Both calls from validationCheck pass false for initialDialog, so this block decides
        // whether the dialog is shown. License with more than 15 days shows nothing; every other
        // case shows the dialog.
        if (!initialDialog) {
            if (whichUser.equals("License", true)) {
                if (lefDays > 15) {
                    // Licensed users with more than 15 days left get no dialog.
                } else {
                    dialog.show()
                    // Once the period has run out the dialog becomes non-cancelable, so back
                    // cannot dismiss it, and Close, which finishes the task, is left as the way
                    // out.
                    if (lefDays <= 0) {
                        upgradeLater.text = "Close"
                        dialog.setCancelable(false)
                        allowDialog = true
                    } else {
                        allowDialog = false
                    }
                }
            } else {
                // Non-License statuses follow the same show and lock rules, whatever the number of
                // days left.
                dialog.show()
                if (lefDays <= 0) {
                    upgradeLater.text = "Close"
                    dialog.setCancelable(false)
                    allowDialog = true
                } else {
                    allowDialog = false
                }
            }
        }
        // Runs whether or not the dialog was shown, and stretches its window to the full screen
        // width with height wrapping the content.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Logs only whether the launched review flow completed; the task does not say whether a review
     * was actually left.
     */
    private fun inAppReviewCompleted(task: Task<Void>) {
        Log.i("TAG: REVIEW: ", if (task.isSuccessful) "Review Completed!" else "Review Failed!")
    }

    companion object {
        private const val APP_UPDATE_TYPE_SUPPORTED = 1
        private const val REQUEST_UPDATE = 100
    }
}

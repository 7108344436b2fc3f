/*
 * Builds the home screen from a local Room cache and a server feed of content changes.
 * onCreateView inflates the layout, reads the user, product-status and slider rows, picks the date
 * to request changes from, and calls contentLoad. contentLoad fills three row lists (images,
 * videos, leaders) from the cache when offline, then queries the server for changes since
 * lastHitDate. On a successful reply it saves the reply's date in SharedPreferences, applies each
 * item to the content table by its action code, re-reads the table and filters it again by product
 * status, version flag and publish/end window. The filtered lists, each capped at ten, go to three
 * adapters whose taps call MainActivity, while the slider is filled from the first cached slider
 * row.
 */
package com.allelin.insurebrand365.fragments

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.smarteist.autoimageslider.SliderView
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.adapter.MainActivityImagesAdapter
import com.allelin.insurebrand365.adapter.MainLeadersDataAdapter
import com.allelin.insurebrand365.adapter.MainVideosAdapter
import com.allelin.insurebrand365.network.Api
import com.allelin.insurebrand365.network.ApiClient
import com.allelin.insurebrand365.room.ContentEntity
import com.allelin.insurebrand365.room.FooterEntity
import com.allelin.insurebrand365.room.ProductsStatusEntity
import com.allelin.insurebrand365.room.SliderEntity
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase
import io.reactivex.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import retrofit2.Retrofit
import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import com.allelin.insurebrand365.activity.MainActivity
import com.allelin.insurebrand365.adapter.SliderAdapter
import com.allelin.insurebrand365.model.ContentModel
import com.allelin.insurebrand365.model.ImageModel
import com.allelin.insurebrand365.model.YoutubeVideoModel
import java.io.File
import java.io.FileOutputStream
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.content.Intent
import com.allelin.insurebrand365.activity.SelectedVideoEdit
import com.allelin.insurebrand365.activity.ImagesActivity
import com.allelin.insurebrand365.activity.VideosActivity

/**
 * Home screen that reads the stored user and cached lists from the local database and loads
 * content from the last hit date.
 * Home screen showing the slider and three horizontal content rows. The rows are read from the
 * Room cache and refreshed from the server's changes since the last request.
 */
class HomeFragment : Fragment() {
    /**
     * Single-row horizontal layout for the images row, replaced with a new instance on each
     * contentLoad call.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Same kind of single-row horizontal layout, used by the videos row.
     */
    private var videoGridLayoutManager: GridLayoutManager? = null

    /**
     * Today's date as "dd-MM-yyyy" text, set in onCreateView and parsed back into today.
     */
    private lateinit var current_date: String
    /**
     * The "dd/MM/yyyy" text sent as lastHit. It is read from the preference key "lastHitDate",
     * replaced by the fixed early date on first launch, and overwritten from the server's
     * currentdate after each successful reply.
     */
    private lateinit var lastHitDate: String

    /**
     * Copied from the first user row in onCreateView.
     */
    private var customerName: String? = null
    private var customerContact: String? = null
    private var customerDesignation: String? = null
    private var customerEmail: String? = null

    /**
     * Inside onResponse a local val of the same name shadows this field, so the footer loops there
     * read the server reply and not this field.
     */
    private var footer: List<FooterEntity>? = null
    /**
     * All stored user rows. Index 0 is read in onCreateView and its cust_id goes with every
     * content query, so an empty user table throws IndexOutOfBoundsException before the screen is
     * returned.
     */
    private lateinit var customerDetails: List<UserDataEntity>

    private lateinit var userDatabase: UserDatabase

    /**
     * Private preference file "MyPref". It holds the first-launch flag and lastHitDate.
     */
    private var mSharedPreferences: SharedPreferences? = null
    /**
     * One editor, created in onCreateView and reused for every write. isAppFirstTimeLaunch and the
     * reply callback both use it through !!.
     */
    private var mEditor: SharedPreferences.Editor? = null

    /**
     * Retrofit service built in onCreateView. contentLoad dereferences it with !!, so it must be
     * set before a load.
     */
    private var urls: Api? = null

    private lateinit var root: View

    private var extraData: String? = null

    /**
     * Used for the network check and the permission request. contentLoad swaps in a new instance
     * after queuing its request.
     */
    private var utils = Utils()
    /**
     * Slider image addresses. contentLoad clears and refills whichever list is set here, and the
     * setter replaces the list object itself.
     */
    private var sliderDataModelArrayList: ArrayList<String> = ArrayList()

    /**
     * Preference key for the first-launch flag. Its default of true makes a fresh install count as
     * first launch.
     */
    private val IS_APP_FIRST_TIME_LAUNCH = "is_app_first_time_launch"
    private val youtubeUrl = "https://www.youtube.com/watch?v="
    private var url: String = ""

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private var filePath: String? = null

    private var uri: Uri? = null
    private var profilePicUri: Uri? = null
    private var regularFontUri: Uri? = null
    private var footerUri: Uri? = null
    private var profileIconUri: Uri? = null
    private var phoneIconUri: Uri? = null
    private var emailIconUri: Uri? = null
    private var designationIconUri: Uri? = null

    /**
     * Bound by initView from root. Any access before onCreateView has run initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sliderView: SliderView
    private lateinit var recyclerImages: RecyclerView
    private lateinit var recyclerViewLeaders: RecyclerView
    private lateinit var recyclerViewVideos: RecyclerView
    private lateinit var showAllImages: TextView
    private lateinit var showAllVideos: TextView
    private lateinit var showAllLeadersSecData: TextView
    /**
     * Hidden at the start of each load and shown only when the leaders list is non-empty.
     */
    private lateinit var leadersSection: RelativeLayout

    /**
     * Placeholder shown while the content request is in flight. It is started in onResume and
     * stopped in onPause.
     */
    private lateinit var shimmerLayout: ShimmerFrameLayout

    /**
     * Read once in onCreateView. Only the first row's five slots are used.
     */
    private lateinit var sliderData: List<SliderEntity>
    /**
     * Cached content rows, re-read at the start of contentLoad and again after server changes are
     * applied. Their date strings are rewritten in memory to "dd-MM-yyyy" during filtering.
     */
    private lateinit var contentData: List<ContentEntity>
    /**
     * The three adapters are rebuilt on each successful reply, not reused between loads.
     */
    private lateinit var imagesAdapter: MainActivityImagesAdapter
    private lateinit var leadersDataAdapter: MainLeadersDataAdapter
    private lateinit var mainVideosAdapter: MainVideosAdapter
    /**
     * Points at dummy.png in the app's files directory. It stands in for items that arrive without
     * a media path.
     */
    private lateinit var dummyImageUri: Uri
    /**
     * Only the first row's product_status is read. "Demo" or "License" picks the filtering rule,
     * and any other value leaves all three lists empty.
     */
    private lateinit var productDetails: List<ProductsStatusEntity>
    /**
     * Midnight of the current day, since it is parsed from a date-only string. An item whose end
     * date is today therefore parses to the same instant and still passes eDate >= today.
     */
    private lateinit var today: Date
    /**
     * Shared by all loop iterations and reassigned for each row that reaches the window check. A
     * row with a missing date is skipped before the check.
     */
    private lateinit var pDate: Date
    private lateinit var eDate: Date
    /**
     * The lists the three rows show, for MainActivity to open the tapped item.
     */
    internal var imagesShown: List<ImageModel> = ArrayList()
    internal var leadersShown: List<ImageModel> = ArrayList()
    internal var videosShown: List<YoutubeVideoModel> = ArrayList()

    /**
     * The order here matters. root must be inflated before initView, preferences must exist before
     * isAppFirstTimeLaunch, and the user, product and slider rows must be read before contentLoad
     * uses them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_home, container, false)
        initView()

        activity?.let { it.setTitle(it.resources.getString(R.string.app_title_colored)) }

        mSharedPreferences = requireActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        mEditor = mSharedPreferences?.edit()

        val calendar = Calendar.getInstance()
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)

        // Formatting and then parsing the same text drops the time of day, so today compares
        // cleanly with date-only end dates.
        current_date = simpleDateFormat.format(calendar.time)

        today = simpleDateFormat.parse(current_date)

        if (mSharedPreferences != null) {
            // A missing key yields the default "". Wrapping in java.lang.String.valueOf turns a
            // stored null into the text "null" rather than a Kotlin null.
            lastHitDate = java.lang.String.valueOf(mSharedPreferences!!.getString("lastHitDate", ""))
            Log.i("Last Hit Date", lastHitDate)
        }

        // On first launch, request content from a fixed early date
        if (isAppFirstTimeLaunch()) {
            // Uses the same "dd/MM/yyyy" pattern the reply date is saved in. The first request
            // therefore asks for everything changed since that fixed day.
            lastHitDate = "01/01/2000"
        }

        // getClient is typed nullable. A null here leaves urls null, and contentLoad's urls!! then
        // throws.
        val api: Retrofit? = ApiClient.getClient()
        urls = api?.create(Api::class.java)

        userDatabase = UserDatabase.getInstance(requireActivity())

        customerDetails = userDatabase.userdatadao().getAllUserData()
        productDetails = userDatabase.productStatusDao().getAllProductsData()
        sliderData = userDatabase.sliderDataDao().getAllSliderData()

        // The four customer fields come from the first user row only.
        customerName = customerDetails[0].name
        customerContact = customerDetails[0].personal_contact
        customerDesignation = customerDetails[0].designation
        customerEmail = customerDetails[0].email_id

        // The request is asynchronous. The view is returned with the shimmer showing, and the rows
        // fill in when the reply arrives.
        contentLoad(lastHitDate)

        return root

    }

    /**
     * The accessors expose live references, so the lists and objects returned are the ones
     * contentLoad and the reply callback go on using.
     */
    fun getSliderDataModelArrayList(): ArrayList<String> {
        return sliderDataModelArrayList
    }

    fun setSliderDataModelArrayList(sliderDataModelArrayList: ArrayList<String>) {
        this.sliderDataModelArrayList = sliderDataModelArrayList
    }

    fun getMSharedPreferences(): SharedPreferences? {
        return mSharedPreferences
    }

    fun setMSharedPreferences(mSharedPreferences: SharedPreferences?) {
        this.mSharedPreferences = mSharedPreferences
    }

    fun getMEditor(): SharedPreferences.Editor? {
        return mEditor
    }

    /**
     * The reply callback writes lastHitDate through whatever editor is set when the reply arrives.
     * A null here makes that callback throw on mEditor!!.
     */
    fun setMEditor(mEditor: SharedPreferences.Editor?) {
        this.mEditor = mEditor
    }

    fun getUrls(): Api? {
        return urls
    }

    /**
     * The next contentLoad calls contentQuery on this value with !!, so setting null makes that
     * load throw NullPointerException.
     */
    fun setUrls(urls: Api?) {
        this.urls = urls
    }


    /**
     * Needs root already inflated. Every lateinit view used by contentLoad and the lifecycle
     * methods is bound here.
     */
    private fun initView(){

        sliderView = root.findViewById(R.id.imageSlider)

        recyclerImages = root.findViewById(R.id.recyclerImages)
        recyclerViewLeaders = root.findViewById(R.id.recyclerViewLeaders)
        recyclerViewVideos = root.findViewById(R.id.recyclerViewVideos)

        showAllImages = root.findViewById(R.id.showAllImages)
        showAllVideos = root.findViewById(R.id.showAllVideos)
        showAllLeadersSecData = root.findViewById(R.id.showAllLeadersSecData)
        leadersSection = root.findViewById(R.id.leadersSection)

        shimmerLayout = root.findViewById(R.id.shimmerLayout)

    }


    /**
     * Opens SelectedVideoEdit with the given string under the extra key "videoId". If the fragment
     * is not attached, getActivity is null and nothing happens.
     */
    internal fun playVideo(imageUrl: String?) {


        getActivity()?.let { context ->
            val intent = Intent(context, SelectedVideoEdit::class.java)
            intent.putExtra("videoId", imageUrl)
            context.startActivity(intent)
        }

    }

    override fun onResume() {
        super.onResume()
        // The shimmer view is set to GONE once a successful reply is handled, so after that the
        // animation restarts on a hidden view.
        shimmerLayout.startShimmer()

    }

    override fun onPause() {
        super.onPause()
        shimmerLayout.stopShimmer()
    }

    /**
     * deleteRecursively removes the whole app cache directory, not only files this screen made.
     * dummy.png lives in filesDir and is not touched.
     */
    override fun onDestroy() {

        System.gc() // Requests garbage collection

        // Clear the cache directory
        val cacheDir = requireActivity().cacheDir
        cacheDir.deleteRecursively()


        super.onDestroy()
    }



    /**
     * Returns true only on the first call after install or after the app's data is cleared,
     * because that call writes false to the flag. A second call in the same launch returns false.
     */
    private fun isAppFirstTimeLaunch(): Boolean {
        if (mSharedPreferences!!.getBoolean(IS_APP_FIRST_TIME_LAUNCH, true)) {
            mEditor!!.putBoolean(IS_APP_FIRST_TIME_LAUNCH, false)
            // commit writes to disk synchronously before the method returns, so the flag is stored
            // even if the process ends right after.
            mEditor!!.commit()
            mEditor!!.apply()
            return true
        }
        return false
    }

    /**
     * Sets up the three rows, fills them from the cache when offline, then queues the change
     * request whose callback rebuilds the lists and binds the adapters. The slider and the "show
     * all" links are set up synchronously after the request is queued, without waiting for the
     * reply.
     */
    @SuppressLint("SetTextI18n", "SimpleDateFormat", "InflateParams", "NotifyDataSetChanged")
    fun contentLoad(lastHit: String)
    {
        // lastHit is sent to the server unchanged and is not used for filtering here.
        Log.i("Date========",lastHit)

        // Images
        recyclerViewLeaders.setHasFixedSize(true)
        recyclerImages.setHasFixedSize(true)
        // A span count of 1 with HORIZONTAL orientation gives one row that scrolls sideways.
        gridLayoutManager = GridLayoutManager(activity, 1, HORIZONTAL, false)
        recyclerImages.layoutManager = gridLayoutManager
        recyclerViewLeaders.layoutManager = GridLayoutManager(activity, 1, HORIZONTAL, false)
        // Half the _8dp dimension, used both as list padding and as each item's outset. For
        // example, if the dimension resolves to 16px, offsetPx is 8. Two neighbours then sit 8+8 =
        // 16px apart, and the end items sit 8px padding plus 8px outset from the edge.
        val offsetPx: Int = requireActivity().resources.getDimensionPixelSize(R.dimen._8dp) / 2
        recyclerImages.setPadding(offsetPx, offsetPx, offsetPx, offsetPx)
        // Without this, items would be cut off at the padding edge instead of scrolling through
        // it.
        recyclerImages.clipToPadding = false
        recyclerImages.clipChildren = false
        // The count check stops repeated contentLoad calls from stacking a second decoration,
        // which would double the spacing each time.
        if (recyclerImages.itemDecorationCount == 0) recyclerImages.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Equal spacing around each item
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(offsetPx, offsetPx, offsetPx, offsetPx)
            }
        })

        recyclerViewLeaders.setPadding(offsetPx, offsetPx, offsetPx, offsetPx)
        recyclerViewLeaders.clipToPadding = false
        recyclerViewLeaders.clipChildren = false
        if (recyclerViewLeaders.itemDecorationCount == 0) recyclerViewLeaders.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Equal spacing around each item
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(offsetPx, offsetPx, offsetPx, offsetPx)
            }
        })

        // Local lists captured by the callback below. Whatever the offline pass puts in them stays
        // there unless a reply branch clears them.
        val imagesContent = ArrayList<ImageModel>()
        val thumbnailVideosContent = ArrayList<YoutubeVideoModel>()
        val leadersContent = ArrayList<ImageModel>()
        imagesContent.clear()
        thumbnailVideosContent.clear()
        leadersContent.clear()
        // Read before the network check so the offline pass and the empty-table test in the reply
        // both see the cache as it was when the load started.
        contentData = userDatabase.contentDao().getAllContentData()

        // Runs only without a network. When online, the lists stay empty until the reply is
        // handled.
        if(!utils.isNetworkEnabled(requireActivity()))
        {
            for (i in 0 until contentData.size)
            {
                // Rows missing either date are skipped, so every row that reaches the window check
                // has just set pDate and eDate.
                if (contentData[i].enddate.isNullOrEmpty() || contentData[i].publishdate.isNullOrEmpty()) continue
                if (contentData[i].enddate.isNotEmpty())
                {
                    if(contentData[i].publishdate.isNotEmpty()) {
                        // enddate must look like "01-Jan-2100" and publishdate like
                        // "2000-01-01T00:00:00". These are the same shapes the reply defaults use.
                        // Any other shape makes parse throw ParseException, and the !! guards
                        // against a null result.
                        val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                        val newFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                        val simpleDateFormat2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                        eDate = simpleDateFormat.parse(contentData[i].enddate)!!
                        pDate = simpleDateFormat2.parse(contentData[i].publishdate)!!
                        // Only the in-memory row objects are rewritten to "dd-MM-yyyy". No DAO
                        // call follows, so the stored rows keep their original format.
                        contentData[i].enddate = (newFormat.format(eDate)).toString()
                        contentData[i].publishdate = (newFormat.format(pDate)).toString()
                        Log.i("End Date", contentData[i].enddate)
                    }
                }

                // The product status check here is an exact, case-sensitive match. The reply's
                // "Available" branch compares ignoring case.
                if (productDetails[0].product_status == "Demo")
                {
                    // In Demo mode, only rows flagged demo_version "Y", in any case, are shown.
                    if (contentData[i].demo_version.equals("Y", ignoreCase = true))
                    {
                        // The window is inclusive at both ends. publishdate keeps its time of day,
                        // so an item published at 10:30 today gives a pDate after today's midnight
                        // and stays out until the next day.
                        if (pDate <= today && eDate >= today)
                        {
                            // Rows route by id pairs: parent "20" with sub-menu "67" go to images,
                            // "21" with "68" go to videos, and "20" with "70" go to leaders. Only
                            // action "0" or "1" rows count, and each list takes the first ten in
                            // table order.
                            if (contentData[i].parent_id == "20" && contentData[i].sub_menu_id == "67") {
                                if (contentData[i].action == "0" || contentData[i].action == "1")
                                {
                                    // ImageModel takes heading, path and colour. YoutubeVideoModel
                                    // below takes path first and heading second.
                                    if (imagesContent.size < 10) imagesContent.add(ImageModel(contentData[i].heading_name , contentData[i].saudiovideopath, contentData[i].color))
                                }
                            }
                            if (contentData[i].parent_id == "21" && contentData[i].sub_menu_id == "68") {
                                if (contentData[i].action == "0" || contentData[i].action == "1")
                                {
                                    if (thumbnailVideosContent.size < 10) thumbnailVideosContent.add(YoutubeVideoModel(contentData[i].saudiovideopath, contentData[i].heading_name))
                                }
                            }
                            if (contentData[i].parent_id == "20" && contentData[i].sub_menu_id == "70") {
                                if (contentData[i].action == "0" || contentData[i].action == "1")
                                {
                                    if (leadersContent.size < 10) leadersContent.add(ImageModel(contentData[i].heading_name , contentData[i].saudiovideopath, contentData[i].color))
                                }
                            }
                        }
                    }
                }
                else if (productDetails[0].product_status == "License")
                {
                    // License mode accepts license_version "Y" in any case, or demo_version
                    // exactly "Y". A lowercase "y" demo flag alone does not qualify here.
                    if (contentData[i].license_version.equals("Y", ignoreCase = true) || contentData[i].demo_version == "Y")
                    {
                        if (pDate <= today && eDate >= today)
                        {
                            if (contentData[i].parent_id == "20" && contentData[i].sub_menu_id == "67") {
                                if (contentData[i].action == "0" || contentData[i].action == "1")
                                {
                                    if (imagesContent.size < 10) imagesContent.add(ImageModel(contentData[i].heading_name , contentData[i].saudiovideopath, contentData[i].color))
                                }
                            }
                            if (contentData[i].parent_id == "21" && contentData[i].sub_menu_id == "68") {
                                if (contentData[i].action == "0" || contentData[i].action == "1")
                                {
                                    if (thumbnailVideosContent.size < 10) thumbnailVideosContent.add(YoutubeVideoModel(contentData[i].saudiovideopath, contentData[i].heading_name))
                                }
                            }
                            if (contentData[i].parent_id == "20" && contentData[i].sub_menu_id == "70") {
                                if (contentData[i].action == "0" || contentData[i].action == "1")
                                {
                                    if (leadersContent.size < 10) leadersContent.add(ImageModel(contentData[i].heading_name , contentData[i].saudiovideopath, contentData[i].color))
                                }
                            }
                        }
                    }
                }
            }
        }

        // Videos
        recyclerViewVideos.setHasFixedSize(true)
        // The videos row gets the same single-row layout, padding and spacing as the two rows
        // above.
        videoGridLayoutManager = GridLayoutManager(activity, 1, HORIZONTAL, false)
        recyclerViewVideos.layoutManager = videoGridLayoutManager
        recyclerViewVideos.setPadding(offsetPx, offsetPx, offsetPx, offsetPx)
        recyclerViewVideos.clipToPadding = false
        recyclerViewVideos.clipChildren = false
        if (recyclerViewVideos.itemDecorationCount == 0) recyclerViewVideos.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Equal spacing around each item
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.set(offsetPx, offsetPx, offsetPx, offsetPx)
            }
        })

        // The shimmer stays up and the rows stay hidden until a successful reply swaps them.
        shimmerLayout.visibility = View.VISIBLE
        recyclerImages.visibility = View.GONE
        recyclerViewVideos.visibility = View.GONE
        leadersSection.visibility = View.GONE
        // The query sends the key, the first user's cust_id and the lastHit text. enqueue returns
        // at once, and Retrofit delivers the callback later on the Android main thread.
        val contentModelCall: Call<ContentModel> = urls!!.contentQuery("YOUR_API_KEY", customerDetails[0].cust_id, lastHit)
        contentModelCall.enqueue(
            object : Callback<ContentModel>
            {
                @SuppressLint("SimpleDateFormat", "TimberArgCount")
                override fun onResponse(call: Call<ContentModel>, response: Response<ContentModel>) {
                    // A non-2xx status skips everything below and goes to the toast. In that case
                    // the shimmer stays visible and the rows stay hidden.
                    if (response.isSuccessful)
                    {
                        // The images and videos rows are shown before the body is read. The
                        // leaders section waits for the list-size check further down.
                        shimmerLayout.visibility = View.GONE
                        recyclerImages.visibility = View.VISIBLE
                        recyclerViewVideos.visibility = View.VISIBLE
                        // A successful status with an empty body throws NullPointerException here.
                        val contentModel: ContentModel = response.body()!!
                        val success = contentModel.success
                        val message = contentModel.message
                        val content = contentModel.content
                        val currentDate = contentModel.currentdate

                        // currentdate must match "dd-MM-yyyy HH:mm:ss.SSS". It is reformatted to
                        // "dd/MM/yyyy", dropping the time, so the next request asks for changes
                        // from the start of that day.
                        val objSDF = SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.US)
                        val date: Date? = objSDF.parse(currentDate)
                        val newFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                        val finalString: String = newFormat.format(date!!)
                        lastHitDate = finalString
                        // The new date is saved before success and message are checked. A "Not
                        // Found" reply therefore still moves lastHitDate forward.
                        mEditor!!.putString("lastHitDate", lastHitDate)
                        mEditor!!.commit()
                        mEditor!!.apply()
                        Log.i("====eDate===", finalString)

                        val footer = contentModel.footer
                        // Only the exact pair "true"/"Available" applies changes. Any other
                        // successful combination besides "Not Found" leaves the lists as the
                        // offline pass built them.
                        if (success == "true" && message == "Available")
                        {
                            // The Demo and License branches apply changes the same way and differ
                            // in the heading default and in which flag the rebuild filters on.
                            if (productDetails[0].product_status.equals("Demo", ignoreCase = true))
                            {
                                for (i in 0 until content.size)
                                {
                                    // Each null or empty field gets a default before the entity is
                                    // built. The date defaults match the parse patterns used in
                                    // filtering, so an item without dates counts as published long
                                    // ago and ending far ahead.
                                    if (content[i].content_id.isNullOrEmpty())
                                    {
                                        content[i].content_id = ""
                                    }
                                    if (content[i].parent_id.isNullOrEmpty())
                                    {
                                        content[i].parent_id = ""
                                    }
                                    // Setting "" here does not stop the later path check, because
                                    // "" is still empty. That check therefore catches every item
                                    // that arrived without a path.
                                    if (content[i].saudiovideopath.isNullOrEmpty())
                                    {
                                        content[i].saudiovideopath = ""
                                    }
                                    if (content[i].article_source.isNullOrEmpty())
                                    {
                                        content[i].article_source = ""
                                    }
                                    if (content[i].content_status.isNullOrEmpty())
                                    {
                                        content[i].content_status = ""
                                    }
                                    if (content[i].action.isNullOrEmpty())
                                    {
                                        content[i].action = ""
                                    }
                                    if (content[i].sub_menu_id.isNullOrEmpty())
                                    {
                                        content[i].sub_menu_id = ""
                                    }
                                    if (content[i].publishdate.isNullOrEmpty())
                                    {
                                        content[i].publishdate = "2000-01-01T00:00:00"
                                    }
                                    if (content[i].enddate.isNullOrEmpty())
                                    {
                                        content[i].enddate = "01-Jan-2100"
                                    }
                                    if (content[i].license_version.isNullOrEmpty())
                                    {
                                        // A missing license flag defaults to "Y" and a missing
                                        // demo flag to "N". A Demo-mode rebuild therefore hides
                                        // such items, and a License-mode rebuild shows them.
                                        content[i].license_version = "Y"
                                    }
                                    if (content[i].file_type.isNullOrEmpty())
                                    {
                                        content[i].file_type = ""
                                    }
                                    if (content[i].content_type.isNullOrEmpty())
                                    {
                                        content[i].content_type = ""
                                    }
                                    if (content[i].demo_version.isNullOrEmpty())
                                    {
                                        content[i].demo_version = "N"
                                    }
                                    if (content[i].article_date.isNullOrEmpty())
                                    {
                                        content[i].article_date = "01/01/2000"
                                    }
                                    if (content[i].color.isNullOrEmpty())
                                    {
                                        content[i].color = ""
                                    }
                                    if (content[i].contentfrom.isNullOrEmpty())
                                    {
                                        content[i].contentfrom = ""
                                    }
                                    if (content[i].edate.isNullOrEmpty())
                                    {
                                        content[i].edate = "01/01/2095"
                                    }
                                    if (content[i].eventid.isNullOrEmpty())
                                    {
                                        content[i].eventid = ""
                                    }
                                    if (content[i].heading_description.isNullOrEmpty())
                                    {
                                        content[i].heading_description = ""
                                    }
                                    if (content[i].heading_name.isNullOrEmpty())
                                    {
                                        // In Demo mode a missing heading becomes "IB". The License
                                        // branch below uses "".
                                        content[i].heading_name = "IB"
                                    }
                                    if (content[i].language.isNullOrEmpty())
                                    {
                                        content[i].language = ""
                                    }
                                    // Any item still without a path gets the dummy image file. If
                                    // the fragment is no longer attached, the block is skipped and
                                    // the path stays "".
                                    if (content[i].saudiovideopath.isNullOrEmpty())
                                    {
                                        activity?.let {
                                            // Get Dummy Image from drawable
                                            val bitmap = BitmapFactory.decodeResource(it.resources, R.drawable.dummy)

                                            // Each such item rewrites the same dummy.png,
                                            // overwriting the previous copy. The stored value is a
                                            // plain file path with no scheme.
                                            val dirPath = it.filesDir.toString()
                                            val file = File(dirPath, "dummy.png")

                                            val fOut = FileOutputStream(file)

                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                                            fOut.flush()
                                            fOut.close()

                                            dummyImageUri = Uri.parse(file.toString())
                                            content[i].saudiovideopath = dummyImageUri.toString()
                                        }
                                    }
                                    // Constructor arguments are positional, so their order must
                                    // match ContentEntity's parameter list.
                                    val contentEntity = ContentEntity(content[i].content_id, content[i].parent_id, content[i].sub_menu_id, content[i].heading_name,
                                        content[i].heading_description, content[i].content_type, content[i].file_type, content[i].content_status,
                                        content[i].demo_version, content[i].license_version, content[i].article_source, content[i].article_date,
                                        content[i].language, content[i].color, content[i].saudiovideopath, content[i].contentfrom, content[i].publishdate, content[i].enddate, content[i].edate,
                                        content[i].action, content[i].eventid
                                    )
                                    // Against an empty cache every item is inserted, even one with
                                    // action "2".
                                    if (contentData.isEmpty())
                                    {
                                        userDatabase.contentDao().insert(contentEntity)
                                    }
                                    else
                                    {
                                        // "0" inserts, "1" updates and "2" deletes. Room's update
                                        // and delete locate the row by the entity's primary key,
                                        // and any other code falls back to insert.
                                        when (content[i].action) {
                                            "0" -> userDatabase.contentDao().insert(contentEntity)
                                            "1" -> userDatabase.contentDao().update(contentEntity)
                                            "2" -> userDatabase.contentDao().delete(contentEntity)
                                            else -> userDatabase.contentDao().insert(contentEntity)
                                        }
                                    }
                                }

                                // Only footer entries with action "0" or "1" are inserted. Other
                                // codes are ignored, and no footer row is updated or deleted here.
                                for (i in 0 until footer.size)
                                {
                                    if (footer[i].action == "0" || footer[i].action == "1")
                                    {
                                        if (footer[i].img2.isNullOrEmpty())
                                        {
                                            footer[i].img2 = ""
                                        }
                                        userDatabase.footerDao().insert(FooterEntity(footer[i].id, footer[i].img1, footer[i].img2, footer[i].edate,
                                            footer[i].eform, footer[i].action, footer[i].type, footer[i].color))
                                    }
                                }

                                // Re-read after all writes so the rows shown reflect the stored
                                // state, including deletions.
                                contentData = userDatabase.contentDao().getAllContentData()
                                Log.i("Content Size", contentData.size.toString())

                                // Clears anything the offline pass added before rebuilding from
                                // the updated table.
                                imagesContent.clear()
                                thumbnailVideosContent.clear()
                                leadersContent.clear()
                                for (i in 0 until contentData.size)
                                {
                                    if (contentData[i].enddate.isNullOrEmpty() || contentData[i].publishdate.isNullOrEmpty()) continue
                                    if (contentData[i].enddate.isNotEmpty())
                                    {
                                        if(contentData[i].publishdate.isNotEmpty()) {
                                            val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                                            val newFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                                            val simpleDateFormat2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                                            eDate = simpleDateFormat.parse(contentData[i].enddate)!!
                                            pDate = simpleDateFormat2.parse(contentData[i].publishdate)!!
                                            contentData[i].enddate = (newFormat.format(eDate)).toString()
                                            contentData[i].publishdate = (newFormat.format(pDate)).toString()
                                            Log.i("End Date", contentData[i].enddate)
                                        }
                                    }

                                    // This rebuild checks only demo_version, since the Demo branch
                                    // already fixed the product mode.
                                    if (contentData[i].demo_version.equals("Y", ignoreCase = true))
                                    {
                                        if (pDate <= today && eDate >= today)
                                        {
                                            if (contentData[i].parent_id == "20" && contentData[i].sub_menu_id == "67") {
                                                if (contentData[i].action == "0" || contentData[i].action == "1")
                                                {
                                                    if (imagesContent.size < 10) imagesContent.add(ImageModel(contentData[i].heading_name , contentData[i].saudiovideopath, contentData[i].color))
                                                }
                                            }
                                            if (contentData[i].parent_id == "21" && contentData[i].sub_menu_id == "68") {
                                                if (contentData[i].action == "0" || contentData[i].action == "1")
                                                {
                                                    if (thumbnailVideosContent.size < 10) thumbnailVideosContent.add(YoutubeVideoModel(contentData[i].saudiovideopath, contentData[i].heading_name))
                                                }
                                            }
                                            if (contentData[i].parent_id == "20" && contentData[i].sub_menu_id == "70") {
                                                if (contentData[i].action == "0" || contentData[i].action == "1")
                                                {
                                                    if (leadersContent.size < 10) leadersContent.add(ImageModel(contentData[i].heading_name , contentData[i].saudiovideopath, contentData[i].color))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            else if (productDetails[0].product_status.equals("License", ignoreCase = true))
                            {
                                // Same normalization and write steps as the Demo branch. Only the
                                // empty-heading default differs.
                                for (i in 0 until content.size)
                                {
                                    if (content[i].content_id.isNullOrEmpty())
                                    {
                                        content[i].content_id = ""
                                    }
                                    if (content[i].parent_id.isNullOrEmpty())
                                    {
                                        content[i].parent_id = ""
                                    }
                                    if (content[i].saudiovideopath.isNullOrEmpty())
                                    {
                                        content[i].saudiovideopath = ""
                                    }
                                    if (content[i].article_source.isNullOrEmpty())
                                    {
                                        content[i].article_source = ""
                                    }
                                    if (content[i].content_status.isNullOrEmpty())
                                    {
                                        content[i].content_status = ""
                                    }
                                    if (content[i].action.isNullOrEmpty())
                                    {
                                        content[i].action = ""
                                    }
                                    if (content[i].sub_menu_id.isNullOrEmpty())
                                    {
                                        content[i].sub_menu_id = ""
                                    }
                                    if (content[i].publishdate.isNullOrEmpty())
                                    {
                                        content[i].publishdate = "2000-01-01T00:00:00"
                                    }
                                    if (content[i].enddate.isNullOrEmpty())
                                    {
                                        content[i].enddate = "01-Jan-2100"
                                    }
                                    if (content[i].license_version.isNullOrEmpty())
                                    {
                                        content[i].license_version = "Y"
                                    }
                                    if (content[i].file_type.isNullOrEmpty())
                                    {
                                        content[i].file_type = ""
                                    }
                                    if (content[i].content_type.isNullOrEmpty())
                                    {
                                        content[i].content_type = ""
                                    }
                                    if (content[i].demo_version.isNullOrEmpty())
                                    {
                                        content[i].demo_version = "N"
                                    }
                                    if (content[i].article_date.isNullOrEmpty())
                                    {
                                        content[i].article_date = "01/01/2000"
                                    }
                                    if (content[i].color.isNullOrEmpty())
                                    {
                                        content[i].color = ""
                                    }
                                    if (content[i].contentfrom.isNullOrEmpty())
                                    {
                                        content[i].contentfrom = ""
                                    }
                                    if (content[i].edate.isNullOrEmpty())
                                    {
                                        content[i].edate = "01/01/2095"
                                    }
                                    if (content[i].eventid.isNullOrEmpty())
                                    {
                                        content[i].eventid = ""
                                    }
                                    if (content[i].heading_description.isNullOrEmpty())
                                    {
                                        content[i].heading_description = ""
                                    }
                                    // In License mode a missing heading is stored as "".
                                    if (content[i].heading_name.isNullOrEmpty())
                                    {
                                        content[i].heading_name = ""
                                    }
                                    if (content[i].language.isNullOrEmpty())
                                    {
                                        content[i].language = ""
                                    }
                                    if (content[i].saudiovideopath.isNullOrEmpty())
                                    {
                                        activity?.let {
                                            // Get Dummy Image from drawable
                                            val bitmap = BitmapFactory.decodeResource(it.resources, R.drawable.dummy)

                                            val dirPath = it.filesDir.toString()
                                            val file = File(dirPath, "dummy.png")

                                            val fOut = FileOutputStream(file)

                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                                            fOut.flush()
                                            fOut.close()

                                            dummyImageUri = Uri.parse(file.toString())
                                            content[i].saudiovideopath = dummyImageUri.toString()
                                        }
                                    }
                                    val contentEntity = ContentEntity(content[i].content_id, content[i].parent_id, content[i].sub_menu_id, content[i].heading_name,
                                        content[i].heading_description, content[i].content_type, content[i].file_type, content[i].content_status,
                                        content[i].demo_version, content[i].license_version, content[i].article_source, content[i].article_date,
                                        content[i].language, content[i].color, content[i].saudiovideopath, content[i].contentfrom, content[i].publishdate, content[i].enddate, content[i].edate,
                                        content[i].action, content[i].eventid
                                    )
                                    if (contentData.isEmpty())
                                    {
                                        userDatabase.contentDao().insert(contentEntity)
                                    }
                                    else
                                    {
                                        when (content[i].action) {
                                            "0" -> userDatabase.contentDao().insert(contentEntity)
                                            "1" -> userDatabase.contentDao().update(contentEntity)
                                            "2" -> userDatabase.contentDao().delete(contentEntity)
                                            else -> userDatabase.contentDao().insert(contentEntity)
                                        }
                                    }
                                }

                                for (i in 0 until footer.size)
                                {
                                    if (footer[i].action == "0" || footer[i].action == "1")
                                    {
                                        if (footer[i].img2.isNullOrEmpty())
                                        {
                                            footer[i].img2 = ""
                                        }
                                        userDatabase.footerDao().insert(FooterEntity(footer[i].id, footer[i].img1, footer[i].img2, footer[i].edate,
                                            footer[i].eform, footer[i].action, footer[i].type, footer[i].color))
                                    }
                                }

                                // Re-read after the License-mode writes so the rebuild sees
                                // inserts, updates and deletions.
                                contentData = userDatabase.contentDao().getAllContentData()
                                Log.i("Content Size", contentData.size.toString())

                                imagesContent.clear()
                                thumbnailVideosContent.clear()
                                leadersContent.clear()
                                for (i in 0 until contentData.size)
                                {
                                    if (contentData[i].enddate.isNullOrEmpty() || contentData[i].publishdate.isNullOrEmpty()) continue
                                    if (contentData[i].enddate.isNotEmpty())
                                    {
                                        if(contentData[i].publishdate.isNotEmpty()) {
                                            val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                                            val newFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                                            val simpleDateFormat2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                                            eDate = simpleDateFormat.parse(contentData[i].enddate)!!
                                            pDate = simpleDateFormat2.parse(contentData[i].publishdate)!!
                                            contentData[i].enddate = (newFormat.format(eDate)).toString()
                                            contentData[i].publishdate = (newFormat.format(pDate)).toString()
                                            Log.i("End Date", contentData[i].enddate)
                                        }
                                    }

                                    // This rebuild accepts only license_version "Y". The offline
                                    // pass and the "Not Found" pass also accept demo_version "Y".
                                    if (contentData[i].license_version.equals("Y", ignoreCase = true))
                                    {
                                        if (pDate <= today && eDate >= today)
                                        {
                                            if (contentData[i].parent_id == "20" && contentData[i].sub_menu_id == "67") {
                                                if (contentData[i].action == "0" || contentData[i].action == "1")
                                                {
                                                    if (imagesContent.size < 10) imagesContent.add(ImageModel(contentData[i].heading_name , contentData[i].saudiovideopath, contentData[i].color))
                                                }
                                            }
                                            if (contentData[i].parent_id == "21" && contentData[i].sub_menu_id == "68") {
                                                if (contentData[i].action == "0" || contentData[i].action == "1")
                                                {
                                                    if (thumbnailVideosContent.size < 10) thumbnailVideosContent.add(YoutubeVideoModel(contentData[i].saudiovideopath, contentData[i].heading_name))
                                                }
                                            }
                                            if (contentData[i].parent_id == "20" && contentData[i].sub_menu_id == "70") {
                                                if (contentData[i].action == "0" || contentData[i].action == "1")
                                                {
                                                    if (leadersContent.size < 10) leadersContent.add(ImageModel(contentData[i].heading_name , contentData[i].saudiovideopath, contentData[i].color))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else if (success == "true" && message == "Not Found")
                        {
                            // No changes arrived, so the lists are rebuilt from the cache with the
                            // same rules as the offline pass. An empty cache leaves all three
                            // lists empty.
                            contentData = userDatabase.contentDao().getAllContentData()
                            Log.i("Content Size", contentData.size.toString())

                            imagesContent.clear()
                            thumbnailVideosContent.clear()
                            leadersContent.clear()
                            if (contentData.isNotEmpty())
                            {
                                for (i in 0 until contentData.size)
                                {
                                    if (contentData[i].enddate.isNullOrEmpty() || contentData[i].publishdate.isNullOrEmpty()) continue
                                    if (contentData[i].enddate.isNotEmpty())
                                    {
                                        if(contentData[i].publishdate.isNotEmpty()) {
                                            val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                                            val newFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                                            val simpleDateFormat2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                                            eDate = simpleDateFormat.parse(contentData[i].enddate)!!
                                            pDate = simpleDateFormat2.parse(contentData[i].publishdate)!!
                                            contentData[i].enddate = (newFormat.format(eDate)).toString()
                                            contentData[i].publishdate = (newFormat.format(pDate)).toString()
                                            Log.i("End Date", contentData[i].enddate)
                                        }
                                    }

                                    // As in the offline pass, the product status match here is
                                    // exact and case-sensitive.
                                    if (productDetails[0].product_status == "Demo")
                                    {
                                        if (contentData[i].demo_version.equals("Y", ignoreCase = true))
                                        {
                                            if (pDate <= today && eDate >= today)
                                            {
                                                if (contentData[i].parent_id == "20" && contentData[i].sub_menu_id == "67") {
                                                    if (contentData[i].action == "0" || contentData[i].action == "1")
                                                    {
                                                        if (imagesContent.size < 10) imagesContent.add(ImageModel(contentData[i].heading_name , contentData[i].saudiovideopath, contentData[i].color))
                                                    }
                                                }
                                                if (contentData[i].parent_id == "21" && contentData[i].sub_menu_id == "68") {
                                                    if (contentData[i].action == "0" || contentData[i].action == "1")
                                                    {
                                                        if (thumbnailVideosContent.size < 10) thumbnailVideosContent.add(YoutubeVideoModel(contentData[i].saudiovideopath, contentData[i].heading_name))
                                                    }
                                                }
                                                if (contentData[i].parent_id == "20" && contentData[i].sub_menu_id == "70") {
                                                    if (contentData[i].action == "0" || contentData[i].action == "1")
                                                    {
                                                        if (leadersContent.size < 10) leadersContent.add(ImageModel(contentData[i].heading_name , contentData[i].saudiovideopath, contentData[i].color))
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else if (productDetails[0].product_status == "License")
                                    {
                                        if (contentData[i].license_version.equals("Y", ignoreCase = true) || contentData[i].demo_version == "Y")
                                        {
                                            if (pDate <= today && eDate >= today)
                                            {
                                                if (contentData[i].parent_id == "20" && contentData[i].sub_menu_id == "67") {
                                                    if (contentData[i].action == "0" || contentData[i].action == "1")
                                                    {
                                                        if (imagesContent.size < 10) imagesContent.add(ImageModel(contentData[i].heading_name , contentData[i].saudiovideopath, contentData[i].color))
                                                    }
                                                }
                                                if (contentData[i].parent_id == "21" && contentData[i].sub_menu_id == "68") {
                                                    if (contentData[i].action == "0" || contentData[i].action == "1")
                                                    {
                                                        if (thumbnailVideosContent.size < 10) thumbnailVideosContent.add(YoutubeVideoModel(contentData[i].saudiovideopath, contentData[i].heading_name))
                                                    }
                                                }
                                                if (contentData[i].parent_id == "20" && contentData[i].sub_menu_id == "70") {
                                                    if (contentData[i].action == "0" || contentData[i].action == "1")
                                                    {
                                                        if (leadersContent.size < 10) leadersContent.add(ImageModel(contentData[i].heading_name , contentData[i].saudiovideopath, contentData[i].color))
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // If the fragment has detached by the time the reply arrives, the adapters
                        // are not created and the rows stay as they were.
                        activity?.let { currentActivity ->
                            // Images
                            imagesAdapter = MainActivityImagesAdapter(imagesContent, currentActivity)
                            imagesShown = imagesContent
                            // The animation is started and the shimmer view hidden in the same
                            // step, so the placeholder disappears once the adapters are set.
                            shimmerLayout.startShimmer()
                            shimmerLayout.visibility = View.GONE
                            // The click handler receives the tapped position plus the row size.
                            // The cast throws ClassCastException if the host activity is not
                            // MainActivity.
                            imagesAdapter.setRecyclerImageClick { position ->
                                (currentActivity as MainActivity).setCurrentItem(position, imagesAdapter.itemCount)
                            }
                            recyclerImages.adapter = imagesAdapter
                            imagesAdapter.notifyDataSetChanged()

                            // Leaders
                            if (leadersContent.size > 0)
                            {
                                leadersSection.visibility = View.VISIBLE
                            }
                            leadersDataAdapter = MainLeadersDataAdapter(leadersContent, currentActivity)
                            leadersShown = leadersContent
                            leadersDataAdapter.setRecyclerImageClick { position ->
                                (currentActivity as MainActivity).leadersDataNew(position, leadersDataAdapter.itemCount)
                            }
                            recyclerViewLeaders.adapter = leadersDataAdapter
                            leadersDataAdapter.notifyDataSetChanged()

                            // Videos
                            mainVideosAdapter = MainVideosAdapter(currentActivity, thumbnailVideosContent)
                            videosShown = thumbnailVideosContent
                            // The host is looked up with requireActivity when the tap happens, not
                            // captured when the adapter is built.
                            mainVideosAdapter.setRecyclerImageClick { position ->
                                (requireActivity() as MainActivity).setCurrentVideo(position, mainVideosAdapter.itemCount)
                            }
                            recyclerViewVideos.adapter = mainVideosAdapter
                            mainVideosAdapter.notifyDataSetChanged()
                        }
                    }
                    else
                    {
                        // Reached on a non-2xx status. The shimmer stays visible and the rows stay
                        // hidden.
                        Toast.makeText(requireActivity(), "There was connectivity Issue!", Toast.LENGTH_LONG).show()
                    }
                }

                // Covers network errors and body conversion failures. requireActivity throws
                // IllegalStateException if the fragment has detached by then.
                override fun onFailure(call: Call<ContentModel>, t: Throwable) {
                    Log.i("Home Fragment", t.toString())
                    Toast.makeText(requireActivity(), "There was connectivity Issue!", Toast.LENGTH_LONG).show()
                }
            }
        )

        // Replaces the instance used for the network check above. The permission request further
        // down uses this new one.
        utils = Utils()

        // The background-restriction flag is only logged on Android 9 and later and is not used
        // elsewhere.
        val activityManager = activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.d("TEST", "onCreate: activityManager.isBackgroundRestricted() = ${activityManager.isBackgroundRestricted}")
        }

        // SliderView
        sliderDataModelArrayList.clear()
        // With no cached slider row, a single default image is shown.
        if (sliderData.isEmpty())
        {
            sliderDataModelArrayList.add("http://content.example/sa/Web-Content/Files/default-slider.jpg")
        }
        else
        {
            // Slots are taken in order 1 to 5, skipping empty ones. For example, with only slider1
            // and slider3 set, the list holds two entries in that order.
            if (!sliderData[0].slider1.isNullOrEmpty())
            {
                sliderDataModelArrayList.add(sliderData[0].slider1)
            }

            if (!sliderData[0].slider2.isNullOrEmpty())
            {
                sliderDataModelArrayList.add(sliderData[0].slider2)
            }

            if (!sliderData[0].slider3.isNullOrEmpty())
            {
                sliderDataModelArrayList.add(sliderData[0].slider3)
            }

            if (!sliderData[0].slider4.isNullOrEmpty())
            {
                sliderDataModelArrayList.add(sliderData[0].slider4)
            }

            if (!sliderData[0].slider5.isNullOrEmpty())
            {
                sliderDataModelArrayList.add(sliderData[0].slider5)
            }
        }

        // A new SliderAdapter is built on every contentLoad call over the same list object.
        val adapter = SliderAdapter(requireActivity(), sliderDataModelArrayList)
        sliderView.setIndicatorEnabled(false)
        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM)
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)
        // Auto-cycling runs forward to the last slide and back, moving every 3 seconds as set
        // below.
        sliderView.autoCycleDirection = SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH
        sliderView.indicatorSelectedColor = Color.WHITE
        sliderView.indicatorUnselectedColor = Color. GRAY
        sliderView.sliderAdapter = adapter
        sliderView.scrollTimeInSec = 3
        sliderView.isAutoCycle = true
        sliderView.startAutoCycle()

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
        // checks pass. One denial gives -1, and two give -2.
        val result = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
        if (result != PackageManager.PERMISSION_GRANTED)
        {
            // On this path the "show all" listeners are not attached, so those links do nothing
            // until contentLoad runs again after the permissions are granted.
            utils.requestPermission(requireActivity())
        }
        else
        {
            // Each contentLoad call sets these listeners again, replacing the previous ones.
            showAllImages.setOnClickListener()
            {
                openCompleteDocument()
            }

            showAllVideos.setOnClickListener()
            {
                openCompleteVideos()
            }
        }
    }

    /**
     * Starts ImagesActivity with no extras.
     */
    private fun openCompleteDocument() {
        val intent = Intent(requireActivity(), ImagesActivity::class.java)
        startActivity(intent)
    }

    /**
     * Starts VideosActivity with no extras.
     */
    private fun openCompleteVideos() {
        val intent = Intent(requireActivity(), VideosActivity::class.java)
        startActivity(intent)
    }
}

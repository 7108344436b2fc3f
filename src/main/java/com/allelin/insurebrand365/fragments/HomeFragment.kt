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

/**
 * Home screen that reads the stored user and cached lists from the local database and loads
 * content from the last hit date.
 */
class HomeFragment : Fragment() {
    private var sliderView: SliderView? = null
    private var showAllImages: TextView? = null
    private var recyclerImages: RecyclerView? = null
    private var recyclerViewLeaders: RecyclerView? = null
    private var showAllVideos: TextView? = null
    private var showAllLeadersSecData: TextView? = null
    private var recyclerViewVideos: RecyclerView? = null
    private var leadersSection: RelativeLayout? = null
    private var imagesAdapter: MainActivityImagesAdapter? = null
    private var mainVideosAdapter: MainVideosAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var videoGridLayoutManager: GridLayoutManager? = null
    private var leadersDataAdapter: MainLeadersDataAdapter? = null
    private var shimmerLayout: ShimmerFrameLayout? = null

    private lateinit var current_date: String
    private lateinit var lastHitDate: String

    private var today: Date? = null
    private var eDate: Date? = null
    private var pDate: Date? = null

    private var customerName: String? = null
    private var customerContact: String? = null
    private var customerDesignation: String? = null
    private var customerEmail: String? = null

    private var contentData: List<ContentEntity>? = null
    private var footer: List<FooterEntity>? = null
    private lateinit var customerDetails: List<UserDataEntity>
    private var productDetails: List<ProductsStatusEntity>? = null
    private var sliderData: List<SliderEntity>? = null

    private lateinit var userDatabase: UserDatabase

    private var mSharedPreferences: SharedPreferences? = null
    private var mEditor: SharedPreferences.Editor? = null

    private var urls: Api? = null

    private lateinit var root: View

    private var extraData: String? = null

    private var utils = Utils()
    private var sliderDataModelArrayList: ArrayList<String> = ArrayList()

    private val IS_APP_FIRST_TIME_LAUNCH = "is_app_first_time_launch"
    private val youtubeUrl = "https://www.youtube.com/watch?v="
    private var url: String = ""

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private var filePath: String? = null

    private var uri: Uri? = null
    private var dummyImageUri: Uri? = null
    private var profilePicUri: Uri? = null
    private var regularFontUri: Uri? = null
    private var footerUri: Uri? = null
    private var profileIconUri: Uri? = null
    private var phoneIconUri: Uri? = null
    private var emailIconUri: Uri? = null
    private var designationIconUri: Uri? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Assigned first because onCreateView returns it and it is lateinit.
        root = inflater.inflate(R.layout.fragment_home, container, false)
        initView()

        // The title is set only while attached to an activity.
        activity?.let { it.setTitle(it.resources.getString(R.string.app_title_colored)) }

        mSharedPreferences = requireActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        mEditor = mSharedPreferences?.edit()

        val calendar = Calendar.getInstance()
        // Locale.US keeps digits and separators stable whatever the device locale, so the parse
        // below reads back what format wrote.
        val simpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)

        // Formatting and parsing back with the same pattern drops the time of day, so today is
        // midnight of the current date. For example, 14:35 on any day becomes 00:00 that day, and
        // comparisons work by whole days.
        current_date = simpleDateFormat.format(calendar.time)

        today = simpleDateFormat.parse(current_date)

        if (mSharedPreferences != null) {
            // A missing key yields the empty default, so lastHitDate is "" rather than null when
            // no hit was ever stored.
            lastHitDate = java.lang.String.valueOf(mSharedPreferences!!.getString("lastHitDate", ""))
            Log.i("Last Hit Date", lastHitDate)
        }

        // On first launch, request content from a fixed early date
        if (isAppFirstTimeLaunch()) {
            lastHitDate = "01/01/2000"
        }

        val api: Retrofit? = ApiClient.getClient()
        // If the client is null, urls stays null.
        urls = api?.create(Api::class.java)

        userDatabase = UserDatabase.getInstance(requireActivity())

        customerDetails = userDatabase.userdatadao().allUserData
        productDetails = userDatabase.productStatusDao().allProductsData
        sliderData = userDatabase.sliderDataDao().allSliderData

        // Assumes the user table holds at least one row; with none, indexing 0 throws before any
        // content loads, and only the first row is used.
        customerName = customerDetails[0].name
        customerContact = customerDetails[0].personal_contact
        customerDesignation = customerDetails[0].designation
        customerEmail = customerDetails[0].email_id

        // Runs after the user fields are set and after lastHitDate has its final value.
        contentLoad(lastHitDate)

        return root

    }

    fun getSliderDataModelArrayList(): ArrayList<String> {
        return sliderDataModelArrayList
    }

    fun setSliderDataModelArrayList(sliderDataModelArrayList: ArrayList<String>) {
        this.sliderDataModelArrayList = sliderDataModelArrayList
    }

    fun getMSharedPreferences(): SharedPreferences? {
        return mSharedPreferences
    }

    /**
     * Replacing the preferences does not replace mEditor, which still writes to the instance it
     * was created from.
     */
    fun setMSharedPreferences(mSharedPreferences: SharedPreferences?) {
        this.mSharedPreferences = mSharedPreferences
    }

    fun getMEditor(): SharedPreferences.Editor? {
        return mEditor
    }

    fun setMEditor(mEditor: SharedPreferences.Editor?) {
        this.mEditor = mEditor
    }

    fun getUrls(): Api? {
        return urls
    }

    fun setUrls(urls: Api?) {
        this.urls = urls
    }

}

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

/**
 * Holds screen state in nullable fields, filled after creation; the accessors below hand out and
 * replace references without copying.
 */
class EditorActivity : AppCompatActivity() {
    private var sliderData: List<SliderEntity>? = null
    private var contentData: List<ContentEntity>? = null
    private var eDate: Date? = null
    private var leftDays = 0f
    private var pDate: Date? = null
    private var today: Date? = null
    private var showAllImages: TextView? = null
    private var showAllVideos: TextView? = null
    private var imagesAdapter: MainActivityImagesAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    private var sliderView: SliderView? = null
    /**
     * Starts true, so a dialog is allowed until this flag is cleared.
     */
    private var allowDialog = true
    private var url: String? = ""
    private var lastHitDate: String? = null
    private var recyclerViewVideos: RecyclerView? = null
    private var mainVideosAdapter: MainVideosAdapter? = null
    private var videoGridLayoutManager: GridLayoutManager? = null
    private var toolbar: MaterialToolbar? = null
    private var utils = Utils()
    private var uri: Uri? = null
    private var profilePicUri: Uri? = null
    private var designationIconUri: Uri? = null
    private var emailIconUri: Uri? = null
    private var phoneIconUri: Uri? = null
    private var profileIconUri: Uri? = null
    private var footerUri: Uri? = null
    private var regularFontUri: Uri? = null
    private var dummyImageUri: Uri? = null
    private var urls: Api? = null
    private var recyclerImages: RecyclerView? = null
    private var dialog: Dialog? = null
    private var periodicWorkRequest: PeriodicWorkRequest? = null
    private var start_date: String? = null
    private var end_date: String? = null
    private var curr_date: String? = null
    private var download_date: String? = null
    private var current_date: String? = null
    /**
     * Starts as an empty list, never null, so callers can iterate it without a null check.
     */
    private var sliderDataModelArrayList = ArrayList<String?>()
    private var mSharedPreferences: SharedPreferences? = null
    private var mEditor: SharedPreferences.Editor? = null
    /**
     * Preference key; renaming it makes previously stored values unreachable under the new name.
     */
    private val IS_APP_FIRST_TIME_LAUNCH = "is_app_first_time_launch"
    /**
     * Watch-page prefix; a video id appended after "v=" forms the full link.
     */
    private val youtubeUrl = "https://www.youtube.com/watch?v="
    private var footer: List<FooterEntity>? = null
    private var license_status_id: String? = null
    private var licensekey_id: String? = null
    private var product_status: String? = null
    private var device_id: String? = null
    private var cust_id: String? = null
    private var productDetails: List<ProductsStatusEntity>? = null
    private var customerDetails: List<UserDataEntity>? = null
    private var filePath: String? = null
    private var customerName: String? = null
    private var customerContact: String? = null
    private var customerEmail: String? = null
    private var reprName: String? = null
    private var reprContact: String? = null
    private var frName: String? = null
    private var frContact: String? = null
    private var customerDesignation: String? = null
    private var prodCode: String? = null
    private var isactive: String? = null
    private var userDatabase: UserDatabase? = null
    private var toolbarText: TextView? = null
    private var produce_code: String? = null
    fun getUrls(): Api? {
        return urls
    }

    fun setUrls(urls: Api?) {
        this.urls = urls
    }

    /**
     * Defaults to 0 until set; stored as Float, so it can hold fractional days.
     */
    fun getLeftDays(): Float {
        return leftDays
    }

    fun setLeftDays(leftDays: Float) {
        this.leftDays = leftDays
    }

    /**
     * Returns the live list itself, so changes made by a caller are seen by this activity.
     */
    fun getSliderDataModelArrayList(): ArrayList<String?> {
        return sliderDataModelArrayList
    }

    /**
     * Replaces the list reference; lists obtained earlier through the getter are no longer the one
     * this activity holds.
     */
    fun setSliderDataModelArrayList(sliderDataModelArrayList: ArrayList<String?>) {
        this.sliderDataModelArrayList = sliderDataModelArrayList
    }

    fun getMSharedPreferences(): SharedPreferences? {
        return mSharedPreferences
    }

    fun setMSharedPreferences(mSharedPreferences: SharedPreferences?) {
        this.mSharedPreferences = mSharedPreferences
    }

    /**
     * Edits made through this editor reach the stored preferences only after apply() or commit()
     * is called on it.
     */
    fun getMEditor(): SharedPreferences.Editor? {
        return mEditor
    }

    fun setMEditor(mEditor: SharedPreferences.Editor?) {
        this.mEditor = mEditor
    }

    /**
     * Private, so these values are visible only inside this class.
     */
    companion object {
        private const val APP_UPDATE_TYPE_SUPPORTED = 1
        private const val REQUEST_UPDATE = 100
    }
}

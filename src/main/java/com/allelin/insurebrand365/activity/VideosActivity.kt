/*
 * Shows a two-column grid of videos built from content rows stored in the local Room database,
 * filtered by the product's Demo or License status and by each row's publish-to-end date window.
 * onCreate reads the user, product-status and content tables, reduces today to a midnight date,
 * parses each row's dates, and keeps rows with parent 21, sub-menu 68 and action 0 or 1. The kept
 * rows become YoutubeVideoModel items for VideosAdapter. Tapping an item opens SelectedVideoEdit,
 * and both the toolbar's up arrow and back navigation start MainActivity and close this screen.
 */
package com.allelin.insurebrand365.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.adapter.VideosAdapter
import com.allelin.insurebrand365.model.YoutubeVideoModel
import com.allelin.insurebrand365.room.ContentEntity
import com.allelin.insurebrand365.room.FooterEntity
import com.allelin.insurebrand365.room.ProductsStatusEntity
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * All work happens once in onCreate; the fields hold the database results and parsed dates for
 * that single pass.
 */
class VideosActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var recyclerViewVideos: RecyclerView
    private lateinit var gridLayoutManager: GridLayoutManager
    private var utils = Utils()
    private lateinit var customerDetails: List<UserDataEntity>
    private lateinit var customerName: String
    private lateinit var customerContact: String
    private lateinit var customerDesignation: String
    private lateinit var customerEmail: String
    private lateinit var contentData: List<ContentEntity>
    private lateinit var footerData: List<FooterEntity>
    private lateinit var productDetails: List<ProductsStatusEntity>
    private lateinit var userDatabase: UserDatabase
    private lateinit var current_date: String
    /**
     * Midnight of the current day, so comparisons against it ignore the time of day.
     */
    private lateinit var today: Date
    /**
     * Shared by every row of the loop; after each parse they hold the dates of the row being
     * tested.
     */
    private lateinit var pDate: Date
    private lateinit var eDate: Date

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videos)

        userDatabase = UserDatabase.getInstance(this)
        customerDetails = userDatabase.userdatadao().getAllUserData()
        productDetails = userDatabase.productStatusDao().getAllProductsData()
        contentData = userDatabase.contentDao().getAllContentData()
        // Index 0 requires at least one user row; an empty table throws here before the screen is
        // built. The loops likewise read productDetails[0], so the product-status table needs a
        // row too.
        customerName = customerDetails[0].name
        customerContact = customerDetails[0].personal_contact
        customerDesignation = customerDetails[0].designation
        customerEmail = customerDetails[0].email_id
        val formatt = SimpleDateFormat("dd-MM-yyyy")
        current_date = formatt.format(Calendar.getInstance().time)
        // Formatting and then reparsing with the same dd-MM-yyyy pattern drops the hours, minutes
        // and seconds.
        today = formatt.parse(current_date)

        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar having just installed an action bar from the
        // toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Up navigation launches MainActivity rather than popping the back stack, then finishes
        // this activity.
        toolbar.setNavigationOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        //---- Recycler View Code ----

        recyclerViewVideos = findViewById(R.id.recyclerViewVideos)
        recyclerViewVideos.setHasFixedSize(true)
        gridLayoutManager = GridLayoutManager(this, 2)
        recyclerViewVideos.layoutManager = gridLayoutManager
        // Half the dimension goes to the list padding and half to each item's offset. For example,
        // if _8dp resolves to 8 px, spacing is 4 px: two neighbours give 4 + 4 = 8 px between
        // items, and the padding plus an item's offset give 8 px at the edges.
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen._8dp) / 2

        // Apply padding to the RecyclerView
        recyclerViewVideos.setPadding(
            spacingInPixels, spacingInPixels, spacingInPixels,
            spacingInPixels
        )
        // Prevent padding from clipping child views
        recyclerViewVideos.clipToPadding = false
        recyclerViewVideos.clipChildren = false

        // Even spacing around every grid item
        recyclerViewVideos.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every side of every item gets the same offset, so column and row gaps match.
                outRect.set(spacingInPixels, spacingInPixels, spacingInPixels, spacingInPixels)
            }
        })

        val imagesData = ArrayList<YoutubeVideoModel>()
        imagesData.clear()

        // Both branches apply the same filter; only the online one checks for an empty list first,
        // and an empty list makes the offline loop run zero times.
        if (utils.isNetworkEnabled(this)) {
            if (contentData.isNotEmpty()){
                for (i in 0 .. contentData.size - 1){
                    // A row without both dates can't be judged against its range, so it is skipped.
                    if (contentData[i].enddate.isNullOrEmpty() || contentData[i].publishdate.isNullOrEmpty()) continue
                    if (contentData[i].enddate.isNotEmpty()){
                        if (contentData[i].publishdate.isNotEmpty()){
                            // The stored end dates use English month abbreviations, whatever the
                            // device's language.
                            val inputFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                            val outputFormat = SimpleDateFormat("dd-MM-yyyy")
                            
                            // Publish dates carry a time with no zone, so they are read in the
                            // device's default time zone.
                            val inputFormatp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

                            // parse throws ParseException if the start of the string doesn't match
                            // the pattern, which ends onCreate with an exception.
                            eDate = inputFormat.parse(contentData[i].enddate)
                            pDate = inputFormatp.parse(contentData[i].publishdate)
                            // The row's fields are rewritten in place in dd-MM-yyyy form; nothing
                            // here writes them back to the database. The filter below compares
                            // eDate and pDate, not these strings.
                            contentData[i].enddate = outputFormat.format(eDate)
                            contentData[i].publishdate = outputFormat.format(pDate)
                            Log.i("End Date", contentData[i].enddate)
                        }
                    }
                    // The status must equal "Demo" or "License" exactly, case included. Any other
                    // value adds nothing for the row. Demo checks demo_version and License checks
                    // license_version, each matched to "Y" ignoring case.
                    if (productDetails[0].product_status == "Demo"){
                        if (contentData[i].demo_version.equals("Y", ignoreCase = true)){
                            // pDate keeps its time but today is midnight. A row published at 15:30
                            // today is after today, so it appears from tomorrow. eDate is midnight
                            // of its day, so the end day itself still passes.
                            if (pDate <= today){
                                if (eDate >= today){
                                    // Ids are compared as strings, so a value such as "021" does
                                    // not match.
                                    if (contentData[i].parent_id == "21") {
                                        if (contentData[i].sub_menu_id == "68") {
                                            if (contentData[i].action == "0" || contentData[i].action == "1") {
                                                // Items keep the order of contentData, which is the
                                                // order the DAO returned.
                                                imagesData.add(
                                                    YoutubeVideoModel(
                                                        contentData[i].saudiovideopath,
                                                        contentData[i].heading_name
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }else if (productDetails[0].product_status == "License"){
                        if (contentData[i].license_version.equals("Y", ignoreCase = true)){
                            if (pDate <= today){
                                if (eDate >= today){
                                    if (contentData[i].parent_id == "21") {
                                        if (contentData[i].sub_menu_id == "68") {
                                            if (contentData[i].action == "0" || contentData[i].action == "1") {
                                                imagesData.add(
                                                    YoutubeVideoModel(
                                                        contentData[i].saudiovideopath,
                                                        contentData[i].heading_name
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
        }else{
            // Same steps as the online branch.
            for (i in 0 .. contentData.size - 1){
                if (contentData[i].enddate.isNullOrEmpty() || contentData[i].publishdate.isNullOrEmpty()) continue
                if (contentData[i].enddate.isNotEmpty()){
                    if (contentData[i].publishdate.isNotEmpty()) {
                        val inputFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                        val outputFormat = SimpleDateFormat("dd-MM-yyyy")

                        val inputFormatp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

                        // The end-date pattern reads English month abbreviations, as noted in the
                        // online branch.
                        eDate = inputFormat.parse(contentData[i].enddate)
                        pDate = inputFormatp.parse(contentData[i].publishdate)
                        contentData[i].enddate = outputFormat.format(eDate)
                        contentData[i].publishdate = outputFormat.format(pDate)
                        Log.i("End Date", contentData[i].enddate)
                    }
                }
                // Same status rules as the online branch: Demo uses demo_version and License uses
                // license_version.
                if (productDetails[0].product_status == "Demo"){
                    if (contentData[i].demo_version.equals("Y", ignoreCase = true)){
                        if (pDate <= today){
                            if (eDate >= today){
                                if (contentData[i].parent_id == "21") {
                                    if (contentData[i].sub_menu_id == "68") {
                                        if (contentData[i].action == "0" || contentData[i].action == "1") {
                                            imagesData.add(
                                                YoutubeVideoModel(
                                                    contentData[i].saudiovideopath,
                                                    contentData[i].heading_name
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else if (productDetails[0].product_status == "License"){
                    if (contentData[i].license_version.equals("Y", ignoreCase = true)){
                        if (pDate <= today){
                            if (eDate >= today){
                                if (contentData[i].parent_id == "21") {
                                    if (contentData[i].sub_menu_id == "68") {
                                        if (contentData[i].action == "0" || contentData[i].action == "1") {
                                            imagesData.add(
                                                YoutubeVideoModel(
                                                    contentData[i].saudiovideopath,
                                                    contentData[i].heading_name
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

        // The adapter gets the list fully built, so nothing is added after it is attached.
        val videosAdapter = VideosAdapter(this, imagesData)
        videosAdapter.setRecyclerImageClick {
            val intent = Intent(this, SelectedVideoEdit::class.java)
            // The clicked model's imageUrl is sent under the "videoId" key to SelectedVideoEdit.
            intent.putExtra("videoId", it.imageUrl)
            startActivity(intent)
        }
        recyclerViewVideos.adapter = videosAdapter
        videosAdapter.notifyDataSetChanged()
    }

    /**
     * super handles the default back behaviour first. MainActivity is then started with the "main"
     * extra set to "Main", which the toolbar's up path does not send.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("main", "Main")
        startActivity(intent)
        finish()
    }
}

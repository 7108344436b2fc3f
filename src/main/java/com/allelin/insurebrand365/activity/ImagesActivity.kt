/*
 * Builds a three-column grid of image entries read from the local Room database and lets the user
 * open one full screen. onCreate loads the content and product status rows, converts each content
 * row's publish and end dates to dd-MM-yyyy, and keeps rows that are inside their date window,
 * match the parent and sub-menu ids and an action code, and carry the version flag required by the
 * first product status row. The kept rows become ImageModel items for ImagesAdapter. A tap starts
 * SingleImageActivity with the item's url and color, and both the toolbar's up button and back
 * return to MainActivity and finish this screen.
 */
package com.allelin.insurebrand365.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.adapter.ImagesAdapter
import com.allelin.insurebrand365.model.ImageModel
import com.allelin.insurebrand365.room.ContentEntity
import com.allelin.insurebrand365.room.FooterEntity
import com.allelin.insurebrand365.room.ProductsStatusEntity
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ImagesActivity : AppCompatActivity() {

    private lateinit var current_date: String
    /**
     * Holds midnight of the current day, because it is parsed back from the dd-MM-yyyy text of the
     * current time; the date comparisons below therefore ignore the time of day.
     */
    private lateinit var today: Date
    private var utils: Utils = Utils()
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var imagesAdapter: ImagesAdapter
    private lateinit var toolbar: Toolbar
    private lateinit var userDatabase:  UserDatabase
    private lateinit var customerDetails : List<UserDataEntity>
    private lateinit var productDetails : List<ProductsStatusEntity>
    private lateinit var  contentData : List<ContentEntity>
    private lateinit var  footerData : List<FooterEntity>
    /**
     * eDate and pDate hold the dates of the row being checked; they are set in each loop pass
     * before the filter reads them, since rows missing either date are skipped first.
     */
    private lateinit var eDate: Date
    private lateinit var pDate: Date
    private lateinit var recyclerImages: RecyclerView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS)
        setContentView(R.layout.activity_images)
        userDatabase = UserDatabase.getInstance(this@ImagesActivity)
        // The lists are read synchronously here, so the grid reflects the database as it is at
        // this moment and is not refreshed later.
        customerDetails = userDatabase.userdatadao().getAllUserData()
        productDetails = userDatabase.productStatusDao().getAllProductsData()
        contentData = userDatabase.contentDao().getAllContentData()
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        current_date = sdf.format(Calendar.getInstance().time)
        today = sdf.parse(current_date)
        // Collects the kept rows in table order; this is the list the adapter receives.
        val data = ArrayList<ImageModel>()
        data.clear()
        // The offline and online branches run the same date conversion and filter; an empty
        // content list adds nothing in either.
        if (!utils.isNetworkEnabled(this@ImagesActivity)) {
            for (i in contentData.indices) {
                // A row without both dates can't be judged against its publish-to-end range, so
                // it is skipped.
                if (contentData.get(i).enddate.isNullOrEmpty() || contentData.get(i).publishdate.isNullOrEmpty()) continue
                if (contentData.get(i).enddate != null && contentData.get(i).enddate!!.length > 0) {
                    if (contentData.get(i).publishdate != null && contentData.get(i).publishdate!!.length > 0) {

                        val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                        val sdf1 = SimpleDateFormat("dd-MM-yyyy")
                        val sdf2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        // The end date arrives as day, short English month name and year, and the
                        // publish date as a yyyy-MM-dd'T'HH:mm:ss timestamp; Locale.US keeps the
                        // month names parseable whatever the device language.
                        eDate = sdf.parse(contentData.get(i).enddate)
                        pDate = sdf2.parse(contentData.get(i).publishdate)
                        // Rewrites both date fields of the in-memory row to dd-MM-yyyy.
                        contentData.get(i).enddate = sdf1.format(eDate)
                        contentData.get(i).publishdate = sdf1.format(pDate)
                        // Reparsing from the dd-MM-yyyy text drops the hour, minute and second, so
                        // a row published later today still counts as published today; eDate is
                        // already at midnight because its format has no time part.
                        pDate = sdf1.parse(contentData.get(i).publishdate)
                        Log.i("End Date", contentData[i].enddate.toString())
                    }
                }
                // Only the first product status row decides which version flag is checked; a
                // status other than exactly Demo or License adds nothing, and an empty status
                // table makes get(0) throw.
                if (productDetails.get(0).product_status.equals("Demo")) {
                    // Demo rule: demo_version is Y in either case, pDate <= today <= eDate with
                    // both ends inclusive, parent_id is "20", sub_menu_id is "67" and action is
                    // "0" or "1". A row whose end date is today still shows; one published
                    // tomorrow does not.
                    if (contentData.get(i).demo_version.equals(
                            "Y",
                            ignoreCase = true
                        ) && pDate.compareTo(today) <= 0 && eDate.compareTo(today) >= 0 && contentData.get(
                            i
                        ).parent_id.equals("20") && contentData.get(i).sub_menu_id.equals("67") && (contentData.get(
                            i
                        ).action.equals("0") || contentData.get(i).action.equals("1"))
                    ) {
                        // saudiovideopath is passed as the image location, next to the heading and
                        // color.
                        data.add(
                            ImageModel(
                                contentData.get(i).heading_name,
                                contentData.get(i).saudiovideopath,
                                contentData.get(i).color
                            )
                        )

                    }
                } else if (productDetails.get(0).product_status.equals("License")) {
                    // License rule: license_version is Y in either case, or demo_version is
                    // exactly upper-case Y, so licensed users also see demo content; the date
                    // window, ids and action codes are the same as for Demo.
                    if ((contentData.get(i).license_version.equals(
                            "Y",
                            ignoreCase = true
                        ) == true || contentData.get(i).demo_version.equals("Y")) && pDate.compareTo(
                            today
                        ) <= 0 && eDate.compareTo(today) >= 0 && contentData.get(i).parent_id.equals(
                            "20"
                        ) && contentData.get(i).sub_menu_id.equals("67") && (contentData.get(
                            i
                        ).action.equals("0") || contentData.get(i).action.equals("1"))
                    ) {
                        data.add(
                            ImageModel(
                                contentData.get(i).heading_name,
                                contentData.get(i).saudiovideopath,
                                contentData.get(i).color
                            )
                        )

                    }


                }

            }


        } else {
            // Mirrors the offline branch above; a change to the conversion or the filter has to be
            // made in both so that either network state lists the same items.
            if (contentData.size > 0) {
                for (i in contentData.indices) {
                    if (contentData.get(i).enddate.isNullOrEmpty() || contentData.get(i).publishdate.isNullOrEmpty()) continue
                    if (contentData.get(i).enddate != null && contentData.get(i).enddate!!.length > 0) {
                        if (contentData.get(i).publishdate != null && contentData.get(i).publishdate!!.length > 0) {
                            val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                            val sdf1 = SimpleDateFormat("dd-MM-yyyy")
                            val sdf2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                            eDate = sdf.parse(contentData.get(i).enddate)
                            pDate = sdf2.parse(contentData.get(i).publishdate)
                            contentData.get(i).enddate = sdf1.format(eDate)
                            contentData.get(i).publishdate = sdf1.format(pDate)
                            pDate = sdf1.parse(contentData.get(i).publishdate)

                            Log.i("End Date", contentData[i].enddate.toString())
                        }
                    }


                    //Check Validity Start and End Date for Demo and License Version

                    if (productDetails.get(0).product_status.equals("Demo")) {
                        if (contentData.get(i).demo_version.equals(
                                "Y",
                                ignoreCase = true
                            ) && pDate.compareTo(today) <= 0 && eDate.compareTo(today) >= 0 && contentData.get(
                                i
                            ).parent_id.equals("20") && contentData.get(i).sub_menu_id.equals("67") && (contentData.get(
                                i
                            ).action.equals("0") || contentData.get(i).action.equals("1"))
                        ) {
                            data.add(
                                ImageModel(
                                    contentData.get(i).heading_name,
                                    contentData.get(i).saudiovideopath,
                                    contentData.get(i).color
                                )
                            )

                        }

                    } else if (productDetails.get(0).product_status.equals("License")) {
                        if ((contentData.get(i).license_version.equals(
                                "Y",
                                ignoreCase = true
                            ) == true || contentData.get(i).demo_version.equals("Y")) && pDate.compareTo(
                                today
                            ) <= 0 && eDate.compareTo(today) >= 0 && contentData.get(i).parent_id.equals(
                                "20"
                            ) && contentData.get(i).sub_menu_id.equals("67") && (contentData.get(
                                i
                            ).action.equals("0") || contentData.get(i).action.equals("1"))
                        ) {
                            data.add(
                                ImageModel(
                                    contentData.get(i).heading_name,
                                    contentData.get(i).saudiovideopath,
                                    contentData.get(i).color
                                )
                            )

                        }


                    }
                }
            }
        }
        toolbar = findViewById(R.id.toolbar)
        // Must run before supportActionBar is read, otherwise it is null and the !! below throws.
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)

        // Up navigation starts a fresh MainActivity and finishes this one instead of returning
        // through the back stack.
        toolbar.setNavigationOnClickListener {

            val intent = Intent(this@ImagesActivity, MainActivity::class.java)
            startActivity(intent)
            finish()
        }

        recyclerImages = findViewById(R.id.recyclerImages)
        // Tells RecyclerView that changes to the adapter's contents do not change the list's own
        // size, so it can skip remeasuring itself.
        recyclerImages.setHasFixedSize(true)
        gridLayoutManager = GridLayoutManager(this@ImagesActivity, 3)
        recyclerImages.layoutManager = gridLayoutManager
        // Worked example: if _8dp resolves to 16 px, the list gets 8 px padding on each side and
        // each item 8 px on each side, so neighbours sit 16 px apart and edge items sit 8 + 8 = 16
        // px from the list border.
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen._8dp)
        recyclerImages.setPadding(
            spacingInPixels / 2,
            spacingInPixels / 2,
            spacingInPixels / 2,
            spacingInPixels / 2
        )
        // Turning off clipping lets items scroll into the padding area instead of being cut at its
        // inner edge.
        recyclerImages.clipToPadding = false
        recyclerImages.clipChildren = false
        // Half spacing around each item, matching the half spacing padding of the list
        recyclerImages.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.set(
                    spacingInPixels / 2,
                    spacingInPixels / 2,
                    spacingInPixels / 2,
                    spacingInPixels / 2
                )
            }
        })

        // The click callback receives the tapped ImageModel; the resId and colorImage extras carry
        // its url and color to SingleImageActivity.
        imagesAdapter = ImagesAdapter(data, this@ImagesActivity)
        imagesAdapter.setRecyclerImageClick {
            val intent = Intent(this@ImagesActivity, SingleImageActivity::class.java)
            intent.putExtra("resId", it.url)
            intent.putExtra("colorImage", it.color)
            startActivity(intent)
        }
        recyclerImages.adapter = imagesAdapter
    }

    override fun onDestroy() {
        // Removes the app's cache directory and everything in it, including files other screens
        // stored there, before the superclass teardown.
        cacheDir.deleteRecursively()
        super.onDestroy()
    }

    /**
     * super.onBackPressed already finishes this activity; a new MainActivity is then started with
     * the extra main set to Main, which the toolbar path does not add.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("main", "Main")
        startActivity(intent)
        finish()
    }
}

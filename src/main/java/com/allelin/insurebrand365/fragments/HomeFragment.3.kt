package com.allelin.insurebrand365.fragments

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.smarteist.autoimageslider.SliderView
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.activity.SelectedVideoEdit

class HomeFragment : Fragment(){


    private lateinit var root: View

    private lateinit var sliderView: SliderView
    private lateinit var recyclerImages: RecyclerView
    private lateinit var recyclerViewLeaders: RecyclerView
    private lateinit var recyclerViewVideos: RecyclerView
    private lateinit var showAllImages: TextView
    private lateinit var showAllVideos: TextView
    private lateinit var showAllLeadersSecData: TextView
    private lateinit var leadersSection: RelativeLayout

    private lateinit var shimmerLayout: ShimmerFrameLayout

    private var  mSharedPreferences: SharedPreferences? = null
    private var mEditor: SharedPreferences.Editor? = null
    private val IS_APP_FIRST_TIME_LAUNCH = ""

    /**
     * root must be assigned before this runs. The lifecycle methods below use these lateinit
     * fields.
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


    internal fun playVideo(imageUrl: String?) {


        // Does nothing when the fragment is not attached to an activity.
        getActivity()?.let { context ->
            val intent = Intent(context, SelectedVideoEdit::class.java)
            intent.putExtra("videoId", imageUrl)
            context.startActivity(intent)
        }

    }

    override fun onResume() {
        super.onResume()
        // Shimmer runs only while the fragment is resumed and is stopped again in onPause.
        shimmerLayout.startShimmer()

    }

    override fun onPause() {
        super.onPause()
        shimmerLayout.stopShimmer()
    }

    override fun onDestroy() {

        System.gc() // Requests garbage collection

        // Clear the cache directory
        val cacheDir = requireActivity().cacheDir
        // Removes the activity's whole cache directory, not just files this fragment wrote, on
        // every destroy.
        cacheDir.deleteRecursively()


        super.onDestroy()
    }



    /**
     * Returns true only on the first call ever. The flag is then stored as false, so every later
     * call returns false. mSharedPreferences and mEditor must be set before calling, or the !!
     * throws.
     */
    private fun isAppFirstTimeLaunch(): Boolean {
        if (mSharedPreferences!!.getBoolean(IS_APP_FIRST_TIME_LAUNCH, true)) {
            mEditor!!.putBoolean(IS_APP_FIRST_TIME_LAUNCH, false)
            mEditor!!.commit()
            mEditor!!.apply()
            return true
        }
        return false
    }
}

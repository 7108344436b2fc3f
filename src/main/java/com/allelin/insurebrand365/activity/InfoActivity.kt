/*
 * Shows a read-only information screen built from the first stored customer row, the first
 * product-status row, the device's Android ID and the installed app version. onCreate loads both
 * lists, binds the views in initView, then fills each label with a fixed prefix plus its value.
 * Both exits, the toolbar's up arrow and the back key, start MainActivity and finish this screen.
 */
package com.allelin.insurebrand365.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.room.ProductsStatusEntity
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase

class InfoActivity : AppCompatActivity() {

    private lateinit var toolbar:Toolbar
    private lateinit var customerName : TextView
    private lateinit var registeredMob : TextView
    private lateinit var deviceId : TextView
    private lateinit var productVersion : TextView
    private lateinit var validUpto : TextView
    private lateinit var licenceInfo: TextView
    private lateinit var userDatabase : UserDatabase
    private lateinit var customerDetails : List<UserDataEntity>
    private lateinit var productDetails : List<ProductsStatusEntity>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)

        // Both lists are read once, synchronously, before any view is filled, so later database
        // changes show only after the screen is recreated.
        userDatabase = UserDatabase.getInstance(applicationContext)
        customerDetails = userDatabase.userdatadao().getAllUserData()
        productDetails = userDatabase.productStatusDao().getAllProductsData()
        initView()
        setSupportActionBar(findViewById(R.id.toolbar))
        // Non-null here because setSupportActionBar was just called with the layout's toolbar.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        toolbar.title = "Information"

        // Up navigation starts MainActivity without the "main" extra that the back-key path adds.
        toolbar.setNavigationOnClickListener {
            val intent = Intent(applicationContext,MainActivity::class.java)
            startActivity(intent)
            finish()
        }

        // Only index 0 is read, so an empty customer table makes this throw
        // IndexOutOfBoundsException; the same holds for productDetails below.
        customerName.text = "Name:- "+ customerDetails[0].name
        registeredMob.text = "Registered Mobile No:- "+ customerDetails[0].personal_contact
        deviceId.text =  "Device ID:- "+ Settings.Secure.getString(applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID)

        // If the package lookup fails, the stack trace is printed and the version label keeps its
        // layout text.
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            productVersion.text = "Product Version:- "+pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        validUpto.text = "Valid Upto:- "+ productDetails[0].end_date
        licenceInfo.text = "Product Status:- "+ productDetails[0].product_status


    }


    private fun initView() {
        toolbar = findViewById(R.id.toolbar)
        customerName = findViewById(R.id.customerName)
        registeredMob = findViewById(R.id.registeredMob)
        deviceId = findViewById(R.id.deviceId)
        productVersion = findViewById(R.id.productVersion)
        validUpto = findViewById(R.id.validUpto)
        licenceInfo = findViewById(R.id.licenceInfo)
    }

    /**
     * super.onBackPressed() already finishes this activity; MainActivity is then started with
     * extra "main" set to "Main".
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this,MainActivity::class.java)
        intent.putExtra("main","Main")
        startActivity(intent)
        finish()
    }
}

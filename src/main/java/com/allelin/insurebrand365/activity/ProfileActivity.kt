/*
 * Shows the signed-in user's stored profile from row 0 of the local user database, lets an edit
 * menu unlock a few fields, and sends the profile picture together with a JSON profile to the
 * server. onCreate fills and locks the fields and shows the picture. The edit item calls editData,
 * which adds the date picker, the designation spinner, the pincode and branch-code lookups, and
 * the save validation. Tapping the picture opens a chooser that returns under code 200, then the
 * cropper, and a successful crop sets isSelected and mCropImageUri, which upload reads. The
 * screen's lateinit fields are shared state, so getData or getPhoneDetail must run before their
 * values are read.
 */
package com.allelin.insurebrand365.activity

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.textfield.TextInputEditText
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.model.Register
import com.allelin.insurebrand365.model.ResponseImage
import com.allelin.insurebrand365.network.Api
import com.allelin.insurebrand365.network.ApiClient
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.properties.Delegates
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Many lateinit String fields below are written only by getData, getPhoneDetail or the date
 * picker. Reading one before its writer has run throws UninitializedPropertyAccessException.
 */
class ProfileActivity : AppCompatActivity() {
    private lateinit var profileSection: RelativeLayout
    private lateinit var toolbar: Toolbar
    private lateinit var imageProfile: CircleImageView
    private lateinit var img_plus: ImageView
    /**
     * Starts as the file URI of the saved profile PNG. It is replaced by the picked URI while
     * storage permission is pending, and by the crop result URI after cropping. upload reads its
     * path when isSelected is true.
     */
    private lateinit var mCropImageUri: Uri
    private lateinit var save: Button
    /**
     * Points at filesDir/profile/Allelin_profile.png until a crop succeeds, then at the cropped
     * file. upload falls back to it when no new image was chosen and sends nothing if it does not
     * exist.
     */
    var file_profileImg: File? = null
    private var bundle: Bundle? = null
    private lateinit var designation_lay: RelativeLayout
    lateinit var branch_id: String
    private lateinit var birthDate: String
    /**
     * Set once in onCreate and sent unchanged in the upload JSON. It is never null there, because
     * a missing stored value becomes "01-01-1900".
     */
    private lateinit var marriageDate: String
    /**
     * mmYear, mmMonth and mmDay are written only by the date picker callback. Month and day are
     * zero-padded to two characters.
     */
    private lateinit var mmYear: String
    private lateinit var mmMonth: String
    private lateinit var mmDay: String
    /**
     * Delegates.notNull throws if this is read before it is assigned. onCreate sets it to false
     * before any listener can run, and only a successful crop result sets it to true.
     */
    private var isSelected by Delegates.notNull<Boolean>()
    /**
     * Holds every row of the user data table, but only index 0 is read. onCreate indexes [0]
     * directly, so the screen needs at least one stored row.
     */
    private lateinit var customerDetails: List<UserDataEntity>
    private lateinit var customerId: String
    /**
     * stateId, cityId, branch_id and division_id start from row 0 in onCreate and go into the
     * upload JSON unquoted. They are not private, so code outside this class can reassign them.
     */
    lateinit var stateId: String
    lateinit var cityId: String
    lateinit var division_id: String
    private lateinit var customerName: String
    private lateinit var spinnerDesignation: String
    private lateinit var desig: String
    private lateinit var personalContact: String
    private lateinit var emailId: String
    private lateinit var pinCode: String
    private lateinit var city: String
    private lateinit var state: String
    private lateinit var licBranchCode: String
    private lateinit var branchName: String
    private lateinit var divisionName: String
    private lateinit var deviceModel: String
    private lateinit var brand: String
    private lateinit var androidId: String
    private lateinit var androidVer: String
    private lateinit var appVer: String
    private lateinit var prodCode: String
    private lateinit var deviceMac: String
    private lateinit var customer_name: TextInputEditText
    private lateinit var designation: TextInputEditText
    private lateinit var birth_date: TextInputEditText
    private lateinit var personal_contact: TextInputEditText
    private lateinit var email_id: TextInputEditText
    private lateinit var pincode: TextInputEditText
    lateinit var cityid: TextInputEditText
    lateinit var stateid: TextInputEditText
    private lateinit var licbranchcode: TextInputEditText
    lateinit var branchid: TextInputEditText
    lateinit var divisionid: TextInputEditText
    private lateinit var proceed: Button
    private var utils = Utils()
    private lateinit var upload: Button
    private lateinit var userDatabase: UserDatabase
    /**
     * Built in onCreate from ApiClient.getClient(). Every call site goes through ?., so a null
     * client means no request is sent.
     */
    var urls: Api? = null

    private lateinit var edt_designation: Spinner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity_registration layout is inflated here. The proceed button and the
        // designation row are hidden further down, so the screen opens read-only.
        setContentView(R.layout.activity_registration)

        urls = ApiClient.getClient()?.create(Api::class.java)


        // Binds every view field. It must come before any line below that touches a view.
        initView()

        // mkdir creates only the last directory level; filesDir itself already exists for the app.
        val rootDir = applicationContext.filesDir.absoluteFile.toString() + File.separator + "profile"
        val dir = File(rootDir)
        if (!dir.exists()) {
            dir.mkdir()
        }
        // This file may not exist yet; upload checks exists() before sending it when no new image
        // was picked.
        val imageprofile = File(dir, "Allelin_profile.png")
        file_profileImg = imageprofile
        mCropImageUri = Uri.fromFile(imageprofile)
        isSelected = false

        userDatabase = UserDatabase.getInstance(this)
        // Reads all rows synchronously; the four ids below are converted to strings for the JSON
        // built in upload.
        customerDetails = userDatabase.userdatadao().getAllUserData()

        customerId = customerDetails[0].cust_id.toString()
        stateId = customerDetails[0].state_id.toString()
        cityId = customerDetails[0].city_id.toString()
        branch_id = customerDetails[0].branch_id.toString()
        division_id = customerDetails[0].division_id.toString()

        var marriagedate = customerDetails[0].marriagedate
        // An empty or null stored marriage date becomes "01-01-1900", in the same dd-MM-yyyy shape
        // the birth date picker writes.
        if (marriagedate.isNullOrEmpty()) {
            marriagedate = "01-01-1900"
            this.marriageDate = marriagedate
        } else {
            this.marriageDate = marriagedate.toString()
        }

        setSupportActionBar(toolbar)
        // The !! cannot fail here, because setSupportActionBar was called on the line above.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar.title = "Profile"
        // The up arrow starts MainActivity and finishes this screen instead of relying on the
        // parent activity declaration.
        toolbar.setNavigationOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        profileSection.visibility = View.VISIBLE

        // The stored picture is loaded only when it is non-empty and URLUtil accepts it as a URL.
        // Otherwise the bundled profile_pic drawable is shown. DiskCacheStrategy.NONE keeps Glide
        // from saving the remote image on disk, so it is downloaded again each time.
        if (!customerDetails[0].profilepicture.isNullOrEmpty() && URLUtil.isValidUrl(customerDetails[0].profilepicture)) {
            Glide.with(this)
                .asBitmap()
                .load(customerDetails[0].profilepicture)
                .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.profile_pic)
                .into(object : SimpleTarget<Bitmap>() {
                    // The placeholder is shown while the download runs, so the view is never blank
                    // during loading.
                    override fun onLoadStarted(placeholder: Drawable?) {
                        super.onLoadStarted(placeholder)
                        imageProfile.setImageDrawable(placeholder)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        imageProfile.setImageBitmap(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        imageProfile.setImageDrawable(errorDrawable)
                    }
                })
        } else {
            Glide.with(this).asBitmap().load(R.drawable.profile_pic).placeholder(R.drawable.profile_pic)
                .into(object : CustomTarget<Bitmap>() {
                    // Nothing is released when Glide clears the load, so the view keeps the last
                    // bitmap it was given.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        imageProfile.setImageBitmap(resource)
                    }
                })
        }

        // Tapping the picture opens the image chooser. The tap handler is set here in onCreate,
        // not by the edit menu.
        imageProfile.setOnClickListener {
            if (customerDetails.isEmpty()) {
                onSelectImageClick()
            } else {
                onSelectImageClick()
            }
        }
        // The upload button calls upload directly, without the checks the save button runs first.
        upload.setOnClickListener { upload() }

        // All display fields come from row 0. City, state, branch and division show names, while
        // the matching ids are kept in the fields above.
        customer_name.setText(customerDetails[0].name)
        designation.setText(customerDetails[0].designation)
        birth_date.setText(customerDetails[0].birthdate)
        personal_contact.setText(customerDetails[0].personal_contact)
        email_id.setText(customerDetails[0].email_id)
        pincode.setText(customerDetails[0].pin_code)
        cityid.setText(customerDetails[0].city_name)
        stateid.setText(customerDetails[0].state_name)
        licbranchcode.setText(customerDetails[0].branch_code)
        branchid.setText(customerDetails[0].branch_name)
        divisionid.setText(customerDetails[0].division_name)

        proceed.visibility = View.GONE

        // Every input starts disabled. The edit menu later enables only the spinner, birth date,
        // pincode and branch code, so name, contact and email stay read-only.
        customer_name.isEnabled = false
        designation_lay.visibility = View.GONE
        edt_designation.isEnabled = false
        designation.isEnabled = false
        birth_date.isEnabled = false
        personal_contact.isEnabled = false
        email_id.isEnabled = false
        pincode.isEnabled = false
        cityid.isEnabled = false
        stateid.isEnabled = false
        licbranchcode.isEnabled = false
        branchid.isEnabled = false
        divisionid.isEnabled = false
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.profile_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The edit item shows the save button and the plus icon, unlocks the four editable inputs and
     * installs their listeners through editData. The super result is returned, so the item is not
     * reported as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.edit -> {
                save.visibility = View.VISIBLE
                designation_lay.visibility = View.VISIBLE
                edt_designation.isEnabled = true
                birth_date.isEnabled = true
                pincode.isEnabled = true
                licbranchcode.isEnabled = true
                imageProfile.isClickable = true
                img_plus.visibility = View.VISIBLE
                editData()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Request code 200 is the one onActivityResult matches to take the picked image on to
     * cropping.
     */
    private fun onSelectImageClick() {
        startActivityForResult(getPickImageChooserIntent(this), 200)
    }

    /**
     * Default chooser: document providers are excluded and camera intents are requested.
     */
    private fun getPickImageChooserIntent(context: Context): Intent {
        val title = context.getString(R.string.pick_image_intent_chooser_title)
        return getPickImageChooserIntent(context, title, false, true)
    }

    /**
     * The last gallery intent becomes the chooser's target and the rest become its initial
     * intents. For example, with three gallery apps A, B and C, C is the target and A and B are
     * the extras.
     */
    private fun getPickImageChooserIntent(
        context: Context,
        title: CharSequence?,
        includeDocuments: Boolean,
        includeCamera: Boolean
    ): Intent {
        var allIntents: MutableList<Intent> = ArrayList()
        if (!isExplicitCameraPermissionRequired(context) && includeCamera) {
            // camera intents are built but not offered in the chooser
            getCameraIntents(context, packageManager)
        }
        // Apps that handle ACTION_PICK on the external images collection come first;
        // ACTION_GET_CONTENT is tried only when none are found.
        var galleryIntents = getGalleryIntents(packageManager, Intent.ACTION_PICK, includeDocuments)
        if (galleryIntents.size == 0) {
            galleryIntents = getGalleryIntents(packageManager, Intent.ACTION_GET_CONTENT, includeDocuments)
        }

        allIntents.addAll(galleryIntents)
        var target: Intent?
        if (allIntents.isEmpty()) {
            target = Intent()
            target.action = Intent.ACTION_PICK
            target.type = "image/*"
        } else {
            target = allIntents[allIntents.size - 1]
            allIntents.removeAt(allIntents.size - 1)
        }

        val chooserIntent = Intent.createChooser(target, title)
        // createChooser returns a new Intent, so the !! does not fail. The remaining intents are
        // passed as a Parcelable array.
        chooserIntent!!.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toTypedArray<Parcelable>())

        return chooserIntent
    }

    /**
     * Builds one explicit capture intent for each camera activity found. Each one asks for the
     * cropper's output URI when one is available.
     */
    private fun getCameraIntents(context: Context, packageManager: PackageManager): List<Intent> {
        val allIntents = java.util.ArrayList<Intent>()
        val outputFileUri = CropImage.getCaptureImageOutputUri(context)
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val listCam = packageManager.queryIntentActivities(captureIntent, 0)
        for (res in listCam) {
            val intent = Intent(captureIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(res.activityInfo.packageName)
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            }
            allIntents.add(intent)
        }
        return allIntents
    }

    /**
     * Builds one explicit intent for each activity that answers the gallery query, by copying the
     * base intent and pinning its component and package.
     */
    private fun getGalleryIntents(
        packageManager: PackageManager,
        action: String,
        includeDocuments: Boolean
    ): List<Intent> {
        val intents = java.util.ArrayList<Intent>()
        val galleryIntent =
            if (action == Intent.ACTION_GET_CONTENT) Intent(action) else Intent(action, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        galleryIntent.type = "image/*"
        val listGallery = packageManager.queryIntentActivities(galleryIntent, 0)
        for (res in listGallery) {
            val intent = Intent(galleryIntent)
            intent.component = ComponentName(res.activityInfo.packageName, res.activityInfo.name)
            intent.setPackage(res.activityInfo.packageName)
            intents.add(intent)
        }
        // Only the first DocumentsActivity entry is removed. The loop breaks right after removeAt,
        // so later indexes never shift under it. component!! holds because every intent got a
        // component above.
        if (!includeDocuments) {
            for (i in 0 until intents.size) {
                val component: ComponentName? = intents[i].component
                if (component!!.className == "com.android.documentsui.DocumentsActivity") {
                    intents.removeAt(i)
                    break
                }
            }
        }
        return intents
    }

    /**
     * True only on API 23 or later when the manifest declares CAMERA and it has not been granted
     * yet.
     */
    private fun isExplicitCameraPermissionRequired(context: Context): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && CropImage.hasPermissionInManifest(
            context,
            "android.permission.CAMERA"
        ) &&
                context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
    }

    private fun editData() {
        birth_date.setOnClickListener {
            // The picker opens on today's date. maxDate is set to now below, so no future birth
            // date can be chosen.
            val mCurrentDate = Calendar.getInstance()
            val mYear = mCurrentDate.get(Calendar.YEAR)
            val mMonth = mCurrentDate.get(Calendar.MONTH)
            val mDay = mCurrentDate.get(Calendar.DAY_OF_MONTH)

            val mDatePicker = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, selectedyear, selectedmonth, selectedday ->
                mmYear = selectedyear.toString()

                // DatePicker months start at 0, hence the +1. For example, month index 2 and day 5
                // give mmMonth "03" and mmDay "05", and the field shows "05-03-" followed by the
                // year.
                if ((selectedmonth + 1) < 10 && selectedday < 10) {
                    this.mmMonth = "0" + (selectedmonth + 1)
                    this.mmDay = "0" + selectedday
                } else {
                    this.mmMonth = if ((selectedmonth + 1) < 10) {
                        "0" + (selectedmonth + 1)
                    } else {
                        (selectedmonth + 1).toString()
                    }
                    this.mmDay = if (selectedday < 10) {
                        "0$selectedday"
                    } else {
                        selectedday.toString()
                    }
                }
                birth_date.setText("$mmDay-$mmMonth-$selectedyear")
            }, mYear, mMonth, mDay)
            mDatePicker.datePicker.maxDate = System.currentTimeMillis()
            mDatePicker.show()
            // getButton returns the dialog's buttons only after show() has created them, so the
            // colours must be set after show.
            mDatePicker.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.RED)
            mDatePicker.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.RED)
        }

        edt_designation.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                // Matching ignores case. "Other" unlocks free-text designation, "Select
                // Designation" locks the field and leaves its text, and any other item is copied
                // into the field and locked.
                if (edt_designation.getSelectedItem().toString().equals("Other", true)) {
                    designation.setEnabled(true);
                } else if (edt_designation.getSelectedItem().toString().equals(
                        "Select Designation",
                        true
                    )
                ) {
                    designation.setEnabled(false);
                } else {
                    designation.setText(edt_designation.getSelectedItem().toString())
                    designation.setEnabled(false)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                TODO("Not yet implemented")
            }
        }

        pincode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // count is the number of characters this edit inserted. Deleting one digit gives 0 and
            // clears city and state. Typing a digit gives 1 and starts a lookup of the whole
            // current text, with a progress dialog, on every such keystroke.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                pinCode = s.toString()
                if (count == 0) {
                    cityid.setText("")
                    stateid.setText("")
                } else {
                    getPinCodeData()
                }
            }
        })

        licbranchcode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Works like the pincode watcher: a pure deletion clears the division name, and
                // any insertion runs a branch lookup of the full text.
                licBranchCode = s.toString()
                if (count == 0) {
                    divisionid.setText("")
                } else {
                    getBranchCodeData()
                }
            }
        })

        // Fills the device fields before any save, so values read later from those fields are set.
        getPhoneDetail()
        save.setOnClickListener {
            // Copies the current screen text into the fields the checks below read. Without it the
            // first save would throw on uninitialized lateinit fields.
            getData()

            // Checks run in order: name, designation, email, phone, phone length, birth date,
            // branch code, branch name, state id. The first failure shows one toast and stops.
            if (this.customerName.isNotEmpty()) {
                if (this.desig.isNotEmpty()) {
                    if (this.emailId.isNotEmpty()) {
                        if (this.personalContact.isNotEmpty()) {
                            val contactLength = this.personalContact.length
                            // A 1 to 9 character number is rejected. An empty one was already
                            // caught above, and 10 or more characters pass, so "98765" gets the
                            // invalid-number toast.
                            if (1 <= contactLength && contactLength <= 9) {
                                Toast.makeText(this, "Please Enter Valid Phone Number.", Toast.LENGTH_LONG).show()
                            } else {
                                if (birthDate.isNotEmpty()) {
                                    if (this.licBranchCode.isNotEmpty()) {
                                        if (this.branchName.isNotEmpty()) {
                                            // stateId is the field set in onCreate, not text read
                                            // from the screen by getData.
                                            if (this.stateId.isNotEmpty()) {
                                                upload()
                                            } else {
                                                Toast.makeText(this, "Please Enter State.", Toast.LENGTH_LONG).show()
                                            }
                                        } else {
                                            Toast.makeText(this, "Please Enter Branch", Toast.LENGTH_LONG).show()
                                        }
                                    } else {
                                        Toast.makeText(this, "Please Enter Branch Code.", Toast.LENGTH_LONG).show()
                                    }
                                } else {
                                    Toast.makeText(this, "Please Enter Date of Birth", Toast.LENGTH_LONG).show()
                                }
                            }
                        } else {
                            Toast.makeText(this, "Please Enter Phone Number.", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        Toast.makeText(this, "Please Enter Email", Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(this, "Please Enter/Select Designation", Toast.LENGTH_LONG).show()
                }
            } else {
                Toast.makeText(this, "Please Enter Name", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Sends the given values through registerData behind a non-cancelable progress dialog. Only a
     * successful HTTP response whose success is "true" and message is "Success", both ignoring
     * case, opens MainActivity.
     */
    private fun registrationApi(
        customerId: String,
        customerName: String,
        personalContact: String,
        emailId: String,
        pinCode: String,
        birthDate: String,
        licBranchCode: String,
        desig: String,
        stateId: String,
        cityId: String,
        branchId: String,
        divisionId: String,
        androidId: String,
        brand: String,
        deviceModel: String,
        androidVer: String,
        deviceMac: String,
        prodCode: String
    ) {
        // Refreshes the device fields, but the request below uses the parameters, which shadow the
        // same-named fields.
        getPhoneDetail()
        val dialog = ProgressDialog(this, R.style.MyProgressDialogStyle)
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialog.setCancelable(false)
        dialog.setMessage("Getting Data...")
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        val registerCall = urls?.registerData(
            customerId, customerName, personalContact, emailId, pinCode, birthDate,
            licBranchCode, desig, stateId, cityId, branchId, divisionId, androidId, brand, deviceModel,
            androidVer, deviceMac, prodCode
        )
        registerCall?.enqueue(object : Callback<Register> {
            override fun onResponse(call: Call<Register>, response: Response<Register>) {
                if (response.isSuccessful) {
                    val register = response.body()
                    val success = register?.success
                    val message = register?.message
                    val data = register?.data

                    // Kotlin's nullable equals returns false for a null value, so a missing body
                    // or field simply skips navigation.
                    if (success.equals("true", true) && message.equals("Success", true)) {
                        val intent = Intent(applicationContext, MainActivity::class.java)
                        // CLEAR_TASK with NEW_TASK starts MainActivity in a fresh task and removes
                        // this screen and everything under it.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                        Toast.makeText(applicationContext, "Data Saved!", Toast.LENGTH_LONG).show()
                    }
                }
            }

            override fun onFailure(call: Call<Register>, t: Throwable) {
                Toast.makeText(this@ProfileActivity, "There was Connectivity Issue!", Toast.LENGTH_LONG)
                    .show()
            }
        })
    }

    /**
     * Takes a snapshot of every input as text. Nothing here touches the id fields, which keep
     * their values from onCreate or from outside this class.
     */
    private fun getData() {
        this.customerName = customer_name.text.toString()
        this.spinnerDesignation = edt_designation.selectedItem.toString()
        this.desig = designation.text.toString()
        this.birthDate = birth_date.text.toString()
        this.personalContact = personal_contact.text.toString()
        this.emailId = email_id.text.toString()
        this.pinCode = pincode.text.toString()
        this.city = cityid.text.toString()
        this.state = stateid.text.toString()
        this.licBranchCode = licbranchcode.text.toString()
        this.branchName = branchid.text.toString()
        this.divisionName = divisionid.text.toString()
    }

    /**
     * Collects the device identity fields from Settings.Secure and Build. If package info cannot
     * be read, the trace is printed and appVer stays unset.
     */
    private fun getPhoneDetail() {
        androidId = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
        brand = Build.MANUFACTURER
        deviceModel = Build.MODEL
        deviceMac = "0:0:0:0:0"
        androidVer = Build.VERSION.RELEASE
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            appVer = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        prodCode = "147"
    }

    /**
     * Refreshes licBranchCode and the other fields through getData before the call. The blocking
     * dialog and this activity are passed to the callback object, which handles the response.
     */
    private fun getBranchCodeData() {
        getData()

        val dialog = ProgressDialog(this, R.style.MyProgressDialogStyle)
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialog.setCancelable(false)
        dialog.setMessage("Getting Data...")
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        val checkBranchCall = urls?.checkBranch(licBranchCode)
        checkBranchCall?.enqueue(ProfileActivityBranchCodeCallback(dialog, this))
    }

    /**
     * Works like the branch lookup, keyed on the pinCode text that getData just read.
     */
    private fun getPinCodeData() {
        getData()

        val dialog = ProgressDialog(this, R.style.MyProgressDialogStyle)
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        dialog.setCancelable(false)
        dialog.setMessage("Getting Data...")
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()

        val checkPinCodeCall = urls?.checkPinCode(pinCode)
        checkPinCodeCall?.enqueue(ProfileActivityPinCodeCallback(dialog, this))
    }

    /**
     * Each ID must exist in activity_registration, because these lateinit view fields are used
     * without further checks.
     */
    private fun initView() {
        designation_lay = findViewById(R.id.designation_lay)
        customer_name = findViewById(R.id.customer_name)
        edt_designation = findViewById(R.id.edt_designation)
        designation = findViewById(R.id.designation)
        birth_date = findViewById(R.id.birth_date)
        personal_contact = findViewById(R.id.personal_contact)
        email_id = findViewById(R.id.email_id)
        pincode = findViewById(R.id.pincode)
        cityid = findViewById(R.id.cityid)
        stateid = findViewById(R.id.stateid)
        licbranchcode = findViewById(R.id.licbranchcode)
        branchid = findViewById(R.id.branchid)
        divisionid = findViewById(R.id.divisionid)
        proceed = findViewById(R.id.proceed)
        save = findViewById(R.id.save)
        toolbar = findViewById(R.id.toolbar)
        imageProfile = findViewById(R.id.imageProfile)
        img_plus = findViewById(R.id.img_plus)
        profileSection = findViewById(R.id.profileSection)
        upload = findViewById(R.id.upload)
    }

    /**
     * The request code is not checked. When the first permission is granted, the picture's tap
     * handler runs, which opens the chooser, and cropping of mCropImageUri starts.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            imageProfile.performClick()
        }

        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImage(this.mCropImageUri)
        }
    }

    /**
     * 360:360 is a 1:1 aspect ratio under an oval overlay. The cropper's result comes back below
     * under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE (203).
     */
    private fun startCropImage(mCropImageUri: Uri) {
        // Guidelines and multi-touch are on and the crop is oval. Starting from this activity
        // sends the crop result back to onActivityResult here.
        CropImage.activity(mCropImageUri).setGuidelines(CropImageView.Guidelines.ON).setCropShape(CropImageView.CropShape.OVAL)
            .setAspectRatio(360, 360).setMultiTouchEnabled(true).start(this@ProfileActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 200 is the picker chooser. If the picked URI needs storage permission, it is
        // kept in mCropImageUri, the request goes out with code 0 and cropping waits for the grant.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // getPickImageResultUri reads the URI the chosen app returned. The permission check
            // then decides whether it can be read right away.
            val imageUri = CropImage.getPickImageResultUri(this, data)
            val requirePermissions = CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)
            if (requirePermissions) {
                mCropImageUri = imageUri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Below API 23 nothing is requested and cropping does not start from this
                    // branch.
                    requestPermissions(arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE), 0)
                }
            } else {
                startCropImage(imageUri)
            }
        }

        // The cropper's result is handled here whatever request came before it; only RESULT_OK
        // updates the picture.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                imageProfile.setImageURI(result.uri)
                mCropImageUri = result.uri
                // path!! requires the crop result URI to carry a file path, because the cropped
                // file itself is sent as the multipart image.
                file_profileImg = File(mCropImageUri.path!!)
                isSelected = true
                imageProfile.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds the "img1" image part from the new crop when one was made, or else from the saved
     * PNG. If that file is missing, a toast is shown and no request is sent.
     */
    private fun upload() {
        val part: MultipartBody.Part


        if (this.isSelected) {
            file_profileImg = File(this.mCropImageUri.path!!)
            // The part is named "ProfileImg", then the local time as yyyyMMdd_HHmmss, then ".png".
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val reqFile = this.file_profileImg!!.asRequestBody("image/*".toMediaTypeOrNull())
            part = MultipartBody.Part.createFormData("img1", "ProfileImg" + timeStamp + ".png", reqFile)
        } else {
            if (this.file_profileImg!!.exists()) {
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                val reqFile = this.file_profileImg!!.asRequestBody("image/*".toMediaTypeOrNull())
                part = MultipartBody.Part.createFormData("img1", "ProfileImg" + timeStamp + ".png", reqFile)
            } else {
                Toast.makeText(this, "There was connectivity issue.", Toast.LENGTH_LONG).show()
                return
            }
        }

        // Birthdate, designation and pincode are read from the on-screen fields, and the state,
        // city, branch and division ids are those of the lookups (or the stored row when none ran).
        // Everything else comes from the stored row.
        val birthDate = birth_date.text
        // The JSON is built by joining strings. Numeric fields are inserted without quotes and
        // text fields between plain quotes. Only designation goes through JSONObject.quote, which
        // escapes it, so Agent "A" is sent as "Agent \"A\"".
        val jsonString = "{" +
                "\"customerid\":" + customerId + "," +
                "\"customername\":\"" + customerDetails[0].name + "\"," +
                "\"gender\":\"M\"," +
                "\"personalcontact\":" + customerDetails[0].personal_contact + "," +
                "\"homecontact\":" + customerDetails[0].homecontact + "," +
                "\"address\":\"" + customerDetails[0].address + "\"," +
                "\"stateid\":" + stateId + "," +
                "\"cityid\":" + cityId + "," +
                "\"pincode\":" + pincode.text + "," +
                "\"birthdate\":\"" + birthDate + "\"," +
                "\"marriagedate\":\"" + marriageDate + "\"," +
                "\"category\":\"" + customerDetails[0].category + "\"," +
                "\"mdrttick\":" + customerDetails[0].mdrttick + "," +
                "\"profilepicture\":\"" + customerDetails[0].profilepicture + "\"," +
                "\"licbranchid\":" + branch_id + "," +
                "\"licdivisionentryid\":" + division_id + "," +
                "\"password\":\"password\"," +
                "\"designation\":" + JSONObject.quote(designation.text.toString()) + "," +
                "\"club_member\":\"" + customerDetails[0].club_member + "\"," +
                "\"lifeinsurance\":" + customerDetails[0].lifeinsurance + "," +
                "\"nonlife\":" + customerDetails[0].nonlife + "," +
                "\"healthinsurance\":" + customerDetails[0].healthinsurance + "," +
                "\"mutualfunds\":" + customerDetails[0].mutualfunds + "," +
                "\"other\":" + customerDetails[0].other + "," +
                "\"website\":\"" + customerDetails[0].website + "\"," +
                "\"efrom\":\"A\"," +
                "\"edate\":\"01-01-2000\"," +
                "\"emailid\":\"" + customerDetails[0].email_id + "\"}"

        // The JSON travels as a text/plain part next to the image, not as an application/json
        // body.
        val jsonBody = jsonString.toRequestBody("text/plain".toMediaTypeOrNull())
        // The request uses ApiClient.getProfileClient(), a different client from the urls one used
        // for the lookups.
        val profileApi = ApiClient.getProfileClient()?.create(Api::class.java)
        val responseImageCall = profileApi?.postImage(part, jsonBody)
        responseImageCall?.enqueue(object : Callback<ResponseImage> {
            override fun onFailure(call: Call<ResponseImage>, t: Throwable) {
                Log.i("Info:Upload", t.message.toString())
            }

            override fun onResponse(call: Call<ResponseImage>, response: Response<ResponseImage>) {
                if (response.isSuccessful) {
                    val responseImage = response.body()
                    val message = responseImage?.message
                    // A "Pass" message, ignoring case, reloads the picture from mCropImageUri
                    // through ProfileActivityUploadTarget and shows a toast. Any other message,
                    // and any network failure, is only logged.
                    if (message.equals("Pass", true)) {
                        if (mCropImageUri.toString().isNotEmpty()) {
                            Glide.with(this@ProfileActivity).asBitmap()
                                .placeholder(R.drawable.ic_placeholder)
                                .timeout(30000).error(R.drawable.ic_placeholder)
                                .skipMemoryCache(false).load(mCropImageUri)
                                .into(ProfileActivityUploadTarget(this@ProfileActivity)
                                )
                            Toast.makeText(this@ProfileActivity, "Profile Uploaded Successfully.", Toast.LENGTH_LONG)
                                .show()
                        }

                    } else {
                        Log.i("Upload:Success", message.toString())
                    }
                }
            }
        })
    }

    /**
     * super.onBackPressed finishes this activity first, then MainActivity is started with the
     * "main" extra set.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("main", "Main")
        startActivity(intent)
        finish()
    }

    /**
     * Writes the bitmap as PNG to the same filesDir/profile/Allelin_profile.png that onCreate
     * uses, replacing what was there. PNG is lossless, so the quality value 100 has no effect.
     * Errors are printed and not rethrown.
     */
    internal fun loadBitmap(bitmap: Bitmap) {
        var fos: FileOutputStream? = null
        val rootDir = applicationContext.filesDir.absoluteFile.toString() + File.separator + "profile"
        val dir = File(rootDir)
        if (!dir.exists()) {
            dir.mkdir()
        }
        val file = File(dir, "Allelin_profile.png")
        try {
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

/*
 * Runs a registration form: the user fills in personal details, the pincode and branch code are
 * looked up on the server as they are typed, and Proceed checks the form and posts it with device
 * details through the Retrofit Api. Each lookup writes a display name into a view and a separate
 * id into a field (cityId, stateId, branchId, divisionId). The checks and the stored row both use
 * those ids, so a view can show text while its id is still empty. On a successful registration the
 * first returned user is written to the Room UserDatabase, after all tables are wiped, and the
 * splash screen is started. All requests are enqueued, and their callbacks write into the
 * activity's shared fields.
 */
package com.allelin.insurebrand365.loginRegistration

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.activity.MainActivity
import com.allelin.insurebrand365.activity.SplashScreenActivity
import com.allelin.insurebrand365.model.CheckBranch
import com.allelin.insurebrand365.model.CheckPinCode
import com.allelin.insurebrand365.model.Register
import com.allelin.insurebrand365.network.Api
import com.allelin.insurebrand365.network.ApiClient
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase
import java.util.Calendar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The view fields are named after their layout ids, and each has a matching string field.
 * getInputData copies the view text into the string fields, except for the ids, which only the
 * lookup callbacks set.
 */
class RegistrationActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    /**
     * Built in onCreate. If ApiClient.getClient() returns null, this stays null and every call
     * site's safe call skips the request.
     */
    var urls: Api? = null
    private lateinit var customer_name: TextInputEditText
    private lateinit var edt_designation: Spinner
    private lateinit var designation: TextInputEditText
    private lateinit var birth_date: TextInputEditText
    private lateinit var personal_contact: TextInputEditText
    private lateinit var email_id: TextInputEditText
    private lateinit var pincode: TextInputEditText
    internal lateinit var cityid: TextInputEditText
    internal lateinit var stateid: TextInputEditText
    private lateinit var licbranchcode: TextInputEditText
    internal lateinit var branchid: TextInputEditText
    internal lateinit var divisionid: TextInputEditText
    private lateinit var proceed: Button
    private val utils = Utils()
    private var bundle: Bundle? = null
    /**
     * Keeps "0" unless the launching intent carries extras. It is sent unchanged as the first
     * registerData argument.
     */
    private var customerId: String = "0"
    private lateinit var customerName: String
    private var spinnerDesignation: String? = null
    private lateinit var desig: String
    private var branchName: String? = null
    private var divisionName: String? = null
    private var cityName: String? = null
    private var stateName: String? = null
    private lateinit var birthDate: String
    private var personalContact: String = ""
    private var emailId: String = ""
    private lateinit var pinCode: String
    private lateinit var licBranchCode: String
    private lateinit var androidId: String
    private lateinit var brand: String
    private lateinit var deviceModel: String
    private lateinit var deviceMac: String
    private lateinit var androidVer: String
    private lateinit var appVer: String
    private lateinit var prodCode: String

    /**
     * mmYear, mmMonth and mmDay are set only inside the date picker callback. They hold the
     * zero-padded parts that are joined into birth_date.
     */
    private lateinit var mmYear: String
    private lateinit var mmMonth: String
    private lateinit var mmDay: String
    /**
     * Read once in onCreate from the user dao.
     */
    private var customerDetails: List<UserDataEntity>? = null
    /**
     * These four ids come only from the pincode and branch lookups. Deleting text in the matching
     * input resets them to "". Proceed requires each to be non-empty, and saveData stores these
     * values rather than anything from the registration response.
     */
    internal lateinit var cityId: String
    internal lateinit var stateId: String
    internal lateinit var branchId: String
    internal lateinit var divisionId: String
    private lateinit var userDatabase: UserDatabase


    /**
     * Order matters here. initView must bind the views before the toolbar and listeners use them,
     * and the ids are set to "" afterwards so that the Proceed checks can read them before any
     * lookup has run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        urls = ApiClient.getClient()?.create(Api::class.java)
        userDatabase = UserDatabase.getInstance(this)
        customerDetails = userDatabase.userdatadao().getAllUserData()


        initView()
        // divisionId is not set here. The Proceed checks reach it only once branchId is non-empty,
        // and the one place that makes branchId non-empty also sets divisionId in the same step.
        branchId = ""
        cityId = ""
        stateId = ""

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        toolbar!!.title = "Registration"
        // The toolbar arrow goes to MainActivity, while the system back button, in onBackPressed,
        // goes to LoginActivity.
        toolbar.setNavigationOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        // The extras bundle can carry customerId, email and MOBILE. All three are read only when a
        // bundle is present.
        bundle = intent.extras
        if (bundle != null) {
            customerId = bundle!!.getString("customerId").toString()
            emailId = bundle!!.getString("email").toString()
            personalContact = bundle!!.getString("MOBILE").toString()
        }
        // Prefills contact and email from the extras. The user can still edit them, because
        // getInputData rereads both views on Proceed.
        if (personalContact.length > 0) {
            personal_contact?.setText(personalContact)
        }

        if (emailId.length > 0) {
            email_id.setText(emailId)
        }


        // The designation text field is what gets validated and sent, not the spinner. "Other"
        // clears it and lets the user type. The placeholder item clears and locks it, so Proceed
        // stops at the designation check. Any other item is copied in and locked.
        edt_designation.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (edt_designation.getSelectedItem().toString().equals("Other", ignoreCase = true)) {
                    designation.setText("")
                    designation.setEnabled(true)
                } else if (edt_designation.getSelectedItem().toString().equals(
                        "Select Designation",
                        ignoreCase = true
                    )
                ) {
                    designation.setText("")
                    designation.setEnabled(false)
                } else {
                    designation.setText(edt_designation.getSelectedItem().toString())
                    designation.setEnabled(false)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The picker opens on today's date. The chosen date is written as dd-MM-yyyy, which is the
        // exact text later sent as birthDate.
        birth_date.setOnClickListener {
            val calendar = Calendar.getInstance()
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
            val datePickerDialog = DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
                // set day of month , month and year value in the edit text
                mmYear = year.toString()
                // monthOfYear is zero-based. For example, picking 5 March 1990 gives monthOfYear
                // 2, so mDate is 3, and the field shows 05-03-1990.
                val mDate = monthOfYear + 1
                mmMonth = if (mDate < 10) "0$mDate" else mDate.toString()
                mmDay = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString()
                birth_date.setText("$mmDay-$mmMonth-$mmYear")
            }, year, month, day)
            // Setting maxDate to the current time stops future birth dates from being picked.
            datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
            // show() must come before the getButton calls below, because an alert dialog creates
            // its buttons only when it is shown.
            datePickerDialog.show()

            //Colour the bottom left button
            val neg_button = datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            neg_button.setTextColor(Color.RED)
            //Colour the bottom right button
            val pos_button = datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            pos_button.setTextColor(Color.RED)
        }
        licbranchcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // count is the number of characters just inserted. Any deletion clears the division
            // text and the branch and division ids without a lookup. Each insertion starts a
            // branch lookup with its own progress dialog.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // licBranchCode is updated on every keystroke, so a code typed one character at a
                // time sends one lookup per character. Each lookup's result overwrites the one
                // before it.
                licBranchCode = s.toString()
                if (count == 0) {
                    divisionid.setText("")
                    branchId = ""
                    divisionId = ""
                } else getBranchCodeData()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        pincode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Same rule as the branch code: deleting clears city and state and their ids, and
            // inserting starts a pincode lookup.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // pinCode is kept current here as well, and getPinCodeData reads this field rather
                // than taking a parameter.
                pinCode = s.toString()
                if (count == 0) {
                    cityid.setText("")
                    stateid.setText("")
                    cityId = ""
                    stateId = ""
                } else getPinCodeData()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // getPhoneDetail runs first so that the device fields are set before registrationApi reads
        // them. getInputData then refreshes every string from the views. The checks run in order,
        // and the first one that fails shows a toast and ends the click.
        proceed.setOnClickListener {

            getPhoneDetail()
            getInputData()
            if (customerName!!.isEmpty()) {
                Toast.makeText(
                    this@RegistrationActivity, "Please Enter Name", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (desig!!.isEmpty()) {
                Toast.makeText(
                    this@RegistrationActivity, "Please Enter/Select Designation", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (emailId!!.isEmpty()) {
                Toast.makeText(
                    this@RegistrationActivity, "Please Enter Email", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (!isEmailValid(emailId)) {
                Toast.makeText(
                    this@RegistrationActivity, "Please Enter Valid Email", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (personalContact!!.isEmpty()) {
                Toast.makeText(
                    this@RegistrationActivity, "Please Enter Phone Number", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (personal_contact.length() in 1..9) {
                Toast.makeText(
                    this@RegistrationActivity, "Please Enter Valid Phone Number", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (birthDate!!.isEmpty()) {
                Toast.makeText(
                    this@RegistrationActivity, "Please Enter Date of Birth", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (licBranchCode!!.isEmpty()) {
                Toast.makeText(
                    this@RegistrationActivity, "Please Enter Branch Code", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (branchId!!.isEmpty()) {
                Toast.makeText(
                    this@RegistrationActivity, "Please Enter Branch ID", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (divisionId!!.isEmpty()) {
                Toast.makeText(
                    this@RegistrationActivity, "Please Enter Division", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (pinCode!!.isEmpty()) {
                Toast.makeText(
                    this@RegistrationActivity, "Please Enter Pincode.", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else if (cityId!!.isEmpty()) {
                Toast.makeText(this@RegistrationActivity, "Please Enter City", Toast.LENGTH_LONG)
                    .show()
                return@setOnClickListener
            } else if (stateId!!.isEmpty()) {
                Toast.makeText(
                    this@RegistrationActivity, "Please Enter State name.", Toast.LENGTH_LONG
                ).show()
                return@setOnClickListener
            } else {
                // The arguments go in the same order as Api.registerData's parameters, and
                // registrationApi passes them on unchanged.
                registrationApi(
                    customerId,
                    customerName,
                    personalContact,
                    emailId,
                    pinCode,
                    birthDate,
                    licBranchCode,
                    desig,
                    stateId,
                    cityId,
                    branchId,
                    divisionId,
                    androidId,
                    brand,
                    deviceModel,
                    androidVer,
                    deviceMac,
                    prodCode
                )
            }
        }
    }

    /**
     * Shows a spinner dialog that cannot be dismissed by back or by touching outside, then
     * enqueues the registration call. Every branch of both callbacks dismisses it. Only a 2xx
     * response whose body has success "true" and message "Success" leads on to saveData.
     */
    private fun registrationApi(
        customerId: String,
        customerName: String?,
        personalContact: String?,
        emailId: String?,
        pinCode: String?,
        birthDate: String?,
        licBranchCode: String?,
        desig: String?,
        stateId: String?,
        cityId: String?,
        branchId: String?,
        divisionId: String?,
        androidId: String?,
        brand: String?,
        deviceModel: String?,
        androidVer: String?,
        deviceMac: String?,
        prodCode: String?
    ) {

        // The same dialog setup is repeated in both lookup methods. Each call creates its own
        // dialog instance, held by the callback through a closure.
        val progressDialog = ProgressDialog(this, R.style.MyProgressDialogStyle)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog?.setCancelable(false)
        progressDialog.setMessage("Getting Data...")
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
        val call = urls?.registerData(
            customerId,
            customerName,
            personalContact,
            emailId,
            pinCode,
            birthDate,
            licBranchCode,
            desig,
            stateId,
            cityId,
            branchId,
            divisionId,
            androidId,
            brand,
            deviceModel,
            androidVer,
            deviceMac,
            prodCode
        )
        // Logs the Call object's description, not the request contents.
        Log.i("Api", call.toString())
        call?.enqueue(object : Callback<Register?> {
            override fun onResponse(call: Call<Register?>, response: Response<Register?>) {
                if (response.isSuccessful) {
                    val register = response.body()
                    val success = register!!.success
                    val message = register.message
                    // Both strings must match exactly. For example, success "true" with message
                    // "success" in lower case counts as a failure and shows the retry toast.
                    if (success == "true" && message == "Success") {
                        progressDialog.dismiss()
                        val data = register.data
                        saveData(data)
                    } else {
                        progressDialog.dismiss()
                        Toast.makeText(
                            this@RegistrationActivity,
                            "Registration Failed! Please Try Again.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    progressDialog.dismiss()
                    Toast.makeText(
                        this@RegistrationActivity,
                        "There was some connectivity Issue.",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onFailure(call: Call<Register?>, t: Throwable) {
                progressDialog.dismiss()
                Toast.makeText(
                    this@RegistrationActivity,
                    "There was some connectivity Issue.Please Try Again after some time.",
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    /**
     * Every call wipes all tables first, whatever data holds, and then reopens the instance. Only
     * the first element of data is stored, and any further elements are ignored.
     */
    fun saveData(data: List<Register.Data>) {
        userDatabase!!.clearAllTables()
        userDatabase = UserDatabase.getInstance(this)
        if (data.isNotEmpty()) {
            // Null or empty fields from the response are replaced in place. Text fields become ""
            // and customerid becomes "0", matching the activity's own default customerId.
            if(data[0].customername.isNullOrEmpty()) data[0].customername = ""
            if(data[0].address.isNullOrEmpty()) data[0].address = ""
            if(data[0].birthdate.isNullOrEmpty()) data[0].birthdate = ""
            if(data[0].branchcode.isNullOrEmpty()) data[0].branchcode = ""
            if(data[0].branchname.isNullOrEmpty()) data[0].branchname = ""
            if(data[0].category.isNullOrEmpty()) data[0].category = ""
            if(data[0].cityname.isNullOrEmpty()) data[0].cityname = ""
            if(data[0].club_member.isNullOrEmpty()) data[0].club_member = ""
            if(data[0].customerid.isNullOrEmpty()) data[0].customerid = "0"
            if(data[0].deacontact.isNullOrEmpty()) data[0].deacontact = ""
            if(data[0].dealername.isNullOrEmpty()) data[0].dealername = ""
            if(data[0].deamail.isNullOrEmpty()) data[0].deamail = ""
            if(data[0].designation.isNullOrEmpty()) data[0].designation = ""
            if(data[0].division.isNullOrEmpty()) data[0].division = ""
            if(data[0].edate.isNullOrEmpty()) data[0].edate = ""
            if(data[0].efrom.isNullOrEmpty()) data[0].efrom = ""
            if(data[0].emailid.isNullOrEmpty()) data[0].emailid = ""
            if(data[0].empcontact.isNullOrEmpty()) data[0].empcontact = ""
            if(data[0].employeename.isNullOrEmpty()) data[0].employeename = ""
            if(data[0].empmail.isNullOrEmpty()) data[0].empmail = ""
            if(data[0].gender.isNullOrEmpty()) data[0].gender = ""
            if(data[0].healthinsurance.isNullOrEmpty()) data[0].healthinsurance = ""
            if(data[0].homecontact.isNullOrEmpty()) data[0].homecontact = ""
            if(data[0].lifeinsurance.isNullOrEmpty()) data[0].lifeinsurance = ""
            if(data[0].marriagedate.isNullOrEmpty()) data[0].marriagedate = ""
            if(data[0].mdrttick.isNullOrEmpty()) data[0].mdrttick = ""
            if(data[0].mutualfunds.isNullOrEmpty()) data[0].mutualfunds = ""
            if(data[0].nonlife.isNullOrEmpty()) data[0].nonlife = ""
            if(data[0].other.isNullOrEmpty()) data[0].other = ""
            if(data[0].password.isNullOrEmpty()) data[0].password = ""
            if(data[0].personalcontact.isNullOrEmpty()) data[0].personalcontact = ""
            if(data[0].pincode.isNullOrEmpty()) data[0].pincode = ""
            if(data[0].profilepicture.isNullOrEmpty()) data[0].profilepicture = ""
            if(data[0].statename.isNullOrEmpty()) data[0].statename = ""
            if(data[0].website.isNullOrEmpty()) data[0].website = ""
            // The row mixes sources: names and contact details come from the response, while the
            // state, city, branch and division ids come from this activity's lookups. The device
            // fields come from getPhoneDetail, which Proceed ran before the request.
            val userDataDao = userDatabase!!.userdatadao()
            userDataDao.insert(
                UserDataEntity(
                    data[0].customerid,
                    data[0].customername,
                    data[0].gender,
                    data[0].personalcontact,
                    data[0].homecontact,
                    data[0].emailid,
                    data[0].address,
                    data[0].designation,
                    stateId,  // state id
                    data[0].statename,
                    cityId, //city id
                    data[0].cityname,
                    data[0].pincode,
                    data[0].birthdate,
                    data[0].marriagedate,
                    data[0].category,
                    data[0].mdrttick,
                    data[0].profilepicture,
                    data[0].branchname,
                    data[0].branchcode,
                    branchId,  //licbranchid
                    data[0].division,
                    divisionId, //licdivisionid
                    data[0].password,
                    data[0].employeename,
                    data[0].empcontact,
                    data[0].empmail,
                    data[0].dealername,
                    data[0].deacontact,
                    data[0].deamail,
                    data[0].club_member,
                    data[0].lifeinsurance,
                    data[0].nonlife,
                    data[0].healthinsurance,
                    data[0].mutualfunds,
                    data[0].other,
                    data[0].efrom,
                    data[0].edate,
                    data[0].website,
                    "max", androidId, brand, deviceModel, deviceMac, androidVer, appVer, prodCode
                )
            )
            // Moves on only when the response held at least one user; empty data leaves the screen
            // open. The app's start signs the stored agent in, stores its product and slider rows
            // and opens MainActivity.
            startActivity(Intent(this@RegistrationActivity, SplashScreenActivity::class.java))
            finish()
        }
    }

    /**
     * Fills the device fields on every Proceed tap. androidId comes from Settings.Secure, and
     * brand, model and OS version come from Build.
     */
    private fun getPhoneDetail() {
        androidId = Settings.Secure.getString(
            applicationContext.contentResolver, Settings.Secure.ANDROID_ID
        )

        brand = Build.MANUFACTURER
        deviceModel = Build.MODEL

        // deviceMac is a fixed literal; it is not read from the device.
        deviceMac = "0:20:20:0:0"
        androidVer = Build.VERSION.RELEASE
        try {
            val pInfo = packageManager.getPackageInfo(packageName, 0)
            // appVer is the installed versionName. It is read here and used only by saveData, not
            // sent with the request.
            appVer = pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // prodCode is a fixed literal. It is sent with the registration and stored in the user
        // row.
        prodCode = "147"
    }

    private fun isEmailValid(emailId: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(emailId).matches()
    }

    /**
     * Called once for each inserted character in the pincode field, so several lookups can be in
     * flight at once, each with its own dialog. Whichever successful response lands last sets the
     * city and state.
     */
    private fun getPinCodeData() {
        val progressDialog = ProgressDialog(this, R.style.MyProgressDialogStyle)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog?.setCancelable(false)
        progressDialog.setMessage("Getting Data...")
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
        val call = urls?.checkPinCode(pinCode)
        call?.enqueue(object : Callback<CheckPinCode?> {
            override fun onResponse(call: Call<CheckPinCode?>, response: Response<CheckPinCode?>) {
                val checkPinCode = response.body()
                progressDialog.dismiss()
                // An unsuccessful response carries no body
                val success = checkPinCode?.success
                val message = checkPinCode?.message
                // A 2xx response whose success or message do not match leaves the city, state and
                // their ids as they were, with no toast. onFailure below only logs.
                if (response.isSuccessful) {
                    if (success == "true" && message == "Success") {
                        val data = checkPinCode!!.data
                        // Only the first row is used. The view shows the city name while cityId
                        // keeps the id that is sent and stored.
                        cityid.setText(data!![0].city_name)
                        cityId = data[0].city_id
                        stateid.setText(data[0].state_name)
                        stateId = data[0].state_id
                    }
                } else {
                    Toast.makeText(
                        this@RegistrationActivity,
                        "There was connectivity Issue!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onFailure(call: Call<CheckPinCode?>, t: Throwable) {
                Log.i("Register-Failure:", t.toString())
                progressDialog.dismiss()
            }
        })
    }

    /**
     * Unlike the pincode lookup, this one does not check response.isSuccessful. A non-2xx reply
     * has a null body, so nothing is filled in and no toast is shown.
     */
    private fun getBranchCodeData() {
        val progressDialog = ProgressDialog(this, R.style.MyProgressDialogStyle)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog?.setCancelable(false)
        progressDialog.setMessage("Getting Data...")
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
        val call = urls?.checkBranch(licBranchCode)
        call?.enqueue(object : Callback<CheckBranch?> {
            override fun onResponse(call: Call<CheckBranch?>, response: Response<CheckBranch?>) {
                val checkBranch = response.body()
                // The dialog closes before the body is read. An unsuccessful response carries no
                // body.
                progressDialog.dismiss()
                val message = checkBranch?.message
                val success = checkBranch?.success
                val data = checkBranch?.data
                if (success == "true" && message == "Success") {
                    // The branchid and divisionid views show names. The ids that Proceed checks
                    // and saveData stores are held in branchId and divisionId.
                    branchid.setText(data!![0].branchname)
                    divisionid.setText(data[0].division)
                    // A missing licbranchid becomes "", which leaves branchId empty, so Proceed
                    // stops at the branch check even though the branch name is shown.
                    if(data[0].licbranchid.isNullOrEmpty()) data[0].licbranchid = ""
                    branchId = data[0].licbranchid
                    divisionId = data[0].licdivisionentryid
                }
            }

            override fun onFailure(call: Call<CheckBranch?>, t: Throwable) {
                progressDialog.dismiss()
                Log.i("Registration:Branch-", t.toString())
            }
        })
    }

    /**
     * Called at the start of every Proceed tap. It overwrites pinCode, licBranchCode,
     * personalContact and emailId with the current view text, so the checks see the latest input
     * even if a watcher value differs.
     */
    private fun getInputData() {
        customerName = customer_name!!.text.toString()
        spinnerDesignation = edt_designation.getSelectedItem().toString()
        desig = designation!!.text.toString()
        birthDate = birth_date!!.text.toString()
        personalContact = personal_contact!!.text.toString()
        emailId = email_id!!.text.toString()
        pinCode = pincode!!.text.toString()
        cityName = cityid!!.text.toString()
        stateName = stateid!!.text.toString()
        licBranchCode = licbranchcode!!.text.toString()
        branchName = branchid!!.text.toString()
        divisionName = divisionid!!.text.toString()
    }

    /**
     * Must run before anything in onCreate touches a view, because every view field is lateinit
     * and an early access would throw.
     */
    private fun initView() {
        toolbar = findViewById(R.id.toolbar)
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


    }

    /**
     * super.onBackPressed() finishes this activity by default. LoginActivity is then started and
     * finish is called again, so this screen is not left on the back stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this@RegistrationActivity, LoginActivity::class.java))
        finish()
    }
}

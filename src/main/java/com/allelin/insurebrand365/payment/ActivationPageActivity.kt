/*
 * Lets the customer either go to online payment or activate the app with a licence key. onCreate
 * builds the Api service, binds the views, then loads the stored user rows and keeps the first
 * row's customer id for requests. The submit button branches on the checked radio button. Online
 * payment opens ProductSubscribeActivity. Licence activation shows a blocking progress dialog and
 * sends the key through licenseActivate; on a "true"/"Success" reply, it asks the user to confirm
 * and then relaunches the app's launch activity.
 */
package com.allelin.insurebrand365.payment

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.model.LicenseValidate
import com.allelin.insurebrand365.network.Api
import com.allelin.insurebrand365.network.ApiClient
import com.allelin.insurebrand365.network.Urls
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ActivationPageActivity : AppCompatActivity() {
    private lateinit var customerId: String
    var urls: Api? = null
    private lateinit var licenseActivation: RadioButton
    private lateinit var onlinePayment: RadioButton
    private lateinit var licenceKey: TextInputEditText
    private lateinit var btnSubmit: Button
    private lateinit var licenceKeyText: String
    private lateinit var spotsDialog: ProgressDialog
    private lateinit var userDatabase: UserDatabase
    private lateinit var customerDetails: List<UserDataEntity>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activation_page)

        val retrofit: Retrofit? = ApiClient.getClient()
        urls = retrofit?.create(Api::class.java)

        // initView must run before the listeners below are set, because touching an unset lateinit
        // view throws UninitializedPropertyAccessException.
        initView()

        userDatabase = UserDatabase.getInstance(this)
        customerDetails = userDatabase.userdatadao().getAllUserData()
        // Requires at least one stored user row, because on an empty list the index access throws
        // and the screen fails to open. cust_id must also be numeric text, since it is parsed with
        // toInt() when a licence is submitted.
        customerId = customerDetails[0].cust_id

        onlinePayment.isChecked = true
        licenseActivation.isChecked = false

        // These listeners keep the two buttons mutually exclusive: each checks itself and clears
        // the other, and onlinePayment starts checked.
        onlinePayment.setOnClickListener {
            onlinePayment.isChecked = true
            licenseActivation.isChecked = false
        }
        licenseActivation.setOnClickListener {
            onlinePayment.isChecked = false
            licenseActivation.isChecked = true
        }
        btnSubmit.setOnClickListener {
            if (onlinePayment.isChecked){
                startActivity(Intent(this@ActivationPageActivity,ProductSubscribeActivity::class.java))
            }
            else if (licenseActivation.isChecked){
                val builder2 = ProgressDialog(this@ActivationPageActivity,R.style.MyProgressDialogStyle)
                builder2.setProgressStyle(ProgressDialog.STYLE_SPINNER)
                // The dialog is not cancelable and ignores outside touches, so the user cannot
                // dismiss it. Every path of the callback below dismisses it.
                builder2.setCancelable(false)
                builder2.setMessage("Please Wait...")
                builder2.setCanceledOnTouchOutside(false)
                builder2.show()
                licenceKeyText = licenceKey.text.toString()
                // 147 is the product code sent with the licence activation request
                val call: Call<LicenseValidate>? = urls?.licenseActivate(Urls.auth_key, licenceKeyText, 147, customerId.toInt())
                call?.enqueue(object : Callback<LicenseValidate> {
                    override fun onResponse(
                        call: Call<LicenseValidate>,
                        response: Response<LicenseValidate>
                    ) {
                        // Retrofit delivers this callback on the main thread, so dialogs and
                        // toasts can be shown directly here.
                        if (response.isSuccessful) {
                            builder2.dismiss()
                            val user: LicenseValidate = response.body()!!
                            val message = user.message
                            // Both fields are compared as exact, case-sensitive strings. Any other
                            // reply closes the progress dialog and shows nothing.
                            if (user.success == "true" && message == "Success") {
                                val alert = AlertDialog.Builder(this@ActivationPageActivity)
                                alert.setMessage("App Will Restart!")
                                alert.setCancelable(false)
                                alert.setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                    // The launch intent with CLEAR_TOP and NEW_TASK restarts the
                                    // app from its entry activity, as the dialog announces.
                                    val i = baseContext.packageManager
                                        .getLaunchIntentForPackage(baseContext.packageName)!!
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(i)
                                }
                                val alert11 = alert.create()
                                alert11.show()
                                // getButton returns the button only after show() has created the
                                // dialog's views, so the colour is set after alert11.show().
                                val pbutton: Button = alert11.getButton(DialogInterface.BUTTON_POSITIVE)
                                pbutton.setTextColor(resources.getColor(R.color.secondaryColor))
                            }
                        } else {
                            // HTTP error codes and network failures both produce the same toast.
                            builder2.dismiss()
                            Toast.makeText(this@ActivationPageActivity, "There was connectivity Issue", Toast.LENGTH_LONG).show()
                        }
                    }
                    override fun onFailure(call: Call<LicenseValidate>, t: Throwable) {
                        builder2.dismiss()
                        Toast.makeText(this@ActivationPageActivity, "There was connectivity Issue", Toast.LENGTH_LONG).show()
                    }
                })
            }
        }
    }

    private fun initView() {
        onlinePayment = findViewById(R.id.onlinePayment)
        licenseActivation = findViewById(R.id.licenseActivation)
        licenceKey = findViewById(R.id.licenceKey)
        btnSubmit = findViewById(R.id.btnSubmit)
    }
}

/*
 * Handles the reply to the mobile check made at login and decides where the user goes next. The
 * body's user details are first copied into LoginActivity's MOBILE, email and customerId fields.
 * The message text, together with activity.statusOneRun, then picks one path: the registration
 * screen, a registration call, an OTP request, the main screen, a device-change prompt, or an
 * error dialog or toast. Every path dismisses the shared progressDialog before it acts. Each path
 * reads or writes state held on the activity.
 */
package com.allelin.insurebrand365.loginRegistration

import android.app.ProgressDialog
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.activity.MainActivity
import com.allelin.insurebrand365.model.CheckMobile
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProcessLoginCallback(private val progressDialog: ProgressDialog,
                           private val activity: LoginActivity):Callback<CheckMobile>{
    override fun onResponse(call: Call<CheckMobile>, response: Response<CheckMobile>) {
        if (response.isSuccessful){
            response.body()!!.let {
                val success= it.success
                val message = it.message
                val userDetails = it.userDetails
                val productStatus = it.productStatus
                val sliderData = it.sliderData
                val status = it.status

                // With no user details, the typed email and mobile are taken from the form, the
                // email field is shown and customerId becomes "0", which the New User branch below
                // tests for.
                if (userDetails.isNullOrEmpty()){
                    progressDialog.dismiss()
                    activity.emailLayout.visibility = View.VISIBLE
                    activity.email = activity.emailId.text.toString()
                    activity.customerId = "0"
                    activity.MOBILE = activity.mobileNo.text.toString()
                    // Stops here when no email was typed unless status is 4: an empty email with
                    // status 4 falls through to the message checks, while any other status returns
                    // with only the email field shown.
                    if (activity.email.isEmpty())
                        if (status==null||status!=4)
                            return
                }else{
                    activity.MOBILE = userDetails[0].personalcontact
                    activity.email = userDetails[0].emailid
                    activity.customerId = userDetails[0].customerid.toString()
                }

                // customerId is "0" whenever userDetails is empty, so this branch takes New User
                // replies with no record. The else-if below takes New User replies that carry one,
                // which is why it can index userDetails[0].
                if (message=="New User" && activity.customerId=="0" && userDetails.isNullOrEmpty()){

                    // With statusOneRun "2" the collected values go to RegistrationActivity as
                    // extras and the login screen closes.
                    if (activity.statusOneRun=="2"){
                        progressDialog.dismiss()
                        Intent(activity, RegistrationActivity::class.java).also {
                            it.putExtra("customerId",activity.customerId)
                            it.putExtra("MOBILE",activity.MOBILE)
                            it.putExtra("email",activity.email)
                            activity.startActivity(it)
                            activity.finish()
                        }
                    }else{
                        progressDialog.dismiss()
                        if (activity.email.isEmpty())
                            Toast.makeText(activity,"Please Enter Email ID.",Toast.LENGTH_LONG).show()
                        else{
                            // Nothing is sent yet; the submit button is rebound so that the next
                            // tap requests an OTP with request id "1".
                            activity.submit.setOnClickListener {
                                activity.sendOtp("1")
                            }
                        }
                    }
                }else if (message=="New User"){
                    progressDialog.dismiss()
                    if (activity.statusOneRun=="2"){
                        progressDialog.dismiss()
                        // Registers straight away using the existing record's fields plus the
                        // device fields held on the activity.
                        activity.ragistrationApi(activity.customerId,userDetails!![0].customername,userDetails[0].personalcontact,
                            userDetails[0].emailid,userDetails[0].pincode,userDetails[0].birthdate,
                            userDetails[0].branchcode,userDetails[0].designation,userDetails[0].stateid,
                            userDetails[0].cityid.toString(),userDetails[0].licbranchid.toString(),
                            userDetails[0].licdivisionentryid, activity.androidId,
                            activity.brand, activity.deviceModel, activity.deviceVer, activity.deviceMac, activity.prodCode)
                    }else{
                        progressDialog.dismiss()
                        activity.sendOtp("1")
                    }
                }
                else if (message=="Already Registered"){
                    // The save runs in a coroutine that is not awaited, so MainActivity can start
                    // and this activity finish before the save is done.
                    GlobalScope.async {
                        AlreadyRegisteredSaveData(activity,userDetails,productStatus,sliderData).execute()
                    }
                    progressDialog.dismiss()
                    Intent(activity, MainActivity::class.java).also {
                        activity.startActivity(it)
                        activity.finish()
                    }
                }
                else if (message=="New device Found Do you want to Change Device"){
                    // With statusOneRun "2" the main screen opens without saving data or asking
                    // about the device.
                    if (activity.statusOneRun=="2"){
                        progressDialog.dismiss()
                        Intent(activity, MainActivity::class.java).also {
                            activity.startActivity(it)
                            activity.finish()
                        }
                    }else{

                        // Data is saved before the user answers. Yes requests an OTP with request
                        // id "3" and No closes the login screen. The dialog cannot be cancelled,
                        // so one of the two must be chosen.
                        GlobalScope.async {
                            NewDeviceFoundSaveData(activity,userDetails,productStatus,sliderData).execute()
                        }
                        progressDialog.dismiss()
                        val builder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                        builder.setMessage("Do You want to change Your Device?")
                        builder.setCancelable(false)

                        builder.setPositiveButton("Yes"
                        ) { _, _ ->
                            activity.sendOtp("3")
                        }

                        builder.setNegativeButton(
                            "No"
                        ) { _, _ -> activity.finish() }

                        val alertDialog = builder.create()
                        alertDialog.show()

                        // Button colours are set only after show(), because an AlertDialog's
                        // buttons are not available from getButton until the dialog has been
                        // shown.
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(activity.resources.getColor(R.color.secondaryColor))
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setTextColor(activity.resources.getColor(R.color.secondaryColor))

                    }

                }
                else{
                    // For any message not matched above, a dialog appears only when status is 4.
                    // It shows the message together with the device id. Any other status closes
                    // the spinner with the connectivity message.
                    if (status == 4){
                        progressDialog.dismiss()
                        activity.emailId.visibility = View.GONE
                        val builder = AlertDialog.Builder(activity)
                        builder.setMessage("$message \n Device Id: ${activity.androidId}")
                        builder.setCancelable(false)

                        // OK closes the login screen as well as the dialog, so this message ends
                        // the login attempt.
                        builder.setPositiveButton("OK"
                        ) { dialog, _ ->
                            dialog.dismiss()
                            activity.finish()
                        }

                        val alertDialog: AlertDialog = builder.create()
                        alertDialog.show()
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(activity.resources.getColor(R.color.secondaryColor))
                    }else{
                        progressDialog.dismiss()
                        Toast.makeText(activity, "There was some Connectivity Issue!", Toast.LENGTH_LONG).show()
                    }

                }
            }
        }else{
            // A non-2xx HTTP status is reported with the same connectivity message as a network
            // failure.
            progressDialog.dismiss()
            Toast.makeText(activity, "There was some Connectivity Issue!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Network or conversion failures are logged with the throwable's text, then shown with the
     * same connectivity message.
     */
    override fun onFailure(call: Call<CheckMobile>, t: Throwable) {
        progressDialog.dismiss()
        Log.i("Login: CheckMobile",t.toString())
        Toast.makeText(activity, "There was some Connectivity Issue!", Toast.LENGTH_LONG).show()
    }
}

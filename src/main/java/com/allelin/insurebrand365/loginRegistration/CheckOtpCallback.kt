/*
 * Retrofit callback that handles the result of an OTP check against a LoginActivity. A recognised
 * result dismisses the progress dialog, and a failed result also shows a toast. When success is
 * "true" and the message is "Match", it sets statusOneRun to "2". It then registers the first
 * locally stored user through ragistrationApi when reqId is "3", or calls processLogin for any
 * other reqId.
 */
package com.allelin.insurebrand365.loginRegistration

import android.app.ProgressDialog
import android.widget.Toast
import com.allelin.insurebrand365.model.CheckOtp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckOtpCallback(private val dialog: ProgressDialog, private val activity: LoginActivity, private val reqId: String) : Callback<CheckOtp> {
    override fun onResponse(call: Call<CheckOtp>, response: Response<CheckOtp>) {
        if (response.isSuccessful) {
            // A successful HTTP status with an empty body makes the !! throw a
            // NullPointerException.
            val otp = response.body()!!
            val success = otp.success
            val msg = otp.message
            if ((success == "true") && (msg == "Match")) {
                dialog.dismiss()
                activity.statusOneRun = "2"
                // Request id "3": register the locally stored customer instead of logging in
                if (reqId == "3") {
                    // Only the first stored row is used, so an empty user table makes the index 0
                    // reads below throw.
                    activity.customerDetails = activity.userDatabase.userdatadao().getAllUserData()
                    activity.ragistrationApi(activity.customerId, activity.customerDetails[0].name, activity.customerDetails[0].personal_contact, activity.customerDetails[0].email_id, activity.customerDetails[0].pin_code, activity.customerDetails[0].birthdate, activity.customerDetails[0].branch_code, activity.customerDetails[0].designation, activity.customerDetails[0].state_id.toInt(), activity.customerDetails[0].city_id, activity.customerDetails[0].branch_id, activity.customerDetails[0].division_id, activity.androidId, activity.brand, activity.deviceModel, activity.deviceVer, activity.deviceMac, activity.prodCode)
                } else {
                    activity.processLogin()
                }
            } else if (msg == "Not Match") {
                dialog.dismiss()
                Toast.makeText(activity, "Invalid OTP!", Toast.LENGTH_LONG).show()
            } else if (msg == "Failed to Check Otp") {
                dialog.dismiss()
                Toast.makeText(activity, "Failed to Check OTP! Please Try Again.", Toast.LENGTH_LONG).show()
            } else if (msg == "Not Found") {
                dialog.dismiss()
                Toast.makeText(activity, "Not Found! Please Try Again", Toast.LENGTH_LONG).show()
            }
        } else {
            // A non-2xx HTTP status gets the same toast as a transport failure in onFailure.
            dialog.dismiss()
            Toast.makeText(activity, "There was a connectivity Issue!", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Retrofit calls this when the request could not be made or its response could not be
     * processed, and t is not shown to the user.
     */
    override fun onFailure(call: Call<CheckOtp>, t: Throwable) {
        dialog.dismiss()
        Toast.makeText(activity, "There was a connectivity Issue!", Toast.LENGTH_LONG).show()
    }
}

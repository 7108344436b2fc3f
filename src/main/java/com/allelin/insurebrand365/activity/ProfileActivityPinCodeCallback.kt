/*
 * Handles the Retrofit reply to a pincode lookup for ProfileActivity. When the reply reports
 * success, it fills the city and state names and stores their ids. Unlike the branch-code
 * callback, it does not test the HTTP status; it only checks whether a body was parsed.
 */
package com.allelin.insurebrand365.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.util.Log
import android.widget.Toast

import com.allelin.insurebrand365.model.CheckPinCode

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileActivityPinCodeCallback : Callback<CheckPinCode> {
    private var dialog : ProgressDialog
    private var activity : ProfileActivity
    constructor(
        dialog: ProgressDialog,
        activity: ProfileActivity
    ) : super() {
        this.dialog = dialog
        this.activity = activity
    }

    override fun onResponse(call: Call<CheckPinCode?>, response: Response<CheckPinCode?>) {
        val check :CheckPinCode? = response.body()
        // The dialog is dismissed before any check, so it closes on every response; an error
        // status gives a null body, and then nothing else happens.
        dialog.dismiss()
        if (check!= null){
                val success: String = check.success
                val message: String = check.message

                if (success.equals("true",ignoreCase = true) && message.equals("Success",ignoreCase = true)){
                    val data: List<CheckPinCode.Data> = check.data
                    // Only data[0] is used, so an empty list throws here.
                    activity.cityid.setText( data.get(0).city_name)
                    activity.stateid.setText( data.get(0).state_name)
                    activity.cityId = data.get(0).city_id
                    activity.stateId = data.get(0).state_id
                }
            else{
                // Any other success or message value shows an alert titled with the server message
                // plus "!".
                val builder = AlertDialog.Builder(activity)
                builder.setTitle("$message" + "!")
                builder.setMessage("Please Enter Valid Pincode!")
                builder.setPositiveButton("OK"
                ) { dialog, which -> dialog.dismiss() }
                builder.show()


            }

        }
    }

    override fun onFailure(call: Call<CheckPinCode?>, t: Throwable) {
        Log.i("========",t.toString())
        dialog.dismiss()
        Toast.makeText(activity,"There was connectivity issue. Please Try Again!",Toast.LENGTH_LONG).show()
    }

}

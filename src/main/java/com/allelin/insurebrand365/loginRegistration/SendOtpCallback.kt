/*
 * Handles the reply to an OTP request. When the server confirms the OTP was sent, it opens the
 * activity's bottom sheet with the given view so the user can enter the code. The reqId passed to
 * the constructor goes with the entered code into activity.checkOtp. Other replies and failures
 * close the progress dialog and show a toast.
 */
package com.allelin.insurebrand365.loginRegistration

import android.app.ProgressDialog
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.model.SendOtp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendOtpCallback(private val progressDialog: ProgressDialog,
                      private val activity: LoginActivity,
                      private val view: View,
                      private val reqId:String):Callback<SendOtp>{
    override fun onResponse(call: Call<SendOtp>, response: Response<SendOtp>) {
        if (response.isSuccessful){
            response.body()!!.let {
                val success = it.success
                val message = it.message

                // Both checks compare strings: success must be the text "true" and message exactly
                // "OTP Sent". Any other pairing is treated as an error while generating the OTP.
                if (success=="true"&&message=="OTP Sent"){
                    progressDialog.dismiss()

                    activity.startSmsListener()

                    activity.mBottomSheetDialog?.setContentView(view)
                    // transparent status bar
                    activity.mBottomSheetDialog?.window!!
                        .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                    (view.parent as View).setBackgroundColor(
                        activity.resources.getColor(android.R.color.transparent)
                    )

                    activity.mBottomSheetDialog?.show()

                    activity.mBottomSheetDialog?.setCanceledOnTouchOutside(false)

                    // Dismissal from any cause clears the activity's reference, so a later OTP
                    // request needs a new sheet assigned to it.
                    activity.mBottomSheetDialog?.setOnDismissListener {
                        activity.mBottomSheetDialog=null
                        activity.mBottomSheetDialog?.dismiss()
                    }
                    val submitButton: View = view.findViewById(R.id.submit_otp)
                    // The code is read when the button is tapped, and dismissing the sheet
                    // afterwards also runs the dismiss listener above.
                    submitButton.setOnClickListener {
                        val otpView = view.findViewById<TextInputEditText>(R.id.enter_otp)
                        activity.checkOtp(otpView.text.toString(),reqId)
                        activity.mBottomSheetDialog?.dismiss()
                    }
                }else{
                    progressDialog.dismiss()
                    Toast.makeText(activity,"There was some error while generating OTP.",Toast.LENGTH_LONG).show()
                }
            }
        }else{
            progressDialog.dismiss()
            Toast.makeText(activity,"There was some connectivity Issue!",Toast.LENGTH_LONG).show()
        }
    }

    override fun onFailure(call: Call<SendOtp>, t: Throwable) {
        progressDialog.dismiss()
        Log.i("OTP SEND: ",t.toString())
        Toast.makeText(activity,"There was some connectivity Issue!",Toast.LENGTH_LONG).show()
    }
}

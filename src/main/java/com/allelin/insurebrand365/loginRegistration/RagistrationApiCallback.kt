package com.allelin.insurebrand365.loginRegistration

import android.app.ProgressDialog
import android.util.Log
import android.widget.Toast
import com.allelin.insurebrand365.model.Register
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Only a "Success" message reruns processLogin, which sends the user through the login routing
 * again. Any other reply just closes the progress dialog; an HTTP error reply also shows the
 * connectivity message.
 */
class RagistrationApiCallback(private val progressDialog: ProgressDialog,
                              private val activity: LoginActivity
):Callback<Register>{
    override fun onResponse(call: Call<Register>, response: Response<Register>) {
        if (response.isSuccessful){
            progressDialog.dismiss()
            response.body()!!.let {
                val success = it.success
                val message = it.message
                val data = it.data
                if (message=="Success"){
                    activity.processLogin()
                }
            }
        }else{
            progressDialog.dismiss()
            Toast.makeText(activity, "There was some Connectivity Issue!", Toast.LENGTH_LONG).show()
        }
    }

    override fun onFailure(call: Call<Register>, t: Throwable) {
        Log.i("LoginScreen",t.toString())
        progressDialog.dismiss()
    }
}

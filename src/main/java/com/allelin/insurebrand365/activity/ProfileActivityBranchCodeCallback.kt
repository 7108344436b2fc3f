/*
 * Handles the Retrofit reply to a branch-code lookup started from ProfileActivity. Every outcome
 * dismisses the progress dialog. A reply with success "true" and message "Success" fills the
 * branch and division fields and stores their ids on the activity. Any other parsed reply shows an
 * alert, and HTTP errors or network failures show a toast.
 */
package com.allelin.insurebrand365.activity

import android.app.AlertDialog
import android.app.ProgressDialog
import android.util.Log
import android.widget.Toast

import com.allelin.insurebrand365.model.CheckBranch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileActivityBranchCodeCallback:Callback<CheckBranch> {
    private  var dialog : ProgressDialog
    private var activity : ProfileActivity
    constructor(
        dialog: ProgressDialog,
        activity: ProfileActivity
    ) : super() {
        this.dialog = dialog
        this.activity = activity
    }

    override fun onResponse(call: Call<CheckBranch?>, response: Response<CheckBranch?>) {

        // A successful HTTP status with a null body only dismisses the dialog.
        if (response.isSuccessful()){
            dialog.dismiss()
            val checkbranch: CheckBranch? = response.body()


            if (checkbranch != null) {
                val success: String = checkbranch.success

                val message: String = checkbranch.message

                // Both checks ignore case, so "TRUE" and "success" also pass.
                if(success.equals("true", ignoreCase = true) && message.equals("Success", ignoreCase = true)){

                    val data: List<CheckBranch.Data> = checkbranch.data

                    // Only the first entry of data is used, and the ids stored on the activity
                    // come from that same entry.
                    activity.branchid.setText(data[0].branchname)
                    activity.divisionid.setText(data[0].division)

                    activity.branch_id = data[0].licbranchid
                    activity.division_id = data[0].licdivisionentryid
                }
                else{
                    // The server's message becomes the alert title, so "Failed" shows as
                    // "Failed!".
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle("$message" + "!")
                    builder.setMessage("Please Enter Valid Branch Code!")
                    builder.setPositiveButton("OK") { dialog1, which ->
                        dialog1.dismiss()
                    }
                    builder.show()
                }

            }

        }
        else{
            dialog.dismiss()
            Toast.makeText(activity,
                "There was Connectivity Issue",
                Toast.LENGTH_LONG).show()

        }

    }

    override fun onFailure(call: Call<CheckBranch?>, t: Throwable) {
        Log.i("====CheckBranch", t.toString())
        dialog.dismiss()
        Toast.makeText(activity,"There was connectivity Issue. Please Try Again!",Toast.LENGTH_LONG).show()
    }

}

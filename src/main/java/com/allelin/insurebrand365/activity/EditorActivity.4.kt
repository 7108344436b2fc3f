package com.allelin.insurebrand365.activity

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.payment.ActivationPageActivity
import com.allelin.insurebrand365.room.UserDataEntity

class EditorActivity : AppCompatActivity() {
    private var utils: Utils = Utils()
    private lateinit var dialog: Dialog
    private lateinit var frContact: String
    private lateinit var reprContact: String
    private var allowDialog = true
    private lateinit var end_date: String
    private lateinit var customerDetails: List<UserDataEntity>

    companion object


    // Shows the welcome / renewal dialog with the contact and upgrade options.
    private fun openDialog(
        whichUser: String,
        lefDays: Float,
        initialDialog: Boolean,
        fname: String,
        fcontact: String,
        repname: String,
        repcontact: String
    ) {
        // The dialog, customerDetails and end_date must all be initialised before this call, or
        // reading them throws. setContentView replaces any earlier layout, so every call rebinds
        // the views and listeners.
        dialog.setContentView(R.layout.welcome_dialog_layout)
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<LinearLayout>(R.id.dHeader).visibility = View.VISIBLE

        val userName: TextView = dialog.findViewById(R.id.userName)
        val hTitle: TextView = dialog.findViewById(R.id.hTitle)
        val offerMsg: TextView = dialog.findViewById(R.id.offerMsg)
        val fName: TextView = dialog.findViewById(R.id.fName)
        val fContact: TextView = dialog.findViewById(R.id.fContact)
        val frWhatsapp: ImageView = dialog.findViewById(R.id.frWhatsapp)
        val frWhatsappB: ImageView = dialog.findViewById(R.id.frWhatsappB)
        val repName: TextView = dialog.findViewById(R.id.repName)
        val repContact: TextView = dialog.findViewById(R.id.repContact)
        val relFrCall: RelativeLayout = dialog.findViewById(R.id.relFrCall)
        val frCall: ImageView = dialog.findViewById(R.id.frCallIcon)
        val repCall: ImageView = dialog.findViewById(R.id.repCallIcon)
        val OfcCall: ImageView = dialog.findViewById(R.id.calOfcIcon)
        val relRepCall: RelativeLayout = dialog.findViewById(R.id.relRepCall)
        val repWhatsapp: ImageView = dialog.findViewById(R.id.repWhatsapp)
        val repWhatsappB: ImageView = dialog.findViewById(R.id.repWhatsappB)
        val relativeOfcCall: RelativeLayout = dialog.findViewById(R.id.relativeOfcCall)
        val allelinWhatsapp: ImageView = dialog.findViewById(R.id.allelinWhatsapp)
        val allelinWhatsappB: ImageView = dialog.findViewById(R.id.allelinWhatsappB)
        val upgradeNow: TextView = dialog.findViewById(R.id.upgradeNow)
        val upgradeLater: TextView = dialog.findViewById(R.id.upgradeLater)

        val pm1 = packageManager
        // Listeners are attached only when the package is installed; otherwise its icons are
        // hidden.
        if (utils.isAppInstalled(this, "com.whatsapp")==true) {
            val applicationIcon = pm1.getApplicationIcon("com.whatsapp")
            frWhatsapp.setImageDrawable(applicationIcon)
            repWhatsapp.setImageDrawable(applicationIcon)
            allelinWhatsapp.setImageDrawable(applicationIcon)
            frWhatsapp.setOnClickListener {
                // This reads the frContact field, not the fcontact parameter, so the field must be
                // set before the icon is tapped.
                utils.sendMessageToSpecificContact(
                    this,
                    "com.whatsapp",
                    frContact
                )
            }

            repWhatsapp.setOnClickListener {
                utils.sendMessageToSpecificContact(
                    this,
                    "com.whatsapp",
                    reprContact
                )
            }

            allelinWhatsapp.setOnClickListener {
                utils.sendMessageToSpecificContact(
                    this,
                    "com.whatsapp",
                    "5550100199"
                )
            }
        } else {
            frWhatsapp.visibility = View.GONE
            repWhatsapp.visibility = View.GONE
            allelinWhatsapp.visibility = View.GONE
        }

        val pm2 = packageManager
        if (utils.isAppInstalled(this, "com.whatsapp.w4b")==true) {
            val applicationIcon = pm2.getApplicationIcon("com.whatsapp.w4b")
            frWhatsappB.setImageDrawable(applicationIcon)
            repWhatsappB.setImageDrawable(applicationIcon)
            allelinWhatsappB.setImageDrawable(applicationIcon)

            frWhatsappB.setOnClickListener {
                utils.sendMessageToSpecificContact(
                    this,
                    "com.whatsapp.w4b",
                    frContact
                )

            }

            repWhatsappB.setOnClickListener {
                utils.sendMessageToSpecificContact(
                    this,
                    "com.whatsapp.w4b",
                    reprContact
                )

            }

            allelinWhatsappB.setOnClickListener {
                utils.sendMessageToSpecificContact(
                    this,
                    "com.whatsapp.w4b",
                    "5550100199"
                )

            }
        } else {
            frWhatsappB.visibility = View.GONE
            repWhatsappB.visibility = View.GONE
            allelinWhatsappB.visibility = View.GONE
        }

        fName.text = fname
        fContact.text = fcontact
        repName.text = repname
        repContact.text = repcontact

        // The user type is compared ignoring case, so "demo" also matches.
        if (whichUser.equals("Demo", true)) {
            hTitle.text = "Welcome to InsureBrand365"
        }

        frCall.setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // it needs no call permission.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$fcontact"))
            startActivity(intent)
        }

        repCall.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$repcontact"))
            startActivity(intent)
        }

        OfcCall.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100199"))
            startActivity(intent)
        }

        upgradeNow.setOnClickListener {
            val intent = Intent(this, ActivationPageActivity::class.java)
            startActivity(intent)
        }

        // When no days are left, finishAffinity closes every activity in this task, so "Close"
        // also leaves the app. With days left it only dismisses the dialog.
        upgradeLater.setOnClickListener {
            if (lefDays <= 0) {
                dialog.dismiss()
                finishAffinity()
            } else {
                dialog.dismiss()
            }
        }

        // Only the first entry is used. With an empty list, the greeting and offer keep the
        // layout's default text.
        if (customerDetails.isNotEmpty()) {
            userName.text = "Dear " + customerDetails[0].name + ","
            if (lefDays <= 0) {
                if (whichUser.equals("License", true)) {
                    upgradeNow.text = "Renew Now"
                    upgradeLater.text = "Close"
                }
                offerMsg.text =
                    "InsureBrand365 offers you full version till " + end_date + ". You have only 0 days left."
            }else if (whichUser.equals("License", true)) {
                // A licensed user with more than 15 days left keeps the layout's default message
                // and buttons. The Float prints with a decimal, so 10f shows as "10.0 days".
                if(lefDays<=15){
                    upgradeNow.text = "Renew Now"
                    upgradeLater.text = "Renew Later"
                    offerMsg.text =
                        "InsureBrand365 offers you full version till $end_date. You have only $lefDays days left. Please renew before the expiry."
                }
            } else {
                offerMsg.text =
                    "InsureBrand365 offers you full version till " + end_date + ". You have only " + lefDays.toString() + " days left."
            }
        }

        // With initialDialog true the dialog is only set up here, not shown. Licensed users with
        // more than 15 days left never see it from this method.
        if (!initialDialog) {
            if (whichUser.equals("License", true)) {
                if (lefDays > 15) {
                    // Licensed users with more than 15 days left get no dialog.
                } else {
                    dialog.show()
                    // Once the period has expired, the dialog cannot be dismissed with back or an
                    // outside tap, leaving only its buttons.
                    if (lefDays <= 0) {
                        upgradeLater.text = "Close"
                        dialog.setCancelable(false)
                        allowDialog = true
                    } else {
                        allowDialog = false
                    }
                }
            } else {
                dialog.show()
                if (lefDays <= 0) {
                    // This replaces any earlier button label, so every user type whose days have
                    // run out sees "Close".
                    upgradeLater.text = "Close"
                    dialog.setCancelable(false)
                    allowDialog = true
                } else {
                    allowDialog = false
                }
            }
        }
        // The dialog spans the full screen width and wraps its height to the content.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

}

/*
 * Shows a support screen listing the franchise dealer, the representative and a fixed office line,
 * each reachable through the phone dialer and, when installed, through WhatsApp or WhatsApp
 * Business. onCreateView inflates the layout, binds the views through initView, then reads the
 * first stored user row from the Room database to fill the texts and the phone fields. The chat
 * buttons' click listeners capture those phone fields, while the dial buttons read the row again
 * when clicked. For each messaging package, its three buttons either get that app's own icon and a
 * listener or are removed from the layout.
 */
package com.allelin.insurebrand365.fragments

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase

class SupportFragment : Fragment() {

    private lateinit var root: View
    private lateinit var franchiseName: TextView
    private lateinit var franchiseContact: TextView
    private lateinit var representativeName: TextView
    private lateinit var repContact: TextView
    private lateinit var frPhoneIcon: ImageView
    private lateinit var phoneRepIcon: ImageView
    private lateinit var phoneHeadIcon: ImageView
    private lateinit var frWhatsapp: ImageView
    private lateinit var frWhatsappB: ImageView
    private lateinit var whatsappRep: ImageView
    private lateinit var whatsappBrep: ImageView
    private lateinit var whatsappOffice: ImageView
    private lateinit var whatsappBoffice: ImageView

    /**
     * Supplies the install check and the helper that opens a chat with a given number in a given
     * package.
     */
    var utils: Utils = Utils()
    private lateinit var userDatabase: UserDatabase
    private lateinit var customerDetails: List<UserDataEntity>
    /**
     * Assigned inside onCreateView before any listener that reads it is attached.
     */
    private lateinit var franchisePhone: String
    private lateinit var representativePhone: String
    private lateinit var officePhone: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_support, container, false)
        // Must run after root is inflated and before the block below, because the block reads
        // every lateinit view that initView assigns.
        initView()


        // Runs only while the fragment is attached to an activity; otherwise the views keep their
        // layout defaults and get no listeners.
        activity?.let { ctx ->
            userDatabase = UserDatabase.getInstance(ctx)
            // Reads all stored rows but uses only the first, so at least one row must exist when
            // this screen opens.
            customerDetails = userDatabase.userdatadao().getAllUserData()
            franchiseName.text = customerDetails[0].dealername
            franchiseContact.text = customerDetails[0].deacontact
            franchisePhone ="${customerDetails[0].deacontact}"
            representativePhone = "${customerDetails[0].empcontact}"
            // A fixed office number used by the office chat buttons; the office dial button uses
            // the same literal.
            officePhone = "5550100000"
            representativeName.text = customerDetails[0].employeename
            repContact.text = customerDetails[0].empcontact

            frPhoneIcon.setOnClickListener {
                val phoneNo = "tel:${customerDetails[0].deacontact}"
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user. For a contact of 9876543210 the URI becomes tel:9876543210.
                startActivity(Intent(Intent.ACTION_DIAL,Uri.parse(phoneNo)))
            }
            phoneRepIcon.setOnClickListener {
                val phoneNo = "tel:${customerDetails[0].empcontact}"
                startActivity(Intent(Intent.ACTION_DIAL,Uri.parse(phoneNo)))
            }
            phoneHeadIcon.setOnClickListener {
                val phoneNo = "tel:5550100000"
                startActivity(Intent(Intent.ACTION_DIAL,Uri.parse(phoneNo)))
            }

            if(utils.isAppInstalled(ctx, "com.whatsapp")){
                // The icon comes from the installed package itself, so the buttons show the app
                // that will actually open.
                val icon: Drawable = ctx.packageManager.getApplicationIcon("com.whatsapp")

                frWhatsapp.setImageDrawable(icon)
                whatsappRep.setImageDrawable(icon)
                whatsappOffice.setImageDrawable(icon)

                frWhatsapp.setOnClickListener{
                    utils.sendMessageToSpecificContact(ctx, "com.whatsapp", franchisePhone)
                }

                whatsappRep.setOnClickListener {
                    utils.sendMessageToSpecificContact(ctx, "com.whatsapp", representativePhone)
                }

                whatsappOffice.setOnClickListener {
                    utils.sendMessageToSpecificContact(ctx, "com.whatsapp", officePhone)
                }
            }
            else{
                // GONE rather than INVISIBLE, so the missing buttons take no space in the layout.
                frWhatsapp.visibility = View.GONE
                whatsappRep.visibility = View.GONE
                whatsappOffice.visibility = View.GONE
            }

            // Checked separately from the plain package, so either set of three buttons, both sets
            // or neither may show.
            if(utils.isAppInstalled(ctx, "com.whatsapp.w4b")){
                val icon: Drawable = ctx.packageManager.getApplicationIcon("com.whatsapp.w4b")
                frWhatsappB.setImageDrawable(icon)
                whatsappBrep.setImageDrawable(icon)
                whatsappBoffice.setImageDrawable(icon)

                frWhatsappB.setOnClickListener{
                    utils.sendMessageToSpecificContact(ctx, "com.whatsapp.w4b", franchisePhone)
                }

                whatsappBrep.setOnClickListener {
                    utils.sendMessageToSpecificContact(ctx, "com.whatsapp.w4b", representativePhone)
                }

                whatsappBoffice.setOnClickListener {
                    utils.sendMessageToSpecificContact(ctx, "com.whatsapp.w4b", officePhone)
                }
            }
            else{
                frWhatsappB.visibility = View.GONE
                whatsappBrep.visibility = View.GONE
                whatsappBoffice.visibility = View.GONE
            }



        }


        return root
    }

    /**
     * Finds each view by id in the inflated root. Every id used here must exist in
     * fragment_support for the views read in onCreateView to be set.
     */
    private fun initView() {
        franchiseName = root.findViewById(R.id.franchiseName)
        franchiseContact = root.findViewById(R.id.franchiseContact)
        representativeName = root.findViewById(R.id.representativeName)
        repContact = root.findViewById(R.id.repContact)

        frPhoneIcon = root.findViewById(R.id.frPhoneIcon)
        phoneRepIcon = root.findViewById(R.id.phoneRepIcon)
        phoneHeadIcon = root.findViewById(R.id.phoneHeadIcon)

        frWhatsapp = root.findViewById(R.id.frWhatsapp)
        frWhatsappB = root.findViewById(R.id.frWhatsappB)
        whatsappRep = root.findViewById(R.id.whatsappRep)
        whatsappBrep = root.findViewById(R.id.whatsappBrep)
        whatsappOffice = root.findViewById(R.id.whatsappOffice)
        whatsappBoffice = root.findViewById(R.id.whatsappBoffice)
    }
}

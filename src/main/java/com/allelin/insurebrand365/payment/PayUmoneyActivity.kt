/*
 * Runs a PayUmoney checkout for a price and order id passed in the launching intent, taking
 * customer details from the first user record stored in the local Room database. onCreate reads
 * these inputs into fields and calls launchPayUmoneyFlow, which builds the payment parameters,
 * attaches a SHA-512 hash built by calculateServerSideHashAndInitiatePayment1 and hashCal, and
 * starts the SDK screen. The SDK reports back through onActivityResult. A successful transaction
 * is stored in STATUS and pay_response, and updatePayment sends it to the backend. If the backend
 * accepts it, a popup is shown and a license activation call follows; if that call succeeds, the
 * app restarts from the splash screen. Later callbacks read fields that onCreate sets, so onCreate
 * must finish before any of them runs.
 */
package com.allelin.insurebrand365.payment

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.button.MaterialButton
import com.payumoney.core.PayUmoneyConfig
import com.payumoney.core.PayUmoneySdkInitializer.PaymentParam
import com.payumoney.core.entity.TransactionResponse
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager
import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.activity.MainActivity
import com.allelin.insurebrand365.activity.SplashScreenActivity
import com.allelin.insurebrand365.model.LicenseValidate
import com.allelin.insurebrand365.model.PaymentGatewayModel
import com.allelin.insurebrand365.network.Api
import com.allelin.insurebrand365.network.ApiClient
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PayUmoneyActivity : AppCompatActivity() {
    private var mAppPreference: AppPreference? = null
    private var productCode: String? = null
    /**
     * Set only in onActivityResult, and only for a SUCCESSFUL transaction. updatePayment reads it
     * with !!, so it must be called after this field is set.
     */
    var STATUS: String? = null
    /**
     * Raw gateway response text, forwarded unchanged to the backend in updatePayment.
     */
    var pay_response: String? = null

    private lateinit var amountToBePaid: String
    val TAG = "Payment : "
    var urls: Api? = null

    /**
     * Holds the whole orderId, not a slice of it, and is sent to the gateway as the transaction
     * id.
     */
    var lastsixteenDigits = ""

    private var mPaymentParams: PaymentParam? = null

    var orderId = ""

    /*****
     * User details loaded from the local database
     */
    private lateinit var customerId : String
    private lateinit var customerEmail: String
    private lateinit var mobileNo: String
    private lateinit var customerName: String

    //Room Database Object
    private lateinit var userDatabase: UserDatabase

    //Stored user records
    private lateinit var customerDetails : List<UserDataEntity>

    /*****
     * Product name sent to the payment gateway.
     */
    var ProductDescription = ""

    /**
     * Key number from the first data entry of the backend's success reply; it is passed to the
     * license activation call.
     */
    private lateinit var license_key: String
    /**
     * These dialog view fields are reassigned each time a popup is built, so they always refer to
     * the most recently created dialog.
     */
    private lateinit var btnOk: MaterialButton
    private lateinit var relativePopupDialog: RelativeLayout
    lateinit var activationRelative: RelativeLayout
    lateinit var imgSuccess: ImageView
    private lateinit var textSuccessFail: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_umoney)
        urls = ApiClient.getClient()?.create(Api::class.java)
        productCode = "147"
        ProductDescription = "InsureBrand365"

        mAppPreference = AppPreference()

        val extras = intent
        // A missing extra becomes the text "null" through toString(), not a Kotlin null.
        amountToBePaid = extras.getStringExtra("productPrice").toString()
        orderId = extras.getStringExtra("orderId").toString()

        userDatabase = UserDatabase.getInstance(this)
        // Only the first record is used below; an empty table makes the [0] lookups throw.
        customerDetails = userDatabase.userdatadao().getAllUserData()

        customerId = customerDetails[0].cust_id
        customerName = customerDetails[0].name
        customerEmail = customerDetails[0].email_id
        mobileNo = customerDetails[0].personal_contact
        // For customerId "0", toInt() gives 0, so the toast is shown and no payment starts. Any
        // other id goes straight to the payment flow.
        if(customerId == "0"){
            if (customerId.toInt() > 0) {
                launchPayUmoneyFlow()
            } else {
                Toast.makeText(this, "Something went wrong!", Toast.LENGTH_LONG).show()
            }
        }else{
            launchPayUmoneyFlow()
        }
    }

    private fun launchPayUmoneyFlow() {


        PayUmoneyConfig.getInstance()

        val builder = PaymentParam.Builder()

        // Parses the price text, for example "499" becomes 499.0, so setAmount below receives
        // "499.0".
        var totalamount = amountToBePaid.toDouble()

        try {
            totalamount = totalamount.toString().toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        lastsixteenDigits = orderId

        val email = customerEmail
        val firstName = customerName.trim()
        val phone = mobileNo

        // All ten udf fields are empty, so the udf slots in the hash string are empty too. The
        // success and failure URLs, key, merchant id and debug flag all come from the SANDBOX
        // environment.
        builder.setAmount(totalamount.toString()).setTxnId(lastsixteenDigits)
            .setPhone(phone).setProductName(ProductDescription)
            .setFirstName(firstName).setEmail(email)
            .setsUrl(AppEnvironment.SANDBOX.surl()).setfUrl(AppEnvironment.SANDBOX.furl())
            .setUdf1("").setUdf2("").setUdf3("").setUdf4("").setUdf5("").setUdf6("").setUdf7("")
            .setUdf8("").setUdf9("").setUdf10("")
            .setIsDebug(AppEnvironment.SANDBOX.debug()).setKey(AppEnvironment.SANDBOX.merchant_Key())
            .setMerchantId(AppEnvironment.SANDBOX.merchant_ID())

        try {

            // build() or any later step in this try can throw; the catch shows the exception
            // message as a toast instead of starting the flow.
            mPaymentParams = builder.build()

            // The merchant hash must be attached before startPayUMoneyFlow, because the SDK
            // receives this same parameter object.
            mPaymentParams = calculateServerSideHashAndInitiatePayment1(mPaymentParams)

            // A selectedTheme of -1 means no theme was chosen, so the SDK falls back to
            // R.style.AppTheme_custom.
            if (AppPreference.selectedTheme != -1) {
                PayUmoneyFlowManager.startPayUMoneyFlow(
                    mPaymentParams,
                    this,
                    AppPreference.selectedTheme,
                    mAppPreference!!.isOverrideResultScreen
                )
            } else {
                PayUmoneyFlowManager.startPayUMoneyFlow(
                    mPaymentParams,
                    this,
                    R.style.AppTheme_custom,
                    mAppPreference!!.isOverrideResultScreen
                )
            }


        } catch (e: Exception) {
            // some exception occurred
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Reads values back from the built parameter map, so the hash covers exactly what the builder
     * stored. It writes the hash onto the same object it received and returns that object.
     */
    private fun calculateServerSideHashAndInitiatePayment1(mPaymentParams: PaymentParam?): PaymentParam {

        val stringBuilder = StringBuilder()
        val params = mPaymentParams!!.params
        // key|txnid|amount|productInfo|firstName|email|udf1..udf5||||||salt
        stringBuilder.append(params["key"] + "|").append(params["txnid"] + "|")
            .append(params["amount"] + "|").append(params["productInfo"] + "|")
            .append(params["firstName"] + "|").append(params["email"] + "|")
            .append(params["udf1"] + "|").append(params["udf2"] + "|")
            .append(params["udf3"] + "|").append(params["udf4"] + "|")
            .append(params["udf5"] + "||||||").append(AppEnvironment.SANDBOX.salt())


        val finalString = stringBuilder.toString()



        mPaymentParams.merchantHash = hashCal(finalString)


        return mPaymentParams
    }

    /**
     * Returns the digest as lowercase hex. SHA-512 gives 64 bytes, so a normal result is 128
     * characters long.
     */
    private fun hashCal(str: String): String {
        val hashseq = str.toByteArray()
        val hexString = StringBuilder()
        try {
            val algorithm: MessageDigest = MessageDigest.getInstance("SHA-512")
            algorithm.reset()
            algorithm.update(hashseq)
            val messageDigest: ByteArray = algorithm.digest()
            for (aMessageDigest in messageDigest) {
                // Masking with 0xFF turns a signed byte into 0..255, for example -1 becomes 255,
                // which prints as "ff".
                val hex: String = Integer.toHexString(0xFF and aMessageDigest.toInt())
                // A single-digit value gets a leading zero so every byte takes two characters, for
                // example 10 becomes "0a" rather than "a".
                if (hex.length == 1) {
                    hexString.append("0")
                }
                hexString.append(hex)
            }
        } catch (e: NoSuchAlgorithmException) {

        }
        return hexString.toString()
    }

    /**
     * Acts only on the payment request code with RESULT_OK and non-null data. Cancellations and
     * other results end here without any backend call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        Log.d("PayuMoney", "request code $requestCode resultcode $resultCode")
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            // The !! throws if the response extra is missing from the returned intent.
            val transactionResponse: TransactionResponse =
                data.getParcelableExtra<Parcelable>(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE)!! as TransactionResponse

            if (transactionResponse.payuResponse != null) {

                // Only a SUCCESSFUL status with a non-null payuResponse reaches the backend
                // update; other statuses are ignored.
                if (transactionResponse.transactionStatus.equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                     STATUS = transactionResponse.transactionStatus.toString()
                     pay_response = transactionResponse.payuResponse
                    val date = SimpleDateFormat("dd/MM/yyyy").format(Date())
                    updatePayment()
                }
            }
        }
    }

    /**
     * Posts customer id, product code "147", order id, status, amount and raw response. If urls is
     * null, the ?. chain skips the call and no callback runs.
     */
    private fun updatePayment() {
        urls?.let {
            it.afterPaymentInitiate(
                customerId,
                "147",
                orderId,
                STATUS!!,
                amountToBePaid,
                pay_response!!
            )

        }?.enqueue(object : Callback<PaymentGatewayModel> {
            override fun onResponse(
                call: Call<PaymentGatewayModel>,
                response: Response<PaymentGatewayModel>
            ) {
                // isSuccessful covers only the HTTP status. body()!! then throws if a 2xx reply
                // has no body.
                if (response.isSuccessful) {
                    val paymentDetails = response.body()!!
                    val success = paymentDetails.success
                    val message = paymentDetails.message
                    val data = paymentDetails.data
                    // These string checks are case-sensitive, unlike the activation check below. A
                    // success value other than "true" or a message other than "Success" or "Fail"
                    // shows nothing.
                    if (success == "true" && message == "Success") {
                        license_key = data[0].key_no
                        val dialog = Dialog(this@PayUmoneyActivity)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.dialog_popup)
                        // The dialog is shown before its window is resized and made transparent,
                        // so those window settings apply to the displayed dialog.
                        dialog.show()
                        dialog.window?.setLayout(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT
                        )
                        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                        imgSuccess = dialog.findViewById<View>(R.id.imgSuccess) as ImageView
                        textSuccessFail = dialog.findViewById<View>(R.id.textSuccessFail) as TextView
                        btnOk = dialog.findViewById<View>(R.id.btnOk) as MaterialButton
                        imgSuccess.visibility = View.VISIBLE
                        relativePopupDialog = dialog.findViewById<View>(R.id.relativePopupDialog) as RelativeLayout
                        activationRelative = dialog.findViewById<View>(R.id.activationRelative) as RelativeLayout
                        // The activation area stays hidden until the license call succeeds. The OK
                        // button is hidden, so this success popup gives no dismiss button of its
                        // own.
                        activationRelative.visibility = View.GONE
                        btnOk.visibility = View.GONE
                        imgSuccess.setImageDrawable(resources.getDrawable(R.drawable.smiley))
                        textSuccessFail.text = "Transaction Successful"
                        relativePopupDialog.setBackgroundColor(Color.GREEN)

                        // For Activation API
                        urls?.licenseActivate("YOUR_LICENSE_API_KEY",license_key,147,customerId.toInt())!!
                            .enqueue(object : Callback<LicenseValidate>{
                                override fun onResponse(
                                    call: Call<LicenseValidate>,
                                    response: Response<LicenseValidate>
                                ) {
                                    // Any 2xx reply swaps the smiley for the activation area, even
                                    // when the body's success or message check below fails.
                                    if (response.isSuccessful) {
                                        imgSuccess.visibility = View.GONE
                                        activationRelative.visibility = View.VISIBLE
                                        val activationData = response.body()!!
                                        val success = activationData.success
                                        val message = activationData.message
                                        // Unlike the payment check, these comparisons ignore case,
                                        // so "TRUE" or "success" also pass.
                                        if(success.equals("true", ignoreCase = true) && message.equals("Success", ignoreCase = true)) {
                                            val alertBuilder = AlertDialog.Builder(this@PayUmoneyActivity)
                                            alertBuilder.setMessage("App Will Restart!")
                                            // A non-cancelable alert can be closed only with OK,
                                            // so the restart below always follows.
                                            alertBuilder.setCancelable(false)
                                            alertBuilder.setPositiveButton("OK") { dialog, which ->
                                                dialog.dismiss()
                                                val intent = Intent(this@PayUmoneyActivity, SplashScreenActivity::class.java)
                                                // NEW_TASK is added because the process exits right
                                                // after this start; the splash screen then opens in
                                                // a fresh process.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                startActivity(intent)
                                                // Exits the whole process with status 0, so every
                                                // in-memory state, including this activity, is
                                                // dropped.
                                                Runtime.getRuntime().exit(0)
                                            }
                                            val alert = alertBuilder.create()
                                            alert.show()
                                            val button = alert.getButton(DialogInterface.BUTTON_POSITIVE)
                                            // getButton returns the button only after show(),
                                            // which is why the color is set after alert.show().
                                            button.setTextColor(resources.getColor(R.color.secondaryColor))
                                        }
                                    }
                                    else{
                                        // A non-2xx activation reply only shows a toast; the
                                        // success popup stays open.
                                        Toast.makeText(this@PayUmoneyActivity, "Something went wrong!", Toast.LENGTH_LONG).show()
                                    }
                                }

                                // A network failure in activation is logged and shown as a toast;
                                // the license stays unactivated and nothing is retried.
                                override fun onFailure(call: Call<LicenseValidate>, t: Throwable) {
                                    Toast.makeText(this@PayUmoneyActivity, "Something went wrong!", Toast.LENGTH_LONG).show()
                                    Log.i("License API", t.message.toString())
                                }

                            })
                    } else if (success == "true" && message == "Fail") {
                        val dialog = Dialog(this@PayUmoneyActivity)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(R.layout.dialog_popup)
                        dialog.show()
                        dialog.window?.setLayout(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT
                        )
                        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                        imgSuccess = dialog.findViewById<View>(R.id.imgSuccess) as ImageView
                        textSuccessFail = dialog.findViewById<View>(R.id.textSuccessFail) as TextView
                        btnOk = dialog.findViewById<View>(R.id.btnOk) as MaterialButton
                        relativePopupDialog = dialog.findViewById<View>(R.id.relativePopupDialog) as RelativeLayout
                        btnOk.visibility = View.VISIBLE
                        imgSuccess.setImageDrawable(resources.getDrawable(R.drawable.sad))
                        textSuccessFail.text = "Transaction Failed! If money debited, then Please Contact Acme Brokers."
                        relativePopupDialog.setBackgroundColor(Color.RED)
                        // OK returns to MainActivity and finishes this activity, so Back does not
                        // come back to the payment screen.
                        btnOk.setOnClickListener {
                            dialog.dismiss()
                            startActivity(Intent(this@PayUmoneyActivity,MainActivity::class.java))
                            finish()
                        }
                    }
                }
                else{
                    // A non-2xx reply from the payment update only shows a toast, and the activity
                    // stays on screen.
                    Toast.makeText(this@PayUmoneyActivity, "Something went wrong!", Toast.LENGTH_LONG).show()
                }
            }

            // Network or parsing failures of the payment update show the same toast, and the
            // request is not retried.
            override fun onFailure(call: Call<PaymentGatewayModel>, t: Throwable) {
                Toast.makeText(this@PayUmoneyActivity, "Something went wrong!", Toast.LENGTH_LONG).show()
            }

        })
    }


}

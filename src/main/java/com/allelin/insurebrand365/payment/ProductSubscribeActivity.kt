/*
 * Shows two product cards priced by the server and starts payment when a card is tapped. onCreate
 * reads the customer id and product status from the first rows of two local Room tables, builds
 * the Retrofit Api and binds the views, then enqueues a price request. Its callback fills each
 * card's name, amount and validity, plus the code and amount fields that the click handlers later
 * send to paymentInitiate. On a matching payment reply, the returned order id and price go to
 * PayUmoneyActivity and this screen closes. Because the callback and the handlers share those
 * fields, a card can start a payment only after prices arrive.
 */
package com.allelin.insurebrand365.payment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.allelin.insurebrand365.R
import com.allelin.insurebrand365.Tools.Utils
import com.allelin.insurebrand365.model.GetPrice
import com.allelin.insurebrand365.model.Payment
import com.allelin.insurebrand365.network.Api
import com.allelin.insurebrand365.network.ApiClient
import com.allelin.insurebrand365.room.ProductsStatusEntity
import com.allelin.insurebrand365.room.UserDataEntity
import com.allelin.insurebrand365.room.UserDatabase

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class ProductSubscribeActivity : AppCompatActivity() {
    private val utils: Utils = Utils()
       /**
        * The amount and code fields below are filled only by the price callback, for a Demo or
        * License status and a matching product code. A card tapped before that does nothing.
        */
       lateinit var productPrice : String
    /**
     * Assigned from the first element of a payment reply's data list just before it is put into
     * the intent, so nothing reads it earlier.
     */
    lateinit var orderId : String
    /**
     * Copied from the first product-status row and compared, ignoring case, with "Demo" and
     * "License". Any other value leaves the card code and amount fields unset, so taps on either
     * card do nothing.
     */
    private lateinit var productStatus : String
    private lateinit var ibRelative: RelativeLayout
    private lateinit var comboRelative: RelativeLayout
    private lateinit var appName: TextView
    private lateinit var appNameCombo: TextView
    private lateinit var amount: TextView
    private lateinit var amountCombo: TextView
    /**
     * Each code is converted with toInt in its click handler, so a non-numeric code from the
     * server throws NumberFormatException on tap.
     */
    private lateinit var prodCode: String
    private lateinit var prodCodeCombo: String
    private lateinit var productAmount: String
    private lateinit var productAmountCombo: String
    private lateinit var validity: TextView
    private lateinit var validityCombo: TextView
    private lateinit var btnProceed: Button
    /**
     * This is null when ApiClient.getClient returns null. Every urls?. chain then skips its
     * request silently, with no toast.
     */
    var urls: Api? = null
    /**
     * The cust_id of the first user row. It is converted with toInt for every payment request.
     */
    private lateinit var customerId: String

    private lateinit var userDatabase: UserDatabase
    private lateinit var customerDetails: List<UserDataEntity>
    private lateinit var productsStatusEntity: List<ProductsStatusEntity>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_subscribe)
        val retrofit: Retrofit? = ApiClient.getClient()
        urls = retrofit?.create(Api::class.java)
        userDatabase = UserDatabase.getInstance(this)

        // Both queries run synchronously here. The [0] lookups below throw
        // IndexOutOfBoundsException if either table is empty, so a user row and a status row must
        // exist before this screen opens.
        customerDetails = userDatabase.userdatadao().getAllUserData()
        productsStatusEntity = userDatabase.productStatusDao().getAllProductsData()
        customerId = (customerDetails[0]).cust_id
         productStatus = (productsStatusEntity[0]).product_status
        // This must run before the price callback or click listeners touch any view, because
        // reading an unassigned lateinit view throws UninitializedPropertyAccessException.
        initView()

        // The request is asynchronous, so the cards show their layout text until the callback
        // runs. A tap before then is caught by the guards below.
        val call: Call<GetPrice>? =
            urls?.getPrice("YOUR_API_KEY", "147")
        call?.enqueue(object : Callback<GetPrice> {
            // A failure only shows a toast. The code fields stay unset, so neither card responds.
            override fun onFailure(call: Call<GetPrice>, t: Throwable) {
                Log.i("GetPrice", t.toString())
                Toast.makeText(
                    this@ProductSubscribeActivity,
                    "There was Connectivity Issue!",
                    Toast.LENGTH_LONG
                ).show()
            }

            override fun onResponse(call: Call<GetPrice>, response: Response<GetPrice>) {
                if (response.isSuccessful) {
                    // body()!! throws if a successful response has no body.
                    val getPrice: GetPrice = response.body()!!
                    val s: String = getPrice.success
                    val msg: String = getPrice.message
                    val l: List<GetPrice.Data> = getPrice.data
                    // Both checks here ignore case, so "TRUE" and "success" pass. If either check
                    // fails, no card is updated and no message is shown.
                    if (s.equals("true", ignoreCase = true)) {
                        if (msg.equals("Success", ignoreCase = true)) {
                            // The whole list is scanned, so a later entry with the same code
                            // overwrites an earlier one. For example, with status Demo the first
                            // card gets rateforonlinesale and code 147. With License it gets
                            // renewalrateforonlinesale and rproductcode.
                            for (i in l.indices) {
                                // 147: single product; a licensed user gets the renewal rate and code
                                if (l[i].productcode.equals("147", ignoreCase = true)) {
                                    if(productStatus.equals("Demo",true)) {
                                        appName.text = l[i].productname
                                        amount.text = "Amount: Rs. " + l[i].rateforonlinesale
                                        productAmount = l[i].rateforonlinesale
                                        prodCode = l[i].productcode
                                    }else if (productStatus.equals("License",true)){
                                        appName.text = l[i].productname
                                        amount.text = "Amount: Rs. " + l[i].renewalrateforonlinesale
                                        productAmount = l[i].renewalrateforonlinesale
                                        prodCode = l[i].rproductcode
                                    }
                                    // Validity is written for any status, even when the name,
                                    // amount and code were not.
                                    validity.text = "Validity: " + l[i].durationdescription
                                }
                                // 148: combo product
                                if (l[i].productcode.equals("148", ignoreCase = true)) {
                                    // This mirrors the single-product branch but writes into the
                                    // Combo fields, so the two cards never share a code or amount.
                                    if(productStatus.equals("Demo",true)) {
                                        appNameCombo.text = l[i].productname
                                        amountCombo.text = "Amount: Rs. " + l[i].rateforonlinesale
                                        productAmountCombo = l[i].rateforonlinesale
                                        prodCodeCombo = l[i].productcode
                                    }else if (productStatus.equals("License",true)){
                                        appNameCombo.text = l[i].productname
                                        amountCombo.text = "Amount: Rs. " + l[i].renewalrateforonlinesale
                                        productAmountCombo = l[i].renewalrateforonlinesale
                                        prodCodeCombo = l[i].rproductcode
                                    }
                                    validityCombo.text = "Validity: " + l[i].durationdescription
                                }
                            }
                        }
                    }

                } else {
                    // A non-2xx status gets the same toast as a network failure.
                    Toast.makeText(
                        this@ProductSubscribeActivity,
                        "There was Connectivity Issue!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
        ibRelative.setOnClickListener {
            // prodCode is assigned only by the price callback, together with productAmount, so
            // this single check covers both fields.
            if (!::prodCode.isInitialized) return@setOnClickListener
            val call: Call<Payment>? =
                urls?.paymentInitiate(customerId.toInt(), prodCode.toInt(), productAmount, "1")
            call?.enqueue(object : Callback<Payment> {
                override fun onFailure(call: Call<Payment>, t: Throwable) {
                    Log.i("Payment Initiate:", t.toString())
                    Toast.makeText(
                        this@ProductSubscribeActivity,
                        "There was Connectivity Issue!",
                        Toast.LENGTH_LONG
                    ).show()

                }

                override fun onResponse(call: Call<Payment>, response: Response<Payment>) {
                    if (response.isSuccessful) {
                        val payment: Payment = response.body()!!
                        val s: String = payment.success
                        val msg: String = payment.message
                        val l: List<Payment.Data> = payment.data
                        // Unlike the price check, these are exact, case-sensitive matches on
                        // "true" and "Succes". Any other reply leaves the screen unchanged and
                        // shows no toast.
                        if (s == "true") {
                            if (msg == "Succes") {
                                // Only the first data element is used, so an empty list throws
                                // here.
                                orderId = l[0].order_id
                                productPrice = l[0].price
                                val intent = Intent(this@ProductSubscribeActivity, PayUmoneyActivity::class.java)
                                intent.putExtra("productPrice", productPrice)
                                intent.putExtra("orderId", orderId)
                                startActivity(intent)
                                // finish removes this screen from the back stack, so returning
                                // from the payment screen does not show it again.
                                finish()
                            }
                        }

                    } else {
                        Toast.makeText(
                            this@ProductSubscribeActivity,
                            "There was Connectivity Issue!",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            })

        }
        comboRelative.setOnClickListener {
            // This is the same guard as the single card, applied to the combo fields that the
            // callback fills for code 148.
            if (!::prodCodeCombo.isInitialized) return@setOnClickListener
            val call: Call<Payment>? =urls?.paymentInitiate(customerId.toInt(),prodCodeCombo.toInt(),productAmountCombo,"1")
            call?.enqueue(object : Callback<Payment> {
                override fun onFailure(call: Call<Payment>, t: Throwable) {
                    Log.i("Payment Initiate:",t.toString())
                    Toast.makeText(this@ProductSubscribeActivity, "There was Connectivity Issue!", Toast.LENGTH_LONG).show()
                }

                override fun onResponse(call: Call<Payment>, response: Response<Payment>) {
                    if(response.isSuccessful){
                        val payment: Payment = response.body()!!
                        val s : String = payment.success
                        val msg: String = payment.message
                        val l : List<Payment.Data> = payment.data
                        // equals without ignoreCase is case-sensitive, exactly as == is in the
                        // single-card handler.
                        if (s.equals("true")){
                            if (msg.equals("Succes")){
                                orderId = l[0].order_id
                                productPrice = l[0].price
                                val intent  = Intent(this@ProductSubscribeActivity, PayUmoneyActivity::class.java)
                                intent.putExtra("productPrice",productPrice)
                                intent.putExtra("orderId",orderId)
                                startActivity(intent)
                                finish()
                            }
                        }
                    }else{
                        Toast.makeText(this@ProductSubscribeActivity, "There was Connectivity Issue!", Toast.LENGTH_LONG).show()
                    }
                }

            })
        }
    }

    /**
     * This looks up each view in the layout inflated by setContentView, so it must run after that
     * call. btnProceed is bound here, but no listener is set on it in this class.
     */
    private fun initView() {
        ibRelative = findViewById(R.id.ibRelative)
        comboRelative = findViewById(R.id.comboRelative)
        appName = findViewById(R.id.appName)
        appNameCombo = findViewById(R.id.appNameCombo)
        amount = findViewById(R.id.amount)
        amountCombo = findViewById(R.id.amountCombo)
        validity = findViewById(R.id.validity)
        btnProceed = findViewById(R.id.btnProceed)
        validityCombo = findViewById(R.id.validityCombo)

    }
}

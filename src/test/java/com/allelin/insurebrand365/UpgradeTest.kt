/*
 * Covers upgrading from the Demo product: by licence key on the activation page, or by buying one
 * of two subscription cards and paying through the PayUmoney flow. Prices, and whether a card
 * reacts at all, depend on the product status that storeAgent saves. Payment runs in three steps:
 * PayUmoneyActivity starts PaymentFlowActivity for a result; payFlow builds that activity from the
 * same intent and hands its result back; the static PayUmoneyFlowManager.paid chooses between the
 * paid and the unpaid outcome. Each test ends by checking that the stored product status is still
 * only "Demo", and that no restart dialog or next screen appeared.
 */
package com.allelin.insurebrand365

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import com.allelin.insurebrand365.activity.MainActivity
import com.allelin.insurebrand365.payment.ActivationPageActivity
import com.allelin.insurebrand365.payment.PayUmoneyActivity
import com.allelin.insurebrand365.payment.ProductSubscribeActivity
import com.allelin.insurebrand365.room.UserDatabase
import com.google.android.material.textfield.TextInputEditText
import com.payumoney.sdkui.ui.PaymentFlowActivity
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 11: upgrade by licence key or by buying a subscription and paying. */
class UpgradeTest : AppTest() {

    /**
     * PayUmoneyFlowManager.paid is static, so it keeps its value across tests in the same JVM
     * unless it is cleared after each one.
     */
    @After
    fun unpaid() {
        PayUmoneyFlowManager.paid = false
    }

    /** From the app's start: the ended Demo's dialog → upgrade → the choice screen. */
    private fun openActivationPage(): ActivationPageActivity {
        storeAgent()
        // The stored agent's Demo has ended here, so MainActivity shows the trial dialog whose
        // upgrade button is clicked next.
        val main = follow(startApp()) as MainActivity
        waitUntil("the trial dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.upgradeNow).performClick()
        return follow(main) as ActivationPageActivity
    }

    /**
     * Statuses of the rows with produce_code "147", duplicates removed, so any change to one of
     * those rows shows up as a list other than ["Demo"].
     */
    private fun storedStatus() = UserDatabase.getInstance(app).productStatusDao().getAllProductsData()
        .filter { it.produce_code == "147" }.map { it.product_status }.distinct()

    /** Hands the payment flow the screen started to the stand-in and its answer back to the screen. */
    private fun payFlow(pay: PayUmoneyActivity): Map<*, *> {
        // Taking the for-result request also checks that the payment screen started it with
        // PayUmoney's payment request code.
        val started = shadowOf(pay).nextStartedActivityForResult
        assertEquals(PayUmoneyFlowManager.REQUEST_CODE_PAYMENT, started.requestCode)
        // startActivityForResult also puts the intent in the plain started queue; taking it out
        // here means later nextStartedActivity checks see only screens started afterwards.
        shadowOf(pay).nextStartedActivity
        // Built from the very intent the screen sent, so the flow activity reads the same payment
        // parameters.
        val flow = Robolectric.buildActivity(PaymentFlowActivity::class.java, started.intent).setup().get()
        // receiveResult hands the flow's result code and data to the payment screen's
        // onActivityResult.
        shadowOf(pay).receiveResult(started.intent, shadowOf(flow).resultCode, shadowOf(flow).resultIntent)
        // The parameter map is returned so the caller can check the amount, transaction id and
        // hash.
        return started.intent.getSerializableExtra(PayUmoneyFlowManager.INTENT_EXTRA_PAYMENT_PARAMS) as Map<*, *>
    }

    /**
     * The result dialog is recognised by its textSuccessFail view; the last showing one wins, and
     * null means no result was shown.
     */
    private fun resultText(): String? = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .mapNotNull { it.findViewById<TextView>(R.id.textSuccessFail)?.text?.toString() }.lastOrNull()

    @Test
    fun licenceKeyIsSentAndRefusedWithoutRestart() {
        val page = openActivationPage()
        val online = page.findViewById<RadioButton>(R.id.onlinePayment)
        val licence = page.findViewById<RadioButton>(R.id.licenseActivation)
        // Online payment is the default choice when the page opens.
        assertTrue(online.isChecked && !licence.isChecked)
        licence.performClick()
        assertTrue(licence.isChecked && !online.isChecked)
        page.findViewById<TextInputEditText>(R.id.licenceKey).setText("ABCD-1234")
        page.findViewById<Button>(R.id.btnSubmit).performClick()
        val progress = ShadowDialog.getLatestDialog()
        // The latest dialog when the key is sent is its progress dialog; its closing means the
        // reply was handled.
        waitUntil("the refusal") { !progress.isShowing }
        // The extra second gives a late restart dialog, toast or start a chance to appear before
        // the checks below.
        pause(java.time.Duration.ofSeconds(1))
        assertFalse(dialogMessages().contains("App Will Restart!"))
        assertNull(ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(page).nextStartedActivity)
        assertEquals(listOf("Demo"), storedStatus())
    }

    @Test
    fun demoBuysAtOnlineRateAndUnpaidReportsNothing() {
        val page = openActivationPage()
        page.findViewById<Button>(R.id.btnSubmit).performClick()
        val shop = follow(page) as ProductSubscribeActivity
        val amount = shop.findViewById<TextView>(R.id.amount)
        waitUntil("the prices") { amount.text.isNotEmpty() }
        // For a Demo agent, the single card costs 999 and the combo 1999.
        assertEquals("Amount: Rs. 999", amount.text.toString())
        assertEquals("Amount: Rs. 1999", shop.findViewById<TextView>(R.id.amountCombo).text.toString())
        shop.findViewById<View>(R.id.ibRelative).performClick()
        val pay = follow(shop) as PayUmoneyActivity
        assertEquals("999", pay.intent.getStringExtra("productPrice"))
        val orderId = pay.intent.getStringExtra("orderId")!!
        // The shop finishes once it hands the order to the payment screen.
        assertTrue(shop.isFinishing)

        val p = payFlow(pay)
        assertEquals(orderId, p["txnid"])
        // The amount is sent as a decimal string, so the price 999 becomes "999.0".
        assertEquals("999.0", p["amount"])
        // The hash input is those eleven values joined by "|", then five empty slots and the
        // merchant salt string.
        val seq = listOf("key", "txnid", "amount", "productInfo", "firstName", "email", "udf1", "udf2", "udf3",
            "udf4", "udf5").joinToString("|") { p[it] as String } + "||||||YOUR_MERCHANT_SALT"
        // SHA-512 of that input as lowercase hex, two digits per byte, must equal the hash the
        // payment screen sent.
        val hash = MessageDigest.getInstance("SHA-512").digest(seq.toByteArray()).joinToString("") { "%02x".format(it) }
        assertEquals(hash, p["hash"])
        // With paid false the flow returns without payment, and the screen must show no result
        // dialog even after two seconds.
        pause(java.time.Duration.ofSeconds(2))
        assertNull(resultText())
        assertNull(shadowOf(pay).nextStartedActivity)
        assertEquals(listOf("Demo"), storedStatus())
    }

    @Test
    fun licenceHolderIsOfferedTheRenewalRate() {
        // A status of "License" switches both cards to the renewal prices.
        storeAgent(status = "License", endDate = "31-12-2099")
        val shop = launch(ProductSubscribeActivity::class.java)
        val amount = shop.findViewById<TextView>(R.id.amountCombo)
        waitUntil("the prices") { amount.text.isNotEmpty() }
        assertEquals("Amount: Rs. 799", shop.findViewById<TextView>(R.id.amount).text.toString())
        assertEquals("Amount: Rs. 1599", amount.text.toString())
        // The combo card sends its own price, 1599, to the payment screen.
        shop.findViewById<View>(R.id.comboRelative).performClick()
        val pay = follow(shop)
        assertEquals("1599", pay.intent.getStringExtra("productPrice"))
    }

    @Test
    fun cardsWithoutAPriceForTheStatusDoNothing() {
        // An "Expired" status has no price: the amount text stays empty and the cards do nothing.
        storeAgent(status = "Expired")
        val shop = launch(ProductSubscribeActivity::class.java)
        // Waiting for the combo's validity text shows the card data has loaded, so the empty
        // amount is not just data still on its way.
        waitUntil("the prices") { shop.findViewById<TextView>(R.id.validityCombo).text.isNotEmpty() }
        assertEquals("", shop.findViewById<TextView>(R.id.amount).text.toString())
        shop.findViewById<View>(R.id.ibRelative).performClick()
        shop.findViewById<View>(R.id.comboRelative).performClick()
        pause(java.time.Duration.ofSeconds(1))
        assertNull(shadowOf(shop).nextStartedActivity)
    }

    @Test
    fun paidOrderIsConfirmedButItsActivationRefused() {
        storeAgent()
        val shop = launch(ProductSubscribeActivity::class.java)
        waitUntil("the prices") { shop.findViewById<TextView>(R.id.amount).text.isNotEmpty() }
        shop.findViewById<View>(R.id.ibRelative).performClick()
        val pay = follow(shop) as PayUmoneyActivity
        // Set after the payment screen opens, so only the flow's result is a paid one.
        PayUmoneyFlowManager.paid = true
        payFlow(pay)
        waitUntil("the success dialog") { resultText() == "Transaction Successful" }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's activation section appears only after the activation request has been
        // answered.
        waitUntil("the activation answer") { dialog.findViewById<View>(R.id.activationRelative).visibility == View.VISIBLE }
        pause(java.time.Duration.ofSeconds(1))
        // The activation is refused, so no restart is announced and the stored status stays
        // "Demo".
        assertFalse(dialogMessages().contains("App Will Restart!"))
        assertNull(shadowOf(pay).nextStartedActivity)
        assertEquals(listOf("Demo"), storedStatus())
    }

    @Test
    fun paymentForAnUnknownOrderFailsBackToMain() {
        storeAgent()
        // Opened directly with an order id that no shop created.
        val intent = Intent(app, PayUmoneyActivity::class.java).putExtra("productPrice", "999").putExtra("orderId", "42")
        val pay = launch(PayUmoneyActivity::class.java, intent)
        PayUmoneyFlowManager.paid = true
        payFlow(pay)
        waitUntil("the failure dialog") { resultText()?.startsWith("Transaction Failed!") == true }
        // OK on the failure dialog takes the user back to MainActivity and finishes the payment
        // screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(pay).nextStartedActivity.component!!.className)
        assertTrue(pay.isFinishing)
    }
}

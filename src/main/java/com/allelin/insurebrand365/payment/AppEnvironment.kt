package com.allelin.insurebrand365.payment

/**
 * Payment gateway settings per environment. The key, id and salt are placeholders to be replaced
 * with the merchant's own values.
 */
enum class AppEnvironment(
    private val sUrl: String,
    private val fUrl: String,
    private val merchantKey: String,
    private val merchantId: String,
    private val merchantSalt: String,
    private val isDebug: Boolean
) {
    SANDBOX(
        "https://api.backend.example/payment/success",
        "https://api.backend.example/payment/failure",
        "YOUR_MERCHANT_KEY",
        "YOUR_MERCHANT_ID",
        "YOUR_MERCHANT_SALT",
        true
    );

    fun surl(): String = sUrl

    fun furl(): String = fUrl

    fun merchant_Key(): String = merchantKey

    fun merchant_ID(): String = merchantId

    fun salt(): String = merchantSalt

    fun debug(): Boolean = isDebug
}

package com.allelin.insurebrand365.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.allelin.insurebrand365.interface_.OtpReceivedInterface
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS Retriever broadcast. On success the first run of four or more digits in the
 * message is handed to the listener as the OTP (null when the message holds none); when the
 * retriever times out the listener's onOtpTimeout runs.
 */
class SmsBroadCastReceiver : BroadcastReceiver() {
    private var otpReceivedInterface: OtpReceivedInterface? = null

    fun setOnOtpListeners(otpReceivedInterface: OtpReceivedInterface) {
        this.otpReceivedInterface = otpReceivedInterface
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION != intent.action) {
            return
        }
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status? ?: return
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
                Log.i("OTP", "SMS received")
                otpReceivedInterface?.onOtpReceived(Regex("\\d{4,}").find(message)?.value)
            }
            CommonStatusCodes.TIMEOUT -> otpReceivedInterface?.onOtpTimeout()
        }
    }
}

/*
 * Callback contract that delivers a received OTP or reports a timeout.
 */
package com.allelin.insurebrand365.interface_

interface OtpReceivedInterface {
    /**
     * Nullable, so implementers must handle a missing code.
     */
    fun onOtpReceived(otp: String?)

    fun onOtpTimeout()
}

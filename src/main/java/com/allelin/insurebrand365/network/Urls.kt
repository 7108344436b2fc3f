/*
 * Holds the endpoint addresses and shared string constants used by the network layer and the
 * screens. Because they are const vals, they are inlined at compile time and can be used as
 * Retrofit annotation arguments.
 */
package com.allelin.insurebrand365.network

class Urls {
    companion object {
        /**
         * Retrofit requires a base URL that ends in "/", and relative paths such as SEND_OTP are
         * appended after it.
         */
        const val BASE_URL = "https://api.backend.example/api/"
        const val PROFILEUPLOAD = "https://api.backend.example/api/CustomerProfile"

        //For Validate Mobile Number

        const val SEND_OTP = "IB_SendOtp"
        const val Verify_otp = "https://api.backend.example/api/Ib_ChkOtp"

        const val REGISTER = "https://api.backend.example/api/IB_Register"

        const val CHECK_BRANCH = "https://api.backend.example/api/CheckBranch"

        const val IB_CONTENT = "https://api.backend.example/api/IB_content"

        //for Profile
        const val PROFILE = "https://api.backend.example/api/CustomerProfile"

        const val CHECK_PIN_CODE = "https://api.backend.example/api/CheckPincode"

        const val CHECK_MOBILE = "https://api.backend.example/api/IB_checkmobile"

        const val PAYMENT = "https://api.backend.example/api/Product"

        //FOR Product
        const val GET_PRICE = "https://api.backend.example/api/Product/Getproduct1"
        /**
         * ActivationPageActivity passes this as the Autho_key query value when it activates a
         * licence.
         */
        const val auth_key = "YOUR_AUTH_KEY"

        const val PREF_FIRST_TIME = "FIRST_TIME"
        const val PROFILE_URL = "https://api.profile.example/api/"

        const val YOUTUBE_BASE_URL = "https://m.youtube.com/"
    }
}

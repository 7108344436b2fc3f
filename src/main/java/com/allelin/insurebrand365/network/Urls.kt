package com.allelin.insurebrand365.network

class Urls {
    companion object {
        const val BASE_URL = "http://api.backend.example/api/"
        const val PROFILEUPLOAD = "http://api.backend.example/api/CustomerProfile"

        //For Validate Mobile Number

        const val SEND_OTP = "IB_SendOtp"
        const val Verify_otp = "http://api.backend.example/api/Ib_ChkOtp"

        const val REGISTER = "http://api.backend.example/api/IB_Register"

        const val CHECK_BRANCH = "http://api.backend.example/api/CheckBranch"

        const val IB_CONTENT = "http://api.backend.example/api/IB_content"

        //for Profile
        const val PROFILE = "http://api.backend.example/api/CustomerProfile"

        const val CHECK_PIN_CODE = "http://api.backend.example/api/CheckPincode"

        const val CHECK_MOBILE = "http://api.backend.example/api/IB_checkmobile"

        const val PAYMENT = "http://api.backend.example/api/Product"

        //FOR Product
        const val GET_PRICE = "http://api.backend.example/api/Product/Getproduct1"
        const val auth_key = "YOUR_AUTH_KEY"

        const val PREF_FIRST_TIME = "FIRST_TIME"
        const val PROFILE_URL = "http://api.profile.example/api/"

        const val YOUTUBE_BASE_URL = "https://m.youtube.com/"
    }
}

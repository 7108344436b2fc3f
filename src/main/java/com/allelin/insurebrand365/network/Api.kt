/*
 * Declares the Retrofit service contract for the app's backend. Each method maps to one HTTP
 * request and returns a Call whose body Gson decodes into the named model, using the converter set
 * up in ApiClient. Callers get an implementation through Retrofit.create on a client from
 * ApiClient, then enqueue or execute the returned Call. Most paths are absolute URLs, which
 * Retrofit uses as they stand in place of the base URL; only relative paths are resolved against
 * Urls.BASE_URL.
 */
package com.allelin.insurebrand365.network

import com.allelin.insurebrand365.model.CheckBranch
import com.allelin.insurebrand365.model.CheckMobile
import com.allelin.insurebrand365.model.CheckOtp
import com.allelin.insurebrand365.model.CheckPinCode
import com.allelin.insurebrand365.model.ContentModel
import com.allelin.insurebrand365.model.GetPrice
import com.allelin.insurebrand365.model.LicenseValidate
import com.allelin.insurebrand365.model.Payment
import com.allelin.insurebrand365.model.PaymentGatewayModel
import com.allelin.insurebrand365.model.Register
import com.allelin.insurebrand365.model.ResponseImage
import com.allelin.insurebrand365.model.SendOtp
import com.allelin.insurebrand365.model.SendOtpRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface Api {

    /**
     * Every argument is a nullable String, and Retrofit leaves a query parameter out of the URL
     * when its value is null, so a registration can be sent with some fields absent.
     */
    @GET(Urls.REGISTER)
    fun registerData(
        @Query("customerid") customer_id: String?,
        @Query("customername") customer_name: String?,
        @Query("personalcontact") personal_contact: String?,
        @Query("emailid") email_id: String?,
        @Query("pincode") pin_code: String?,
        @Query("birthdate") birth_date: String?,
        @Query("licbranchcode") lic_branch_code: String?,
        @Query("designation") designation: String?,
        @Query("stateid") state_id: String?,
        @Query("cityid") city_id: String?,
        @Query("branchid") branch_id: String?,
        @Query("divisionid") division_id: String?,
        @Query("imeino") imei_no: String?,
        @Query("bg_device_brand") bg_device_brand: String?,
        @Query("bg_device_model") bg_device_model: String?,
        @Query("android_ver") android_ver: String?,
        @Query("device_mac") device_mac: String?,
        @Query("product_code") product_code: String?
    ): Call<Register>


    /**
     * Urls.SEND_OTP is relative, so the request goes to BASE_URL followed by "IB_SendOtp", and the
     * Gson converter serializes the SendOtpRequest body to JSON.
     */
    @POST(Urls.SEND_OTP)
    fun sendOtp(
        @Body sendOtp: SendOtpRequest
    ): Call<SendOtp>

    @GET(Urls.Verify_otp)
    fun verifyOtp(
        @Query("otp") otp: String,
        @Query("mobile_no") mobile_no: String,
        @Query("Email") email: String
    ): Call<CheckOtp>


    /**
     * Shares the api/Product path with licenseActivate and afterPaymentInitiate, so only the query
     * parameters and body tell these requests apart. The query names are sent exactly as written,
     * including "produtcode", and renaming one changes the request. Int values are sent as their
     * decimal text.
     */
    @POST("https://api.backend.example/api/Product")
    fun paymentInitiate(
        @Query("customerid") customerid: Int,
        @Query("produtcode") productcode: Int,
        @Query("price") price: String,
        @Query("qty") qty: String
    ): Call<Payment>


    /**
     * Sends a multipart body: the image part carries its own name and headers, and profileJson
     * becomes a part named "Content".
     */
    @Multipart
    @POST("https://api.backend.example/api/CustomerProfile")
    fun postImage(
        @Part image: MultipartBody.Part?,
        @Part("Content") profileJson: RequestBody?
    ): Call<ResponseImage>?

    @POST("https://api.backend.example/api/IB_content")
    fun contentQuery(
        @Query("Autho_key") Autho_key: String,
        @Query("customerid") customer_id: String,
        @Query("edate") edate: String
    ): Call<ContentModel>


    @POST(Urls.PROFILE)
    fun updateProfile()

    @GET("https://api.backend.example/api/CheckBranch")
    fun checkBranch(
        @Query("licbranchcode") licbranchcode: String
    ): Call<CheckBranch>

    @GET("https://api.backend.example/api/CheckPincode")
    fun checkPinCode(
        @Query("pincode") pincode: String
    ): Call<CheckPinCode>


    @POST("https://api.backend.example/api/IB_checkmobile")
    fun checkMobile(
        @Query("personalcontact") personalcontact: String,
        @Query("imeino") imeino: String,
        @Query("bg_device_brand") bg_device_brand: String,
        @Query("bg_device_model") bg_device_model: String,
        @Query("android_ver") android_ver: String,
        @Query("device_mac") device_mac: String,
        @Query("product_code") product_code: String,
        @Query("app_vr") app_vr: String,
        @Query("ftoken") ftoken: String
    ): Call<CheckMobile>


    /**
     * Sends the key under "Authokey", while contentQuery and licenseActivate send it as
     * "Autho_key".
     */
    @GET("https://api.backend.example/api/Product/Getproduct1")
    fun getPrice(
        @Query("Authokey") Autho_key: String,
        @Query("productcode") productcode: String,
    ): Call<GetPrice>

    /**
     * ActivationPageActivity calls this with Urls.auth_key, the typed licence key, a fixed product
     * code and the stored customer id parsed to Int.
     */
    @POST("https://api.backend.example/api/Product")
    fun licenseActivate(
        @Query("Autho_key") Autho_key: String,
        @Query("key") key: String,
        @Query("productcode") productcode: Int,
        @Query("customerid") customerid: Int
    ): Call<LicenseValidate>


    @Multipart
    @POST("https://api.backend.example/api/Product")
    fun afterPaymentInitiate(
        @Query("customerid") customerid: String,
        @Query("productcode") productcode: String,
        @Query("Orderid") Orderid: String,
        @Query("ordStatus") ordStatus: String,
        @Query("amount") amount: String,
        @Part("Content") docs: String
    ): Call<PaymentGatewayModel>

}

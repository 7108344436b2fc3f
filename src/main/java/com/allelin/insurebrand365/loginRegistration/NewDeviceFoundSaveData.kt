package com.allelin.insurebrand365.loginRegistration

import com.allelin.insurebrand365.model.CheckMobile

/**
 * Same as AlreadyRegisteredSaveData: forwards all three lists unchanged to saveData.
 */
class NewDeviceFoundSaveData(private val activity: LoginActivity, private val userDetail: List<CheckMobile.UserDetails>, private val productDetail: List<CheckMobile.ProductStatus>, private val sliderDetail: List<CheckMobile.SliderDetail>) {
    suspend fun execute() {
        activity.saveData(userDetail, productDetail, sliderDetail)
    }
}

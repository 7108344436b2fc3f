/*
 * Wraps a LoginActivity and the user, product and slider lists from a mobile check, and execute
 * passes all three to the activity's saveData.
 */
package com.allelin.insurebrand365.loginRegistration

import com.allelin.insurebrand365.model.CheckMobile

class AlreadyRegisteredSaveData(private val activity: LoginActivity, private val userDetail: List<CheckMobile.UserDetails>, private val productDetail: List<CheckMobile.ProductStatus>, private val sliderDetail: List<CheckMobile.SliderDetail>) {
    suspend fun execute() {
        activity.saveData(userDetail, productDetail, sliderDetail)
    }
}

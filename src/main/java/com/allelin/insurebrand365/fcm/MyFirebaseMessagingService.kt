package com.allelin.insurebrand365.fcm

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService

/**
 * Keeps the current push token in the "tokenRef" preferences under "token", where
 * SplashScreenActivity and LoginActivity read it.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.i("FbToken", "New Token")
        getSharedPreferences("tokenRef", Context.MODE_PRIVATE)
            .edit()
            .putString("token", token)
            .apply()
    }
}

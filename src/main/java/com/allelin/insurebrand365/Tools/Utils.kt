/*
 * Provides instance helpers for an activity: a connectivity check, the same storage-permission
 * request as Constants, an installed-app check, opening a prefilled message to a phone number, and
 * sharing a bitmap. Messaging and sharing are confined to the given package with setPackage. Their
 * caught failures are only printed, so the caller sees no result rather than an error.
 */
package com.allelin.insurebrand365.Tools

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLEncoder

@Suppress("ControlFlowWithEmptyBody")
class Utils {
    /**
     * On Q and later, the result is true only for a cellular, Wi-Fi or Ethernet transport. Other
     * transports give false, and with no active network actNw is null, so the method falls through
     * to false. Older releases return the connected flag of NetworkInfo.
     */
    fun isNetworkEnabled(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val actNw = cm.getNetworkCapabilities(cm.activeNetwork)
                actNw?.let {
                    when {
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                        actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
                        else -> return false
                    }
                }
            } else {
                val nwInfo = cm.activeNetworkInfo
                nwInfo?.let {
                    return nwInfo.isConnected
                }
            }
        return false
    }

    /**
     * Follows the same flow as Constants.requestPermission: both permissions are requested
     * together under code 100, behind a rationale dialog when one is due.
     */
    fun requestPermission(ctx: Activity) {
        val writePermission = "android.permission.WRITE_EXTERNAL_STORAGE"
        val readPermission = "android.permission.READ_EXTERNAL_STORAGE"

        if (ActivityCompat.shouldShowRequestPermissionRationale(ctx, writePermission)
            || ActivityCompat.shouldShowRequestPermissionRationale(ctx, readPermission)) {
            val alertDialog = AlertDialog.Builder(ctx)
            alertDialog.setMessage("Read and Write External Storage permissions are required for video processing.")
            alertDialog.setTitle("Please grant those permissions")
            alertDialog.setPositiveButton("OK") { _, _ ->
                ActivityCompat.requestPermissions(
                    ctx,
                    arrayOf(writePermission, readPermission),
                    100
                )
            }
            alertDialog.setNeutralButton("Cancel") { _, _ ->
                ctx.finish()
            }
            alertDialog.create().show()
        } else {
            ActivityCompat.requestPermissions(
                ctx,
                arrayOf(writePermission, readPermission),
                100
            )
        }
    }


    /**
     * A package counts as installed only if it has a launch intent, so an installed package
     * without a launcher activity returns false.
     */
    fun isAppInstalled(ctx: Activity, packageName: String): Boolean {

        val pm = ctx.packageManager
        val intent = pm.getLaunchIntentForPackage(packageName)

        return !(intent == null)
    }

    /**
     * Sends a fixed message text to the given number, limited to packageName. If nothing in that
     * package resolves the intent, nothing happens.
     */
    fun sendMessageToSpecificContact(ctx:Activity,packageName: String, phone: String) {
        try {
            val i = Intent(Intent.ACTION_VIEW)
            val url = "https://api.whatsapp.com/send?phone=+91 $phone&text=" + URLEncoder.encode("Your Message to Contact Number", "UTF-8")
            i.setPackage(packageName)
            i.data = Uri.parse(url)
            if (i.resolveActivity(ctx.packageManager) != null) {
                ctx.startActivity(i)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Writes the bitmap as PNG under a fixed name in the external cache, so each call overwrites
     * the last image. From N onward the file is offered as a FileProvider content Uri; earlier
     * releases send the file Uri and make the file world-readable.
     */
    fun share(ctx: Activity, finalBm: Bitmap, packageName: String) {

        try {

            //Write file
            val filename = ctx
                .externalCacheDir
                .toString() + "demo.png"
            val file = File(filename)
            var uri = Uri.fromFile(file)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                    ctx,
                    "com.allelin.insurebrand365.provider",
                    file
                )
            }
            val stream = FileOutputStream(file)
            // PNG is lossless, so the quality value 100 has no effect.
            finalBm.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
            file.setReadable(true, false)

            //Pop intent
            val intent = Intent()
            intent.setPackage(packageName)

            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "image/*"
            ctx.startActivity(Intent.createChooser(intent, "Share image to .."))
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }


}

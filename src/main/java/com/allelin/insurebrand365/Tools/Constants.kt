/*
 * Holds the app's shared constants and helpers for formatting durations and file sizes, turning a
 * picked Uri into a filesystem path, and requesting storage permissions. getPath picks a branch by
 * document authority through the is*Document predicates. It then either builds a path from the
 * document id or passes a content Uri to getDataColumn, which reads the "_data" column.
 * requestPermission asks for write and read storage access together under request code 100, so the
 * calling activity gets one result for both.
 */
package com.allelin.insurebrand365.Tools

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import java.io.File
import java.text.DecimalFormat
import java.util.Formatter
import java.util.Locale

@SuppressLint("IntentReset")
object Constants {

    const val VIDEO_FILE_REQUEST_CODE = 112
    const val IMAGE_FILE_REQUEST_CODE = 113
    const val AUDIO_FILE_REQUEST_CODE = 114
    const val OUT_PUT_DIR = "Output"
    const val TIME_FORMAT = "HH:mm:ss"
    const val MP3 = "MP3"
    const val GIF = "GIF"
    const val IMAGE = "IMAGE"
    const val VIDEO = "VIDEO"

    // Ratio
    const val RATIO_1 = "16:9"
    const val RATIO_2 = "4:3"
    const val RATIO_3 = "16:10"
    const val RATIO_4 = "5:4"
    const val RATIO_5 = "2:21:1"
    const val RATIO_6 = "2:35:1"
    const val RATIO_7 = "2:39:1"

    // Bitrate
    const val BITRATE_96 = "96"
    const val BITRATE_112 = "112"
    const val BITRATE_128 = "128"
    const val BITRATE_160 = "160"
    const val BITRATE_192 = "192"
    const val BITRATE_256 = "256"
    const val BITRATE_320 = "320"

    // Duration
    const val DURATION_FIRST = "first"
    const val DURATION_SHORTEST = "shortest"
    const val DURATION_LONGEST = "longest"

    /**
     * Splits milliseconds with integer division and prints each part zero-padded to two digits.
     * For example, 3723500 ms gives 3723 s, which is 3 seconds, 62 % 60 = 2 minutes and 1 hour, so
     * "01:02:03". Hours are not wrapped: 90000000 ms prints "25:00:00".
     */
    fun stringForTime(timeMs: Long?): String {

        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())
        val totalSeconds = timeMs?.div(1000)
        val seconds = totalSeconds?.rem(60)?.toInt()
        val minutes = totalSeconds?.div(60)?.rem(60)?.toInt()
        val hours = totalSeconds?.div(3600)?.toInt()
        formatBuilder.setLength(0)

        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
    }

    private const val KB = 1024L
    private const val MB = KB * KB
    private val format = DecimalFormat("#.##")

    /**
     * Uses the largest unit the byte count strictly exceeds, with up to two decimals. 1536 bytes
     * gives "1.5 KB", but exactly 1024 bytes stays "1024 B". A directory or a missing path throws
     * IllegalArgumentException.
     */
    fun getFileSize(file: File): String {
        if (!file.isFile) {
            throw IllegalArgumentException("Expected a file")
        }
        val length = file.length().toDouble()

        return when {
            length > MB -> format.format(length / MB) + " MB"
            length > KB -> format.format(length / KB) + " KB"
            else -> format.format(length) + " B"
        }
    }

    /**
     * A document Uri is answered entirely by the inner when, so one with an unrecognised authority
     * yields null rather than falling through to the "content" query. Other Uris are resolved by
     * scheme, and "file" returns the Uri's own path.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun getPath(ctx: Context, vidUri: Uri?): String? = when {

        // DocumentProvider
        Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(ctx, vidUri) -> {
            when {
                Constants.isExternalStorageDocument(vidUri!!) -> {
                    val docId = DocumentsContract.getDocumentId(vidUri)
                    // Document ids have the form "volume:relative/path". For "primary:DCIM/a.mp4"
                    // the result is the external storage root plus "/DCIM/a.mp4"; any other volume
                    // gives null.
                    val split = docId.split(":".toRegex()).toTypedArray()
                    if ("primary".equals(split[0], ignoreCase = true)) {
                        Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    } else null
                }
                Constants.isMediaDocument(vidUri) -> {
                    val docId = DocumentsContract.getDocumentId(vidUri)
                    // For an id such as "video:42", the type selects the video collection and the
                    // row is looked up by _id = 42.
                    val split = docId.split(":".toRegex()).toTypedArray()
                    val type = split[0]
                    var contentUri: Uri? = null
                    when (type) {
                        "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    Constants.getDataColumn(ctx, contentUri, "_id=?", arrayOf(split[1]))
                }
                Constants.isDownloadsDocument(vidUri) -> {
                    // A "raw:" id carries the file's own path; a "primary:" id a path on that volume.
                    val id = DocumentsContract.getDocumentId(vidUri)
                    val split = id.split(":".toRegex()).toTypedArray()
                    // substring(4) drops only the four characters of "raw:", so the rest of the id
                    // is kept whole even if it contains more colons. Ids with any other prefix
                    // return null.
                    if ("raw".equals(split[0], ignoreCase = true)) id.substring(4)
                    else if ("primary".equals(split[0], ignoreCase = true)) {
                        Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    } else null
                }
                else -> null
            }
        }
        // MediaStore (and general)

        "content".equals(vidUri!!.scheme, ignoreCase = true) -> Constants.getDataColumn(ctx, vidUri, null, null)
        // File
        "file".equals(vidUri.scheme, ignoreCase = true) -> vidUri.path!!

        else -> null
    }


    /**
     * Returns the "_data" value of the first row, or null when there is no cursor or no row. The
     * finally block closes the cursor on every path, including when getColumnIndexOrThrow throws.
     * Exceptions are not caught and reach the caller.
     */
    fun getDataColumn(ctx: Context, contentUri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        var cursor: Cursor? = null
        val columnName = "_data"
        val projection = arrayOf(columnName)

        try {
            cursor = ctx.contentResolver.query(contentUri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(columnName)
                return cursor.getString(columnIndex)
            }

        } finally {
            cursor?.close()
        }

        return null
    }


    /**
     * Each predicate is an exact, case-sensitive match on the authority, so a Uri without an
     * authority matches none of them.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean =
        "com.android.externalstorage.documents" == uri.authority

    fun isExternalStorage(uri: Uri): Boolean = "com.android.externalstorage" == uri.authority

    fun isDownloadsDocument(uri: Uri): Boolean = "com.android.providers.downloads.documents" == uri.authority

    fun isMediaDocument(uri: Uri): Boolean = "com.android.providers.media.documents" == uri.authority

    // Permission
    fun requestPermission(ctx: Activity) {
        val writePermission = "android.permission.WRITE_EXTERNAL_STORAGE"
        val readPermission = "android.permission.READ_EXTERNAL_STORAGE"

        // If a rationale is due for either permission, the request waits for the dialog's OK, and
        // Cancel finishes the activity. Otherwise the system prompt is requested at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(ctx, writePermission)
            || ActivityCompat.shouldShowRequestPermissionRationale(ctx, readPermission)
        ) {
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


}

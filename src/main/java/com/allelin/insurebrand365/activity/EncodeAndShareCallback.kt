package com.allelin.insurebrand365.activity

import android.app.ProgressDialog

import com.arthenica.mobileffmpeg.ExecuteCallback

import java.io.File

import kotlin.jvm.internal.Ref

/**
 * Carries everything captured for one encoding run and hands it to finishEncodingAndShare in the
 * same order. The FFmpeg executionId and returnCode are added at the end.
 */
class EncodeAndShareCallback(
    private val activity: EditorScreenActivity,
    private val file: File,
    private val fileName: String,
    private val tempFile: File,
    private val tempFileName: String,
    private val outFile: File,
    private val outFileName: String,
    private val thumbFile: File,
    private val thumbFileName: String,
    private val audioFile: File,
    private val audioFileName: String,
    private val finalFile: File,
    private val finalPathRef: Ref.ObjectRef<*>,
    private val startTime: Long?,
    private val endTime: Long?,
    private val titleRef: Ref.ObjectRef<*>,
    private val messageRef: Ref.ObjectRef<*>,
    private val outputFile: File,
    private val dialog: ProgressDialog
) : ExecuteCallback {
    override fun apply(executionId: Long, returnCode: Int) {
        // The order must match finishEncodingAndShare exactly. Several neighbouring parameters
        // share File or String types, so a swap would still compile.
        activity.finishEncodingAndShare(
            file, fileName, tempFile, tempFileName, outFile, outFileName, thumbFile,
            thumbFileName, audioFile, audioFileName, finalFile, finalPathRef, startTime, endTime
            , titleRef, messageRef, outputFile, dialog, executionId, returnCode
        )
    }

}

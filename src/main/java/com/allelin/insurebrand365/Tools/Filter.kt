/*
 * Makes a grayscale copy of a bitmap by averaging each pixel's red, green and blue and writing the
 * results into a new ARGB_8888 bitmap; the source is not modified.
 */
package com.allelin.insurebrand365.Tools

import android.graphics.Bitmap
import android.graphics.Color

object Filter {

    //Custom filter
    fun apply(source: Bitmap): Bitmap {
        val width = source.getWidth()
        val height = source.getHeight()
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        var avg: Int
        if (height > 0) for (y in 0 until height) {
            if (width > 0) for (x in 0 until width) {
                val index = y * width + x
                // The mean is truncated: (200, 100, 31) gives 331 / 3 = 110. Color.rgb also sets
                // alpha to 255, so transparency is lost.
                avg =
                    (Color.red(pixels[index]) + Color.green(pixels[index]) + Color.blue(pixels[index])) / 3
                pixels[index] = Color.rgb(avg, avg, avg)
            }
        }
        val bmpGrayscale =
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bmpGrayscale.setPixels(pixels, 0, width, 0, 0, width, height)
        return bmpGrayscale
    }
}

/*
 * Loads an image as a Bitmap turned upright according to its EXIF orientation tag, either from a
 * content Uri or from a file. Both paths read the tag, map it to 0, 90, 180 or 270 degrees, then
 * draw a rotated copy of the decoded bitmap.
 */
package com.talsazo.hrd.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import com.talsazo.core.utils.extension.copyUriToFile
import java.io.File

object ExifBitmapRotator {
    fun loadBitmap(uri: Uri, context: Context): Bitmap? = loadRotatedBitmap(uri, context)

    fun decodeBitmap(file: File): Bitmap? = loadRotatedBitmapFromFile(file)

    fun loadRotatedBitmap(uri: Uri, context: Context): Bitmap? {
        // ExifInterface needs a readable path, so the Uri is first copied to a file; if the copy
        // fails the result is null.
        val file = uri.copyUriToFile(context) ?: return null
        val ei = ExifInterface(file.absolutePath)
        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        // Only plain rotations are handled; flipped, transposed, undefined or missing tags all
        // fall to 0 degrees.
        val rotationAngle = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }

        val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
        val matrix = Matrix()
        matrix.postRotate(rotationAngle)
        // For 90 or 270 degrees the copy swaps its sides, e.g. 4000x3000 becomes 3000x4000;
        // filtering is on for the resampled pixels.
        return bitmap?.let { Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true) }
    }

    fun loadRotatedBitmapFromFile(file: File): Bitmap? {
        val ei = ExifInterface(file.path)
        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        val rotationAngle = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }

        Uri.fromFile(file)

        /*Fix Bitmap*/
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        val matrix = Matrix()
        matrix.postRotate(rotationAngle)
        return bitmap?.let { Bitmap.createBitmap(it, 0, 0, it.width, it.height, matrix, true) }
    }
}

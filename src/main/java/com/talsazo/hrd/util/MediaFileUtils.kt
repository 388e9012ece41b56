package com.talsazo.hrd.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.widget.Toast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Saving pictures (QR codes, certificates, captured photos) to the device, and turning bitmaps
 * into base64 for upload.
 */
object MediaFileUtils {

    /** JPEG at quality 100, base64 without line breaks. */
    fun bitmapToBase64(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    fun toBase64(bitmap: Bitmap): String = bitmapToBase64(bitmap)

    /**
     * Saves the bitmap as a PNG in Downloads, named after the last path segment of [source]
     * (the QR code's URL), and tells the user.
     */
    fun saveBitmapToDownloads(context: Context, bitmap: Bitmap, source: Uri): Uri? {
        val name = (source.lastPathSegment ?: "IMG_${System.currentTimeMillis()}").substringBeforeLast('.') + ".png"
        val uri = insertImage(context, bitmap, name, Bitmap.CompressFormat.PNG, "image/png", Environment.DIRECTORY_DOWNLOADS)
        if (uri != null) Toast.makeText(context, name, Toast.LENGTH_SHORT).show()
        return uri
    }

    /** Saves the bitmap as a JPEG in Pictures, where the gallery shows it. */
    fun saveBitmapToGallery(context: Context, bitmap: Bitmap): Uri? =
        saveBitmapToMediaStore(context, bitmap)

    /** Saves the bitmap as a JPEG in Pictures and returns its content URI (null on failure). */
    fun saveBitmapToMediaStore(context: Context, bitmap: Bitmap): Uri? =
        insertImage(context, bitmap, "IMG_${System.currentTimeMillis()}.jpg", Bitmap.CompressFormat.JPEG, "image/jpeg", Environment.DIRECTORY_PICTURES)

    /**
     * A new file for the camera to write into, in the app's pictures folder, as a content URI of
     * the app's file provider. [type] 1 is an image (.jpg), anything else a video (.mp4).
     */
    fun getOutputMediaUri(context: Context, type: Int): Uri {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val file = if (type == 1) File(dir, "IMG_$stamp.jpg") else File(dir, "VID_$stamp.mp4")
        return FileUtils.getUriForFile(context, file)
    }

    /** The file path of a picture returned by a picker (copied to the cache when needed). */
    fun getPicturePath(data: Intent, context: Context): String =
        data.data?.let { FileUtils.getPath(context, it) } ?: ""

    /** Makes a new file visible to the gallery. */
    fun scanMediaFile(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }

    private fun insertImage(
        context: Context,
        bitmap: Bitmap,
        name: String,
        format: Bitmap.CompressFormat,
        mimeType: String,
        directory: String,
    ): Uri? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                    put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
                }
                val collection = if (directory == Environment.DIRECTORY_DOWNLOADS) {
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }
                val uri = context.contentResolver.insert(collection, values) ?: return null
                context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(format, 100, it) }
                uri
            } else {
                @Suppress("DEPRECATION")
                val dir = Environment.getExternalStoragePublicDirectory(directory)
                dir.mkdirs()
                val file = File(dir, name)
                FileOutputStream(file).use { bitmap.compress(format, 100, it) }
                scanMediaFile(context, file)
                Uri.fromFile(file)
            }
        } catch (e: Exception) {
            null
        }
    }
}

/*
 * Writes files into app-private directories made by getAppDir. Bitmaps and temp copies are named
 * from the current milliseconds unless a name is given. It also formats byte counts for display
 * and can wipe a named directory.
 */
package com.talsazo.core.utils.extension

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.roundToInt

fun saveBitmapAsJpeg(bitmap: Bitmap, context: Context): File {
    val millis = System.currentTimeMillis()
    // getDir creates the directory if it is missing, so no separate mkdirs step is needed.
    val dir = getAppDir(context, "Images")
    val file = File(dir, File.separator + "IMG_$millis.jpg")
    FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        out.flush()
    }
    return file
}

fun saveBitmapAsPng(bitmap: Bitmap, context: Context): File {
    val millis = System.currentTimeMillis()
    val dir = getAppDir(context, "Images")
    val file = File(dir, File.separator + "IMG_$millis.png")
    FileOutputStream(file).use { out ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.flush()
    }
    return file
}

fun getAppDir(context: Context, name: String): File = ContextWrapper(context).getDir(name, Context.MODE_PRIVATE)

fun newPhotoFile(context: Context): File {
    val dir = getAppDir(context, "Photos")
    val millis = System.currentTimeMillis()
    // Only builds the path; no file is created until something writes to it.
    return File(dir, File.separator + "IMG_$millis.jpg")
}

fun formatFileSize(size: Long): String =
    when(size.toDouble()) {
        in 1000000.0..Double.MAX_VALUE -> "${(size / 1000000.0 * 100).roundToInt() / 100.0} MB"
        in 1000.0..1000000.0 -> "${(size / 1000.0 * 100).roundToInt() / 100.0} KB"
        else -> "$size Bytes"
    }

fun clearDir(context: Context, name: String) {
    val dir = getAppDir(context, name)
    // Removes the directory itself as well; the next getAppDir call recreates it.
    dir.deleteRecursively()
}

@Throws(IOException::class)
fun copyStreamToTempFile(stream: InputStream, context: Context, type: String, filename: String?) =
    File(getAppDir(context, "Temp"), File.separator + (filename ?: "TMP_${System.currentTimeMillis()}.${type}")).also { file ->
        stream.use { input ->
            file.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        stream.close()
    }

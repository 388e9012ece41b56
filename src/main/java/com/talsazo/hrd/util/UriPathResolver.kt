package com.talsazo.hrd.util

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * File paths and MIME types of picked content, as [FileUtils] resolves them.
 */
object UriPathResolver {
    val instance: UriPathResolver get() = this

    fun getPath(context: Context, uri: Uri): String? = FileUtils.getPath(context, uri)

    fun getMimeType(context: Context, uri: Uri): String = FileUtils.getMimeType(context, uri)

    fun getMimeTypeFromFile(file: File): String = FileUtils.getMimeTypeFromFile(file)
}

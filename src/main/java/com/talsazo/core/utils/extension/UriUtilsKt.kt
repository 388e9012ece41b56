/*
 * Reads facts about a Uri through the ContentResolver or its file path, and copies the Uri's
 * content to a File. copyUriToFile uses getDisplayName to find the extension and hands the open
 * stream to copyStreamToTempFile. matchesMimeTypes builds on getMimeType. Errors are caught and
 * turned into 0, null or an unknown type, and an unknown type counts as a match.
 */
package com.talsazo.core.utils.extension

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import java.io.File
import java.io.InputStream
import java.util.Locale

fun Uri.getMediaDuration(context: Context): Long {
    var duration: String? = null
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(context, this)
        // The value is milliseconds as text. It stays null if the key is absent or setDataSource
        // throws, and the method then returns 0.
        duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    } catch (e: Exception) {
    } finally {
        // Releasing in finally frees the retriever even when reading fails.
        retriever.release()
    }
    return duration?.toLong() ?: 0L
}

/**
 * @return A File produced from the content of the [Uri] or null if it could not be retrieved.
 */
fun Uri?.copyUriToFile(context: Context, useOriginalFileName: Boolean = false): File? {
    this ?: return null
    var inputStream: InputStream? = null
    // A file Uri returns the file itself without copying. The stream is still opened first, so an
    // unreadable file gives null.
    val isFileUri = this.scheme == "file"
    return try {
        inputStream = context.contentResolver.openInputStream(this)
        when {
            inputStream == null -> null
            isFileUri -> this.toFile()
            else -> {
                val fileName = this.getDisplayName(context)
                // With no display name, no copy is made. A name without a dot yields the whole
                // name, so report gives report as the extension.
                val fileExtension = fileName?.substringAfterLast(".")
                fileExtension?.let {
                    copyStreamToTempFile(
                        inputStream,
                        context,
                        fileExtension,
                        if (useOriginalFileName) fileName else null
                    )
                }
            }
        }
    } catch (e: Exception) {
        null
    } finally {
        // Closing in finally covers both the copy path and the exception path.
        inputStream?.close()
    }
}

fun Uri.getDisplayName(context: Context): String? {
    var displayName: String? = null
    val contentResolver = context.contentResolver
    when (scheme) {
        "content" -> {
            // The query asks for all columns. A null cursor leaves the name null.
            contentResolver.query(this, null, null, null, null)?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                try {
                    // An empty cursor or a missing column (index -1) makes getString throw. The
                    // exception is ignored and the name stays null.
                    cursor.moveToFirst()
                    displayName = cursor.getString(nameIndex)
                } catch (e: Exception) {
                }
            }
        }

        "file" -> {
            displayName = path?.let { File(it) }?.name
        }
    }
    return displayName
}

/**
 * A content Uri asks its provider. Other Uris are guessed from the extension in the Uri text, so
 * photo.JPG gives image/jpeg after lowercasing.
 */
fun Uri.getMimeType(context: Context): String? =
    if (ContentResolver.SCHEME_CONTENT == scheme) context.contentResolver.getType(this)
    else MimeTypeMap.getFileExtensionFromUrl(toString()).let {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase(Locale.getDefault()))
    }


fun Uri?.matchesMimeTypes(context: Context, vararg types: String): Boolean {
    val fileMimeType = this?.getMimeType(context)?.split("/")
    var matchAnything = false

    types.forEach { targetMimeType ->
        val targetComponents = targetMimeType.split("/")

        // Check if each component matches or is a wildcard; an unknown mime type counts as a match
        val matches = fileMimeType?.foldIndexed(true) { index, acc, component ->
            val matchTarget = targetComponents[index]
            acc && (matchTarget == "*" || component == matchTarget)
        } ?: true

        // Set matchAnything to true if any match is found
        matchAnything = matchAnything || matches
    }

    // Returns true if any target matches. With no types given, it is false.
    return matchAnything
}

/*
 * Resolves Android Uris to filesystem paths, MIME types and FileProvider Uris. getPath picks a
 * strategy from the Uri's scheme and authority using the is* checks. It then hands off to
 * getDownloadsPath, to getDataColumn (a _data column lookup through the ContentResolver) or to
 * copyFileToCache, which copies the content into the app cache and returns that copy's path. Cases
 * it cannot resolve come back as an empty string or null, and the object holds no state, so calls
 * can be made in any order.
 */
package com.talsazo.hrd.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import logging.Logger
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.math.min

object FileUtils {

    /**
     * Reads the display name and size from the first row of an unfiltered query, then streams the
     * content into a cache file of that name; the path is returned whether or not the copy
     * succeeded, since any exception is caught.
     */
    private fun copyFileToCache(uri: Uri, context: Context): String {
        val resolver = context.contentResolver
        var cursor: Cursor? = null
        cursor = resolver.query(uri, null, null, null, null)
        val nameIndex = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
        cursor.moveToFirst()
        val name = cursor.getString(nameIndex)
        val size = cursor.getLong(sizeIndex).toString()
        cursor.close()
        // File(name).name keeps only the last segment of the display name, so "a/b.pdf" becomes
        // cacheDir/b.pdf.
        val file = File(context.cacheDir, File(name).name)
        try {
            // Throws unless the canonical parent is exactly the cache directory; the catch below
            // then skips the copy and the unwritten path is still returned.
            require(file.canonicalFile.parentFile == context.cacheDir.canonicalFile)
            // The buffer is the stream's available-byte estimate capped at 1048576, e.g. 300 bytes
            // available gives a 300-byte buffer and 5 MB gives 1048576.
            resolver.openInputStream(uri)!!.use { inputStream ->
            FileOutputStream(file).use { outputStream ->
            val buffers: Int = min(inputStream!!.available(), 1048576)
            // a zero-length buffer would never reach the end of the stream
            val buffer = ByteArray(if (buffers > 0) buffers else 1048576)
            var read = 0
            // read returns -1 at end of stream, and each pass writes exactly the bytes just read.
            while (inputStream.read(buffer).also { read = it }>=0) {
                outputStream.write(buffer, 0, read)
            }
            }
            }
        } catch (e: Exception) {
        }
        return file.path
    }

    /**
     * Returns the _data column of the first row matching selection, or null when the query yields
     * no cursor or no rows; the cursor is closed in every case.
     */
    fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        val projection = arrayOf(MediaStore.Audio.Media.DATA)
        var cr: Cursor? = null
        var column_index: Int? = 0
        var selectedUrl: String? = null
        try {
            cr = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)
            if (cr != null && cr.moveToFirst()) {
                column_index = cr.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                selectedUrl = cr.getString(column_index)
            }
        } finally {
            cr?.close()
        }
        return selectedUrl
    }

    /**
     * Tries the display name first and builds a path under the external Download folder; that
     * string always carries the folder prefix, so the emptiness check never fails and any returned
     * row ends the method.
     */
    fun getDownloadsPath(context: Context, uri: Uri): String {
        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
        var cr: Cursor? = null
        try {
            cr = context.getContentResolver().query(uri, projection, null, null, null)
            if (cr != null && cr.moveToFirst()) {
                val col_id = 0
                val name = cr.getString(col_id)
                val fullPath = Environment.getExternalStorageDirectory().toString() + "/Download/" + name
                if (!TextUtils.isEmpty(fullPath)) {
                    return fullPath
                }
            }
        } finally {
            cr?.close()
        }
        // Reached only when the query gave no row: ids starting with "raw:" carry a path with
        // every "raw:" removed, e.g. "raw:/sdcard/x.pdf" becomes "/sdcard/x.pdf".
        val id = DocumentsContract.getDocumentId(uri)
        if (id.startsWith("raw:")) {
            return id.replace("raw:".toRegex(), "")
        }
        val contentUri = ContentUris.withAppendedId(
            Uri.parse("content://downloads"), java.lang.Long.valueOf(id)
        )
        return getDataColumn(context, contentUri, null, null) ?: ""
    }

    /**
     * Content Uris ask the ContentResolver for their type, while other Uris map the extension in
     * the Uri string, lowercased, through MimeTypeMap; an unknown type gives "".
     */
    fun getMimeType(context: Context, uri: Uri): String {
        val mimeType: String?
        mimeType = if (uri.scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            context.contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase(Locale.getDefault())
            )
        }
        mimeType?.let {
            return it
        } ?: run {
            return ""
        }
    }

    /**
     * Lowercases with Locale.ROOT, so the lookup does not depend on the device language; "" when
     * the extension is unknown.
     */
    fun getMimeTypeFromFile(file: File): String {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString())
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            fileExtension.lowercase(Locale.ROOT)
        )
        return mimeType ?: ""
    }

    /**
     * Document Uris dispatch on their provider authority, plain content Uris return Google Photos'
     * last path segment or the _data column, and file Uris return their path; anything unmatched
     * returns "". A null scheme on a non-document Uri throws at the !! operator.
     */
    @SuppressLint("NewApi")
    fun getPath(context: Context, uri: Uri): String? {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            Logger.log("DocumentProvider true")
            if (isExternalStorageDocument(uri)) {
                Logger.log("isExternalStorageDocument true")
                val docId = DocumentsContract.getDocumentId(uri)
                // Document ids have the form "volume:relative/path", e.g. "primary:DCIM/a.jpg"
                // becomes the external storage root plus "/DCIM/a.jpg"; other volumes fall through
                // to "".
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val type = split[0]
                if ("primary".equals(type, ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                Logger.log("isDownloadsDocument true")
                return getDownloadsPath(context, uri)
            } else if (isMediaDocument(uri)) {
                Logger.log("isMediaDocument true")
                val docId = DocumentsContract.getDocumentId(uri)
                // Media ids look like "image:42", giving a _data query on the image table with
                // _id=42; types other than image, video or audio fall through to "".
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                when (split[0]) {
                    "image" -> {
                        val contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        return getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
                    }
                    "video" -> {
                        val contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        return getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
                    }
                    "audio" -> {
                        val contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        return getDataColumn(context, contentUri, "_id=?", arrayOf(split[1]))
                    }
                }
            } else if (isGoogleDriveUri(uri)) {
                Logger.log("isGoogleDriveUri true")
                // Drive content has no _data path here, so it is copied into the cache and that
                // copy's path is returned.
                return copyFileToCache(uri, context)
            }
        } else if ("content".equals(uri.scheme!!, ignoreCase = true)) {
            Logger.log("content true")
            return if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(
                context,
                uri,
                null,
                null
            )
        } else if ("file".equals(uri.scheme!!, ignoreCase = true)) {
            Logger.log("file true")
            return uri.path
        }
        return ""
    }

    /**
     * Returns a content Uri for [file] served by the app's FileProvider.
     */
    fun getUriForFile(context: Context,file: File):Uri{
        // The authority has to match a FileProvider declared in the manifest, and FileProvider
        // throws IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(context, "com.talsazo.kha.provider", file)
    }
    
    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is [ExternalStorageProvider].
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is [DownloadsProvider].
     */
    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is [MediaProvider].
     */
    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is Google Photos.
     */
    fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

    fun isGoogleDriveUri(uri: Uri): Boolean {
        // Either of the two Drive storage authorities counts as Drive.
        return "com.google.android.apps.docs.storage.legacy" == uri.authority || "com.google.android.apps.docs.storage" == uri.authority
    }
}

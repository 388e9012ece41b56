/*
 * Streams a file into an OkHttp request body in 2048-byte chunks and, after each chunk, posts the
 * running percentage to UploadCallbacks through a main-looper Handler. onFinish is posted once the
 * whole file is written. On an IOException, onError is posted and the exception is rethrown.
 */
package com.talsazo.hrd.data.remote

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLConnection
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A file request body that reports how much of the file has been written, in percent, while the
 * upload runs. The callbacks run on the main thread, so they may update views.
 */
class ProgressUploadFile(
    private val file: File,
    private val listener: UploadCallbacks
) : RequestBody() {

    interface UploadCallbacks {
        fun onProgressUpdate(percentage: Int)
        fun onError()
        fun onFinish()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Guesses the MIME type from the file name, so photo.jpg gives image/jpeg; names it cannot map
     * fall back to application/octet-stream.
     */
    override fun contentType(): MediaType? =
        (URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream").toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var uploaded = 0L
        try {
            FileInputStream(file).use { input ->
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    sink.write(buffer, 0, read)
                    uploaded += read
                    // With a 5000-byte file, uploaded reaches 4096 after the second chunk, giving
                    // 100*4096/5000 = 81, since multiplying first keeps integer precision. An
                    // empty file reports 100 instead of dividing by zero.
                    val percentage = if (total > 0) (100 * uploaded / total).toInt() else 100
                    mainHandler.post { listener.onProgressUpdate(percentage) }
                }
            }
        } catch (e: IOException) {
            mainHandler.post { listener.onError() }
            // Rethrowing lets OkHttp fail the call, and onFinish is then not posted.
            throw e
        }
        mainHandler.post { listener.onFinish() }
    }

    private companion object {
        const val DEFAULT_BUFFER_SIZE = 2048
    }
}

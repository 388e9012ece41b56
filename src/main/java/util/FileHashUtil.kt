package util

import java.io.File

/**
 * File naming helpers for uploads.
 */
object FileHashUtil {

    /**
     * The part of the file name after its last dot, e.g. "pdf" for "report.pdf"; empty when the
     * name has no dot.
     */
    fun getExtension(file: File): String = file.extension

    /** The MD5 digest of the file's bytes as lower-case hex, used to identify an upload. */
    fun getHash(file: File): String {
        val digest = java.security.MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}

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
}

/*
 * Accepts only file names of the form "error_log_", then one or more digits, then a final "json"
 * suffix. For example, error_log_42.json matches, while error_log_.json and error_log_42.json.bak
 * do not.
 */
package app.errorreport

import java.io.File
import java.io.FilenameFilter
import kotlin.text.Regex

internal object ErrorLogFilter : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        val filenameRegexString = String.format(
            "^%s[0-9]+.json$",
            *arrayOf<Any>(
                "error_log_"
            )
        )
        return Regex(filenameRegexString).matches(name)
    }
}

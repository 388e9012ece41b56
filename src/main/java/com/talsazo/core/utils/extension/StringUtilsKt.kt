package com.talsazo.core.utils.extension

import android.net.Uri
import java.text.DecimalFormat

fun String.getFirstLetter(): String {
    // Returns an empty string for empty input.
    val firstLetter = getOrNull(0)?.toString()?.uppercase().orEmpty()
    val pattern = Regex("^[A-Za-z0-9ก-ฺฮ๐-๙]+$")

    return when {
        firstLetter.matches(pattern) -> firstLetter
        // Skips leading characters outside the pattern, so "(bob" gives "B"; returns "" when none
        // match.
        length > 1 -> substring(1).getFirstLetter()
        else -> ""
    }
}

/**
 * Takes the first two space-separated words: "john smith" gives "JS", and "anna  lee" gives "A"
 * because the double space yields an empty second word.
 */
fun String.getInitials(): String = split(" ")
    .take(2)
    .joinToString("") { if (it.isNotEmpty()) it.getFirstLetter() else "" }

/**
 * Parses url text to [Uri], adding an http:// prefix when it has none
 */
fun String.toHttpUri(): Uri {
    val newURL = this
    return if (startsWith("http://") || startsWith("https://")) {
        Uri.parse(newURL)
    } else {
        Uri.parse("http://$newURL")
    }
}

/**
 * This matcher should match urls starting with http(s), www or contains tld suffix
 */
fun String.extractUrls(): List<String> = Regex(
    "(((http(s)?:\\/\\/)?(www\\.)?)([\\w\u0e01-\u0e59@:%._+~#=-](?!www\\.))+" +
            "(\\.[a-z]{2,6})([\\w\u0e01-\u0e59@?^=%&|\\/~+#-]*))",
    RegexOption.IGNORE_CASE
)
    .findAll(this)
    .map { it.groupValues[0] }
    .toList()

fun String.isDigitsOnly(): Boolean {
    // An empty string returns false.
    val regex = Regex("^[0-9]+$")
    return matches(regex)
}

/**
 * Adds separator to integer
 */
fun Int.formatNumber(pattern: String = "#,###,###"): String {
    val formatter = DecimalFormat(pattern)
    // 1234567 gives "1,234,567"; the separator follows the default locale.
    return formatter.format(this)
}

fun String.formatPhoneNumber(): String {
    val phoneNumber = "+$this"
    val newPhoneNumber = if (this.contains("+")) this else phoneNumber
    // "66812345678" becomes "+66812345678" and then "+66 81 234 5678".
    return if (newPhoneNumber.length >= 10) StringBuilder(newPhoneNumber).apply {
        insert(3, " ")
        insert(6, " ")
        insert(10, " ")
    }.toString() else if (this.isEmpty()) "-" else newPhoneNumber
}

//convert digit value to ordinal string => 1 become 1st, 2 become 2nd...
fun String.toOrdinal(): String {
    // Throws NumberFormatException on non-numeric text.
    val value = this.toInt()
    fun suffixDigit() = when (this.takeLast(1)) {
        "1" -> "${value}st"
        "2" -> "${value}nd"
        "3" -> "${value}rd"
        else -> "${value}th"
    }

    return when (this.length > 1) {
        // 11, 12 and 13 take "th" at any magnitude, so "111" gives "111th" but "21" gives "21st".
        true -> when (this.substring(this.length - 2)) {
            "11", "12", "13" -> "${value}th"
            else -> suffixDigit()
        }
        else -> suffixDigit()
    }
}

// capitalize the first letter of the string and append a space
fun String.capitalizeFirst(): String {
    // Throws on an empty string.
    return "${this[0].uppercase()}${this.substring(1)} "
}

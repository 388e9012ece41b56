package com.talsazo.hrd.helper

import java.util.Locale

/**
 * Picks the singular or plural form from a choice string written as "singular | plural".
 */
object PluralFormatter {
    /**
     * Splits on exactly " | " with the spaces; "item | items" with 3 gives "3 items", with 1 gives
     * "1 item". Zero takes the plural form.
     */
    fun formatChoice(choice: String, integer: Int?): String {
        val theInt = integer ?: 0
        val returnString: String
        val arrayOfString = choice.split(" | ")
        returnString = if (arrayOfString.size == 2) {
            if (theInt > 1 || theInt == 0) {
                String.format("%d %s", theInt, arrayOfString[1])
            } else {
                String.format("%d %s", theInt, arrayOfString[0])
            }
        } else {
            // Anything other than exactly two forms uses the first piece, so "a | b | c" with 5
            // gives "5 a".
            String.format("%d %s", theInt, arrayOfString[0])
        }
        return returnString
    }

    /**
     * Same choice rule as formatChoice, but returns only the chosen word, without the number.
     */
    fun pickChoice(choice: String, integer: Int?): String {
        val theInt = integer ?: 0
        val returnString: String
        val arrayOfString = choice.split(" | ")
        returnString = if (arrayOfString.size == 2) {
            if (theInt > 1 || theInt == 0) {
                arrayOfString[1]
            } else {
                arrayOfString[0]
            }
        } else {
            arrayOfString[0]
        }
        return returnString
    }

    /**
     * Like [formatChoice], but capitalizes the first letter of the chosen form when the choice has two forms.
     * Useful for instances where the text starts with that token (for e.g. at the beginning of sentence)
     */
    fun formatChoiceCapitalized(choice: String, integer: Int?): String {
        val theInt = integer ?: 0
        val word: String
        val arrayOfString = choice.split(" | ")

        word = if (arrayOfString.size == 2) {
            if (theInt > 1 || theInt == 0) {
                arrayOfString[1]
            } else {
                arrayOfString[0]
            }
        } else {
            // With a single form the word is returned uncapitalized.
            return String.format("%d %s", theInt, arrayOfString[0])
        }

        val capitalizedFirstChar = if (word.isNotEmpty()) {
            // Locale.ROOT keeps the result the same whatever the device locale.
            word.substring(0, 1).uppercase(Locale.ROOT) + word.substring(1)
        } else {
            word
        }

        return String.format("%d %s", theInt, capitalizedFirstChar)
    }
}

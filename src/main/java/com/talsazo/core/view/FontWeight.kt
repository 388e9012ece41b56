/*
 * Maps the integer fontWeight attribute onto one of three weights; fromValue returns null for null
 * or any unlisted number, such as -1.
 */
package com.talsazo.core.view

enum class FontWeight constructor(val value: Int) {
    REGULAR(0), MEDIUM(1), BOLD(2);


    companion object {

        fun fromValue(integer: Int?): FontWeight? {
            for (weight in values()) {
                if (integer != null && weight.value == integer) {
                    return weight
                }
            }
            return null
        }
    }

}

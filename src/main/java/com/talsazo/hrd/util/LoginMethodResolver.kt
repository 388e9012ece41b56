package com.talsazo.hrd.util

/**
 * Resolves contact method codes from the selected type and the available email and phone number.
 */
object LoginMethodResolver {

    /**
     * 1 maps to -2. null and every other value map to -1.
     */
    fun toResultCode(integer: Int?): Int {
        if (integer == null) return -1
        return when (integer) {
            1 -> -2
            else -> -1
        }
    }

    /**
     * Types 0 and 1 need their own contact, otherwise they return -1 or -2. Any other type returns
     * 99 if both contacts exist, 0 or 1 if one exists, and -99 if neither does.
     */
    fun resolveLoginType(loginType: Int, email: String, phoneNumber: String): Int {
        return when (loginType) {
            0 -> if (email == "") -1 else 0
            1 -> if (phoneNumber == "") -2 else 1
            else -> {
                if (email != "" && phoneNumber != "") 99
                else if (email != "") 0
                else if (phoneNumber == "") -99
                else 1
            }
        }
    }
}

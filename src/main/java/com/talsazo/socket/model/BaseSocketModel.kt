/*
 * Interface for socket models, plus a Gson helper that parses JSON into the reified type T.
 */
package com.talsazo.socket.model

import com.google.gson.Gson

interface BaseSocketModel<T> {
    companion object {
        /**
         * Returns null instead of throwing when Gson fails to parse the JSON into T.
         */
        inline fun <reified T> mapToPayload(json: String): T? {
            return try {
                val gson = Gson()
                gson.fromJson(json, T::class.java)
            } catch (exception: Exception) {
                null
            }
        }
    }

    fun isNull(): Boolean
}

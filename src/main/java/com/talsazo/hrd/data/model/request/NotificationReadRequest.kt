/*
 * Carries one optional field: a mutable ArrayList of integer ids, null by default.
 */
package com.talsazo.hrd.data.model.request

data class NotificationReadRequest(
    val id_list: ArrayList<Int>? = null,
)

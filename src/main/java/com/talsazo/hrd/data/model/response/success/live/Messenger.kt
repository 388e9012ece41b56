/*
 * Holds a message text, the sender's names and image, a creation time, a delete flag and an id
 * that defaults to 0.
 */
package com.talsazo.hrd.data.model.response.success.live

data class Messenger(
    val message: String? = null,
    val account: Account? = null,
    val datetime_create: String? = null,
    val is_delete: Boolean? = null,
    val id: Int = 0,
) {
    data class Account(
        val first_name: String? = null,
        val last_name: String? = null,
        val image: String? = null,
    )
}

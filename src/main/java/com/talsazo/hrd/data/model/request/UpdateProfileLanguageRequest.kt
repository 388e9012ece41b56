/*
 * Wraps one optional language string that stays null unless the caller sets it.
 */
package com.talsazo.hrd.data.model.request

data class UpdateProfileLanguageRequest(
    val language: String? = null,
)

/*
 * Wraps a single optional is_removable flag, which stays null unless set.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

data class RemoveableRequest(
    val is_removable: Boolean? = null,
)

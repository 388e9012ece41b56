/*
 * Maps the "count_created" JSON field to an integer defaulting to zero.
 */
package com.talsazo.hrd.data.model.response.success.account

import com.google.gson.annotations.SerializedName

data class AccountMyMaterial(
    @SerializedName("count_created")
    val countCreated: Int = 0
)

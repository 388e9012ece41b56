/*
 * Maps the "total_content" JSON field to an integer defaulting to zero.
 */
package com.talsazo.hrd.data.model.response.success.account

import com.google.gson.annotations.SerializedName

data class CompletedByMaterial(
    @SerializedName("total_content")
    val totalContent: Int = 0
)

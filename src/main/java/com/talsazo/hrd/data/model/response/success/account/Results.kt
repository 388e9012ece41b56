/*
 * Wraps one flag that Gson reads from the JSON key is_creator.
 */
package com.talsazo.hrd.data.model.response.success.account

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("is_creator") val is_creator : Boolean
)

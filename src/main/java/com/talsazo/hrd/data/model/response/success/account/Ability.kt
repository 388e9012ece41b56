/*
 * Wraps the JSON "results" object as a Results value.
 */
package com.talsazo.hrd.data.model.response.success.account

import com.google.gson.annotations.SerializedName

class Ability(
    @SerializedName("results")
    val results: Results
)

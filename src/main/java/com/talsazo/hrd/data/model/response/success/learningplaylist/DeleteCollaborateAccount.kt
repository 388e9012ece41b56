/*
 * Wraps a nullable list of integer ids under the JSON key collaborate_list.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class DeleteCollaborateAccount(
    @SerializedName("collaborate_list") val collaborateList: List<Int>? = null,
)

/*
 * Gives the id and name of one entry in a learning result's upload_list.
 */
package com.talsazo.hrd.data.model.response.success.externaltraining

import com.google.gson.annotations.SerializedName

data class ExternalTrainingLearningResultUploadResponse(
    @SerializedName("id")
    val id:Int? = null,
    @SerializedName("name")
    val name:String? = null
)

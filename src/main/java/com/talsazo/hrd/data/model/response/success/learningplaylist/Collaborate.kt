package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.google.gson.annotations.SerializedName

data class Collaborate(
    val none: String? = null,
    val account: LiveData<AccountModel>? = null,
    @SerializedName("group_string") val groupString: String? = null,
)

package com.talsazo.hrd.ui.main.menu.mylibrary.competency.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItemListDetail(
    val id: Int? = null,
    val name: String? = null,
    val level: Int? = null,
    @SerializedName("subgroup_list") val subgroupList: List<Any>? = null,
    @SerializedName("selected_proficiency") val selectedProficiency: ItemListDetail? = null,
) : Parcelable

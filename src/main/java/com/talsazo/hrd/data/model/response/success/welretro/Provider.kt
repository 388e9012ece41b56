/*
 * Provider id and name, bound to the JSON keys id and name, with Parcelable code generated by
 * @Parcelize.
 */
package com.talsazo.hrd.data.model.response.success.welretro

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Provider(
	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("name")
	val name: String? = null
) : Parcelable

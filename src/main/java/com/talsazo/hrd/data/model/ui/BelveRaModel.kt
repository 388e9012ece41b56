/*
 * Parcelable content item with a nested provider and content type, so it can be passed between
 * Android components.
 */
package com.talsazo.hrd.data.model.ui

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * isSelect lies outside the constructor, so equals, hashCode and copy ignore it, and a rebuilt
 * instance starts unselected.
 */
@Parcelize
data class BelveRaModel(
  val id: Int?,
  val contentId: Int?,
  val name: String?=null,
  val provider: Provider?,
  val image: String?,
  val contentType: ContentType?,
) : Parcelable {

  // UI selection state, not written to the parcel
  @IgnoredOnParcel
  var isSelect: Boolean = false

  /**
   * Provider id is non-null, unlike the outer ids.
   */
  @Parcelize
  data class Provider(
    val id: Int,
    val name: String?
  ) : Parcelable

  /**
   * Gson maps the code and external_code keys here.
   */
  @Parcelize
  data class ContentType(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("external_code")
    val externalCode: String? = null
  ):Parcelable
}

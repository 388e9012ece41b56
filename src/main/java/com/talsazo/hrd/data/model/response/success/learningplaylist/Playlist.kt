package com.talsazo.hrd.data.model.response.success.learningplaylist

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Playlist(
    val image: String? = null,
    val name: String? = null,
    val desc: String? = null,
    @SerializedName("datetime_last_update") val datetimeLastUpdate: String? = null,
    @SerializedName("tag_list") val tagList: List<Any>? = null,
    @SerializedName("playlist_type") val playlistType: Int? = null,
    val isDuplicable: Boolean? = null,
    val isFollowable: Boolean? = null,
    @SerializedName("count_follower") val countFollower: Int? = null,
    @SerializedName("count_duplicator") val countDuplicator: Int? = null,
    @SerializedName("created_by") val createdBy: String? = null,
    @SerializedName("collaborate_group_list_list") val collaborateGroupListList: List<Any>? = null,
    val id: Int? = null,
    @SerializedName("follow_type") val followType: Int? = null,
    val owner: ReceiverPayload? = null,
    @SerializedName("collaborate_list") val collaborateList: List<Any>? = null,
    @SerializedName("total_content") val totalContent: Int? = null,
    val isAlreadyAdded: Boolean? = null,
    @SerializedName("or_null") val orNull: String? = null,
    @SerializedName("total_notification") val totalNotification: Int? = null,
    val isMixedImage: Boolean? = null,
) : Parcelable

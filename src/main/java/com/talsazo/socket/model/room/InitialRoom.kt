/*
 * Maps a room description to and from JSON through Gson field names. It holds a type and a list of
 * target ids, plus an optional name, media, coordinator and action type that default to null. The
 * nested classes give the shapes of the media and coordinator objects.
 */
package com.talsazo.socket.model.room

import com.google.gson.annotations.SerializedName

data class InitialRoom(
        @field:SerializedName("type")
        val type: Int,
        @field:SerializedName("target_ids")
        val receiverIdList: List<Int>,
        @field:SerializedName("name")
        val name: String? = null,
        @field:SerializedName("media")
        val media: Media? = null,
        @field:SerializedName("coordinator")
        val coordinator: Coordinator? = null,
        @field:SerializedName("action_type")
        val actionType: Int? = null) {

        /**
         * Both fields are nullable, so a coordinator object may omit either key.
         */
        data class Coordinator(
                @field:SerializedName("coordinator_id")
                val coordinatorId: Int?,
                @field:SerializedName("coordinator_type")
                val coordinatorType: Int?)

        data class Media(
                @field:SerializedName("original")
                val original: File? = null,
                @field:SerializedName("thumbnail")
                val thumbnail: File? = null)

        /**
         * Describes one stored file by key and url. Note that fileName binds to the JSON key
         * "thumbnail", not to a key named after the field.
         */
        data class File(
                @field:SerializedName("key")
                val key: String? = null,
                @field:SerializedName("url")
                val url: String? = null,
                @field:SerializedName("thumbnail")
                val fileName: String? = null
        )
}

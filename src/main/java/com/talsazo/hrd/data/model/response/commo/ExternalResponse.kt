/*
 * Describes one JSON object as a flat record: a required integer type plus many optional fields,
 * each tied to a snake_case key through Gson's SerializedName. Any optional field missing from the
 * JSON is left null, so callers must null-check whatever fields their type value needs. Nested
 * values reuse the socket payload models for target, message, media and image lists.
 */
package com.talsazo.hrd.data.model.response.commo

import com.talsazo.socket.model.message.ExternalPayload
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.receiver.ReceiverPayload
import com.google.gson.annotations.SerializedName

/**
 * Only type is non-nullable. senderType and receiverType are declared var, so code holding a
 * parsed instance can reassign them, while every other property is read-only. Being a data class,
 * equals and copy cover every constructor property.
 */
data class ExternalResponse(
    @SerializedName("type") val type: Int,
    @SerializedName("key") val key: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("length") val length: Double? = null,
    @SerializedName("file_name") val fileName: String? = null,
    @SerializedName("size") val size: Long? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("target") val target: ReceiverPayload? = null,
    @SerializedName("content_id") val contentId: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("provider") val provider: String? = null,
    @SerializedName("content_type") val contentType: String? = null,
    @SerializedName("target_ids") val targetIds: List<Int>? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("collection_id") val collectionId: Int? = null,
    @SerializedName("datetime_created") val datetimeCreated: String? = null,
    @SerializedName("method") val method: Int? = null,
    @SerializedName("pin_type") val pinType: Int? = null,
    @SerializedName("datetime_pin") val datetimePin: String? = null,
    @SerializedName("message_payload") val messagePayload: MessagePayload? = null,
    @SerializedName("send_timestamp") val sendTimestamp: String? = null,
    @SerializedName("unsend_timestamp") val unsendTimestamp: String? = null,
    @SerializedName("sender_type") var senderType: Int? = null,
    @SerializedName("receiver_type") var receiverType: Int? = null,
    @SerializedName("media") val media: ExternalPayload.MediaResponse? = null,
    @SerializedName("image") val image: Content? = null,
    @SerializedName("image_list") val imageList: List<ExternalPayload.MediaListResponse>? = null
) {
    // Holds the image object's file_name, key and url, the same three keys the outer record uses,
    // each null when absent.
    data class Content(
        @SerializedName("file_name") val fileName: String? = null,
        @SerializedName("key") val key: String? = null,
        @SerializedName("url") val url: String? = null
    )
}

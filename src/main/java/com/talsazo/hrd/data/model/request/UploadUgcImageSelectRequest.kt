/*
 * Request body: an optional image string and three nullable ids.
 */
package com.talsazo.hrd.data.model.request

data class UploadUgcImageSelectRequest(
    val image_video_id: Int?=null,
    val image:String?=null,
    val image_audio_id: Int?=null,
    val image_flash_card_id:Int?=null
)

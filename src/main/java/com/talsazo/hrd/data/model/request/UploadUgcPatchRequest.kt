/*
 * Patch request body; name, desc, category and tag list must be passed.
 */
package com.talsazo.hrd.data.model.request

import java.util.ArrayList

/**
 * uuid, youtube_id and image_video_id stay mutable after construction.
 */
data class UploadUgcPatchRequest(
    val name_content: String?,
    val duration: String?=null,
    val desc: String?,
    val image: String? = null,
    val category: Int,
    val tag_list: ArrayList<Int>,
    val is_allow_download: Boolean = true,
    var uuid: String? = null,
    var youtube_id: String?=null,
    var image_video_id: Int?=null
)

/*
 * Gson request body with an optional YouTube id and image/video id.
 */
package app.upload2

import com.google.gson.annotations.SerializedName

class ExternalUploadBody ( @SerializedName("youtube_id") private val youtubeId: String? = null,
                           @SerializedName("image_video_id") private val imageVideoId:Int? = null,
)

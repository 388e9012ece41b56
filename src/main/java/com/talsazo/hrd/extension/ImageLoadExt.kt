package com.talsazo.hrd.extension

import android.net.Uri
import android.widget.ImageView
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.videoFrameMillis
import com.talsazo.kha.R

/**
 * Card background behind a content image: the view gets the image's dominant colour (white when
 * the image has none or fails), as setBackgroundDominantColor does.
 */
fun ImageView.loadDominantBackground(url: String?) = setBackgroundDominantColor(url)

/** Same as [ImageView.loadDominantBackground], called with the view as an argument. */
@JvmName("loadDominantBackgroundInto")
fun loadDominantBackground(imageView: ImageView, url: String?) = imageView.setBackgroundDominantColor(url)

/** A content image with the blank placeholder, as loadWithBlank. */
fun ImageView.loadImage(url: String?) = loadWithBlank(url)

@JvmName("loadImageInto")
fun loadImage(imageView: ImageView, url: String?) = imageView.loadWithBlank(url)

fun ImageView.load(url: String?) = loadWithBlank(url)

/**
 * A chat video shown by a frame of the video itself. [key] is the message's stable media key,
 * used as the cache key so a re-signed URL does not load again.
 */
fun ImageView.loadVideoThumbnail(url: String?, key: String?) = loadPreview(url, key, null)

fun ImageView.loadVideoPreview(url: String?, key: String?) = loadPreview(url, key, null)

/** A chat media preview from its remote URL; [retryAction] runs when the load fails. */
fun ImageView.loadPreviewUrl(url: String?, key: String?, retryAction: () -> Unit) = loadPreview(url, key, retryAction)

/** A chat media preview from a local file the user just sent. */
fun ImageView.loadPreviewUri(uri: Uri, key: String?, retryAction: () -> Unit) = loadPreview(uri, key, retryAction)

private fun ImageView.loadPreview(data: Any?, key: String?, retryAction: (() -> Unit)?) {
    val request = ImageRequest.Builder(context)
        .data(data)
        .target(this)
        .videoFrameMillis(100L)
        .placeholder(R.drawable.ic_image_blank)
        .error(R.drawable.ic_image_blank)
        .apply {
            key?.let {
                memoryCacheKey(it)
                diskCacheKey(it)
            }
            retryAction?.let { action ->
                listener(object : ImageRequest.Listener {
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        action()
                    }
                })
            }
        }
        .build()
    Coil.imageLoader(context).enqueue(request)
}

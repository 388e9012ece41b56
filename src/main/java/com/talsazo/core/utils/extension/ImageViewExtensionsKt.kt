/*
 * Extension functions that load images into an ImageView through Coil's shared image loader. Each
 * one builds an ImageRequest with this view as its target and placeholder and error drawables that
 * default to R.drawable.placeholder. It then enqueues the request, so the call returns before the
 * image arrives and the result is applied asynchronously. The overloads differ in data source,
 * cache keys and which completion callback, if any, they attach.
 */
package com.talsazo.core.utils.extension

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.Coil
import coil.request.ImageRequest
import coil.request.ErrorResult
import coil.request.SuccessResult
import coil.request.videoFrameMillis
import com.talsazo.kha.R
import java.io.File

fun ImageView.loadFile(
    file: File?,
    @DrawableRes placeholder: Int = R.drawable.placeholder,
    @DrawableRes error: Int = R.drawable.placeholder
) {
    // The loader comes from Coil for this context, so its caches and configuration are shared with
    // every other call in this file.
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(file)
        .target(this)
        .apply {
            // When the data is decoded as a video, the frame at 100 ms is shown.
            videoFrameMillis(100L)
            placeholder(placeholder)
            error(error)
        }
        .build()

    // enqueue returns immediately, and the loaded image is delivered to this view as the request's
    // target.
    imageLoader.enqueue(request)
}

fun ImageView.loadUri(
    uri: Uri,
    cacheKey: String? = null,
    @DrawableRes placeholder: Int = R.drawable.placeholder,
    @DrawableRes error: Int = R.drawable.placeholder,
    onSuccess: (() -> Unit)? = null
) {
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(uri)
        .target(this)
        .apply {
            videoFrameMillis(100L)
            placeholder(placeholder)
            error(error)
            // A null cacheKey leaves Coil's default memory and disk keys in place.
            memoryCacheKey(cacheKey)
            diskCacheKey(cacheKey)
            onSuccess?.let { action ->
                listener(
                    object : ImageRequest.Listener {
                        // onStart and onCancel only defer to the defaults, so a cancelled request
                        // never calls action.
                        override fun onStart(request: ImageRequest) {
                            super.onStart(request)
                        }

                        override fun onCancel(request: ImageRequest) {
                            super.onCancel(request)
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            super.onError(request, result)
                            // action runs from both onError and onSuccess, so it fires for either result type,
                            // not only one.
                            action.invoke()
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            super.onSuccess(request, result)
                            action.invoke()
                        }
                    }
                )
            }
        }
        .build()

    imageLoader.enqueue(request)
}

fun ImageView.loadUrl(
    url: String?,
    cacheKey: String? = null,
    @DrawableRes placeholder: Int = R.drawable.placeholder,
    @DrawableRes error: Int = R.drawable.placeholder,
    onSuccess: (() -> Unit)? = null
) {
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(this)
        .apply {
            videoFrameMillis(100L)
            placeholder(placeholder)
            error(error)
            // With no cacheKey, the URL string itself becomes the key. If two different URLs share
            // one cacheKey, the second load can be served the first one's cached image.
            memoryCacheKey(cacheKey ?: url)
            diskCacheKey(cacheKey ?: url)
            onSuccess?.let { action ->
                listener(
                    object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {
                            super.onStart(request)
                        }

                        override fun onCancel(request: ImageRequest) {
                            super.onCancel(request)
                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            super.onError(request, result)
                            // action runs from both onError and onSuccess, so it fires for either result type,
                            // not only one.
                            action.invoke()
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            super.onSuccess(request, result)
                            action.invoke()
                        }
                    }
                )
            }
        }
        .build()

    imageLoader.enqueue(request)
}

/**
 * Loads [url]; when it is null, [fallbackData] is loaded instead.
 */
fun ImageView.loadUrl(
    url: String?,
    fallbackData: Any?,
    @DrawableRes placeholder: Int = R.drawable.placeholder,
    @DrawableRes error: Int = R.drawable.placeholder
) {
    // A String second argument resolves to the cacheKey overload above, because String? is more
    // specific than Any?. To reach this overload with a String, pass fallbackData by name or typed
    // as Any.
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(url ?: fallbackData)
        .target(this)
        .apply {
            placeholder(placeholder)
            error(error)
        }
        .build()

    imageLoader.enqueue(request)
}

/**
 * Loads [url] like the function above; [onError] runs when the request fails.
 */
fun ImageView.loadUrl(
    url: String?,
    cacheKey: String?,
    onError: () -> Unit,
    @DrawableRes placeholder: Int = R.drawable.placeholder,
    @DrawableRes error: Int = R.drawable.placeholder
) {
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(this)
        .apply {
            placeholder(placeholder)
            error(error)
            // The key rule is the same as in the overload above: cacheKey when given, otherwise
            // the URL.
            memoryCacheKey(cacheKey ?: url)
            diskCacheKey(cacheKey ?: url)
            // Only an error callback is registered; start, success and cancel keep the builder's
            // no-op defaults. Because onError is not the last parameter, a trailing lambda cannot
            // reach it and selects the onSuccess overload instead.
            listener(onError = { _, _ -> onError() })
        }
        .build()

    imageLoader.enqueue(request)
}

package com.talsazo.core.utils.extension

import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.a_2
import coil.request.ImageRequest
import coil.request.e_2
import coil.request.p_2
import coil.request.s_2
import com.talsazo.core.R
import java.io.File

fun ImageView.loadFile(
    file: File?,
    @DrawableRes placeholder: Int = R.drawable.placeholder,
    @DrawableRes error: Int = R.drawable.placeholder
) {
    val imageLoader = a_2.a(context)
    val request = ImageRequest.Builder(context)
        .c(file)
        .target(this)
        .apply {
            s_2.c(this, 100L)
            i(placeholder)
            e(error)
        }
        .build()

    imageLoader.a(request)
}

fun ImageView.loadUri(
    uri: Uri,
    cacheKey: String? = null,
    @DrawableRes placeholder: Int = R.drawable.placeholder,
    @DrawableRes error: Int = R.drawable.placeholder,
    onSuccess: (() -> Unit)? = null
) {
    val imageLoader = a_2.a(context)
    val request = ImageRequest.Builder(context)
        .c(uri)
        .target(this)
        .apply {
            s_2.c(this, 100L)
            i(placeholder)
            e(error)
            // cacheKey is passed as is here, with no fallback to the uri.
            j(cacheKey)
            g(cacheKey)
            // The listener is attached only when onSuccess is given.
            onSuccess?.let { action ->
                listener(
                    object : ImageRequest.Listener {
                        override fun a(request: ImageRequest) {
                            super.a(request)
                        }

                        override fun b(request: ImageRequest) {
                            super.b(request)
                        }

                        override fun c(request: ImageRequest, result: e_2) {
                            super.c(request, result)
                            // action runs from both c and d, so it fires for either result type,
                            // not only one.
                            action.invoke()
                        }

                        override fun d(request: ImageRequest, result: p_2) {
                            super.d(request, result)
                            action.invoke()
                        }
                    }
                )
            }
        }
        .build()

    imageLoader.a(request)
}

fun ImageView.loadUrl(
    url: String?,
    cacheKey: String? = null,
    @DrawableRes placeholder: Int = R.drawable.placeholder,
    @DrawableRes error: Int = R.drawable.placeholder,
    onSuccess: (() -> Unit)? = null
) {
    val imageLoader = a_2.a(context)
    val request = ImageRequest.Builder(context)
        .c(url)
        .target(this)
        .apply {
            s_2.c(this, 100L)
            i(placeholder)
            e(error)
            // Without a cacheKey the url itself is passed to both calls, so one URL always maps to
            // one key.
            j(cacheKey ?: url)
            g(cacheKey ?: url)
            onSuccess?.let { action ->
                listener(
                    object : ImageRequest.Listener {
                        override fun a(request: ImageRequest) {
                            super.a(request)
                        }

                        override fun b(request: ImageRequest) {
                            super.b(request)
                        }

                        override fun c(request: ImageRequest, result: e_2) {
                            super.c(request, result)
                            // action runs from both c and d, so it fires for either result type,
                            // not only one.
                            action.invoke()
                        }

                        override fun d(request: ImageRequest, result: p_2) {
                            super.d(request, result)
                            action.invoke()
                        }
                    }
                )
            }
        }
        .build()

    imageLoader.a(request)
}

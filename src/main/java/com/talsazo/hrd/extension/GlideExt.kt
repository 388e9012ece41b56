/*
 * Glide helpers that get a request manager from getRequestManager and load a URL, Uri or resource
 * ID into a view. They set options such as crop or fit scaling, disk caching of all data, an error
 * drawable, and either a cross-fade or a SharedConfig.config placeholder. ImageView loads go
 * straight into the view through into(this). Background and dominant-color loads use custom
 * targets. The transition loader and the two callback loaders attach a RequestListener whose
 * methods return false, so Glide still delivers the result to the target. The functions share no
 * state, and each call starts its own request.
 */
package com.talsazo.hrd.extension

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.talsazo.hrd.helper.getRequestManager
import com.talsazo.hrd.util.SharedConfig
import com.talsazo.kha.R
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import androidx.palette.graphics.Palette
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import app.theme.CacheKey

/**
 * Loads [s] as a bitmap and sets this view's background to the image's dominant color,
 * white when none is found. The background turns white when the load is cleared.
 */
fun ImageView.setBackgroundDominantColor(
    s: String?,
) {
    // Captured because inside the anonymous target below, this refers to the target and not to the
    // ImageView.
    val view = this
    // asBitmap is needed here because Palette.Builder works on a Bitmap, not a Drawable.
    getRequestManager(context)
        .asBitmap()
        .clone()
        .load(s)
        .into(
            object : SimpleTarget<Bitmap>() {
                // Any failed load sets the white color resource as the background, and the
                // errorDrawable passed in is ignored.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.white))
                }

                override fun onResourceReady(
                    bitmap: Bitmap,
                    p: Transition<in Bitmap>?,
                ) {
                    // generate runs asynchronously and hands back the palette later.
                    // getDominantColor falls back to white when no dominant swatch exists, and a
                    // null palette leaves the background unchanged.
                    Palette.Builder(bitmap).generate { palette ->
                        if (palette != null) {
                            view.setBackgroundColor(
                                palette.getDominantColor(
                                    ContextCompat.getColor(
                                        view.context,
                                        R.color.white,
                                    ),
                                ),
                            )
                        }
                    }
                }
            },
        )
}

/**
 * Differs from loadWithThumbFade only by leaving out placeholder(SharedConfig.config).
 */
fun ImageView.loadWithThumb(s: String?) {
    // Center-crops and caches all data on disk. dontAnimate disables animated decoding, so an
    // animated image shows as a still one, and thumb_user appears when the load fails.
    getRequestManager(context)
        .load(s)
        .apply(
            RequestOptions
                .centerCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.thumb_user)
                .dontAnimate(),
        ).into(this)
}

/**
 * No error drawable or disk cache strategy is set here, so Glide's defaults apply to those.
 */
fun ImageView.loadResourceId(resId: Int) {
    getRequestManager(context)
        .load(resId)
        .apply(
            RequestOptions().centerCrop(),
        ).transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * placeholder is called after apply, so SharedConfig.config is the placeholder whatever the
 * options carried, and ic_image_blank shows on failure.
 */
fun ImageView.loadWithBlank(s: String?) {
    getRequestManager(context)
        .load(s)
        .apply(
            RequestOptions().centerCrop().error(R.drawable.ic_image_blank),
        ).placeholder(SharedConfig.config)
        .into(this)
}

/**
 * Differs from loadWithPlaceholderFade only by calling transition(DrawableTransitionOptions.withCrossFade()) instead of
 * placeholder(SharedConfig.config).
 */
fun ImageView.loadWithPlaceholder(
    uri: String?,
    @DrawableRes placeholderResId: Int,
) {
    // placeholderResId serves only as the error drawable, and nothing is set to show while the
    // image loads.
    getRequestManager(context)
        .load(uri)
        .apply(
            RequestOptions().centerCrop().error(placeholderResId),
        ).transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

fun View.loadViewBackground(uri: String?) {
    // CustomViewTarget waits for the view's measured size before loading, and the result becomes
    // the background rather than an image drawable.
    getRequestManager(context).load(uri)
        .apply(
            RequestOptions().centerCrop().error(R.color.white),
        ).transition(DrawableTransitionOptions.withCrossFade()).into(
            object : CustomViewTarget<View, Drawable>(this) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // Qualified this is required: a bare this here is the CustomViewTarget object, not the
                    // view.
                    val view = this@loadViewBackground
                    // The white color resource is set directly instead of using the error drawable
                    // Glide passes in.
                    view.setBackgroundResource(R.color.white)
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    this@loadViewBackground.background = resource
                }

                // Left empty, so clearing the request keeps the last background in place.
                override fun onResourceCleared(placeholder: Drawable?) {
                }
            },
        )
}

/**
 * Same chain as loadViewBackground with transform(RoundedCorners(24)) added before transition.
 */
fun View.loadBlurredBackground(uri: String?) {
    // RoundedCorners(24) rounds with a 24-pixel radius, and failure and clear handling match
    // loadViewBackground.
    getRequestManager(context).load(uri)
        .apply(RequestOptions().centerCrop().error(R.color.white))
        .transform(RoundedCorners(24))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(
            object : CustomViewTarget<View, Drawable>(this) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    val view = this@loadBlurredBackground
                    view.setBackgroundResource(R.color.white)
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?,
                ) {
                    this@loadBlurredBackground.background = resource
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }
            },
        )
}

/**
 * A null resId gives Glide no model, so the ic_image_blank error drawable shows because no
 * fallback drawable is set.
 */
fun ImageView.loadResourceWithBlank(resId: Int?) {
    getRequestManager(context)
        .load(resId)
        .apply(
            RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_image_blank).dontAnimate(),
        ).into(this)
}

/**
 * Uses the same options as loadResourceWithBlank with a string model, and no placeholder is set
 * while loading.
 */
fun ImageView.loadWithBlankPlaceholder(uri: String?) {
    getRequestManager(context).load(uri)
        .apply(
            RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_image_blank).dontAnimate(),
        ).into(this)
}

fun ImageView.loadThenStartTransition(
    url: String?,
    activity: FragmentActivity,
) {
    // Passes the view itself, not its context, to getRequestManager.
    getRequestManager(this).load(url).apply(RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL)).listener(
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean,
            ): Boolean {
                // Starting the postponed enter transition on failure too keeps the activity from
                // staying postponed when the image cannot load; false lets Glide still apply the
                // error to the target.
                activity.supportStartPostponedEnterTransition()
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean,
            ): Boolean {
                // Listeners run before the target is updated, so the transition starts just before
                // the drawable is set, and false lets Glide set it.
                activity.supportStartPostponedEnterTransition()
                return false
            }
        },
    ).into(this)
}

/**
 * fitCenter scales the whole image to fit inside the view, keeping its aspect ratio with no
 * cropping; ic_image_blank shows on failure or for a null resId.
 */
fun ImageView.loadResourceCropped(resId: Int?) {
    getRequestManager(context)
        .load(resId)
        .apply(RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_image_blank))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * Uses the same options and cross-fade as loadResourceCropped, for a string model.
 */
fun ImageView.loadCropped(uri: String?) {
    getRequestManager(context)
        .load(uri)
        .apply(RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_image_blank))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/** The same, with the view passed in. */
@JvmName("loadCroppedInto")
fun loadCropped(view: ImageView, uri: String?) = view.loadCropped(uri)

/**
 * asBitmap decodes a still Bitmap, so an animated image shows a single frame, and unlike
 * loadCropped no transition is set.
 */
fun ImageView.loadBitmapWithBlank(uri: String?) {
    getRequestManager(context)
        .asBitmap()
        .load(uri)
        .apply(RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_image_blank))
        .into(this)
}

/**
 * Fit-centers the resource and cross-fades it in, with no error drawable or disk cache strategy
 * set.
 */
fun ImageView.loadResourceNoTransition(resId: Int?) {
    getRequestManager(context)
        .load(resId)
        .apply(RequestOptions().fitCenter())
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * Uses the same options and placeholder as loadWithThumbFade, for a resource ID; a null resId
 * shows thumb_user.
 */
fun ImageView.loadResourceWithThumb(resId: Int?) {
    getRequestManager(context)
        .load(resId)
        .apply(
            RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.thumb_user).dontAnimate(),
        ).placeholder(SharedConfig.config)
        .into(this)
}

/**
 * SharedConfig.config shows while loading, and thumb_user shows on failure.
 */
fun ImageView.loadWithThumbFade(uri: String?) {
    getRequestManager(context)
        .load(uri)
        .apply(
            RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.thumb_user).dontAnimate(),
        ).placeholder(SharedConfig.config)
        .into(this)
}

/**
 * Differs from loadWithThumbFade only by transition(DrawableTransitionOptions.withCrossFade()) in place of placeholder(SharedConfig.config).
 */
fun ImageView.loadWithThumbCrossFade(uri: String?) {
    // dontAnimate only disables animated decoding, not transitions, so the cross-fade set
    // afterwards still plays.
    getRequestManager(context)
        .load(uri)
        .apply(
            RequestOptions.centerCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.thumb_user).dontAnimate(),
        ).transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * Unlike loadWithBlank, the options here have no centerCrop() call.
 */
fun ImageView.loadFadeWithBlank(uri: String?) {
    // With no transformation set, Glide picks one from the ImageView's scaleType when loading into
    // it.
    getRequestManager(context)
        .load(uri)
        .apply(
            RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_image_blank),
        ).placeholder(SharedConfig.config)
        .into(this)
}

fun ImageView.loadWithPlaceholderFade(
    uri: String?,
    @DrawableRes placeholderResId: Int,
) {
    // placeholderResId appears only on failure, while SharedConfig.config shows during loading.
    getRequestManager(context)
        .load(uri)
        .apply(
            RequestOptions().centerCrop().error(placeholderResId),
        ).placeholder(SharedConfig.config)
        .into(this)
}

/**
 * placeholder goes to placeholder and fallBackPlaceHolder to error; both default to R.drawable.thumb_image.
 */
fun ImageView.loadUriWithCallback(
    uri: Uri?,
    cacheUrl: String? = null,
    placeholder: Int = R.drawable.thumb_image,
    fallBackPlaceHolder: Int = R.drawable.thumb_image,
    callback: (() -> Unit)? = null,
) {
    // Loads a Uri model decoded as a Bitmap, with placeholder shown until the load finishes.
    val request =
        getRequestManager(context)
            .asBitmap()
            .load(uri)
            .placeholder(placeholder)
    // A null cacheUrl skips signature entirely; unlike loadWithFallbackCallback, uri is never passed to
    // CacheKey.
    if (cacheUrl != null) {
        // Glide mixes the signature into its cache keys, so a different cacheUrl gives a separate
        // cache entry for the same uri.
        request.signature(CacheKey(cacheUrl))
    }
    // apply merges only the options set in this RequestOptions, disk caching and error, so the
    // placeholder set above stays.
    request
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(fallBackPlaceHolder))
        .listener(
            object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // callback runs on failure and on success alike and gets no result, so it
                    // cannot tell them apart; false lets Glide still show the error drawable.
                    callback?.invoke()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Listeners run before the target, so callback fires before the bitmap is set
                    // into the view.
                    callback?.invoke()
                    return false
                }
            },
        ).into(this)
}

/**
 * Follows the same flow as loadUriWithCallback, but takes a string model that can also serve as
 * the signature.
 */
fun ImageView.loadWithFallbackCallback(
    uri: String?,
    cacheUrl: String? = null,
    placeholder: Int = R.drawable.thumb_image,
    fallBackPlaceHolder: Int = R.drawable.thumb_image,
    callback: (() -> Unit)? = null,
) {
    // If cacheUrl and uri are both null, signature is not called; cacheUrl wins when both are set.
    val request =
        getRequestManager(context)
            .asBitmap()
            .load(uri)
            .placeholder(placeholder)
    // The cache URL is the signature when given, else the image URL
    cacheUrl?.let { request.signature(CacheKey(it)) } ?: uri?.let { request.signature(CacheKey(it)) }
    // From here on, the chain matches loadUriWithCallback: an error drawable, full disk caching
    // and a listener returning false.
    request
        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).error(fallBackPlaceHolder))
        .listener(
            object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Runs on failure too, before Glide sets the error drawable on the view.
                    callback?.invoke()
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Runs before the bitmap reaches the view, since Glide calls listeners ahead
                    // of the target.
                    callback?.invoke()
                    return false
                }
            },
        ).into(this)
}

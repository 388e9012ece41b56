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
import com.bumptech.glide.load.resource.bitmap.y_2
import com.talsazo.hrd.helper.getRequestManager
import com.talsazo.hrd.util.SharedConfig
import com.talsazo.kha.R

/**
 * Loads [s] as a bitmap and sets this view's background to the image's dominant color,
 * white when none is found. The background turns white when the load is cleared.
 */
fun ImageView.setBackgroundDominantColor(
    s: String?,
) {
    // Captured because inside the anonymous object below, this refers to that object rather than
    // the ImageView.
    val view = this
    getRequestManager(context)
        .f()
        .X0()
        .R0(s)
        .H0(
            object : y3.h_2<Bitmap>() {
                override fun j(p: Drawable?) {
                    view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.white))
                }

                override fun c(
                    bitmap: Bitmap,
                    p: z3.d_2<in Bitmap>?,
                ) {
                    // When palette is null the background keeps whatever color it already had.
                    u1.b_2.b_3(bitmap).c { palette ->
                        if (palette != null) {
                            view.setBackgroundColor(
                                palette.f(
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
 * Differs from loadWithThumbFade only by leaving out i0(SharedConfig.config).
 */
fun ImageView.loadWithThumb(s: String?) {
    getRequestManager(context)
        .v(s)
        .b(
            x3.f_2
                .x0()
                .k(i3.a_2.a)
                .o(R.drawable.thumb_user)
                .l(),
        ).L0(this)
}

fun ImageView.loadResourceId(resId: Int) {
    getRequestManager(context)
        .I(resId)
        .b(
            x3.f_2().e(),
        ).U0(q3.c_2.l())
        .L0(this)
}

/**
 * Same chain as loadWithPlaceholderFade called with R.drawable.ic_image_blank as the placeholder.
 */
fun ImageView.loadWithBlank(s: String?) {
    getRequestManager(context)
        .v(s)
        .b(
            x3.f_2().e().o(R.drawable.ic_image_blank),
        ).i0(SharedConfig.config)
        .L0(this)
}

/**
 * Differs from loadWithPlaceholderFade only by calling U0(q3.c_2.l()) instead of
 * i0(SharedConfig.config).
 */
fun ImageView.loadWithPlaceholder(
    uri: String?,
    @DrawableRes placeholderResId: Int,
) {
    getRequestManager(context)
        .v(uri)
        .b(
            x3.f_2().e().o(placeholderResId),
        ).U0(q3.c_2.l())
        .L0(this)
}

fun View.loadViewBackground(uri: String?) {
    getRequestManager(context).v(uri)
        .b(
            x3.f_2().e().o(R.color.white),
        ).U0(q3.c_2.l()).H0(
            object : y3.d_2<View, Drawable>(this) {
                override fun j(p: Drawable?) {
                    // Qualified this is required: a bare this here is the y3.d_2 object, not the
                    // view.
                    val view = this@loadViewBackground
                    view.setBackgroundResource(R.color.white)
                }

                override fun c(
                    resource: Drawable,
                    transition: z3.d_2<in Drawable>?,
                ) {
                    this@loadViewBackground.background = resource
                }

                // Left empty, so this callback does not touch the background.
                override fun o(p0: Drawable?) {
                }
            },
        )
}

/**
 * Same chain as loadViewBackground with t0(y_2(24)) added before U0.
 */
fun View.loadBlurredBackground(uri: String?) {
    getRequestManager(context).v(uri)
        .b(x3.f_2().e().o(R.color.white))
        .t0(y_2(24))
        .U0(q3.c_2.l())
        .H0(
            object : y3.d_2<View, Drawable>(this) {
                override fun j(p: Drawable?) {
                    val view = this@loadBlurredBackground
                    view.setBackgroundResource(R.color.white)
                }

                override fun c(
                    resource: Drawable,
                    transition: z3.d_2<in Drawable>?,
                ) {
                    this@loadBlurredBackground.background = resource
                }

                override fun o(p0: Drawable?) {
                }
            },
        )
}

fun ImageView.loadResourceWithBlank(resId: Int?) {
    getRequestManager(context)
        .I(resId)
        .b(
            x3.f_2.x0().k(i3.a_2.a).o(R.drawable.ic_image_blank).l(),
        ).L0(this)
}

/**
 * Same options as loadResourceWithBlank, applied to a String uri instead of a resource ID.
 */
fun ImageView.loadWithBlankPlaceholder(uri: String?) {
    getRequestManager(context).v(uri)
        .b(
            x3.f_2.x0().k(i3.a_2.a).o(R.drawable.ic_image_blank).l(),
        ).L0(this)
}

fun ImageView.loadThenStartTransition(
    url: String?,
    activity: FragmentActivity,
) {
    // The request manager comes from the view itself here, not from its context as in the other
    // loaders.
    getRequestManager(this).v(url).b(x3.f_2.x0().k(i3.a_2.a)).N0(
        object : x3.e_2<Drawable> {
            override fun b(
                e: GlideException?,
                model: Any?,
                target: y3.j_2<Drawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                // Runs in both callbacks, so the postponed enter transition starts whether the
                // load fails or succeeds.
                activity.supportStartPostponedEnterTransition()
                return false
            }

            override fun a(
                resource: Drawable?,
                model: Any?,
                target: y3.j_2<Drawable>?,
                dataSource: com.bumptech.glide.load.a_2?,
                isFirstResource: Boolean,
            ): Boolean {
                activity.supportStartPostponedEnterTransition()
                return false
            }
        },
    ).L0(this)
}

fun ImageView.loadResourceCropped(resId: Int?) {
    getRequestManager(context)
        .I(resId)
        .b(x3.f_2().r().k(i3.a_2.a).o(R.drawable.ic_image_blank))
        .U0(q3.c_2.l())
        .L0(this)
}

fun ImageView.loadCropped(uri: String?) {
    getRequestManager(context)
        .v(uri)
        .b(x3.f_2().r().k(i3.a_2.a).o(R.drawable.ic_image_blank))
        .U0(q3.c_2.l())
        .L0(this)
}

fun ImageView.loadBitmapWithBlank(uri: String?) {
    getRequestManager(context)
        .f()
        .R0(uri)
        .b(x3.f_2().r().k(i3.a_2.a).o(R.drawable.ic_image_blank))
        .L0(this)
}

fun ImageView.loadResourceNoTransition(resId: Int?) {
    getRequestManager(context)
        .I(resId)
        .b(x3.f_2().r())
        .U0(q3.c_2.l())
        .L0(this)
}

fun ImageView.loadResourceWithThumb(resId: Int?) {
    getRequestManager(context)
        .I(resId)
        .b(
            x3.f_2.x0().k(i3.a_2.a).o(R.drawable.thumb_user).l(),
        ).i0(SharedConfig.config)
        .L0(this)
}

fun ImageView.loadWithThumbFade(uri: String?) {
    getRequestManager(context)
        .v(uri)
        .b(
            x3.f_2.x0().k(i3.a_2.a).o(R.drawable.thumb_user).l(),
        ).i0(SharedConfig.config)
        .L0(this)
}

/**
 * Differs from loadWithThumbFade only by U0(q3.c_2.l()) in place of i0(SharedConfig.config).
 */
fun ImageView.loadWithThumbCrossFade(uri: String?) {
    getRequestManager(context)
        .v(uri)
        .b(
            x3.f_2.x0().k(i3.a_2.a).o(R.drawable.thumb_user).l(),
        ).U0(q3.c_2.l())
        .L0(this)
}

/**
 * Unlike loadWithBlank, the options here have no e() call.
 */
fun ImageView.loadFadeWithBlank(uri: String?) {
    getRequestManager(context)
        .v(uri)
        .b(
            x3.f_2().k(i3.a_2.a).o(R.drawable.ic_image_blank),
        ).i0(SharedConfig.config)
        .L0(this)
}

fun ImageView.loadWithPlaceholderFade(
    uri: String?,
    @DrawableRes placeholderResId: Int,
) {
    getRequestManager(context)
        .v(uri)
        .b(
            x3.f_2().e().o(placeholderResId),
        ).i0(SharedConfig.config)
        .L0(this)
}

/**
 * placeholder goes to h0 and fallBackPlaceHolder to o; both default to R.drawable.thumb_image.
 */
fun ImageView.loadUriWithCallback(
    uri: Uri?,
    cacheUrl: String? = null,
    placeholder: Int = R.drawable.thumb_image,
    fallBackPlaceHolder: Int = R.drawable.thumb_image,
    callback: (() -> Unit)? = null,
) {
    val request =
        getRequestManager(context)
            .f()
            .O0(uri)
            .h0(placeholder)
    // A null cacheUrl skips p0 entirely; unlike loadWithFallbackCallback, uri is never passed to
    // p4.e_2.
    if (cacheUrl != null) {
        request.p0(p4.e_2(cacheUrl))
    }
    request
        .b(x3.f_2().k(i3.a_2.a).o(fallBackPlaceHolder))
        .N0(
            object : x3.e_2<Bitmap> {
                override fun b(
                    e: GlideException?,
                    model: Any?,
                    target: y3.j_2<Bitmap>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    // callback runs on failure and success alike and gets nothing that tells them
                    // apart.
                    callback?.invoke()
                    return false
                }

                override fun a(
                    resource: Bitmap?,
                    model: Any?,
                    target: y3.j_2<Bitmap>?,
                    dataSource: com.bumptech.glide.load.a_2?,
                    isFirstResource: Boolean,
                ): Boolean {
                    callback?.invoke()
                    return false
                }
            },
        ).L0(this)
}

fun ImageView.loadWithFallbackCallback(
    uri: String?,
    cacheUrl: String? = null,
    placeholder: Int = R.drawable.thumb_image,
    fallBackPlaceHolder: Int = R.drawable.thumb_image,
    callback: (() -> Unit)? = null,
) {
    // If cacheUrl and uri are both null, p0 is not called; cacheUrl wins when both are set.
    val request =
        getRequestManager(context)
            .f()
            .R0(uri)
            .h0(placeholder)
    // The cache URL is the signature when given, else the image URL
    cacheUrl?.let { request.p0(p4.e_2(it)) } ?: uri?.let { request.p0(p4.e_2(it)) }
    request
        .b(x3.f_2().k(i3.a_2.a).o(fallBackPlaceHolder))
        .N0(
            object : x3.e_2<Bitmap> {
                override fun b(
                    e: GlideException?,
                    model: Any?,
                    target: y3.j_2<Bitmap>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    callback?.invoke()
                    return false
                }

                override fun a(
                    resource: Bitmap?,
                    model: Any?,
                    target: y3.j_2<Bitmap>?,
                    dataSource: com.bumptech.glide.load.a_2?,
                    isFirstResource: Boolean,
                ): Boolean {
                    callback?.invoke()
                    return false
                }
            },
        ).L0(this)
}

package com.talsazo.hrd.helper

import android.content.Context
import com.bumptech.glide.RequestManager

/**
 * Entry to the app's Glide API (the app module's request manager), as Glide's generated GlideApp
 * offers it.
 */
object GlideApp {
    fun with(context: Context): RequestManager = GlideExtKt.getRequestManager(context)
}

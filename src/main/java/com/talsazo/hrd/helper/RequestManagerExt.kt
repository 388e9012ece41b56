package com.talsazo.hrd.helper

import android.content.Context
import com.bumptech.glide.RequestManager
import android.view.View

/** The app's Glide request manager for [context] (see GlideExtKt). */
fun getRequestManager(context: Context): RequestManager = GlideExtKt.getRequestManager(context)

/** The request manager tied to [view]'s fragment or activity. */
fun getRequestManager(view: View): RequestManager = GlideExtKt.getRequestManager(view)

@JvmName("requestManagerOf")
fun Context.getRequestManager(): RequestManager = GlideExtKt.getRequestManager(this)

package com.talsazo.hrd.helper

import android.content.Context
import android.view.View

/** The app's Glide request manager for [context] (see GlideExtKt). */
fun getRequestManager(context: Context): AppRequestManager = GlideExtKt.getRequestManager(context)

/** The request manager tied to [view]'s fragment or activity. */
fun getRequestManager(view: View): AppRequestManager = GlideExtKt.getRequestManager(view)

@JvmName("requestManagerOf")
fun Context.getRequestManager(): AppRequestManager = GlideExtKt.getRequestManager(this)

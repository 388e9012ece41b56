package com.talsazo.hrd.extension

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.santalu.emptyview.EmptyView

fun TextView.tintText(color: String) = setTextColorHex(color)

fun TabLayout.tintIndicator(color: String?) = setSelectedTabIndicatorHex(color)

fun ImageView.setTint(@ColorRes color: Int) = setImageTintRes(color)

fun ImageView.setDrawableRes(@DrawableRes resId: Int) = setImageFromResource(resId)

/** Tints the image with a hex colour through a colour filter (SRC_ATOP). */
fun ImageView.setColorFilterHex(color: String) = setColorFilter(Color.parseColor(color.trim()))

fun View.setBackgroundTintColor(color: String) = setBackgroundTintHex(color)

/** The adapter position of the first visible row, or -1. */
fun RecyclerView.findFirstVisiblePosition(): Int = findVisiblePosition(true)

/** Slides [layoutBottom] back in whenever the list scrolls, while [enable] is set. */
fun RecyclerView.hideViewOnScroll(layoutBottom: LinearLayout, enable: Boolean) = hideBottomOnScroll(layoutBottom, enable)

/** Ends the loading state and brings the content back. */
fun EmptyView.finishLoading() = showContent()

fun RecyclerView.ViewHolder.getContext(): Context = itemView.context

/** A duration typed in minutes, in seconds. */
fun minutesToSeconds(minutes: Int): Int = minutes * 60

/** A duration in milliseconds, in whole seconds (null counts as 0). */
fun Int?.millisToSeconds(): Int = (this ?: 0) / 1000

/**
 * The link shown for a video id: an id alone becomes its YouTube watch link, a full link is kept.
 */
fun normalize(videoId: String): String {
    val id = videoId.trim()
    return if (id.isEmpty() || id.startsWith("http")) id else "https://www.youtube.com/watch?v=$id"
}

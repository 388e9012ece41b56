package com.talsazo.core.utils.extension

import android.view.View

// Click listeners that ignore repeated taps. The screens use several names; each forwards to
// setOnThrottledClickListener, which drops a click that comes within the interval of the last
// accepted one.

fun View.setOnDelayedClick(onClick: () -> Unit) = setOnThrottledClickListener(onClick = onClick)

fun View.throttleClicks(onClick: () -> Unit) = setOnThrottledClickListener(onClick = onClick)

fun View.setOnViewClickListener(onClick: () -> Unit) = setOnThrottledClickListener(onClick = onClick)

fun View.setOnSingleClickListener(onClick: () -> Unit) = setOnThrottledClickListener(onClick = onClick)

fun View.setDelayedClickListener(onClick: () -> Unit) = setOnThrottledClickListener(onClick = onClick)

fun View.onClick(onClick: () -> Unit) = setOnThrottledClickListener(onClick = onClick)

fun View.clickWithDebounce(onClick: () -> Unit) = setOnThrottledClickListener(onClick = onClick)

fun View.click(onClick: () -> Unit) = setOnThrottledClickListener(onClick = onClick)

/** Same, with the interval in milliseconds given by the caller. */
fun View.onSingleClick(interval: Long, onClick: () -> Unit) = setOnThrottledClickListener(interval, onClick)

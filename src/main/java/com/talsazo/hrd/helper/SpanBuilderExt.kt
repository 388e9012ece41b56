package com.talsazo.hrd.helper

/**
 * Receiver forms of the SpannableUtilsKt helpers, as PlaylistActionHelper writes them:
 * `{ "title".bold() }.build().underline()`.
 */
fun (() -> CharSequence).build(): CharSequence = this()

fun CharSequence.bold(): CharSequence = bold(this)

fun CharSequence.underline(): CharSequence = underline(this)

/** The two texts one after the other, keeping the spans of both. */
fun concatSpannable(first: CharSequence, second: CharSequence): android.text.SpannableString =
    android.text.SpannableString(android.text.TextUtils.concat(first, second))

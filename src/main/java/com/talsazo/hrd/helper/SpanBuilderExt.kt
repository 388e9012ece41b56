package com.talsazo.hrd.helper

/**
 * Receiver forms of the SpannableUtilsKt helpers, as PlaylistActionHelper writes them:
 * `{ "title".bold() }.build().underline()`.
 */
fun (() -> CharSequence).build(): CharSequence = this()

fun CharSequence.bold(): CharSequence = bold(this)

fun CharSequence.underline(): CharSequence = underline(this)

/*
 * Attaches TextWatchers to EditTexts. Two data-binding adapters recolor a send button each time
 * the text ends up empty or non-empty. Two helpers forward one TextWatcher callback to a lambda
 * and leave the other callbacks empty. Each call adds a new watcher and removes none, so binding
 * the same EditText twice makes both watchers run on every edit.
 */
package com.talsazo.hrd.extension

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 * Binding attributes map in order to the parameters after the receiver: textSendBtn to emptyColor,
 * textSendBtnTint to textColor, and imageSendBtnTint to btnSend.
 */
@BindingAdapter("textSendBtn", "textSendBtnTint", "imageSendBtnTint")
fun EditText.bindSendImageButtonColor(emptyColor: String, textColor: String, btnSend: ImageView) {

    // Nothing is tinted at bind time, so the button keeps its initial tint until the text first
    // changes.
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSquence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSquence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {

            // Kotlin's toString on a null Editable gives "null", whose length is 4, so a null
            // editable selects textColor. setImageTintHex turns an empty color string into white.
            when {

                (editable.toString().length == 0) -> btnSend.setImageTintHex(emptyColor)

                else -> btnSend.setImageTintHex(textColor)
            }

        }

    })

}

/**
 * Attribute order maps textSend to emptyColor, textSendEmpty to textColor, and btnSendBgColor to
 * btnSend.
 */
@BindingAdapter("textSend", "textSendEmpty", "btnSendBgColor")
fun EditText.bindSendTextViewColor(emptyColor: String, textColor: String, btnSend: TextView) {

    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSquence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(charSquence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {

            // Here the TextView's background tint changes, with the same empty-versus-non-empty
            // choice as the image variant.
            when {

                (editable.toString().length == 0) -> btnSend.setBackgroundTintHex(emptyColor)

                else -> btnSend.setBackgroundTintHex(textColor)
            }

        }

    })

}

// Reusable TextWatcher that can be used anywhere
fun EditText.bindAfterTextChanged(callBack: (Editable?) -> Unit) {
    // Only afterTextChanged reaches the callback, once per edit, with the Editable passed through
    // unchanged.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            callBack(editable)
        }
    })
}

/**
 * The callback's count is nullable but always receives the non-null count from onTextChanged.
 */
fun EditText.bindOnTextChanged(callBack: (charSquence: CharSequence?, start: Int, before: Int, count: Int?) -> Unit) {
    // Only onTextChanged reaches the callback, and its four arguments are passed through
    // unchanged.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSquence: CharSequence?, start: Int, before: Int, count: Int) {
            callBack(charSquence, start, before, count)
        }

        override fun afterTextChanged(editable: Editable?) {}
    })
}

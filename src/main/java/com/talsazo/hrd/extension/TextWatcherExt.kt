package com.talsazo.hrd.extension

import android.text.Editable
import android.widget.EditText

// Text-change listeners under the names the screens use. Each adds a TextWatcher through
// bindOnTextChanged (every change, with start/before/count) or bindAfterTextChanged (the text
// after the change).

/** Called on every change with the new text, start, before and count. */
fun EditText.onTextChanged(callBack: (CharSequence?, Int, Int, Int?) -> Unit) = bindOnTextChanged(callBack)

fun EditText.setTextChangedListener(callBack: (CharSequence?, Int, Int, Int?) -> Unit) = bindOnTextChanged(callBack)

infix fun EditText.bindTextChanged(callBack: (CharSequence?, Int, Int, Int?) -> Unit) = bindOnTextChanged(callBack)

/** Called on every change with the new text only. */
infix fun EditText.bindTextChanged(callBack: (CharSequence?) -> Unit) = bindOnTextChanged { s, _, _, _ -> callBack(s) }

fun EditText.setOnTextChangedListener(callBack: (CharSequence?) -> Unit) = bindOnTextChanged { s, _, _, _ -> callBack(s) }

fun EditText.setOnTextChanged(callBack: (CharSequence?) -> Unit) = bindOnTextChanged { s, _, _, _ -> callBack(s) }

fun EditText.setOnSearchTextChanged(callBack: (CharSequence?) -> Unit) = bindOnTextChanged { s, _, _, _ -> callBack(s) }

fun EditText.bindTextChangeListener(callBack: (CharSequence?) -> Unit) = bindOnTextChanged { s, _, _, _ -> callBack(s) }

/** Called after every change with the edited text. */
fun EditText.addAfterTextChangedListener(callBack: (Editable?) -> Unit) = bindAfterTextChanged(callBack)

fun EditText.addTextChangedListener(callBack: (Editable?) -> Unit) = bindAfterTextChanged(callBack)

fun EditText.addTextChangedCallback(callBack: (Editable?) -> Unit) = bindAfterTextChanged(callBack)

fun EditText.addTextChangeListener(callBack: (Editable?) -> Unit) = bindAfterTextChanged(callBack)

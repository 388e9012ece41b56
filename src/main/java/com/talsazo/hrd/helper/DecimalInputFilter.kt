package com.talsazo.hrd.helper

import android.text.InputFilter
import android.text.Spanned

class DecimalInputFilter : InputFilter {
    override fun filter(newText: CharSequence, start: Int, end: Int, currentText: Spanned, dstart: Int, dend: Int): CharSequence {
        // Returning an empty string rejects the insertion. The pattern is tested against the text
        // already in the field, not the edited result.
        return if (Regex("[\\d,]*+((\\.\\d?)?)|(\\.)?").matches(currentText)) newText else ""
    }
}

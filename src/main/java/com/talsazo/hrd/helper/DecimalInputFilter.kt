package com.talsazo.hrd.helper

import android.text.InputFilter
import android.text.Spanned

class DecimalInputFilter : InputFilter {
    override fun filter(newText: CharSequence, start: Int, end: Int, currentText: Spanned, dstart: Int, dend: Int): CharSequence {
        // Returning an empty string rejects the insertion. The pattern is tested against the text
        // the field would hold after the edit; at most two decimal places pass.
        val resultText = currentText.subSequence(0, dstart).toString() +
            newText.subSequence(start, end) +
            currentText.subSequence(dend, currentText.length)
        return if (Regex("[\\d,]*+((\\.\\d{0,2})?)|(\\.)?").matches(resultText)) newText else ""
    }
}

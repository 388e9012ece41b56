/*
 * Gives a Material text input field an asset font chosen from the custom fontWeight attribute and
 * bold styling. Only the XML constructor exists, so attrs passed to applyFont is never null here
 * and textStyle is always read. Precedence is explicit weight, then bold, then medium.
 */
package com.talsazo.core.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.talsazo.kha.R

class TextInputEditTextCustom : TextInputEditText {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyFont(attrs)
    }

    override fun setIncludeFontPadding(includeFontPadding: Boolean) {
        super.setIncludeFontPadding(includeFontPadding)
    }

    private fun applyFont(attrs: AttributeSet?) {
        // Load attributes
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.fontTypeCustom)

        // Read the font weight value found in the attributes
        var styleId = a.getInt(R.styleable.fontTypeCustom_fontWeight, /* default= */
            -1)
        // Values 0, 1 and 2 map to regular, medium and bold; the default -1 and any other number
        // give null.
        val weight = FontWeight.fromValue(styleId)

        // Editor Preview below API 21 keeps the default font
        if (isInEditMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        var typefaceValue = 0

        if (attrs != null) {
            val textStyle = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textStyle))
            // Falls back to NORMAL (0) when textStyle is absent.
            typefaceValue = textStyle.getInt(0, Typeface.NORMAL)
            textStyle.recycle()
        }

        var fontName = context.getString(R.string.custom_font_medium)
        val em = typeface
        // Example: textStyle=bold with a current typeface sets the bold name, unless a fontWeight
        // below changes it.
        if (em != null && (em.style and Typeface.BOLD == Typeface.BOLD || typefaceValue and Typeface.BOLD == Typeface.BOLD)) {
            fontName = context.getString(R.string.custom_font_bold)
        }
        // An explicit font weight overrides the bold style
        when (weight) {
            FontWeight.REGULAR -> fontName = context.getString(R.string.custom_font_regular)
            FontWeight.MEDIUM -> fontName = context.getString(R.string.custom_font_medium)
            FontWeight.BOLD -> fontName = context.getString(R.string.custom_font_bold)
            null -> {
            }
        }
        a.recycle()
        // Loads the font file named by the string resource from assets.
        val tf = Typeface.createFromAsset(context.assets, fontName)
        setTypeface(tf)
    }
}

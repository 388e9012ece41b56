/*
 * Applies the same asset-font selection as the button to an editable text field: the custom
 * fontWeight attribute wins, otherwise bold styling picks the bold font, otherwise medium.
 * applyFont runs once from each constructor, after the superclass has processed the attributes.
 */
package com.talsazo.core.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.talsazo.kha.R

class EditTextCustom : AppCompatEditText {

    constructor(context: Context) : super(context) {
        applyFont(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyFont(attrs)
    }

    override fun setIncludeFontPadding(includeFontPadding: Boolean) {
        super.setIncludeFontPadding(includeFontPadding)
    }

    private fun applyFont(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.fontTypeCustom)

        var styleId = a.getInt(R.styleable.fontTypeCustom_fontWeight, /* default= */
            -1)
        // A missing fontWeight yields -1, which fromValue turns into null.
        val weight = FontWeight.fromValue(styleId)

        // Editor Preview below API 21 keeps the default font
        if (isInEditMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        var typefaceValue = 0

        if (attrs != null) {
            val textStyle = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textStyle))
            typefaceValue = textStyle.getInt(0, Typeface.NORMAL)
            textStyle.recycle()
        }

        // Medium is the fallback when neither bold styling nor a weight applies, including the
        // constructor without attributes, where attrs is null and textStyle stays 0.
        var fontName = context.getString(R.string.custom_font_medium)
        val em = typeface
        // The textStyle bit only counts when a typeface is already set.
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
        // fontName is an asset path; the loaded typeface replaces the current one.
        val tf = Typeface.createFromAsset(context.assets, fontName)
        setTypeface(tf)
    }
}

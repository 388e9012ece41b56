/*
 * Applies an asset font to a text view: the custom fontWeight attribute decides when set,
 * otherwise bold styling picks the bold font, otherwise medium. Each constructor calls applyFont
 * once; with null attrs no textStyle is read, so only the typeface's own BOLD bit can select bold.
 */
package com.talsazo.core.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.talsazo.kha.R

class TextViewCustom : AppCompatTextView {

    constructor(context: Context) : super(context) {
        applyFont(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyFont(attrs)
    }

    private fun applyFont(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.fontTypeCustom)

        var styleId = a.getInt(R.styleable.fontTypeCustom_fontWeight, /* default= */
            -1)
        val weight = FontWeight.fromValue(styleId)

        // In the layout preview on old platforms the default font is kept.
        if (isInEditMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }

        var typefaceValue = 0

        if (attrs != null) {
            val textStyle = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textStyle))
            typefaceValue = textStyle.getInt(0, Typeface.NORMAL)
            textStyle.recycle()
        }

        var fontName = context.getString(R.string.custom_font_medium)
        val em = typeface
        // For example, a bold current typeface with no fontWeight gives the bold font;
        // fontWeight=1 then switches to medium.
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
        // fontName is a path inside assets, read from a string resource.
        val tf = Typeface.createFromAsset(context.assets, fontName)
        setTypeface(tf)
    }
}

/*
 * Sets a button's font from an asset file, chosen by the custom fontWeight attribute and by bold
 * styling. Both constructors call applyFont after the superclass has read the XML attributes, so
 * the current typeface can be inspected there. The asset name comes from a string resource.
 */
package com.talsazo.core.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.talsazo.kha.R

class ButtonCustom : AppCompatButton {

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
        // Load attributes
        val a = context.obtainStyledAttributes(
                attrs, R.styleable.fontTypeCustom)

        // Read the font weight value found in the attributes
        var styleId = a.getInt(R.styleable.fontTypeCustom_fontWeight, /* default= */
                -1)
        // The default -1 matches no weight, so without the attribute this is null and the bold
        // check decides.
        val weight = FontWeight.fromValue(styleId)

        // Editor Preview below API 21 keeps the default font
        if (isInEditMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        var typefaceValue = 0

        if (attrs != null) {
            val textStyle = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textStyle))
            // Index 0 is android:textStyle, the only attribute requested here.
            typefaceValue = textStyle.getInt(0, Typeface.NORMAL)
            textStyle.recycle()
        }

        var fontName = context.getString(R.string.custom_font_medium)
        val em = typeface
        // Bold needs a non-null current typeface plus the BOLD bit on it or on textStyle; e.g.
        // textStyle=bold without fontWeight gives the bold font, and adding fontWeight=0 makes it
        // regular.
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
        val tf = Typeface.createFromAsset(context.assets, fontName)
        setTypeface(tf)
    }
}

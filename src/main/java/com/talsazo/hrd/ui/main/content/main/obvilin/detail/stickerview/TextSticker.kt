/*
 * Editable text sticker: getMainView creates one EditTextCustom with fixed defaults, and the other
 * members read or change its text, size, alignment, style and color. onStickerChanged sets the
 * font size from the sticker's height against its parent and the current line count. It stores
 * that ratio as a tag under R.string.view_scale. Members using ?. do nothing before getMainView
 * runs, while the textSize getter and onStickerChanged throw.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.stickerview

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.talsazo.core.view.EditTextCustom
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.kha.R

class TextSticker(context: Context?) : ColorPalette(context!!) {
    /**
     * Has no behavior; getMainView attaches one to the edit text.
     */
    class EmptyTextWatcher: TextWatcher {
        override fun afterTextChanged(editable: Editable) {
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        }

    }

    private var editText: EditTextCustom? = null

    /**
     * Reads as null until getMainView has created the edit text.
     */
    var text: String?
        get() = editText?.let { it.text.toString() }
        set(value) {
            editText?.setText(value)
        }

    /**
     * The setter multiplies by 36 and applies DIP units, so textSize = 2f asks for 72 dip; the
     * getter divides the pixel size by scaledDensity and so reports sp.
     */
    var textSize:Float
        get() = pxToSp(context,  editText!!.textSize)
        set(value) {
            editText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                value * 36)
        }

    override fun getMainView(): View {
        // Returns the existing view; the builder below runs only on the first call.
        editText?.apply {
            return this
        }?:let {
            editText = EditTextCustom(context)
            editText!!.setTextColor(Color.BLACK)
            editText!!.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            editText!!.includeFontPadding = false
            editText!!.setLineSpacing(0f, 1.57f)
            editText!!.typeface = Typeface.DEFAULT

            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

            editText!!.background = null
            editText!!.contentDescription = "text"
            editText!!.layoutParams = layoutParams

            // Hides the base class's flip control for text stickers when that control exists.
            if (imageViewFlip != null) {
                imageViewFlip!!.visibility = View.GONE
            }

            editText!!.addTextChangedListener(EmptyTextWatcher())

            return editText!!
        }
    }


    override fun onStickerChanged(changed: Boolean, stickerView: ColorPalette) {
        // Sticker height relative to its share of the parent's height
        val overallScale = (stickerView.parent as View).height * 20.80497f / 100
        val currentViewRatio = stickerView.height / overallScale

        editText!!.setTag(R.string.view_scale, currentViewRatio)

        editText!!.lineCount
        // Skipped until the text is laid out, so the size is never divided by a zero line count;
        // ratio 2.0 with 3 lines gives 24 dip.
        if (editText!!.lineCount != 0) {
            editText?.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    (36f / lineCount) * currentViewRatio)
            }
        }

        // The base handler runs after the text has been resized.
        super.onStickerChanged(changed, stickerView)
    }

    fun clearTypefaceStyle() {
        editText?.let {
            it.setTypeface(it.typeface, Typeface.NORMAL)
        }
    }

    /**
     * Unknown strings leave gravity unchanged; "left" and "right" replace gravity outright and
     * drop TOP.
     */
    fun setAlignmentTextExt(alignment:String) {
        when(alignment) {
            "left" -> editText?.gravity = Gravity.START
            ("center") -> editText?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            "right" -> editText?.gravity = Gravity.END
            "justify" -> editText?.gravity = Gravity.TOP or Gravity.FILL_HORIZONTAL
            else -> Unit
        }
    }

    /**
     * Resets the typeface and clears underline first, so the list gives the whole style rather
     * than adding to the current one.
     */
    fun setStyleTextExt(textStyle:ArrayList<String>) {
        editText?.typeface = Typeface.DEFAULT
        editText?.let { it.paintFlags = it.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv() }

        textStyle.forEach { style ->
            when(style) {
                "bold" -> {
                    // Bold and italic together give BOLD_ITALIC whatever their order in the list.
                    if(textStyle.contains("bold") && textStyle.contains("italic"))
                        editText?.apply {
                            setTypeface(typeface, Typeface.BOLD_ITALIC)
                        }
                    else
                        editText?.apply {
                            setTypeface(typeface, Typeface.BOLD)
                        }
                }
                "italic" -> {
                    if(textStyle.contains("bold") && textStyle.contains("italic"))
                        editText?.apply {
                            setTypeface(typeface, Typeface.BOLD_ITALIC)
                        }
                    else
                        editText?.apply {
                            setTypeface(typeface, Typeface.ITALIC)
                        }
                }
                "underline" -> {
                    // This toggles the flag. Since the flag was cleared above, one
                    // "underline" entry sets it and a repeated entry clears it again.
                    if(((editText?.paintFlags ?: 0) and Paint.UNDERLINE_TEXT_FLAG) != 0) {
                        editText?.apply {
                            paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                        }
                    } else {
                        editText?.apply {
                            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                        }
                    }
                }
            }
        }
    }

    /**
     * Parsing the color string is left to setTextColorHex; nothing happens before the view exists.
     */
    fun setTextColorExt(color: String) {
        editText?.let {
            it.setTextColorHex(color)
        }
    }

    companion object {
        /**
         * For example, 54 px at a scaledDensity of 1.5 gives 36 sp.
         */
        fun pxToSp(context: Context, px: Float): Float {
            return px / context.resources.displayMetrics.scaledDensity
        }
    }
}

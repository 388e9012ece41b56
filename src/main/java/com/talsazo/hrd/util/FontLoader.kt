package com.talsazo.hrd.util

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.talsazo.kha.R

object FontLoader {

    /**
     * Load Header font typeface
     * @param context Context for loading font resource
     * @return Typeface for Header font
     */
    fun getHeaderFont(context: Context): Typeface {
        // The non-null assertion throws NullPointerException when the font resource cannot be
        // loaded.
        return ResourcesCompat.getFont(context, R.font.dbheaventrounded)!!
    }

}

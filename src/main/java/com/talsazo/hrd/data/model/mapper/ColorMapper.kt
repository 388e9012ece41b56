/*
 * Adds a leading "#" to the response color code, so "FF0000" becomes "#FF0000".
 */
package com.talsazo.hrd.data.model.mapper

import com.talsazo.hrd.data.model.response.ugc.ColorResponse
import com.talsazo.hrd.data.model.ui.ColorModel

fun ColorResponse.mapToDomain(): ColorModel {
    return ColorModel(clCode = "#${clCode}")
}

/*
 * Turns a possibly null choice response into a parcelable id and name pair.
 */
package com.talsazo.hrd.data.model.ui.welretro

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.talsazo.hrd.data.model.response.success.welretro.WelreTroChoiceResponse

@Parcelize
data class WelreTroChoiceModel(
    val id: Int = -1,
    val name: String = "",
) : Parcelable {
    companion object {
        /**
         * A null response or null fields give id -1 and an empty name, the same as the constructor
         * defaults, so from(null) equals WelreTroChoiceModel().
         */
        fun from(response: WelreTroChoiceResponse?) = WelreTroChoiceModel(
            id = response?.id ?: -1,
            name = response?.name.orEmpty(),
        )
    }
}

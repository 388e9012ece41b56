/*
 * Turns a possibly null form response into a parcelable model that can travel in a Bundle.
 */
package com.talsazo.hrd.data.model.ui.welretro

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.talsazo.hrd.data.model.response.success.welretro.WelreTroFormResponse

@Parcelize
data class WelreTroFormModel(
    val description: String = "",
    val id: Int = -1,
    val isDisplay: Boolean = false,
    val name: String = "",
) : Parcelable {
    companion object {
        /**
         * The response's desc fills description, and a null response or null fields fall back to
         * -1, false and empty strings, matching the constructor defaults so from(null) equals
         * WelreTroFormModel().
         */
        fun from(response: WelreTroFormResponse?) = WelreTroFormModel(
            description = response?.desc.orEmpty(),
            id = response?.id ?: -1,
            isDisplay = response?.isDisplay ?: false,
            name = response?.name.orEmpty(),
        )
    }
}

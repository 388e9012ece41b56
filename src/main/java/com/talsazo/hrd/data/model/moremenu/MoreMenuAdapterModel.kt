/*
 * Holds one row of the more-menu list and can turn it into the Informative shape used by the home
 * data.
 */
package com.talsazo.hrd.data.model.moremenu

import com.talsazo.hrd.data.model.response.success.home.Informative

/**
 * Only title, type, isDisplay and description carry over to Informative, together with id.
 */
data class MoreMenuAdapterModel(
    val id: Int,
    val title: String,
    val secondTitle: String? = null,
    val type: Int,
    val isDisplay: Boolean,
    val description: String,
    val icon: Int?,
    val filterColor: String? = null,
    val textColor: String? = null,
    val isDisplayRightArrow: Boolean,
    val isInformative: Boolean,
    val isEnable: Boolean
) {
    /**
     * Icon, colours, the arrow flag and enablement are dropped, along with secondTitle and
     * isInformative.
     */
    fun convertToInformativeModel(): Informative =
        Informative(
            id = this.id,
            title = this.title,
            type = this.type,
            isDisplay = this.isDisplay,
            description = this.description
        )
}

/*
 * Pairs an optional description with a type string; the companion holds three type constants.
 */
package com.talsazo.hrd.data.model.ui

data class InformationModel(
    val desc: String? = null,
    val type: String
) {

    companion object {
        const val CONTACT = "CONTACT"
        const val CONDITION = "CONDITION"
        const val DESCRIPTION = "DESCRIPTION"
    }
}

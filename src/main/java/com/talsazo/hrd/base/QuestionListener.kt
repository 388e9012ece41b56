package com.talsazo.hrd.base

/**
 * Called when a material attached to a question hint (media, link or document) is tapped.
 */
interface QuestionListener {
    fun onMaterialClick(slotId: Int, materialType: String)
}

/*
 * Pairs a title with an integer type that defaults to 1.
 */
package com.talsazo.hrd.data.model.ui

data class RoomDetailGroupModel(
    val type:Int = 1,
    val title:String
)

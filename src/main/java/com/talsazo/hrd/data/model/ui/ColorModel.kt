/*
 * Plain class rather than data class, so equality compares references.
 */
package com.talsazo.hrd.data.model.ui

class ColorModel(
  val clCode:String
)

/*
 * Reaches the ViewPager2's private inner RecyclerView by reflection and multiplies that
 * RecyclerView's touch slop by eight.
 */
package com.talsazo.hrd.extension

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun ViewPager2.increaseFlingVelocity() {
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val viewPagerRecyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true

    val touchSlop = touchSlopField.get(viewPagerRecyclerView) as Int
    // For example, a slop of 16 becomes 128, and each further call multiplies it again, so two
    // calls give 64 times the original.
    touchSlopField.set(viewPagerRecyclerView, touchSlop * 8)
}

/*
 * RecyclerView whose measured height is capped at 170 dp in pixels, so content can be shorter but
 * never taller.
 */
package com.talsazo.hrd.custom.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.util.DisplayHelper

class MaxHeightRecyclerView : RecyclerView {

    constructor(context: Context, set: AttributeSet) : super(context, set)

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The incoming heightSpec is discarded in favour of AT_MOST 170 dp, so the parent's height
        // limit is ignored.
        super.onMeasure(widthSpec,
            MeasureSpec.makeMeasureSpec(DisplayHelper(context).dpToPx(170), MeasureSpec.AT_MOST)
        )
    }

}

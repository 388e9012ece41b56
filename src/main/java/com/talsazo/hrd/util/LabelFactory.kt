/*
 * Builds a Label whose text is the DataManager dictionary entry for labelName.
 */
package com.talsazo.hrd.util

import android.content.Context
import com.talsazo.hrd.data.DataManager

class LabelFactory {

    data class Label(
        val label: String,
        val color: String
    )

    fun createLabel(context: Context, mDataManager: DataManager, labelName: String): Label {
        /**
         * Only the exact name "enrolled" gets the enrolled color; any other name gets the assigned
         * color.
         */
        return if (labelName == "enrolled") {
            Label(
                mDataManager.getDict(labelName),
                mDataManager.labelEnrolledColor
            )
        } else {
            Label(
                mDataManager.getDict(labelName),
                mDataManager.labelAssignedColor
            )
        }
    }

}

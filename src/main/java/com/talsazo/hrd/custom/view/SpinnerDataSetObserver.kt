package com.talsazo.hrd.custom.view

import android.database.DataSetObserver

/**
 * Redraws a [MultiSelectionSpinnerCustom] when its adapter's data changes.
 */
class SpinnerDataSetObserver(private val spinner: MultiSelectionSpinnerCustom) : DataSetObserver() {
    override fun onChanged() {
        spinner.invalidate()
    }

    override fun onInvalidated() {
        spinner.invalidate()
    }
}

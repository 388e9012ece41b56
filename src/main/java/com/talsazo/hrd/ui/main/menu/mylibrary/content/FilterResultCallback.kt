/*
 * Stores the received filters on the fragment, then opens NewFilterActivity for a result, passing
 * that list and the fragment's current filterParams.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content

import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.ui.main.filter.NewFilterActivity

class FilterResultCallback(
    private val fragment: MyLibraryContentFragment
) : (ArrayList<Filter>) -> Unit {
    override operator fun invoke(data: ArrayList<Filter>) {
        fragment.filterList = data
        NewFilterActivity.startForResultFromFragment(
            requestCode = 1,
            activity = fragment.getHostActivity(),
            fragment = fragment, mFilterList = fragment.filterList,
            filterData = fragment.filterParams
        )
    }
}

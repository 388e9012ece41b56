/*
 * Stores the NewFilterRepository passed in and exposes three MutableLiveData holders of type Any
 * for category, tag and provider data; this class never sets a value on them.
 */
package app.filter3

import androidx.lifecycle.MutableLiveData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.repository.NewFilterRepository

class FilterViewModel(filterRepo: NewFilterRepository): BaseViewModel() {
    private val filterRepository : NewFilterRepository
    val categoryData = MutableLiveData<Any>()
    val tagData = MutableLiveData<Any>()
    val providerData = MutableLiveData<Any>()

    init {
        filterRepository = filterRepo
    }

}

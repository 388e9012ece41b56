package viewmodel

import androidx.lifecycle.MutableLiveData
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail

class SearchFilterViewModelImpl : SearchFilterViewModel(), SearchFilterViewModel.Presenter {

    override val filterListLiveData = MutableLiveData<ArrayList<ItemListDetail>>(arrayListOf())

    override val presenter: Presenter
        get() = this

    /**
     * A blank keyword shows the whole list again; otherwise the items whose name contains it,
     * ignoring case.
     */
    override fun search(keyword: String?) {
        filterListLiveData.value = if (keyword.isNullOrBlank()) ArrayList(filterList)
        else filterList.filterTo(ArrayList()) { it.name?.contains(keyword, ignoreCase = true) == true }
    }
}

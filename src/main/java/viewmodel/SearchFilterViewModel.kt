package viewmodel

import androidx.lifecycle.MutableLiveData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail

/**
 * Holds the items a filter list screen was opened with and the list it currently shows.
 */
abstract class SearchFilterViewModel : BaseViewModel() {

    val filterList = ArrayList<ItemListDetail>()

    abstract val filterListLiveData: MutableLiveData<ArrayList<ItemListDetail>>

    abstract val presenter: Presenter

    interface Presenter {
        fun search(keyword: String?)
    }
}

/*
 * Holds the paging cursor and the active filter for a point-history screen, and declares the
 * LiveData streams and filter listener that a concrete view model must supply. Subclasses read the
 * page and filter to build each request, then write the page and next page from each response back
 * here.
 */
package pointhistory

import androidx.lifecycle.LiveData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.success.pointGamification.GamificationFilter
import com.talsazo.hrd.data.model.response.success.pointGamification.PointHistories
import event.Event

abstract class PointHistoryViewModel: BaseViewModel() {


    /**
     * Last page number received from the server; 0 means nothing is loaded yet, so the next
     * request asks for page 1.
     */
    private var page: Int = 0
    /**
     * Next page reported by the last response; null before any response arrives and after a filter
     * reset.
     */
    private var nextPage: Int? = null
    private var filter = GamificationFilter(3)

    abstract fun getTotalPoints(): LiveData<Int>
    abstract fun getHistoryCount(): LiveData<Int>
    abstract fun getHistoryResults(): LiveData<Event<List<PointHistories.History>>>
    abstract fun getFilterListener(): FilterListener

    abstract fun getFilterAppliedEvent(): LiveData<Event<Unit>>

    fun getPage() = page

    fun setPage(page: Int) {
        this.page = page
    }

    fun getNextPage() = nextPage

    fun setNextPage(nextPage: Int?) {
        this.nextPage = nextPage
    }

    // The previous page is not kept.
    fun setPrevious(previous: Int?) {
    }

    fun getFilter() = filter

    fun setFilter(filter: GamificationFilter) {
        this.filter = filter
    }

    interface FilterListener {
        fun applyFilter(filter: GamificationFilter)
        fun refresh()
        fun loadHistories()
    }
}

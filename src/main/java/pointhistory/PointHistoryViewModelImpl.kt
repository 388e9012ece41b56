/*
 * Loads the user's point total and paged point history through two use cases and publishes both as
 * LiveData. refresh requests points and history together and shows a loading flag, while
 * loadHistories fetches only the next history page. Both build the request from the stored filter
 * and page, and the response handlers store the returned page, so each call asks for the page
 * after the last one received. applyFilter resets the page to 0 before loading, which also lets
 * the total history count be posted again.
 */
package pointhistory

import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talsazo.hrd.data.domain.MyPointUseCase
import com.talsazo.hrd.data.domain.PointHistoriesUseCase
import com.talsazo.hrd.data.model.response.success.pointGamification.GamificationFilter
import com.talsazo.hrd.data.model.response.success.pointGamification.MyPoint
import com.talsazo.hrd.data.model.response.success.pointGamification.PointHistories
import com.talsazo.hrd.data.model.response.success.pointGamification.PointHistoriesRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.gamification.main.filterActivity.GamificationFilterActivity
import event.Event
import io.reactivex.rxkotlin.addTo
import io.reactivex.Observable

class PointHistoryViewModelImpl(
    private val myPointUseCase: MyPointUseCase,
    private val pointHistoriesUseCase: PointHistoriesUseCase
): PointHistoryViewModel(), PointHistoryViewModel.FilterListener {

    private val mutablePoints = MutableLiveData<Int>()
    private val points: LiveData<Int> = mutablePoints
    private val mutableCount = MutableLiveData<Int>()
    private val count: LiveData<Int> = mutableCount
    private val mutableHistories = MutableLiveData<Event<List<PointHistories.History>>>()
    private val histories: LiveData<Event<List<PointHistories.History>>> = mutableHistories
    private val mutableFilterApplied = MutableLiveData<Event<Unit>>()
    private val filterApplied: LiveData<Event<Unit>> = mutableFilterApplied

    override fun getHistoryResults(): LiveData<Event<List<PointHistories.History>>> = histories
    override fun getTotalPoints(): LiveData<Int> = points
    override fun getHistoryCount(): LiveData<Int> = count
    override fun getFilterAppliedEvent(): LiveData<Event<Unit>> = filterApplied

    /**
     * The view model is its own listener, so filter, refresh and paging calls from the view land
     * on the methods below.
     */
    override fun getFilterListener(): FilterListener = this

    private fun combinePointData(
        point: MyPoint,
        histories: PointHistories
    ) = Pair(point, histories)

    private fun hideLoading() {
        setLoading(false)
    }

    private fun onPointsAndHistoriesLoaded(
        data: Pair<MyPoint, PointHistories>
    ) {
        // A null point total is published as 0.
        mutablePoints.postValue(data.first.data.point ?: 0)

        // The total count is posted only for the first load after a reset; the page is checked
        // before it is overwritten on the next line.
        if (getPage() == 0) mutableCount.postValue(data.second.data.count)
        setPage(data.second.data.page)
        setNextPage(data.second.data.next)
        setPrevious(data.second.data.previous)
        // The Event carries only this response's results, not earlier pages.
        mutableHistories.postValue(Event(data.second.data.results))
    }

    private fun onPointsError(e: Throwable) {
        mutableError.postValue(e)
    }

    private fun onHistoriesLoaded(data: PointHistories) {
        // Same paging bookkeeping as the combined handler, without touching the point total.
        if (getPage() == 0) mutableCount.postValue(data.data.count)
        setPage(data.data.page)
        setNextPage(data.data.next)
        setPrevious(data.data.previous)
        mutableHistories.postValue(Event(data.data.results))
    }

    private fun onHistoriesError(e: Throwable) {
        mutableError.postValue(e)
    }

    override fun applyFilter(filter: GamificationFilter) {
        setFilter(filter)
        // With page 0, the loadHistories call below requests page 1, and onHistoriesLoaded posts
        // the new total count.
        setPage(0)
        setNextPage(null)
        setPrevious(null)
        // Posted before loading starts, so observers learn of the filter change even if the
        // request then fails.
        mutableFilterApplied.postValue(Event(Unit))
        loadHistories()
    }

    override fun refresh() {
        // A preset period takes precedence: the value at that index of
        // GamificationFilterActivity.getPeriodDays() is sent instead of a start and end date.
        // Otherwise the custom date range is sent, 24 items per page.
        val pointHistoriesRequest =
            if (getFilter().datePeriod != null) {
                PointHistoriesRequest(
                    page = getPage() + 1,
                    pageSize = 24,
                    datePeriod = GamificationFilterActivity.getPeriodDays()[getFilter().datePeriod ?: 1]
                )
            } else {
                PointHistoriesRequest(
                    page = getPage() + 1,
                    pageSize = 24,
                    dateStart = getFilter().dateStart,
                    dateEnd = getFilter().dateEnd
                )
            }

        setLoading(true)
        // zip pairs one emission from each use case; an error from either goes to onPointsError,
        // and doOnTerminate clears the loading flag on both success and error.
        Observable.zip(
            myPointUseCase.execute(Unit),
            pointHistoriesUseCase.execute(pointHistoriesRequest)
        ) { point, histories -> combinePointData(point, histories)}
            .doOnTerminate {
                hideLoading()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPointsAndHistoriesLoaded, this::onPointsError)
            .addTo(disposables)
    }

    override fun loadHistories() {
        val pointHistoriesRequest =
            if (getFilter().datePeriod != null) {
                PointHistoriesRequest(
                    page = getPage() + 1,
                    pageSize = 24,
                    datePeriod = GamificationFilterActivity.getPeriodDays()[getFilter().datePeriod ?: 0]
                )
            } else {
                PointHistoriesRequest(
                    page = getPage() + 1,
                    pageSize = 24,
                    dateStart = getFilter().dateStart,
                    dateEnd = getFilter().dateEnd
                )
            }

        // Unlike refresh, this path neither sets the loading flag nor switches to the main thread;
        // the handlers publish with postValue, which accepts calls from any thread.
        pointHistoriesUseCase.execute(pointHistoriesRequest)
            .subscribe(this::onHistoriesLoaded, this::onHistoriesError)
            .addTo(disposables)
    }

}

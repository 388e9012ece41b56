/*
 * Loads the filter choices and the account list for a team dashboard screen and hands them to the
 * attached TeamListView. Filter loading runs as a chain: position pages are fetched one after
 * another up to the last page and packed into one Filter, and only then are department pages
 * fetched, after which both lists go to showFilters together. The lists are shared across these
 * callbacks, so the department step relies on the position step having filled filterList first.
 * Each request runs on the io scheduler, is delivered on the Android main thread and is registered
 * with addDisposable.
 */
package com.talsazo.hrd.ui.main.menu.more.teamdashboard.teamlist

import com.talsazo.core.model.BasePagination
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.filter.Department
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TeamListPresenter(private val mDataManager: DataManager): BasePresenter<TeamListView>() {

    /**
     * Holds the single position Filter, rebuilt each time a position chain reaches its last page.
     */
    private val filterList = ArrayList<Filter>()
    private val departmentList = ArrayList<Department>()
    /**
     * Collects position options across pages and is cleared on page 1, so a reload does not
     * duplicate entries.
     */
    private val optionList = ArrayList<Filter.Option>()

    override fun attachView(mvpView: TeamListView) {
        super.attachView(mvpView)
    }

    fun loadPositionPage(page: Int = 1){
        checkViewAttached()
        val disposable = mDataManager.callFilterTeamDashBoardPosition(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onFilterPositionResponse(page, it) },
                { onFilterPositionError(it) })
        addDisposable(disposable)
    }

    private fun onFilterPositionResponse(page: Int, response: Response<*>){
        view?.hideLoading()
        // Both bounds are inclusive; a code in neither range falls through, and nothing further
        // happens for this page.
        if(response.code() in ServiceResult.success.first.. ServiceResult.success.last){
            // A null body gives a total of 0 and no results, so the chain ends on this page. With
            // totalPage 3: page 1 clears the list, adds its options and requests page 2, which
            // requests page 3; 3 is not below 3, so the Filter is built.
            val totalPage = (response.body() as BasePagination<Filter.Option>?)?.totalPage?: 0
            if(page<=1){
                optionList.clear()
            }
            optionList.addAll((response.body() as BasePagination<Filter.Option>?)?.results ?: arrayListOf())
            if(page < totalPage){
                loadPositionPage(page + 1)
            }//end if total page
            else{
                filterList.clear()
                filterList.add(
                    Filter(
                        name = mDataManager.getDict("position"),
                        param = "position",
                        option_list = optionList.toList()
                    )
                )
                // Departments load only after the positions finish, because the last department
                // page publishes filterList as well.
                loadDepartmentPage()
            }
        }//end if success
        else if(response.code() in ServiceResult.error.first.. ServiceResult.error.last){
            view?.hideLoading()
            view?.showProgress(response.code())
            clearDisposables()
        }//end if error
    }

    private fun onFilterPositionError(t: Throwable){
        view?.hideLoading()
        view?.showError(t)
    }

    fun loadDepartmentPage(page: Int = 1){
        checkViewAttached()
        val disposable = mDataManager.callFilterTeamDashBoardDepartment(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDepartmentResponse(page, it) },
                { onDepartmentError(it) })
        addDisposable(disposable)
    }

    private fun onDepartmentResponse(page: Int, response: Response<*>){
        if(response.code() in ServiceResult.success.first.. ServiceResult.success.last){
            val totalPage = (response.body() as BasePagination<Department>?)?.totalPage?: 0
            if(page<=1){
                departmentList.clear()
            }
            departmentList.addAll((response.body() as BasePagination<Department>?)?.results ?: arrayListOf())
            // On the last department page, showFilters receives filterList from the position
            // chain; if this load is started on its own, that list may be empty or left from an
            // earlier load.
            if(page < totalPage){
                loadDepartmentPage(page + 1)
            }//end if total page
            else view?.showFilters(filterList, departmentList)
        }//end if success
        else if(response.code() in ServiceResult.error.first.. ServiceResult.error.last){
            view?.hideLoading()
            view?.showProgress(response.code())
        }//end if error
    }

    private fun onDepartmentError(t: Throwable){
        view?.hideLoading()
        view?.showError(t)
    }

    fun loadAccountList(page: Int, status: String?, filter: HashMap<String, Any>){
        // The selected departments are kept out of the request. They are put back into the same
        // map once a response arrives, whatever its code, or the request fails.
        val departmentSelected = filter["department-selected-list"]
        val departmentSelectedList = if(departmentSelected != null) {
            filter.remove("department-selected-list")
            // The stored value must be an ArrayList; its element type is not checked at runtime.
            departmentSelected as ArrayList<Department>
        }
        else ArrayList()
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callTeamDashBoardAccountList(page, status, filter)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAccountListResponse(filter, departmentSelectedList, it) },
                { filter["department-selected-list"] = departmentSelectedList
                    onAccountListError(it) })
        addDisposable(disposable)
    }

    private fun onAccountListResponse(filter: HashMap<String, Any>, departmentSelectedList: ArrayList<Department>, response: Response<*>){
        view?.hideLoading()
        filter["department-selected-list"] = departmentSelectedList
        if(response.code() in ServiceResult.success.first.. ServiceResult.success.last){
            // The body is cast straight to BaseResponseList, so a successful response must carry
            // that type.
            view?.showTeamList(
                response.body() as BaseResponseList
            )
        }//end if success
        else if(response.code() in ServiceResult.error.first.. ServiceResult.error.last){
            view?.showProgress(response.code())
        }//end if error
    }

    private fun onAccountListError(t: Throwable){
        view?.hideLoading()
        view?.showError(t)
    }
}

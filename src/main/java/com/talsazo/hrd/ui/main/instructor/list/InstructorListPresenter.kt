/*
 * Presenter that fetches instructor lists in three ways and sends every result to the same view
 * callbacks: paging with a limit chosen by the caller, filtered paging with a fixed page size, and
 * keyword search with filters. Each request runs on the IO scheduler, delivers on the Android main
 * thread, and is registered through addDisposable. Every call shows loading first and hides it in
 * both the result and error paths. It then checks the response code against the success and error
 * ranges in ServiceResult.
 */
package com.talsazo.hrd.ui.main.instructor.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import java.util.HashMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Receives the DataManager through the constructor and uses it for every network call;
 * showDataManager can also pass it to the view.
 */
class InstructorListPresenter(private val dataManager: DataManager) :
        BasePresenter<InstructorListView>() {

    override fun attachView(mvpView: InstructorListView) {
        super.attachView(mvpView)
    }

    fun loadContent(page: Int, limit: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callContentProviderInstructor(page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    // A code in the success range sends the body to showInstructors, and a code in
                    // the error range goes to showProgress. A code in neither range leaves the
                    // view with loading hidden and nothing else shown, for example a code just
                    // above the top of the success range.
                    when (it.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showInstructors(it.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last -> {
                            view?.showProgress(it.code())
                        }
                    }
                }
                        ,
                        {
                            // Failures that arrive as a throwable rather than as a response code
                            // land here, so loading is hidden before the throwable reaches
                            // showError.
                            view?.hideLoading()
                            view?.showError(it)
                        }
                ))
    }

    fun loadInstructorList(page: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        // The page size is fixed at 20 here, unlike loadContent, which takes the limit from its
        // caller.
        addDisposable(dataManager.callInstructorList(page, 20, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    when (it.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showInstructors(it.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last -> {
                            view?.showProgress(it.code())
                        }
                    }
                }
                        ,
                        {
                            view?.hideLoading()
                            view?.showError(it)
                        }
                ))
    }

    fun searchInstructors(page: Int, keyWord: String, filterData: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        // The DataManager call takes the filter map before the keyword, the reverse of this
        // method's parameter order.
        addDisposable(dataManager.callNewSearchInstructor(page, filterData, keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    when (it.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showInstructors(it.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last -> {
                            view?.showProgress(it.code())
                        }
                    }

                }
                        ,
                        {
                            view?.hideLoading()
                            view?.showError(it)
                        }
                ))
    }

    //attach data manager
    fun showDataManager() {
        this.view?.attachDataManager(dataManager)
    }

    /**
     * Only asks the view to set up its toolbar; no list data is touched.
     */
    fun showEmptyState(){
        view?.setupToolbar()
    }
}

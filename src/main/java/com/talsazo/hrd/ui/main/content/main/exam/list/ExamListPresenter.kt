/*
 * Fetches exam lists for a screen through five load methods that differ only in which DataManager
 * call they make and what arguments they pass. Each one shows loading on the view, runs the
 * request on an RxJava IO thread and handles the result on the Android main thread. There it hides
 * loading and routes the response by its code. A code in the success range sends the body to
 * showExams, and a code in the error range sends the code to showProgress. A stream error goes to
 * showError, and every subscription is passed to addDisposable. Each view call uses a safe call on
 * the nullable view property.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import java.util.ArrayList
import java.util.HashMap
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The DataManager given here serves every request, and onDataReady also hands it to the view.
 */
class ExamListPresenter(private val dataManager: DataManager) : BasePresenter<ExamListView>() {
    init {
        // Allocated but never kept
        ArrayList<Any>()
    }

    override fun attachView(mvpView: ExamListView) {
        super.attachView(mvpView)
    }

    /**
     * Loads content of the category with this id, passing pageNo, pageSize and filter to the data
     * call unchanged.
     */
    fun loadCategoryContent(id: Int, pageNo: Int, pageSize: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callCategoryContentType(id, pageNo, pageSize, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    // The code is checked against the success range first, then the error range. A
                    // code in neither range leaves only loading hidden, with nothing else shown.
                    when (response.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showExams(response.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last -> {
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    // Errors raised by the stream skip the code check entirely and reach the view
                    // here, after loading is hidden.
                    view?.showError(error)
                })

        // This keeps a handle to the running subscription in the base presenter after the method
        // returns.
        addDisposable(disposable)
    }

    /**
     * Same flow as loadCategoryContent, but it uses the detail call for the given id.
     */
    fun loadVelraLioDetail(id: Int, pageNo: Int, pageSize: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callVelraLioContentTypeDetail(id, pageNo, pageSize, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showExams(response.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last -> {
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(disposable)
    }

    /**
     * Takes a type string and a page number but no page size or filter. A success body still goes
     * to showExams.
     */
    fun loadContentProviderContent(id: Int, type: String, pageNo: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callContentProviderContentType(id, type, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showExams(response.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last -> {
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(disposable)
    }

    /**
     * The general exam list has no id, only a page number and a filter.
     */
    fun loadExamList(pageNo: Int, filter: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callExamList(pageNo, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showExams(response.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last -> {
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(disposable)
    }

    /**
     * Mirrors loadContentProviderContent, keyed by instructor id and type instead.
     */
    fun loadInstructorContent(id: Int, type: String, pageNo: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callInstructorContentType(id, type, pageNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showExams(response.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last -> {
                            view?.showProgress(response.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })

        addDisposable(disposable)
    }

    /**
     * Only forwards to the view and makes no request.
     */
    fun showToolbarTitle() {
        view?.showToolbarTitle();
    }

    /**
     * Lets the view use the same DataManager instance as the presenter.
     */
    fun onDataReady() {
        view?.setDataManager(dataManager)
    }
}

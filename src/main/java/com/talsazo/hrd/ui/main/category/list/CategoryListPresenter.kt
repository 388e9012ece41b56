/*
 * Sends the two category list requests on the io scheduler and hands their results to the attached
 * CategoryListView on the main thread. Both flows call showLoading first and hideLoading on every
 * outcome. Success codes pass the body to showCategoryList, codes in the error range go to
 * showProgress, and thrown errors go to showError. Each subscription is registered with
 * addDisposable. The two small helpers only call back into the view.
 */
package com.talsazo.hrd.ui.main.category.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CategoryListPresenter(private val mDataManager: DataManager) : BasePresenter<CategoryListView>() {

    fun attachCategoryView(mvpView: CategoryListView) {
        super.attachView(mvpView)
    }

    fun loadSubCategories(page: Int, filter: HashMap<String, Any>) {
        // showLoading runs before checkViewAttached; with view? it does nothing when no view is
        // attached.
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callSubCategoryList(page, filter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                view?.hideLoading()
                // A code in neither range gets no callback beyond hideLoading.
                if (it.code() in ServiceResult.success) {
                    view?.showCategoryList(it.body()!!)
                } else if (it.code() in ServiceResult.error) {
                    view?.showProgress(it.code())
                }
            },
            { error ->
                view?.hideLoading()
                view?.showError(error)
            }
        )
        addDisposable(disposable)

    }

   /**
    * Same flow as loadSubCategories, but with the keyword passed along with the filter data.
    */
   fun searchCategories(page: Int, keyword: String, filterData: HashMap<String, Any>) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callNewSearchCategory(page, filterData, keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                view?.hideLoading()
                if (it.code() in ServiceResult.success) {
                    view?.showCategoryList(it.body()!!)
                } else if (it.code() in ServiceResult.error) {
                    view?.showProgress(it.code())
                }
            },
            { error ->
                view?.hideLoading()
                view?.showError(error)
            }
        )
        addDisposable(disposable)
    }
    fun setupToolbar() {
        // showToolbarTitle sets the centered toolbar title.
        view?.showToolbarTitle()
    }
    /**
     * The fragment calls this before it reads dictionary texts or the header color.
     */
    fun sendDataManager(){
        view?.attachDataManager(mDataManager)
    }
}

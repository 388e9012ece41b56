/*
 * Loads the filter subcategory list off the main thread and routes the result to the attached
 * view, hiding the loading indicator on every outcome before showing data or an error.
 */
package app.filter

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FilterSubcategoryPresenter(
    private val mDataManager: DataManager
) : BasePresenter<FilterSubcategoryView>() {

    private fun handleFilterResponse(response: Response<out ArrayList<*>?>) {
        view?.hideLoading()
        when {
            // A status code that falls in neither ServiceResult range only hides the loading
            // indicator, and nothing else is shown.
            response.code() in ServiceResult.success -> view?.showSubcategories(response.body())
            response.code() in ServiceResult.error -> view?.showProgress(response.code())
        }
    }

    private fun handleFilterError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    fun loadSubcategories() {
        view?.showLoading()
        checkViewAttached()
        // The request runs on the io scheduler and its result arrives on the Android main thread,
        // so the view calls in both handlers run on the UI thread.
        val disposable = mDataManager.callFilterSubcategory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleFilterResponse(it)
            }, {
                handleFilterError(it)
            })
        addDisposable(disposable)
    }
}

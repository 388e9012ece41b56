/*
 * Presenter that loads a content provider's details and then its content type list, chaining the
 * two requests so the list request starts once the detail response arrives. It passes the results
 * or the HTTP error codes to the attached view. loadContentProviderDetail calls checkViewAttached,
 * so attachMvpView should run first. The navigation methods only forward to the view.
 */
package app.contentprovider

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentProviderDetailPresenter(private val mDataManager: DataManager) : BasePresenter<ContentProviderDetailView>() {

    private lateinit var mContentProvider: ContentProvider

    fun attachMvpView(mvpView: ContentProviderDetailView) {
        super.attachView(mvpView)
    }

    fun loadContentProviderDetail(id: Int) {
        view?.showLoading()
        checkViewAttached()

        // Set inside flatMap when the detail call returns an error code. The list call still runs,
        // but the subscriber then drops its result so that no partial detail is shown.
        var detailFailed = false
        val getObserver =
            mDataManager.callContentProviderDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    if (response.code() in ServiceResult.success) {
                        // Stored so the subscriber can show it together with the content types.
                        mContentProvider = response.body()!!
                    } else if (response.code() in ServiceResult.error) {
                        view?.showProgress(response.code())
                        detailFailed = true
                    }

                    // Returned for every detail response, whatever its code, so the list request
                    // is never skipped.
                    mDataManager.callContentProviderContentTypeList(id).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    // Loading is hidden before this check, so a failed detail call still clears
                    // the indicator.
                    if (detailFailed) return@subscribe
                    if (response.code() in ServiceResult.success) {
                        view?.showContentProvider(mContentProvider)
                        view?.showContentTypes(response.body()!!)
                    } else if (response.code() in ServiceResult.error) {
                        view?.showProgress(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        // Handing the subscription to addDisposable keeps it with the presenter's other
        // disposables.
        addDisposable(getObserver)
    }

    fun navigateToHome() {
        view?.navigateToHome()
    }

    fun showLoginScreen() {
        view?.showLoginScreen()
    }

    fun openContentProvider() {
        view?.openContentProvider(mDataManager)
    }
}

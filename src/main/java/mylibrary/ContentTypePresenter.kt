/*
 * Fetches the list of content types for a LearningView and sends the result back to it. The
 * request runs on an IO thread, and its callbacks run on the Android main thread. The result is
 * routed by response code to a success path or an error path. The view also gets its toolbar and
 * theme set up through this presenter.
 */
package mylibrary

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentTypePresenter(mDataManager: DataManager) :
        BasePresenter<LearningView>() {

    private val dataManager: DataManager = mDataManager
    private var contentTypes: List<BaseContentType>? = null

    override fun attachView(mvpView: LearningView) {
        super.attachView(mvpView)
    }

    /**
     * isRefresh is passed through unchanged to showContentTypes, so the view can tell a first load
     * from a reload.
     */
    fun loadContentTypes(isRefresh: Boolean = false) {
        view?.showLoading()
        checkViewAttached()
        // Registering the subscription with addDisposable ties its lifetime to the presenter, and
        // observeOn(mainThread) lets both callbacks touch the view directly.
        addDisposable(
                dataManager.callTransactionContentTypeList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: Response<List<BaseContentType>> ->
                            handleResponse(isRefresh, response)
                        }, { error: Throwable -> handleError(error) })
        )
    }

    fun setupToolbar() {
        view?.setupToolbar()
    }

    fun applyTheme() {
        view?.applyTheme(dataManager)
    }

    private fun handleResponse(isRefresh: Boolean, response: Response<List<BaseContentType>>) {
        when {
            // The code is tested for membership in ServiceResult.success and then
            // ServiceResult.error. A code in neither set makes no view call.
            response.code() in ServiceResult.success -> {
                // The body is stored in contentTypes and then handed to the view.
                contentTypes = response.body()!!
                view?.hideLoading()
                view?.showContentTypes(contentTypes!!, isRefresh)
            }
            response.code() in ServiceResult.error -> {
                view?.hideLoading()
                view?.showAlertError(response.code())
            }
        }
    }

    /**
     * Exceptions raised by the stream arrive here instead of handleResponse.
     */
    private fun handleError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }
}

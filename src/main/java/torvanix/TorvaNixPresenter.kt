/*
 * Presenter that fetches one news update by id and reports the result to a TorvaNixView.
 * loadTorvaNix shows loading and starts the request, then hands the Response to
 * handleDetailResponse or the error to handleDetailError. Both handlers hide loading before
 * reporting. showContent and loadContent forward directly to the view.
 */
package torvanix

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TorvaNixPresenter(private val dataManager: DataManager) : BasePresenter<TorvaNixView>() {
    override fun attachView(mvpView: TorvaNixView) {
        super.attachView(mvpView)
    }

    fun loadTorvaNix(id: Int) {
        view?.showLoading()

        checkViewAttached()

        // subscribe on the io scheduler, observe on the main thread
        val disposable = dataManager.callTorvaNix(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleDetailResponse(response) }) { throwable -> handleDetailError(throwable) }

        // Registers the subscription with the base presenter's disposable handling.
        addDisposable(disposable)
    }

    private fun handleDetailResponse(response: Response<NewsUpdate>) {
        view?.hideLoading()

        val code = response.code()

        // Both ranges are checked inclusively from first to last. A code that falls in neither
        // range only hides the loading indicator.
        if (code in ServiceResult.success.first..ServiceResult.success.last) {
            view?.showNewsUpdate(response.body()!!)
        } else if (code in ServiceResult.error.first..ServiceResult.error.last) {
            // The raw HTTP code is passed on to the view.
            view?.showProgress(response.code())
        }
    }

    private fun handleDetailError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

    fun showContent() {
        view?.showContent()
    }

    fun loadContent() {
        // Hands over dataManager so the view can load its content itself.
        view?.loadContent(dataManager)
    }
}

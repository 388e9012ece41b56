/*
 * Fetches a provider's or a program's about content off the main thread and passes the outcome
 * back to the attached view. Each load shows loading, subscribes on the IO scheduler, observes on
 * the main thread and registers the disposable with the base presenter. Both response handlers
 * hide loading first, then route by HTTP status: success codes show the body, error codes go to
 * showProgress, and any other code does nothing further.
 */
package home.contentprovider

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout
import com.talsazo.hrd.data.remote.ServiceResult
import javax.inject.Inject
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContentProviderAboutPresenter @Inject constructor(
        private val mDataManager: DataManager)
    : BasePresenter<ContentProviderAboutView>() {
    override fun attachView(mvpView: ContentProviderAboutView) {
        super.attachView(mvpView)
    }

    fun loadProviderAbout(contentProviderId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager
                .callContentProviderAbout(contentProviderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProviderAboutResponse, this::onProviderAboutError)
        addDisposable(disposable)
    }

    fun loadProgramAbout(velraLioId: Int){
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager
                .callVelraLioAbout(velraLioId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProgramAboutResponse, this::onProgramAboutError)
        addDisposable(disposable)
    }

    /**
     * Exposed so the fragment can pass this same DataManager to ServiceResult.onAlertError.
     */
    fun getDataManager(): DataManager {
        return mDataManager
    }

    private fun onProviderAboutResponse(response: Response<ContentProviderAbout>) {
        view?.hideLoading()
        when(response.code()) {
            in ServiceResult.success -> {
                // A success code is taken to carry a body; the non-null assertion throws if it
                // does not.
                view?.showAbout(response.body()!!)
            }
            in ServiceResult.error -> {
                // The status code itself, not the body, is forwarded for the alert.
                view?.showProgress(response.code())
            }
            else -> {

            }
        }
    }

    /**
     * Failures that produce no response arrive here instead of the response handler; loading is
     * hidden before the error is shown.
     */
    private fun onProviderAboutError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onProgramAboutResponse(response: Response<ContentProviderAbout>) {
        view?.hideLoading()
        when(response.code()) {
            in ServiceResult.success -> {
                view?.showAbout(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.showProgress(response.code())
            }
            else -> {

            }
        }
    }

    private fun onProgramAboutError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

}

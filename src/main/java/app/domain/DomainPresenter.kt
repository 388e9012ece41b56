/*
 * Asks the data layer whether a typed domain is supported and reports the result to DomainView.
 * The request runs on the IO scheduler, and its response is handled on the Android main thread.
 * The HTTP code then picks the view call: an invalid-URL message, onDomainValid, or showProgress.
 */
package app.domain

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection

class DomainPresenter
constructor(private val dataManager: DataManager) :
    BasePresenter<DomainView>() {

    override fun attachView(mvpView: DomainView) {
        super.attachView(mvpView)
    }

    // showLoading runs before checkViewAttached, and view?. skips it quietly when no view is
    // attached. The when branches are tried in order, so 400 takes the first branch even if
    // ServiceResult.error also holds it.
    fun checkDomain(domain: String) {
        view?.showLoading()
        checkViewAttached()
        dataManager.run {
            // The subscription goes to addDisposable instead of being dropped, and run resolves
            // callIsCenterAppSupportDomain on DataManager.
            addDisposable(callIsCenterAppSupportDomain(domain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        when (response.code()) {
                            HttpURLConnection.HTTP_BAD_REQUEST -> {
                                view?.hideLoading()
                                view?.showMessage(true, "Sorry, This URL is invalid. Please try again.")
                            }
                            in ServiceResult.success -> {
                                // Only an exact true passes, so a null body or a null is_support
                                // counts as unsupported.
                                if (response.body()?.is_support == true) {
                                    view?.hideLoading()
                                    view?.onDomainValid(domain)
                                } else {
                                    view?.hideLoading()
                                    view?.showMessage(true, "Sorry, This URL is invalid. Please try again.")
                                }
                            }
                            in ServiceResult.error -> {
                                view?.showProgress(response.code())
                            }
                        }
                    },
                    { error ->
                        view?.hideLoading()
                        view?.showError(error)
                    }
                ))
        }
    }

}

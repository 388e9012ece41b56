/*
 * Loads one informative item by id and shows it. The request runs on the io scheduler, and the
 * loading indicator is hidden on every outcome. Success bodies go to showInformative,
 * ServiceResult.error codes go to showProgress, and thrown errors go to showError.
 */
package app.page

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InformativeDetailPresenter (
    private val mDataManager: DataManager
) : BasePresenter<PageView>() {

    override fun attachView(mvpView: PageView) {
        super.attachView(mvpView)
    }

    fun loadInformativeDetail(id: Int) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(
            mDataManager.callHomeInformativeDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading();
                    // Codes in neither range are ignored, and the !! expects a successful response
                    // to carry a body.
                    when (response.code()) {
                        in ServiceResult.success -> view?.showInformative(response.body()!!)
                        in ServiceResult.error -> view?.showProgress(response.code())
                        else -> {
                        }
                    }
                }, { error ->
                    view?.hideLoading();
                    view?.showError(error)
                })
        )
    }

    fun getDataManager(): DataManager { return mDataManager }

    /**
     * Hands the data manager to the view, if one is attached.
     */
    fun passDataManager() { view?.setDataManager(mDataManager) }

}

/*
 * Loads one SolvoFen's detail through the DataManager and passes the result to the attached view.
 * The request runs on an IO thread and results arrive on the main thread. The response code picks
 * renderDetail or showProgress, and thrown errors go to showError. The subscription is registered
 * with addDisposable, and the remaining show methods forward straight to the view.
 */
package app.solvofen

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SolvoFenDetailPresenter(mDataManager: DataManager) :
    BasePresenter<SolvoFenDetailView>() {

    private val dataManager = mDataManager

    override fun attachView(mvpView: SolvoFenDetailView) {
        super.attachView(mvpView)
    }

    fun loadSolvoFenDetail(idLearning: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callSolvoFenDetail(idLearning)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleDetailResponse(it) }, { handleDetailError(it) })
        addDisposable(disposable)
    }

    private fun handleDetailResponse(response: Response<SolvoFen>) {
        view?.hideLoading()
        // Codes in the success range render the body, and codes in the error range pass the code
        // to showProgress. Any other code only hides the loading indicator.
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> {
                // A success response with no body throws here.
                val body = response.body()!!
                view?.renderDetail(body)
            }
            in ServiceResult.error.first..ServiceResult.error.last -> view?.showProgress(response.code())
        }
    }

    /**
     * Runs when the request itself fails, for example with a network exception, rather than when
     * it returns an error code.
     */
    private fun handleDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun showEmptyState() {
        view?.showEmptyState()
    }

    fun showErrorState() {
        view?.showErrorState()
    }

    fun showDetailState() {
        view?.showDetailState()
    }

    fun showPlaylistDialog() {
        view?.showPlaylistDialog(dataManager)
    }
}

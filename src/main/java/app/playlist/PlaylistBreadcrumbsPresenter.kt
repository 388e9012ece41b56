/*
 * Loads playlist breadcrumbs for a playlist and content pair and passes the outcome to the
 * attached view. loadBreadcrumbs runs the data manager call on the io scheduler and delivers the
 * result on the main thread. It registers the subscription through addDisposable.
 */
package app.playlist

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistBreadcrumbs
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PlaylistBreadcrumbsPresenter(private val dataManager: DataManager) :
    BasePresenter<PlaylistBreadcrumbsView>() {

    fun loadBreadcrumbs(playlistID: Int, contentID: Int) {
        checkViewAttached()
        addDisposable(
            dataManager.callPlaylistBreadcrumbs(playlistID, contentID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleBreadcrumbsResponse(response) }, { e -> handleBreadcrumbsError(e) })
        )
    }

    private fun handleBreadcrumbsResponse(response: Response<PlaylistBreadcrumbs>) {
        val code = response.code()
        when {
            // Codes in the success range show the body, codes in the error range go to
            // showProgress, and any other code is ignored.
            code in ServiceResult.success.first..ServiceResult.success.last -> {
                view?.showBreadcrumbs(response.body()!!)
            }
            code in ServiceResult.error.first..ServiceResult.error.last ->
                view?.showProgress(response.code())
        }
    }

    /**
     * Runs for exceptions from the call, not for HTTP error codes; it hides loading before it
     * shows the error.
     */
    private fun handleBreadcrumbsError(e: Throwable) {
        view?.hideLoading()
        view?.showError(e)
    }

}

/*
 * Loads a class program's classes page by page and the playlist's details, then saves the chosen
 * class with a POST for a first choice or a PATCH for a change. Each request runs on an io thread
 * and delivers its result on the main thread. The response's status code decides the path: success
 * codes hand the body to the view, error codes go to showProgress, and a thrown error goes to
 * showError. Every subscription is handed to the base presenter through addTo.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.selectclass

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.ContentIdRequest
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Presenter of choosing the class of a class program in a learning playlist: the class list (paged),
 * the playlist's name for the confirm step, and adding or changing the class.
 */
class SelectClassPresenter(
        private val mDataManager: DataManager
) : BasePresenter<SelectClassView>() {

    /**
     * Lets each chain end in .addTo() instead of being wrapped in addDisposable(...).
     */
    private fun Disposable.addTo() = addDisposable(this)

    fun getClassList(playlistId: Int, classProgramId: Int, page: Int) {
        // The loading state starts before the request and ends on both the success and the failure
        // path below.
        view?.showLoading()
        mDataManager.callPlaylistClassProgramClassList(playlistId, classProgramId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view?.hideLoading()
                            // A code in neither the success nor the error range only hides the
                            // loading state; the view gets nothing else.
                            when (it.code()) {
                                in ServiceResult.success -> view?.showClasses(it.body()!!)
                                in ServiceResult.error -> view?.showProgress(it.code())
                            }
                        },
                        { error ->
                            view?.hideLoading()
                            view?.showError(error)
                        }
                )
                .addTo()
    }

    fun getPlaylist(playlistId: Int) {
        // No loading state is shown for this request; results and failures are only reported.
        mDataManager.callLearningPlaylistDetail(playlistId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            when (it.code()) {
                                in ServiceResult.success -> view?.showPlaylist(it.body()!!)
                                in ServiceResult.error -> view?.showProgress(it.code())
                            }
                        },
                        { error -> view?.showError(error) }
                )
                .addTo()
    }

    /** POST: the class program gets its first class. */
    fun addClassToPlaylist(playlistId: Int, classProgramId: Int, classId: Int) =
            saveClass(mDataManager.callSelectPlaylistClassProgram(mDataManager.csrfToken, playlistId, classProgramId, ContentIdRequest(classId)))

    /** PATCH: the class program's class is swapped for another. */
    fun changeClassInPlaylist(playlistId: Int, classProgramId: Int, classId: Int) =
            saveClass(mDataManager.callChangePlaylistClassProgram(mDataManager.csrfToken, playlistId, classProgramId, ContentIdRequest(classId)))

    /**
     * Shared by the POST and PATCH calls, which each pass the csrfToken. The loading state is not
     * started here, only ended on both outcomes, and success calls onClassSaved without reading
     * the returned body.
     */
    private fun saveClass(request: Single<Response<PlaylistContentSetting>>) {
        request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view?.hideLoading()
                            when (it.code()) {
                                in ServiceResult.success -> view?.onClassSaved()
                                in ServiceResult.error -> view?.showProgress(it.code())
                            }
                        },
                        { error ->
                            view?.hideLoading()
                            view?.showError(error)
                        }
                )
                .addTo()
    }
}

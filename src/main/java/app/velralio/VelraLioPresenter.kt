/*
 * Loads a learning program's detail, then its content type list, and passes both to the attached
 * view, or passes it an error code or exception instead. The detail is kept in mLearningProgram
 * and is shown only together with a successful list.
 */
package app.velralio

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningprogram.LearningProgram
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VelraLioPresenter(private val mDataManager: DataManager) : BasePresenter<LearningProgramView>() {

    private lateinit var mLearningProgram: LearningProgram

    override fun attachView(mvpView: LearningProgramView) {
        super.attachView(mvpView)
    }

    fun loadVelraLio(id: Int) {
        view?.showLoading()
        checkViewAttached()
        // Set only when the detail call succeeded; the list call runs after any detail response,
        // so this flag keeps the unset lateinit field from being read, which would throw.
        var detailLoaded = false
        // Loads the program detail first, then its content type list
        addDisposable(
            mDataManager.callVelraLioDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    if (response.code() in ServiceResult.success) {
                        // A success code with a null body throws here, and the error handler
                        // receives it.
                        mLearningProgram = response.body()!!
                        detailLoaded = true
                    } else if (response.code() in ServiceResult.error) {
                        view?.showProgress(response.code())
                        clearDisposables()
                    }
                    // Runs after every detail response, successful or not; a code in neither range
                    // leaves the flag false.
                    mDataManager.callVelraLioContentTypeList(id)
                        .subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.hideLoading()
                        // Both calls must succeed, so a detail answer of 500 followed by a list
                        // answer of 200 shows only the progress call for 500.
                        if (response.code() in ServiceResult.success && detailLoaded) {
                            view?.showProgram(mLearningProgram)
                            view?.showContents(response.body()!!)
                        } else if (response.code() in ServiceResult.error) {
                            view?.showProgress(response.code())
                        }
                    },
                    { error ->
                        view?.hideLoading()
                        // Receives network exceptions and failed non-null assertions from either
                        // step.
                        view?.showError(error)
                    }
                )
        )
    }

    fun showEmptyState() {
        // Only forwards to the view; nothing is loaded.
        view?.showProgramLoading()
    }

    fun showMainView() {
        // Passes the data manager to the view without loading anything.
        view?.setDataManager(mDataManager)
    }
}

/*
 * Fetches an instructor profile off the main thread and hands the result to the attached view.
 * loadProfile shows a loading state, sorts the HTTP status into success or error ranges, and
 * registers its subscription with the base presenter. The action methods forward to the view, the
 * third also passing the data manager.
 */
package instructor

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InstructorProfilePresenter(
        private val mDataManager: DataManager
) : BasePresenter<InstructorProfileView>() {

    override fun attachView(mvpView: InstructorProfileView) {
        super.attachView(mvpView)
    }

    fun loadProfile(id: Int){

        view?.showLoading()
        checkViewAttached()

        // The request runs on the io scheduler; results are observed on the main thread because
        // they update the view.
        val listDisposable = mDataManager.callInstructorProfile(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.hideLoading()
                            view?.showProfile(response.body()!!)
                        }

                        in ServiceResult.error -> {
                            // Error-range codes go to the view as a number; a code in neither
                            // range leads to no view call.
                            view?.showProgress(response.code())
                        }
                    }

                }, { e ->
                    view?.hideLoading()
                    // Thrown failures, such as network errors, clear the loading state before
                    // being reported.
                    view?.showError(e)
                })

        // Held by the base presenter together with its other subscriptions.
        addDisposable(listDisposable)
    }

    fun onFirstAction(){
        view?.onFirstAction()
    }

    fun onSecondAction(){
        view?.onSecondAction()
    }

    fun onThirdAction(){
        view?.onThirdAction(mDataManager)
    }

    fun getDataManager(): DataManager{
        return mDataManager
    }
}

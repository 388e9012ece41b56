/*
 * Loads the collaborate groups for one group id through DataManager, making the request on the io
 * scheduler and handling the response on the Android main thread. The loading indicator is hidden
 * before any outcome is handled, so it clears on success, on error-range codes and on thrown
 * errors alike.
 */
package app.collaborate

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CollaborateGroupPresenter(private val dataManager: DataManager):
        BasePresenter<CollaboratorView>() {



    fun loadCollaborateGroups(groupId: Int){

        view?.showLoading()

        checkViewAttached()

        val observer = dataManager.callCollaborateGroupList(groupId)
        val disposable = observer
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    view?.hideLoading()
                    // Codes in the success range pass the body to showGroups, and codes in the
                    // error range pass the code to showProgress. Any code outside both ranges is
                    // dropped with no view call.
                    when (it.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            val groups = it.body()!!
                            view?.showGroups(groups)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last -> {
                            view?.showProgress(it.code())
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                })

        addDisposable(disposable)
    }



}

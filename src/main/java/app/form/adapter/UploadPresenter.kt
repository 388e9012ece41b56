/*
 * Uploads a form file and deletes an upload by id through DataManager, sending the DataManager's
 * csrfToken with each request. Both calls take the same path: checkViewAttached first, the request
 * on the io scheduler, and the result on the Android main thread. Success-range codes call the
 * view's completion method, error-range codes pass the status code to showProgress, and thrown
 * errors reach showError. Each subscription is handed to addDisposable, and notifyView passes the
 * DataManager to the view.
 */
package app.form.adapter

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadPresenter(private val dataManager: DataManager):
        BasePresenter<RequestFormView>() {




    override fun attachView(mvpView: RequestFormView) {
        super.attachView(mvpView)
    }

    fun uploadForm(file: MultipartBody.Part, name: RequestBody){
        checkViewAttached()

        // The token is read from DataManager at the moment of each call, so a token that changes
        // between calls is used by the next request.
        val observer = dataManager.callRequestFormUpload(dataManager.csrfToken, file, name)
        val disposable = observer
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Codes outside both ranges call nothing on the view, so no completion or
                    // error is reported for them.
                    when (it.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            // A success code is expected to carry a body; a null body makes the !!
                            // throw.
                            view?.onUploaded(it.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last -> {
                            view?.showProgress(it.code())
                        }
                    }
                }, { view?.showError(it) })
        addDisposable(disposable)
    }

    fun deleteUpload(id: Int){
        checkViewAttached()

        val observer = dataManager.callRequestFormUploadDelete(dataManager.csrfToken, id)
        val disposable = observer
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.onDeleted()
                        }
                        in ServiceResult.error.first..ServiceResult.error.last -> {
                            view?.showProgress(it.code())
                        }
                    }
                }, { view?.showError(it) })

        addDisposable(disposable)

    }

    fun notifyView(){
        view?.bind(dataManager)
    }

}

/*
 * Fetches paged content lists from DataManager and passes the results to a SolvoFenListView. Each
 * public load method shows the loading state, picks a DataManager call and runs it on the io
 * scheduler. It delivers the result on the Android main thread and registers the subscription
 * through addDisposable. The response handlers share one pattern: hide loading, then show the body
 * for a code in ServiceResult.success, or pass the code to showProgress for one in
 * ServiceResult.error. Errors raised by the stream go to showError instead, and every view call
 * goes through view?, so a null view skips the update.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * Keeps no state of its own beyond the DataManager, which openDetail also hands to the view.
 */
class SolvoFenListPresenter constructor(private val dataManager: DataManager): BasePresenter<SolvoFenListView>() {

    /**
     * Only delegates to BasePresenter, so it adds no behaviour of its own.
     */
    override fun attachView(mvpView: SolvoFenListView) {
        super.attachView(mvpView)
    }

    /**
     * Both DataManager calls chosen here feed the same SolvoFen handlers. For example,
     * contentSource 3 calls callSolvoFenListWithContentSource(id, 3, filter), while 0 drops the
     * source argument.
     */
    fun loadSolvoFenList(id: Int, contentSource: Int, filter: HashMap<String, Any>){
        view?.showLoading()
        checkViewAttached()
        // A content source of 0 means the list is not limited to one source
        val response = if(contentSource == 0) dataManager.callSolvoFenList(id, filter) else dataManager.callSolvoFenListWithContentSource(id, contentSource, filter)
        // The request runs on an io thread, and both handlers run on the main thread, where the
        // view is updated.
        val disposable = response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            this::onSolvoFenResponse, this::onSolvoFenError
        )
        // Hands the subscription to BasePresenter's addDisposable, as every other load method
        // does.
        addDisposable(disposable)
    }

    fun loadCategory(id: Int, type: Int, page: Int, filter: HashMap<String, Any>){
        view?.showLoading()
        checkViewAttached()
        val response = dataManager.callCategoryContentType(id, type, page, filter)
        val disposable = response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            this::onCategoryResponse, this::onCategoryError
        )
        addDisposable(disposable)
    }

    fun loadContentProvider(id: Int, contentType: String, page: Int){
        view?.showLoading()
        checkViewAttached()
        val response = dataManager.callContentProviderContentType(id, contentType, page)
        val disposable = response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            this::onProviderResponse, this::onProviderError
        )
        addDisposable(disposable)
    }

    fun loadContentDetail(id: Int, contentTypeId: Int, page: Int, filter: HashMap<String, Any>){
        view?.showLoading()
        checkViewAttached()
        val response =  dataManager.callVelraLioContentTypeDetail(id, contentTypeId, page, filter)
        val disposable = response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            this::onContentDetailResponse, this::onContentDetailError)
        addDisposable(disposable)
    }



    fun loadInstructorContent(id: Int, contentType: String, page: Int){
        view?.showLoading()
        checkViewAttached()
        val response = dataManager.callInstructorContentType(id, contentType, page)
        val disposable = response.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            this::onInstructorResponse, this::onInstructorError
        )
        addDisposable(disposable)
    }

    /**
     * hideLoading runs before the code check, so loading stops for any code. A code in neither
     * ServiceResult range hides loading and shows nothing else. A success code must come with a
     * body, as the !! requires.
     */
    private fun onSolvoFenResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            view?.showList(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            view?.showProgress(response.code())
        }
    }

    /**
     * Receives failures of the stream itself; HTTP status codes, including error ones, reach
     * onSolvoFenResponse instead.
     */
    private fun onSolvoFenError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same handling as onSolvoFenResponse.
     */
    private fun onProviderResponse(response: Response<BaseResponseList>){
        view?.hideLoading()
        if (response.code() in ServiceResult.success) {
            view?.showList(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            view?.showProgress(response.code())
        }
    }

    private fun onProviderError(error: Throwable){
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onContentDetailResponse(response: Response<BaseResponseList>){
        view?.hideLoading()
        if (response.code() in ServiceResult.success) {
            view?.showList(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            view?.showProgress(response.code())
        }
    }

    private fun onContentDetailError(error: Throwable){
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onInstructorResponse(response: Response<BaseResponseList>){
        view?.hideLoading()
        if (response.code() in ServiceResult.success){
            view?.showList(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            view?.showProgress(response.code())
        }
    }

    private fun onInstructorError(error: Throwable){
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onCategoryResponse(response: Response<BaseResponseList>){
        view?.hideLoading()
        if (response.code() in ServiceResult.success){
            view?.showList(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            view?.showProgress(response.code())
        }
    }

    private fun onCategoryError(error: Throwable){
        view?.hideLoading()
        view?.showError(error)
    }

    fun initToolbar(){
        view?.initToolbar()
    }

    /**
     * Only gives the view this presenter's DataManager and opens nothing itself.
     */
    fun openDetail(){
        view?.setDataManager(dataManager)
    }
}

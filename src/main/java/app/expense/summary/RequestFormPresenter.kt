/*
 * Loads and finishes either a whole request form or one content request inside a form, and relays
 * each outcome to the attached SummaryView. Each call runs the DataManager request on the IO
 * scheduler, delivers the result on the Android main thread, and registers the subscription with
 * addDisposable. Response codes in ServiceResult.success show data or the empty state, and codes
 * in ServiceResult.error are passed to showProgress(code). Thrown errors go to showError instead.
 */
package app.expense.summary

import io.reactivex.android.schedulers.AndroidSchedulers
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class RequestFormPresenter(private val mDataManager: DataManager) : BasePresenter<SummaryView>() {

  fun requestWithDataManager() {
    view?.attachDataManager(mDataManager)
  }

  fun navigateBack() {
    view?.navigateBack()
  }

  /**
   * Only defers to the base class and adds no behaviour of its own.
   */
  override fun attachView(mvpView: SummaryView) {
    super.attachView(mvpView)
  }

  fun loadRequestFormSummary(formId: Int) {
    view?.showLoading()
    checkViewAttached()
    // Subscribing on io and observing on the main thread keeps the network call off the UI thread,
    // while the handlers below can still update the view directly.
    addDisposable(mDataManager.callRequestFormSummary(id = formId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ onSummarySuccess(it) }, { onSummaryError(it) })
    )
  }

  fun loadContentSummary(formId: Int, contentId: Int) {
    view?.showLoading()
    checkViewAttached()
    addDisposable(mDataManager.callContentRequestRequestFormSummary(formId = formId, requestId = contentId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ onContentSummarySuccess(it) }, { onContentSummaryError(it) })
    )
  }

  fun finishRequestForm(formId: Int) {
    // The confirmation dialog is closed before the finish request starts, so it is already gone
    // whether the call succeeds or fails.
    view?.dismissDialog()
    checkViewAttached()
    addDisposable(mDataManager.callRequestFormFinish(id = formId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ onFinishSuccess(it) }, { onFinishError(it) })
    )
  }

  fun finishContentRequest(formId: Int, contentId: Int) {
    view?.dismissDialog()
    checkViewAttached()
    addDisposable(mDataManager.callContentRequestRequestFormFinish(formId = formId, requestId = contentId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ onContentFinishSuccess(it) }, { onContentFinishError(it) })
    )
  }

  /**
   * Loading is hidden first, so a code that falls in neither the success nor the error range
   * leaves the view with nothing loading and nothing new shown.
   */
  private fun onSummarySuccess(response: Response<Summary>) {
    view?.hideLoading()

    when (response.code()) {
      in ServiceResult.success -> view?.showSummary(response.body()!!)
      in ServiceResult.error -> {
        view?.showProgress(response.code())
      }
    }
  }

  private fun onSummaryError(e: Throwable) {
    view?.hideLoading()
    view?.showError(e)
  }

  private fun onContentSummarySuccess(response: Response<Summary>) {
    view?.hideLoading()

    when (response.code()) {
      in ServiceResult.success -> view?.showSummary(response.body()!!)
      in ServiceResult.error -> {
        view?.showProgress(response.code())
      }
    }
  }

  private fun onContentSummaryError(e: Throwable) {
    view?.hideLoading()
    view?.showError(e)
  }

  /**
   * The view hears onSubmitted on every completed finish call, before its status code is checked.
   */
  private fun onFinishSuccess(response: Response<*>) {
    view?.onSubmitted()

    when (response.code()) {
      in ServiceResult.success -> view?.showEmptyState()
      in ServiceResult.error -> {
        view?.showProgress(response.code())
      }
    }
  }

  private fun onFinishError(e: Throwable) {
    view?.onSubmitted()
    view?.showError(e)
  }

  private fun onContentFinishSuccess(response: Response<*>) {
    view?.onSubmitted()

    when (response.code()) {
      in ServiceResult.success -> view?.showEmptyState()
      in ServiceResult.error -> {
        view?.showProgress(response.code())
      }
    }
  }

  /**
   * Error paths mirror the success handlers: onSubmitted comes first, then the error, so the view
   * always learns that the submission ended.
   */
  private fun onContentFinishError(e: Throwable) {
    view?.onSubmitted()
    view?.showError(e)
  }

  fun showErrorDialog() {
    view?.showErrorDialog()
  }

  fun hideProgress() {
    view?.hideProgress()
  }

  fun showProgress() {
    view?.showProgress()
  }
}
